package alterel.android.optimizer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Apps the tests install on the Robolectric device.
 */
public class TestApps
{

  /**
   * Installs pkg with that label and ApplicationInfo flags; with launcher, it also gets a main
   * activity in the launcher, as getInstalledApps looks for.
   */
  public static void install(Context context, String pkg, String label, int flags, boolean launcher)
  {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.flags = flags;
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(context.getPackageManager()).installPackage(info);
    if (launcher) {
      ComponentName main = new ComponentName(pkg, pkg + ".Main");
      shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
      IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
      filter.addCategory(Intent.CATEGORY_LAUNCHER);
      shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
  }

}
