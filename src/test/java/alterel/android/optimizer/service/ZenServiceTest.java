/*
 * Tests ZenService's shortcut notification (id 868) and its actions, plus the ad shown on unlock.
 * Turning the bar off through CloseShortcutActivity removes it and stores the flag. The flashlight
 * button either switches a fake torch, when camera permission is held, or starts home with a
 * permission request. An ACTION_USER_PRESENT broadcast opens UnlockScreenActivity only as the MMKV
 * keys for enable, interval, active time and last show time allow. Each test creates the shared
 * service controller itself, and tearDown destroys it.
 */
package alterel.android.optimizer.service;

import alterel.android.optimizer.AppTestRunner;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.FrameLayout;

import alterel.android.optimizer.MainActivity;
import alterel.android.optimizer.R;
import alterel.android.optimizer.ZenApplication;
import alterel.android.optimizer.admob.UnlockScreenActivity;
import alterel.android.optimizer.notifications.shortcut.CloseShortcutActivity;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

/** The shortcut bar and the unlock-screen ad, as ZenService runs them once home started it. */
@RunWith(AppTestRunner.class)
public class ZenServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Read through its shadow to look up posted notifications by id.
   */
  private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

  /**
   * Built here but not created; each test calls create() and startCommand itself, and tearDown
   * destroys it.
   */
  private final ServiceController<ZenService> service = Robolectric.buildService(ZenService.class);

  @After
  public void tearDown() {
    // Off the (static) event bus again.
    service.destroy();
  }


  @Test
  public void barShowsAndTurnOffRemovesIt() {
    service.create().startCommand(0, 1);
    // The bar is posted as notification 868, and the same id is the one the service runs in the
    // foreground with.
    assertNotNull(shadowOf(notifications).getNotification(868));
    assertEquals(868, shadowOf(service.get()).getLastForegroundNotificationId());

    CloseShortcutActivity close = Robolectric.buildActivity(CloseShortcutActivity.class).setup().get();
    close.findViewById(R.id.text_close_shortcut_turn_off).performClick();
    // Idling runs the work posted by the turn-off click before the checks below.
    ShadowLooper.idleMainLooper();

    assertNull(shadowOf(notifications).getNotification(868));
    // The default of true means a false result proves false was stored.
    assertFalse(MMKV.defaultMMKV().decodeBool(CloseShortcutActivity.KEY_SHORTCUT_ENABLE, true));
    assertTrue(close.isFinishing());
  }

  /** Taps the bar's flashlight button as the shade would. */
  private void tapFlashlight() {
    // Starting from "off" makes the tap a switch-on.
    ZenApplication.setFlashlightStatus(false);
    service.create().startCommand(0, 1);
    // apply inflates the notification's content view into real views. Clicking the flashlight
    // layout then runs whatever action the content view attached to it.
    shadowOf(notifications).getNotification(868).contentView.apply(app, new FrameLayout(app))
        .findViewById(R.id.layout_shortcut_flashlight).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void flashlightButtonSwitchesTheTorch() {
    // The permission is granted and a camera "0" with a flash unit is registered, so the torch can
    // be switched.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    shadowOf(camera).addCamera("0", flash);

    tapFlashlight();

    // The torch on camera "0" is on, and the app-wide status agrees.
    assertTrue(shadowOf(camera).getTorchMode("0"));
    assertTrue(ZenApplication.getFlashlightStatus());
  }

  @Test
  public void flashlightWithoutCameraPermissionAsksHome() {
    // No camera permission is granted and no camera is registered here.
    tapFlashlight();

    Intent home = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertTrue(home.getBooleanExtra("REQUEST_CAMERA_PERMISSION", false));
    // The activity is started from outside any activity, so it needs FLAG_ACTIVITY_NEW_TASK.
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  /**
   * Sends the unlock broadcast, idles, and returns the activity started as a result, or null when
   * none was.
   */
  private Intent unlock() {
    app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
    ShadowLooper.idleMainLooper();
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void unlockOpensTheAdOncePerIntervalAfterTheActiveTime() {
    MMKV mmkv = MMKV.defaultMMKV();
    // Enabled with a 30 interval, but the active time lies one hour ahead, so the first unlock
    // opens nothing.
    mmkv.encode("uls_enable", true);
    mmkv.encode("uls_interval", 30);
    mmkv.encode("uls_active_time", System.currentTimeMillis() + 60 * 60 * 1000L);
    service.create().startCommand(0, 1);
    assertNull(unlock());

    // Once the active time is a second in the past, the next unlock opens the ad.
    mmkv.encode("uls_active_time", System.currentTimeMillis() - 1000);
    assertEquals(UnlockScreenActivity.class.getName(), unlock().getComponent().getClassName());
    // An unlock right after a show opens nothing, since the interval has not passed.
    assertNull(unlock());
    // The interval over, it shows again.
    mmkv.encode("uls_last_show_time", System.currentTimeMillis() - 31 * 60 * 1000L);
    // 31 minutes (1,860,000 ms) back clears the interval of 30, so the interval is read in
    // minutes.
    assertNotNull(unlock());
  }
}
