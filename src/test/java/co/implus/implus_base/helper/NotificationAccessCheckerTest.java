/*
 * Tests NotificationAccessChecker's two permission checks against state Robolectric lets the test
 * set. Notification access is read from the secure setting listing enabled listeners, and usage
 * access from the app-op mode for this process's uid and package.
 */
package co.implus.implus_base.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationAccessCheckerTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void notificationAccessNeedsThisAppsListener() {
    // The value is a colon-separated list of listener components, each written as package/class.
    String key = "enabled_notification_listeners";
    // With the setting unset there is no access.
    assertFalse(NotificationAccessChecker.hasNotificationAccess(context));
    // Another app whose package starts with this one's name does not count.
    Settings.Secure.putString(context.getContentResolver(), key,
        "other.app/other.app.Listener:alterel.android.optimizer.beta/a.Listener");
    assertFalse(NotificationAccessChecker.hasNotificationAccess(context));
    Settings.Secure.putString(context.getContentResolver(), key,
        "other.app/other.app.Listener:alterel.android.optimizer/alterel.android.optimizer.Listener");
    // Access is granted once a listener whose package is exactly this app's package appears in the
    // list.
    assertTrue(NotificationAccessChecker.hasNotificationAccess(context));
  }

  @Test
  public void usageAccessFollowsTheAppOp() {
    AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    // The mode is set for this process's uid and this app's package, so the checker must query
    // with these same values.
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
    // MODE_IGNORED counts as no usage access.
    assertFalse(NotificationAccessChecker.hasUsageAccess(context));
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    // MODE_ALLOWED grants it.
    assertTrue(NotificationAccessChecker.hasUsageAccess(context));
  }
}
