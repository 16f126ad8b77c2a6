/*
 * Exercises FileUtil's static main and its instance methods against folders built in a JUnit
 * temporary folder, asserting both the files they write and the text they print. System.out is
 * swapped for an in-memory UTF-8 buffer before each test and restored after it. FileUtil's static
 * fileList and dirList are cleared first because they persist between calls. sampleFolder compiles
 * Rabbit.java and packs it into two jars beside a text file, giving main and loadClassFromJar a
 * real class to load.
 */
package www.bw.com.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import javax.tools.ToolProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept so tearDown can put the real stream back; otherwise later tests would print into a
     * stale buffer.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final FileUtil fileUtil = new FileUtil();

    @Before
    public void setUp() throws Exception {
        // Autoflush makes each print visible in the buffer at once, and UTF-8 matches the charset
        // used by out.toString.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Both lists are static and only grow, so without clearing them traceFileDir assertions
        // would also see paths from earlier tests.
        FileUtil.fileList.clear();
        FileUtil.dirList.clear();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    // 准备与 stubs/run.sh 相同的目录：sample.txt、imonster2.jar、sample.jar
    private File sampleFolder() throws Exception {
        File dir = tmp.newFolder("jar");
        write(new File(dir, "sample.txt"), "first line\nsecond line\n");
        File classes = tmp.newFolder("classes");
        // Zero means the compile succeeded; the source path is relative, so tests must run from
        // the project root, and a runtime without a system compiler gets null here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.getPath(), "stubs/com/baway/test/Rabbit.java"));
        File jar = new File(dir, "imonster2.jar");
        try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar))) {
            // The entry name must mirror the package path, or com.baway.test.Rabbit cannot be
            // found in the jar.
            j.putNextEntry(new ZipEntry("com/baway/test/Rabbit.class"));
            j.write(Files.readAllBytes(new File(classes, "com/baway/test/Rabbit.class").toPath()));
        }
        Files.copy(jar.toPath(), new File(dir, "sample.jar").toPath());
        return dir;
    }

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void mainRunsEveryJobOnTheFolder() throws Exception {
        File dir = sampleFolder();
        FileUtil.main(new String[]{dir.getPath()});
        String s = out.toString("UTF-8");
        assertTrue(s, s.contains("查找的文件存在！") && s.contains("first line\nsecond line\n"));
        // Each line comes back ending in CRLF even though sample.txt uses LF.
        assertEquals("first line\r\nsecond line\r\n", read(new File(dir, "sample222.txt")));
        // Two .txt files because main itself creates sample222.txt next to sample.txt; the two
        // jars are imonster2.jar and sample.jar.
        assertTrue(s, s.contains("统计的文件类型的结果是 {.txt=2, .jar=2}"));
        assertTrue(s, s.contains("com.baway.test.Rabbit.getName()") && s.contains("com.baway.test.Rabbit.jump(int)"));
    }

    @Test
    public void missingFilesAreReportedOrSkipped() throws Exception {
        File missing = new File(tmp.getRoot(), "missing.txt");
        assertFalse(fileUtil.fileExit(missing.getPath()));
        // Discards what fileExit printed, so the next check sees only readFile's output.
        out.reset();
        fileUtil.readFile(missing.getPath());
        assertEquals("", out.toString("UTF-8"));
    }

    @Test
    public void writeFileAppends() throws Exception {
        File in = tmp.newFile("in.txt");
        File to = new File(tmp.getRoot(), "to.txt");
        write(in, "a\nb");
        fileUtil.writeFile(in.getPath(), to.getPath());
        fileUtil.writeFile(in.getPath(), to.getPath());
        // The second call appends instead of overwriting, and the last line "b" gains a CRLF
        // although the input had no trailing newline.
        assertEquals("a\r\nb\r\na\r\nb\r\n", read(to));
    }

    @Test
    public void traceFileDirCollectsNestedFilesAndFolders() throws Exception {
        File sub = tmp.newFolder("top", "sub");
        File nested = new File(sub, "x.txt");
        write(nested, "x");
        File top = sub.getParentFile();
        fileUtil.traceFileDir(top.getPath());
        assertEquals(Arrays.asList(nested.getPath()), FileUtil.fileList);
        // The starting folder is recorded first, before its subfolder.
        assertEquals(Arrays.asList(top.getPath(), sub.getPath()), FileUtil.dirList);
    }

    @Test
    public void fileTypeAndNumCountsBySuffix() {
        // The dot in the folder name "v1.2" is not taken as a suffix, so Makefile counts as having
        // no type, along with README, giving 2.
        HashMap<String, Integer> counts = fileUtil.FileTypeAndNum(Arrays.asList("a.txt", "b.txt", "README", "v1.2" + File.separator + "Makefile"));
        assertEquals(Integer.valueOf(2), counts.get(".txt"));
        assertEquals(Integer.valueOf(2), counts.get("无类型"));
        assertEquals(2, counts.size());
    }

    @Test(expected = ClassNotFoundException.class)
    public void loadClassFromJarThrowsForAClassNotInTheJar() throws Exception {
        File dir = sampleFolder();
        fileUtil.loadClassFromJar("file:" + dir + "/imonster2.jar", "com.baway.test", "Missing");
    }
}
