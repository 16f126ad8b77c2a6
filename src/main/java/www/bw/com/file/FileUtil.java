/*
 * Offers file helpers that main runs in order: an existence check with metadata printing, printing
 * a file char by char, appending one text file to another line by line, a recursive directory
 * walk, a count of files by extension, and loading a class from a jar. The walk fills the static
 * lists, which the counting step then reads, so traceFileDir must run before FileTypeAndNum.
 */
package www.bw.com.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {


    /**
     * Shared by every instance; nothing here clears them, so each walk appends to the results of
     * earlier walks.
     */
    public static List<String> dirList = new ArrayList<>();
    public static List<String> fileList = new ArrayList<>();
    /**
     * 判断文件是否存在
     * @param pathname 文件路径
     */
    public boolean fileExit(String pathname) {

        // Stays false unless the path exists; a directory counts as existing too.
        boolean isExit = false;
        File f = new File(pathname);
        if (f.exists()) {
            System.out.println("查找的文件存在！");
            System.out.println("文件的修改时间为：" + new Date(f.lastModified()));
            System.out.println("文件大小：" + f.length());
            isExit = true;
        } else {
            System.out.println("查找的文件不存在!");
        }
        return isExit;
    }

    // 读取文件内容
    public void readFile(String fileName) throws IOException {
        FileReader fr = null;
        int c = 0;
        try {
            fr = new FileReader(fileName);
            // read returns one char per call and -1 at end of stream, which ends the loop.
            while ((c = fr.read()) != -1) {
                System.out.print((char) c);
            }
            fr.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // Reached only for read errors other than a missing file, since FileNotFoundException
            // is caught first and prints nothing.
            System.out.println("文件读取错误");
        }

    }

    // 向文件用写入
    public void writeFile(String fileNameInput, String fileNameOut) {
        File in = null;
        File out = null;
        BufferedReader fr = null;

        BufferedWriter fw = null;
        try {
            in = new File(fileNameInput);
            out = new File(fileNameOut);
            fr = new BufferedReader(new FileReader(in));
            // Opened in append mode, so each run adds the input's lines after any earlier content.
            fw = new BufferedWriter(new FileWriter(out, true));

            String line = null;
            while ((line = fr.readLine()) != null) {
                fw.write(line);
                // readLine strips each terminator, so every line is rewritten with CRLF; "a\nb"
                // becomes "a\r\nb\r\n".
                fw.write("\r\n");
            }

            // 将缓冲区中的数据写入文件，然后关闭输入输出流
            fw.flush();
            fr.close();
            fw.close();

        } catch (FileNotFoundException e2) {
            System.out.println("找不到指定文件");
            // Exiting ends the JVM, so the caller never resumes and the message below prints only
            // after a full copy.
            System.exit(-1);
        } catch (IOException e1) {
            System.out.println("文件内容写入错误");
            System.exit(-1);
        }
        System.out.println("文件内容已写入");
    }

    /**
     * 遍历某个目录，收集其下的文件和文件夹
     * @param path 文件或目录路径
     */
     void traceFileDir(String path) {
        File file = new File(path);
        if (!file.exists()) {//如果文件不存在 直接结束方法
            return;
        }
        if (file.isFile()) {//如果是文件 放入文件的集合里
            fileList.add(path);
        }

        // A directory is recorded before its children, so dirList is in depth-first pre-order.
        if (file.isDirectory()) {//如果文件是目录 放入目录的集合里
            dirList.add(path);
            String[] list = file.list();
            // list returns null when the directory can't be read.
            if (list == null) {//目录无法列出时 跳过该目录
                return;
            }
            for (int i = 0; i < list.length; i++) {
                traceFileDir(file + File.separator + list[i]);  //递归调用
            }
            return;
        }
    }

        /**
         * 统计文件的个数和种类  stream 流操作
         * @param fileList 文件路径列表
         */
        public HashMap<String, Integer> FileTypeAndNum(List<String> fileList) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            //遍历每一个文件名称
            fileList.stream().forEach(x -> {
                String suffix = "无类型";

                // Takes a dot only after the last separator: "a.b\readme" has no type, while
                // "x\y.tar.gz" gives ".gz" with its dot. With neither dot nor separator both
                // indexes are -1, which also means no type.
                if (x.lastIndexOf(".") > x.lastIndexOf(File.separator)) {//只看文件名中的点
                    suffix = x.substring(x.lastIndexOf("."));
                }
                Integer count = hashMap.get(suffix);

                // First sighting of an extension starts its count at 1.
                if (count == null){
                    hashMap.put(suffix,1);
                }else {
                    hashMap.put(suffix,count+1);
                }
            });
            System.out.println("统计的文件类型的结果是 "+hashMap);
            return hashMap;
        }


    /**
     * 从jar包加载一个类
     * @param jarAddress jar包地址 如file:/xxxx.jar
     * @param allpath 包名
     * @param classname 类名称（不带包名）
     * @return 加载的类
     * @throws ClassNotFoundException 找不到该类时抛出
     */
    public Class loadClassFromJar(String jarAddress, String allpath, String classname) throws ClassNotFoundException {
        URL url = null;
        try {
            url = new URL(jarAddress);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The context loader is the parent, so it is asked first; a class it can see comes from
        // there, not from the jar.
        URLClassLoader urlClassLoader = new URLClassLoader(new URL[]{url}, Thread.currentThread().getContextClassLoader());
        // The binary name is package plus "." plus simple name, e.g. "com.baway.test.Rabbit".
        Class<?> aClass = urlClassLoader.loadClass(allpath+"."+classname);
        return aClass;
    }




     public static void main(String[] args) throws IOException, ClassNotFoundException {
        FileUtil fileUtil = new FileUtil();
        //目录取自第一个参数，没有时用 D:\jar
        String folder = args.length > 0 ? args[0] : "D:\\jar";

        //判断文件是否存在
        boolean b = fileUtil.fileExit(folder + File.separator + "sample.jar");
        System.out.println(b);

        //读取文件
        fileUtil.readFile(folder + File.separator + "sample.txt");

        //向文件写入
        fileUtil.writeFile(folder + File.separator + "sample.txt",folder + File.separator + "sample222.txt");

        //遍历指定目录下所有文件，包括所有的文件夹
        fileUtil.traceFileDir(folder);
        // Reads the static list that the walk above just filled.
        fileUtil.FileTypeAndNum(fileList);

        //从jar包加载一个类并获取其方法
        Class aClass = fileUtil.loadClassFromJar("file:" + folder + "/imonster2.jar","com.baway.test","Rabbit");
        // Lists methods declared in the class itself, private ones included, but not inherited
        // ones.
        Method[] declaredMethod = aClass.getDeclaredMethods();
        System.out.println(Arrays.toString(declaredMethod));

    }
}
