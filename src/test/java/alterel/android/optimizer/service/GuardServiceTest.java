/*
 * Checks that GuardService, once created and started, registers an InstallAndUninstallReceiver for
 * package add and remove broadcasts and runs in the foreground with notification id 870. It also
 * checks that destroy takes that receiver away. registeredAtRunTime scans the application shadow's
 * receiver list and matches on receiver type, the "package" data scheme and the action.
 */
package alterel.android.optimizer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import alterel.android.optimizer.storages.InstallAndUninstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void guardHearsPackagesAddedAndRemoved() {
    // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
    ServiceController<GuardService> guard = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
    for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
      // Both actions must be covered by a receiver registered with the package scheme.
      assertTrue(registeredAtRunTime(action));
    }
    // The service must have gone foreground with notification id 870.
    assertEquals(870, shadowOf(guard.get()).getLastForegroundNotificationId());
    guard.destroy();
    // After destroy, no package-scheme receiver for ACTION_PACKAGE_ADDED may remain.
    assertFalse(registeredAtRunTime(Intent.ACTION_PACKAGE_ADDED));
  }

  /** The receiver the service registers; the manifest's one is also on the list, without the scheme. */
  private boolean registeredAtRunTime(String action) {
    // Returns on the first wrapper that matches all three conditions. The scheme check keeps the
    // manifest entry from counting.
    for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
      if (wrapper.getBroadcastReceiver() instanceof InstallAndUninstallReceiver
          && wrapper.getIntentFilter().hasDataScheme("package") && wrapper.getIntentFilter().hasAction(action)) {
        return true;
      }
    }
    return false;
  }
}
