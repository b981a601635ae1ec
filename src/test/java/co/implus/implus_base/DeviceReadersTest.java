/*
 * Tests, under Robolectric, the readers that find junk on shared storage, list installed apps,
 * record app names, delete folder trees and pick large media files, each against files and
 * packages the test makes itself. Helpers write zero-filled files of a given byte count under
 * external storage, install packages labelled "Label of" plus the package name, and insert media
 * store rows whose file is created where the store says. Each test builds its fixture first, then
 * calls the static readers and checks paths, sizes and order.
 */
package co.implus.implus_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alterel.android.optimizer.TestApps;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import co.implus.implus_base.helper.files.JunkFile;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.PackageEntity;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the junk, storage and app jobs rest on, on files and apps made here.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReadersTest {

    /**
     * JUnit makes a new instance per test, so each test reads these afresh; every path given to
     * write() is relative to storage.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void scannerFindsCachesLogsEmptyFoldersRuleFoldersAndLeftovers() throws IOException {
        install("com.example.cached", 0, false);
        // Only this 1000-byte file counts toward the cache size; the 50-byte file under files/
        // must stay out, or the size check below would read 1050.
        File cache = write("Android/data/com.example.cached/cache/img/a.bin", 1000);
        write("Android/data/com.example.cached/files/keep.bin", 50);
        // Only the .log file is a log: the 7-byte notes.txt beside it must not add to the 30 bytes
        // expected.
        File log = write("Download/app.log", 30);
        write("Download/notes.txt", 7);
        File empty = new File(storage, "Pictures/empty");
        // mkdirs returns false if the folder already exists, so this also checks the fixture
        // starts clean.
        assertTrue(empty.mkdirs());
        // The rule folder is tencent/msflogs, the parent of the 40-byte file, and it is credited
        // to com.tencent.mobileqq.
        File ruleDir = write("tencent/msflogs/today.txt", 40).getParentFile();
        // com.example.gone is never installed, so its obb folder holding 300 bytes is a leftover.
        File leftover = write("Android/obb/com.example.gone/main.obb", 300).getParentFile();

        List<AppCacheInfo> caches = JunkScanner.getAppCaches(app);
        assertEquals(1, caches.size());
        assertEquals("com.example.cached", caches.get(0).getPackageName());
        // The expected path is the cache folder itself, two levels above a.bin: a.bin to img to
        // cache.
        assertEquals(cache.getParentFile().getParent(), caches.get(0).getPath());
        assertEquals(1000, caches.get(0).getSize());

        LogsInfo logs = JunkScanner.getLogsInfo(app);
        assertEquals(paths(log), logs.getLogFileList());
        assertEquals(30, logs.getSize());

        // A folder holding only an empty folder is not empty itself.
        List<String> emptyDirs = JunkScanner.getEmptyDirs(app);
        assertTrue(emptyDirs.contains(empty.getAbsolutePath()));
        assertFalse(emptyDirs.contains(empty.getParent()));

        // The installed package's data is no leftover; the removed one's is, as "junk file".
        List<Rule> junks = JunkScanner.getAppJunks();
        // Order matters here: the rule folder comes before the leftover.
        assertEquals(2, junks.size());
        assertRule(junks.get(0), "com.tencent.mobileqq", ruleDir, 200, 40);
        assertRule(junks.get(1), "com.example.gone", leftover, 400, 300);

        // Only the removed package's leftover is returned, not the unrelated rule folder.
        List<Rule> removed = JunkScanner.onPackageRemoved("com.example.gone");
        assertEquals(1, removed.size());
        assertRule(removed.get(0), "com.example.gone", leftover, 400, 300);
    }

    @Test
    public void installedAppsLeaveSystemAppsOutUnlessAsked() {
        // The third argument says whether the app has a launcher entry.
        install("com.example.user", 0, true);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM, true);
        install("com.example.nolauncher", 0, false);

        // With false, both the system app and the app without a launcher entry are left out.
        List<String> users = names(InstalledPackages.getInstalledApps(app, false));
        assertTrue(users.contains("com.example.user"));
        assertFalse(users.contains("com.example.system"));
        assertFalse(users.contains("com.example.nolauncher"));
        assertTrue(names(InstalledPackages.getInstalledApps(app, true)).contains("com.example.system"));

        // getAppInfo finds an app even when it has no launcher entry.
        assertEquals("Label of com.example.nolauncher",
                InstalledPackages.getAppInfo(app, "com.example.nolauncher").getAppName());
        assertNull(InstalledPackages.getAppInfo(app, "com.example.absent"));
        assertFalse(InstalledPackages.isInstalled(app, "com.example.absent"));
    }

    @Test
    public void addRecordsTheAppNameOncePerPackage() {
        install("com.example.user", 0, false);
        // Adding the same package twice must leave one row, not two.
        InstalledPackages.add(app, "com.example.user");
        InstalledPackages.add(app, "com.example.user");

        // The cast holds only if the test application is an ImplusBaseApplication.
        List<PackageEntity> rows = ((ImplusBaseApplication) app).getDaoSession().getPackageInfoDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("com.example.user", rows.get(0).getPkg());
        assertEquals("Label of com.example.user", rows.get(0).getName());
    }

    @Test
    public void deleteFileRemovesAFolderTree() throws IOException {
        // top is the tree folder, three parents up from c.txt; it also holds d.txt, so deleting it
        // needs the whole tree gone.
        File top = write("tree/a/b/c.txt", 10).getParentFile().getParentFile().getParentFile();
        write("tree/d.txt", 10);

        assertTrue(JunkFileUtils.deleteFile(top.getPath()));
        assertFalse(top.exists());
    }

    @Test
    public void bigFilesAreTheLargeOnesOfTheirKindLargestFirst() throws IOException {
        String small = media("Movies/", "small.mp4", "video/mp4", 20);
        // 3 << 20 is 3145728 bytes (3 MiB), 5 << 20 is 5 MiB and 2 << 20 is 2 MiB; the 20-byte
        // video must be left out as too small.
        String big = media("Movies/", "big.mp4", "video/mp4", 3 << 20);
        String bigger = media("Movies/", "bigger.mkv", "video/x-matroska", 5 << 20);
        String pdf = media("Documents/", "a.pdf", "application/pdf", 2 << 20);

        // The 5 MiB mkv comes before the 3 MiB mp4, largest first.
        assertEquals(Arrays.asList(bigger, big), filePaths(JunkFileUtils.getVideoFiles(app)));
        assertEquals(Arrays.asList(pdf), filePaths(JunkFileUtils.getDocumentFiles(app)));
        assertTrue(JunkFileUtils.getPictureFiles(app).isEmpty());
    }

    /** A media store row, and its file at the path the store gives it. */
    private String media(String folder, String name, String mime, long size) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, size);
        // The store builds the row's file path from RELATIVE_PATH and DISPLAY_NAME.
        Uri row = app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        try (Cursor cursor = app.getContentResolver().query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            // The file on disk is empty, so any size the readers see comes from the row's SIZE
            // column.
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            // createNewFile returns false if the file exists, so each media name must be new.
            assertTrue(file.createNewFile());
            return file.getPath();
        }
    }

    private void install(String pkg, int flags, boolean launcher) {
        TestApps.install(app, pkg, "Label of " + pkg, flags, launcher);
    }

    private File write(String path, int bytes) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Compares the absolute folder path, the junk type and the size, and requires a non-empty
     * title.
     */
    private static void assertRule(Rule rule, String pkg, File dir, int junkType, long size) {
        assertEquals(pkg, rule.getPkg());
        assertEquals(dir.getAbsolutePath(), rule.getAbsoluteDir());
        assertEquals(junkType, rule.getJunkType());
        assertEquals(size, rule.getSize());
        assertFalse(rule.getTitle().isEmpty());
    }

    /**
     * Lists of strings compare element by element, so the order of the files given is part of the
     * check.
     */
    private static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Keeps the readers' order, so callers can assert largest-first.
     */
    private static List<String> filePaths(List<JunkFile> files) {
        List<String> paths = new ArrayList<>();
        for (JunkFile file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo info : apps) {
            names.add(info.getPackageName());
        }
        return names;
    }
}
