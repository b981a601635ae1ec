/*
 * Reacts to package broadcasts. An install records the package and opens the post-install screen.
 * A removal that is not part of an update scans for leftovers and opens the residual clean screen.
 * All of it is skipped when the stored CAMPAIGN flag is true.
 */
package alterel.android.optimizer.storages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import alterel.android.optimizer.admob.InstalledActivity;
import alterel.android.optimizer.clean.ResidualCleanActivity;

import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class InstallAndUninstallReceiver extends BroadcastReceiver {

    public void startResidualClean(Context context, String pkg) {
        // JunkScanner finds what the package left behind. Then the residual clean screen opens
        // with the package name and those leftovers as the PACKAGE_JUNKS extra.
        ArrayList<Rule> junks = JunkScanner.onPackageRemoved(pkg);
        Intent intent = new Intent(context, ResidualCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("PACKAGE_JUNKS",
                junks);
        intent.putExtra("PACKAGE_NAME", pkg);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI has the form package:name, so its scheme-specific part is the bare package
        // name, for example com.example.app.
        String pkg = intent.getData().getEncodedSchemeSpecificPart();
        if (MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)) {
            return;
        }
        String action = intent.getAction();
        // Both install actions are compared case-insensitively, and onPackageInstalled runs even
        // when no package name was read.
        if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_INSTALL) ||
                action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
            JunkScanner.onPackageInstalled();
            if (!TextUtils.isEmpty(pkg)) {
                InstalledPackages.add(context, pkg);
                 Intent installIntent = new Intent(context, InstalledActivity.class);
                 // A receiver's context is not an activity, so NEW_TASK is needed to start a
                 // screen from here.
                 installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 installIntent.putExtra("package_name", pkg);
                 context.startActivity(installIntent);
            }
        }
        // An update removes the old version with EXTRA_REPLACING: the app stays installed.
        else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            startResidualClean(context, pkg);
        }
    }
}
