/*
 * Robolectric tests for the security screens. One test runs a virus scan over the installed apps,
 * checks the count and the flagged app, and follows the next button to the stay-safe screen. The
 * others cover the stay-safe screen's app-lock and virus-scan entries, including the usage-access
 * prompt when that access is denied. Each test builds its activity, clicks through the click
 * helper, which also idles the main looper, and reads what was started from the activity's shadow.
 * setUsageAccess sets the usage-stats app-op for this app's uid and package before the screen that
 * depends on it is built.
 */
package alterel.android.optimizer.safe;

import alterel.android.optimizer.AppTestRunner;
import alterel.android.optimizer.TestApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alterel.android.optimizer.R;
import alterel.android.optimizer.safe.virus.VirusScanActivity;
import co.implus.implus_base.utils.packages.InstalledPackages;
import top.liziyang.applock.lock.CreateGestureActivity;

@RunWith(AppTestRunner.class)
public class SafeTest {

  /**
   * Application context shared by the helpers and the assertions.
   */
  private final Context app = RuntimeEnvironment.getApplication();


  @Test
  public void scanCountsTheAppsReportsAListedOneAndLeadsToStaySafe() throws Exception {
    // The expected count includes apps already on the device, so it is taken before the two
    // installs. With 5 there already, the scan should report "Apps scanned: 7".
    int before = InstalledPackages.getInstalledApps(app, false).size();
    install("com.example.eicar.sample", "Sample");  // listed in the engine stand-in's data
    install("com.example.notes", "Notes");
    // setup() drives create, start and resume, so the scan is already under way when the test
    // starts polling.
    VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class).setup().get();
    View next = scan.findViewById(R.id.button_virus_scan_next);
    // The scan sleeps on an io thread between apps, about two seconds in all.
    for (int i = 0; i < 200 && next.getVisibility() != View.VISIBLE; i++) {
      // Each round sleeps so the io thread can advance, then idles the main looper so posted UI
      // updates land. 200 rounds of 50 ms cap the wait at about ten seconds.
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // before + 2 counts the two apps installed above.
    assertEquals("Apps scanned: " + (before + 2), text(scan, R.id.text_virus_scan_count));
    assertEquals("Flagged: Sample", text(scan, R.id.text_virus_scan_status));

    click(next);
    // Leaving the scan starts the stay-safe screen and finishes the scan activity.
    assertEquals(StaySafeActivity.class.getName(),
        shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    assertTrue(scan.isFinishing());
  }

  @Test
  public void staySafeWithUsageAccessOpensThePatternScreenAndCleanVirusScans() {
    // With usage access allowed, the app-lock entry goes straight to the pattern screen and no
    // prompt appears.
    setUsageAccess(AppOpsManager.MODE_ALLOWED);
    StaySafeActivity safe = Robolectric.buildActivity(StaySafeActivity.class).setup().get();
    click(safe.findViewById(R.id.layout_stay_safe_app_lock));
    Intent lock = shadowOf(safe).getNextStartedActivity();
    assertEquals(CreateGestureActivity.class.getName(), lock.getComponent().getClassName());
    // The lock intent must carry the TYPE extra as 0; the default of -1 would show that the extra
    // is missing.
    assertEquals(0, lock.getIntExtra("TYPE", -1));

    click(safe.findViewById(R.id.layout_stay_safe_clean_virus));
    assertEquals(VirusScanActivity.class.getName(),
        shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void appLockWithoutAccessAsksForItAndRechecksOnReturn() {
    // MODE_IGNORED denies usage access, so the app-lock click shows a dialog instead of the lock
    // screen.
    setUsageAccess(AppOpsManager.MODE_IGNORED);
    StaySafeActivity safe = Robolectric.buildActivity(StaySafeActivity.class).setup().get();
    click(safe.findViewById(R.id.layout_stay_safe_app_lock));
    // The positive button of the newest dialog leads to the usage-access settings.
    click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    Intent asked = shadowOf(safe).getNextStartedActivity();
    assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, asked.getAction());

    // Back from the settings without granting: a tip, no lock screen.
    shadowOf(safe).receiveResult(asked, Activity.RESULT_CANCELED, null);
    // A cancelled return while access is still denied shows the no-permission toast.
    assertEquals(app.getString(R.string.no_permission_tip), ShadowToast.getTextOfLatestToast());
    // A null result means no lock screen was started after that return.
    assertNull(shadowOf(safe).getNextStartedActivity());

    // Granted there: the settings answer RESULT_CANCELED all the same.
    setUsageAccess(AppOpsManager.MODE_ALLOWED);
    // This is the same RESULT_CANCELED as before, yet the lock screen now opens. The decision
    // therefore follows a fresh access check, not the result code.
    shadowOf(safe).receiveResult(asked, Activity.RESULT_CANCELED, null);
    assertEquals(CreateGestureActivity.class.getName(),
        shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Writes the usage-stats op mode that the screens under test see for this app.
   */
  private void setUsageAccess(int mode) {
    AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
  }

  private void install(String pkg, String label) {
    // Installs a package with the given label through the shared test helper.
    TestApps.install(app, pkg, label, 0, true);
  }

  /** Idling after the click also lets ButterKnife's debounce enable clicks again for the next test. */
  private static void click(View view) {
    // The ButterKnife debounce is released only after the idle that follows.
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Activity activity, int id) {
    // The view must be a TextView, or the cast throws.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
