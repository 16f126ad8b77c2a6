#!/usr/bin/env bash
# 替身目录：在临时目录里准备 sample.txt、imonster2.jar（由替身 Rabbit.java 编译打包）和 sample.jar，
# 然后在该目录上启动 FileUtil。先执行 mvn -B package。
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=$(mktemp -d)
printf 'first line\nsecond line\n' > "$dir/sample.txt"
mkdir "$dir/classes"
javac -d "$dir/classes" "$here/com/baway/test/Rabbit.java"
jar cf "$dir/imonster2.jar" -C "$dir/classes" .
rm -r "$dir/classes"
cp "$dir/imonster2.jar" "$dir/sample.jar"
java -cp "$here/../target/classes" www.bw.com.file.FileUtil "$dir"
