package co.implus.implus_base.utils.junk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.files.JunkFile;
import co.implus.implus_base.helper.files.JunkFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds junk on shared storage: app caches, log files, empty folders, the folders the junk rules
 * in assets name and the folders of packages no longer installed. Every call reads the device
 * afresh; it blocks, so callers run it off the main thread.
 */
public class JunkScanner {

    /** package|junk type|folder under shared storage|title, one a line; # starts a comment. */
    private static final String RULES_FILE = "junk_rules.txt";
    /** The folders where each package keeps its data, one folder per package name. */
    private static final String[] PACKAGE_AREAS = {"Android/data", "Android/obb"};
    /** The rows' junk type for a removed package's leftovers: "junk file". */
    private static final int JUNK_TYPE_LEFTOVER = 400;

    /** Each installed app's cache folder on shared storage that holds anything, with its size. */
    public static List<AppCacheInfo> getAppCaches(Context context) {
        File data = new File(Environment.getExternalStorageDirectory(), PACKAGE_AREAS[0]);
        List<AppCacheInfo> caches = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            File cache = new File(data, info.packageName + "/cache");
            long size = sizeOf(cache);
            if (size > 0) {
                caches.add(new AppCacheInfo(info.packageName, cache.getAbsolutePath(), size));
            }
        }
        return caches;
    }

    /** The *.log files on shared storage; an empty row when there are none, never null. */
    public static LogsInfo getLogsInfo(Context context) {
        List<String> paths = new ArrayList<>();
        long size = 0;
        for (JunkFile log : JunkFileUtils.findFilesByExtension(context, "log")) {
            paths.add(log.getPath());
            size += log.getSize();
        }
        return new LogsInfo(paths, size);
    }

    /** The paths of the empty folders on shared storage. */
    public static List<String> getEmptyDirs(Context context) {
        List<String> dirs = new ArrayList<>();
        collectEmptyDirs(Environment.getExternalStorageDirectory(), true, dirs);
        return dirs;
    }

    private static void collectEmptyDirs(File dir, boolean root, List<String> dirs) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        if (children.length == 0 && !root) {
            dirs.add(dir.getAbsolutePath());
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectEmptyDirs(child, false, dirs);
            }
        }
    }

    /**
     * The rule folders present on this device, and the data folders of packages no longer
     * installed, with their sizes.
     */
    public static List<Rule> getAppJunks() {
        return findJunks(ImplusBaseApplication.getContext(), null);
    }

    /**
     * Nothing to refresh: every scan reads the installed packages afresh, so a new package's
     * folders stop counting as leftovers at once.
     */
    public static void onPackageInstalled() {
    }

    /** What the removed package left behind, for the residual clean screen. */
    public static ArrayList<Rule> onPackageRemoved(String pkg) {
        return findJunks(ImplusBaseApplication.getContext(), pkg);
    }

    /** All junk folders, or those of onlyPkg when it is given. */
    private static ArrayList<Rule> findJunks(Context context, String onlyPkg) {
        File root = Environment.getExternalStorageDirectory();
        ArrayList<Rule> junks = new ArrayList<>();
        for (String[] rule : readRules(context)) {
            File dir = new File(root, rule[2]);
            if ((onlyPkg == null || onlyPkg.equals(rule[0])) && dir.exists()) {
                junks.add(new Rule(rule[0], rule[3], dir.getAbsolutePath(), Integer.parseInt(rule[1]), sizeOf(dir)));
            }
        }
        Set<String> installed = new HashSet<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            installed.add(info.packageName);
        }
        for (String area : PACKAGE_AREAS) {
            File[] dirs = new File(root, area).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                String pkg = dir.getName();
                if (dir.isDirectory() && !installed.contains(pkg) && (onlyPkg == null || onlyPkg.equals(pkg))) {
                    junks.add(new Rule(pkg, pkg, dir.getAbsolutePath(), JUNK_TYPE_LEFTOVER, sizeOf(dir)));
                }
            }
        }
        return junks;
    }

    private static List<String[]> readRules(Context context) {
        List<String[]> rules = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(RULES_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\|", -1);
                if (!line.startsWith("#") && fields.length == 4) {
                    rules.add(fields);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("junk rules missing from assets", e);
        }
        return rules;
    }

    /** Bytes of a file, or of everything in a folder. */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
