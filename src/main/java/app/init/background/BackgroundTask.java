package app.init.background;

import android.content.Context;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

/**
 * Run by the home screen on each start, off the main thread: records every installed app's name
 * in the package-info store, so what an app leaves behind can be named after it is uninstalled.
 */
public class BackgroundTask {

    public static void run() {
        Context context = ImplusBaseApplication.getContext();
        for (AppInfo app : InstalledPackages.getInstalledApps(context, false)) {
            InstalledPackages.add(context, app.getPackageName());
        }
    }
}
