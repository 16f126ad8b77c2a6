// 替身：代替用户自己的 imonster2.jar 里的 com.baway.test.Rabbit，只为 loadClassFromJar 有类可加载
package com.baway.test;

public class Rabbit {

    private String name = "Rabbit";

    public String getName() {
        return name;
    }

    public int jump(int times) {
        return times * 2;
    }
}
