/*
 * Plain JUnit tests, with no Android runtime, for the file and time helpers. They fix exact
 * strings and return values, including edge cases such as missing files and empty or null input.
 */
package com.my.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileNameIsTheUrlsMd5() {
        // This is the MD5 of "abc" in lower-case hex. Empty and null URLs both give an empty name
        // rather than a hash.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtil.getNewFileNameByUrl("abc"));
        assertEquals("", FileUtil.getNewFileNameByUrl(""));
        assertEquals("", FileUtil.getNewFileNameByUrl(null));
    }

    @Test
    public void deleteDownloadFileDeletesAFileOnly() throws Exception {
        File file = tmp.newFile();
        File dir = tmp.newFolder();
        assertTrue(FileUtil.deleteDownloadFile(file.getPath()));
        assertFalse(file.exists());
        // Deleting a file that is already gone still returns true. A directory is refused with
        // false and left in place.
        assertTrue(FileUtil.deleteDownloadFile(file.getPath()));
        assertFalse(FileUtil.deleteDownloadFile(dir.getPath()));
        assertTrue(dir.exists());
    }

    @Test
    public void deleteFileDeletesATree() throws Exception {
        File root = tmp.newFolder();
        Files.createDirectories(root.toPath().resolve("a/b"));
        Files.createDirectories(root.toPath().resolve("empty"));
        Files.write(root.toPath().resolve("a/b/c.amr"), new byte[] {1});
        Files.write(root.toPath().resolve("d.amr"), new byte[] {1});
        // Deletes nested files, empty folders and the root itself. A second call on the missing
        // root returns true.
        assertTrue(FileUtil.deleteFile(root.getPath()));
        assertFalse(root.exists());
        assertTrue(FileUtil.deleteFile(root.getPath()));
    }

    @Test
    public void timeStrTellsHowLongAgo() {
        long now = System.currentTimeMillis();
        // The age buckets are as follows. 30 s gives the fixed recent text, and 119 s gives 1
        // minute, counted in whole minutes rounded down. 2 h 1 s gives 2 hours, 3 d 1 s gives 3
        // days, and ten days falls back to getDateStr.
        assertEquals("刚刚", TimeUtil.getTimeStr(now - 30 * 1000L));
        assertEquals("1分钟前", TimeUtil.getTimeStr(now - 119 * 1000L));
        assertEquals("2小时前", TimeUtil.getTimeStr(now - 2 * 3600 * 1000L - 1000));
        assertEquals("3天前", TimeUtil.getTimeStr(now - 3 * 86400 * 1000L - 1000));
        long old = now - 10 * 86400 * 1000L;
        assertEquals(TimeUtil.getDateStr(old), TimeUtil.getTimeStr(old));
    }

    @Test
    public void timeValueStrShowsDaysAndHoursOnlyWhenThere() {
        // 90061 s is 1 day plus 3661 s, giving days then h:mm:ss. 3725 s is 1 h 2 min 5 s. Under
        // an hour the result is zero-padded mm:ss.
        assertEquals("1天 1:01:01", TimeUtil.getTimeValueStr(90061));
        assertEquals("1:02:05", TimeUtil.getTimeValueStr(3725));
        assertEquals("01:05", TimeUtil.getTimeValueStr(65));
    }

    @Test
    public void voiceDurationDropsHours() {
        // 3725 s is 62 min 5 s. The hour is dropped, so it shows 2'5". Exactly 60 s stays as plain
        // seconds.
        assertEquals("2'5\"", TimeUtil.getViceDurationString(3725));
        assertEquals("60\"", TimeUtil.getViceDurationString(60));
        assertEquals("45\"", TimeUtil.getViceDurationString(45));
    }
}
