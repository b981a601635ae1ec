/*
 * Tests the settings switches: each click must store its MMKV flag, and some must post events or
 * move the quick-swipe service. The test instance subscribes to the default EventBus and collects
 * ShortcutToggleEvents in events. MainActivity is set up before the settings screen, since home
 * acts on the quick-swipe switch and starts or stops SwipeService. With CAMPAIGN set and overlays
 * allowed, the quick-swipe row is expected to be visible and checked. The test unregisters from
 * the bus at the end.
 */
package alterel.android.optimizer.settings;

import alterel.android.optimizer.AppTestRunner;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import alterel.android.optimizer.MainActivity;
import alterel.android.optimizer.notifications.shortcut.ShortcutToggleEvent;

import com.quickswipe.service.SwipeService;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The settings switches: stored flags, and the events the shortcut bar and home act on. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Filled by onShortcut. The default Subscribe mode delivers on the posting thread, here the
   * click's thread.
   */
  private final List<Object> events = new ArrayList<>();

  @Subscribe
  public void onShortcut(ShortcutToggleEvent event) {
    events.add(event);
  }


  @Test
  public void switchesStoreTheirFlagsAndPostTheirEvents() throws InterruptedException {
    // CAMPAIGN and the overlay permission are set before either activity is built, so both see
    // them.
    MMKV.defaultMMKV().encode("CAMPAIGN", true);
    ShadowSettings.setCanDrawOverlays(true);
    // Home listens for the quick-swipe events and runs the swipe service, binding it a second later.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SwipeService.class),
        Robolectric.setupService(SwipeService.class).onBind(null));
    // Home must exist before the switches are clicked.
    Robolectric.buildActivity(MainActivity.class).setup();
    // The test registers only after home's setup, so events collects only what the switch clicks
    // post.
    EventBus.getDefault().register(this);
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    assertEquals(View.VISIBLE, activity.mQuickSwipeSetting.getVisibility());
    assertTrue(activity.switchQuickSwipe.isChecked());

    activity.switchNoti.performClick();
    // The default of true means a false result proves false was stored.
    assertFalse(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
    assertFalse(activity.switchNoti.isChecked());
    // The first collected event is the one this click posted, and it reports disabled.
    assertFalse(((ShortcutToggleEvent) events.get(0)).isEnabled());

    // Off: home stops the swipe service (on a background thread).
    activity.switchQuickSwipe.performClick();
    Intent stopped;
    // Polls up to ten seconds in 20 ms steps, because the stop happens on a background thread.
    for (long end = System.currentTimeMillis() + 10_000; (stopped = shadowOf(app).getNextStoppedService()) == null
        && System.currentTimeMillis() < end; ) {
      Thread.sleep(20);
    }
    assertEquals(SwipeService.class.getName(), stopped.getComponent().getClassName());
    assertFalse(MMKV.defaultMMKV().decodeBool("swipe_toogle", true));
    // On: home starts it.
    while (shadowOf(app).getNextStartedService() != null) {
    }
    // The loop above drained the earlier started-service intents, so the next one read belongs to
    // this click.
    activity.switchQuickSwipe.performClick();
    // The default of false means a true result proves true was stored.
    assertTrue(MMKV.defaultMMKV().decodeBool("swipe_toogle", false));
    assertEquals(SwipeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

    activity.switchSmartCharge.performClick();
    assertTrue(MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", false));
    // Idling before unregistering lets work posted by the last click run while the test is still
    // subscribed.
    ShadowLooper.idleMainLooper();
    EventBus.getDefault().unregister(this);
  }
}
