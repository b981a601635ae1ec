package co.implus.implus_base.utils.packages;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.utils.junk.PackageEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps on this device, read from PackageManager, and the system screens that install and
 * uninstall them.
 */
public class InstalledPackages {

    /** The request code the uninstall screen answers with, matched by the apps manager. */
    public static final int REQUEST_UNINSTALL = 351;

    /**
     * The apps with a launcher entry, one per package, system apps only when asked for. A new
     * list each call, free to sort or fill.
     */
    public static List<AppInfo> getInstalledApps(Context context, boolean withSystemApps) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo resolved : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = resolved.activityInfo.applicationInfo;
            boolean system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if ((withSystemApps || !system) && seen.add(app.packageName)) {
                apps.add(toAppInfo(pm, app));
            }
        }
        return apps;
    }

    /** The installed app of this package, or null when it is not installed. */
    public static AppInfo getAppInfo(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo app = applicationInfo(pm, pkg);
        return app == null ? null : toAppInfo(pm, app);
    }

    public static boolean isInstalled(Context context, String pkg) {
        return applicationInfo(context.getPackageManager(), pkg) != null;
    }

    /**
     * Records the package and its app name in the package-info store, so that what it leaves
     * behind can still be named after it is uninstalled. A package recorded before is updated.
     */
    public static void add(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo app = applicationInfo(pm, pkg);
        String name = app == null ? pkg : label(pm, app);
        // The store's pkg index is unique: the replace drops the earlier row of this package.
        ((ImplusBaseApplication) context.getApplicationContext()).getDaoSession().getPackageInfoDao()
                .insertOrReplace(new PackageEntity(null, pkg, name));
    }

    /**
     * Fills in the app's size from StorageStatsManager. That needs usage access; without it the
     * size stays unknown (0).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void loadAppSize(Context context, AppInfo appInfo) {
        StorageStatsManager manager = context.getSystemService(StorageStatsManager.class);
        try {
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
                    appInfo.getPackageName(), Process.myUserHandle());
            // Data bytes include the cache.
            appInfo.setAppSize(stats.getAppBytes() + stats.getDataBytes());
        } catch (SecurityException | PackageManager.NameNotFoundException | IOException e) {
            // No usage access (or the app is gone): the size stays unknown.
        }
    }

    /** Opens the system uninstall screen; the fragment hears back under REQUEST_UNINSTALL. */
    public static void uninstall(Fragment fragment, String pkg) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        fragment.startActivityForResult(intent, REQUEST_UNINSTALL);
    }

    /** What the archive at path holds, or null when it is no readable APK. */
    public static ApkInfo getApkInfo(Context context, String path, String fileName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // The icon is read from the archive only when the paths point at it.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return new ApkInfo(fileName, info.versionName, info.applicationInfo.loadIcon(pm),
                isInstalled(context, info.packageName));
    }

    /** Hands the archive to the system installer. */
    public static void installApk(Context context, String path) {
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on no file:// URI may leave the app; the installer reads it through the
            // app's FileProvider.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static ApplicationInfo applicationInfo(PackageManager pm, String pkg) {
        try {
            return pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo app) {
        return new AppInfo(app.packageName, label(pm, app), app.loadIcon(pm));
    }

    /** The app's name; an app without a label is named by its package. */
    private static String label(PackageManager pm, ApplicationInfo app) {
        CharSequence label = app.loadLabel(pm);
        return TextUtils.isEmpty(label) ? app.packageName : label.toString();
    }
}
