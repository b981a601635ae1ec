package alterel.android.optimizer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import alterel.android.optimizer.storages.InstallAndUninstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void guardHearsPackagesAddedAndRemoved() {
    ServiceController<GuardService> guard = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
    for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED}) {
      Intent intent = new Intent(action, Uri.parse("package:com.example"));
      assertTrue(shadowOf(app).getReceiversForIntent(intent).get(0) instanceof InstallAndUninstallReceiver);
    }
    assertEquals(870, shadowOf(guard.get()).getLastForegroundNotificationId());
    guard.destroy();
    assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a"))));
  }
}
