/*
 * Checks phone boost, its result screen, the boost shortcut screen and the optimized screen, with
 * ActivityManager shadowed so memory has fixed numbers. Free memory starts at 1,024,000,000 of
 * 4,000,000,000 bytes, and each killBackgroundProcesses call adds 102,400,000, so every figure
 * follows from how many apps get killed. Boost hands its result to CompleteActivity from an io
 * thread, which awaitNextStarted waits for. KEY_LAST_BOOST_TIME in AppLockPrefs decides whether a
 * later boost runs again or opens the optimized screen.
 */
package alterel.android.optimizer.boost;

import alterel.android.optimizer.AppTestRunner;
import alterel.android.optimizer.TestApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.boost.shortcut.BoostShortcutActivity;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;
import alterel.android.optimizer.common.CommonOptimizedActivity;
import alterel.android.optimizer.common.TimeConstants;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import top.liziyang.applock.utils.AppLockPrefs;

/** Phone boost, the result screen with its guide list, the shortcut screen and the optimized screen. */
@RunWith(AppTestRunner.class)
@Config(shadows = BoostTest.ShadowFreeingActivityManager.class)
public class BoostTest {

  /** Each kill frees 100,000 kB of the 4 GB (killBackgroundProcesses is a no-op here). */
  @Implements(ActivityManager.class)
  public static class ShadowFreeingActivityManager extends ShadowActivityManager {
    /**
     * Static so whichever shadow instance the app gets reads the value set in setUp and raised by
     * each kill.
     */
    static long available;

    @Implementation
    protected void getMemoryInfo(ActivityManager.MemoryInfo outInfo) {
      outInfo.totalMem = 4_000_000_000L;
      outInfo.availMem = available;
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
      // 102,400,000 bytes is 100,000 kB at 1024 bytes per kB.
      available += 102_400_000L;
    }
  }

  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Reset before each test, since the static value keeps the previous test's kills.
    ShadowFreeingActivityManager.available = 1_024_000_000L;
  }

  private void installLauncherApp(String pkg) {
    // A null label; boost needs only the package and its launcher entry.
    TestApps.install(app, pkg, null, 0, true);
  }

  /** Runs the main looper until the activity starts another one (the boost's io thread emits). */
  private Intent awaitNextStarted(Activity activity) throws InterruptedException {
    // Up to 200 rounds 50 ms apart, about ten seconds; null means nothing was started.
    for (int i = 0; i < 200; i++) {
      // Idling runs what the io thread posted to the main looper.
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      Thread.sleep(50);
    }
    return null;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }


  @Test
  public void boostKillsEachAppAndHandsMemoryFreedToResultScreen() throws Exception {
    installLauncherApp("com.example.one");
    installLauncherApp("com.example.two");
    BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();

    Intent result = awaitNextStarted(boost);
    assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
    // Two apps and this one, 300,000 kB freed.
    assertEquals("66%", text(boost, R.id.text_boost_phone_memory_percent));
    assertEquals("3", text(boost, R.id.text_boost_phone_clean_count));
    assertEquals(" / 3", text(boost, R.id.text_boost_phone_total_apps));
    // Boost finishes itself and records its time, which later boosts check against the interval.
    assertTrue(boost.isFinishing());
    assertTrue(AppLockPrefs.getInstance().getLong(TimeConstants.KEY_LAST_BOOST_TIME, 0) > 0);
    // TYPE 0 is the boost result, and RESULT_VALUE is in kB: 3 × 100,000.
    assertEquals(0, result.getIntExtra(CompleteActivity.TYPE, -1));
    assertEquals(300_000, result.getIntExtra(CompleteActivity.RESULT_VALUE, 0));

    CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, result).setup().get();
    // 300,000 kB × 1024 = 307,200,000 bytes, shown as 307 MB.
    assertEquals("307 MB of memory freed", text(complete, R.id.text_boost_memory_cleaned));
  }

  @Test
  public void guideListAppearsAfterSlideRowsOpenFeaturesAndShortcutIsAsked() {
    // TYPE 0 with a RESULT_VALUE of 1024 kB.
    Intent intent = new Intent(app, CompleteActivity.class).putExtra(CompleteActivity.TYPE, 0).putExtra(CompleteActivity.RESULT_VALUE, 1024);
    // Stopped short of visible(), so the guide list stays hidden and shouldShowAd false until the
    // screen is shown.
    ActivityController<CompleteActivity> controller = Robolectric.buildActivity(CompleteActivity.class, intent).create().start().resume();
    CompleteActivity complete = controller.get();
    RecyclerView recycler = complete.findViewById(R.id.recycler_complete_guide_ad);
    assertEquals(View.GONE, recycler.getVisibility());
    assertFalse(complete.shouldShowAd);

    // Shown, the screen plays the animation and slides the result up.
    controller.visible();
    // Advancing the clock by 3000 ms lets the animation end and the list appear.
    ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
    assertEquals(View.VISIBLE, recycler.getVisibility());
    assertEquals(10, recycler.getAdapter().getItemCount());
    assertTrue(complete.shouldShowAd);
    // Measure and layout make the RecyclerView bind its rows; without them
    // findViewHolderForAdapterPosition finds none.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 480, 2000);
    // Row 2 holds the ad view with its placeholder, row 1 the battery guide.
    View adRow = recycler.findViewHolderForAdapterPosition(1).itemView;
    // The ad row hides its guide layout, and the placeholder inside its ad layout must have a
    // laid-out height.
    assertEquals(View.GONE, adRow.findViewById(R.id.layout_guide_item_guide).getVisibility());
    TextView ad = (TextView) ((ViewGroup) ((ViewGroup) adRow.findViewById(R.id.layout_guide_item_ad)).getChildAt(0)).getChildAt(0);
    assertEquals("Ad", ad.getText().toString());
    assertTrue(ad.getHeight() > 0);
    // The first row is the battery guide and opens the battery scan.
    recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals(BatteryScanActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

    // After a boost the launcher is asked to pin the boost shortcut; accepting it calls the receiver.
    List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    // Exactly one pin request, for the boost shortcut screen.
    assertEquals(1, pinned.size());
    assertEquals(BoostShortcutActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
    // Idling delivers the pin callback, whose receiver shows the added toast.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.boost_shortcut_added), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void resultTextPerTypeAndNoShortcutAfterOtherJobs() {
    // TYPE 1 is notifications, with an int count as RESULT_VALUE.
    Intent notifications = new Intent(app, CompleteActivity.class).putExtra(CompleteActivity.TYPE, 1).putExtra(CompleteActivity.RESULT_VALUE, 5);
    CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, notifications).setup().get();
    assertEquals("5 notifications cleaned", text(complete, R.id.text_boost_memory_cleaned));
    ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
    assertEquals(10, ((RecyclerView) complete.findViewById(R.id.recycler_complete_guide_ad)).getAdapter().getItemCount());
    // Only a boost result asks for the shortcut; none is pinned after cleaning notifications.
    assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());

    // TYPE 2 is quick clean, whose RESULT_VALUE is an already formatted String.
    Intent quickClean = new Intent(app, CompleteActivity.class).putExtra(CompleteActivity.TYPE, 2).putExtra(CompleteActivity.RESULT_VALUE, "12 MB");
    complete = Robolectric.buildActivity(CompleteActivity.class, quickClean).setup().get();
    assertEquals("12 MB of junk cleaned", text(complete, R.id.text_boost_memory_cleaned));
  }

  @Test
  public void shortcutScreenKillsRunningAppsShowsMemoryFreedAndOnlyCloseLeaves() {
    installLauncherApp("com.example.running");
    installLauncherApp("com.example.stopped");
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
    process.pkgList = new String[] {"com.example.running"};
    // Only com.example.running has a process, so the shortcut kills one app: 102,400,000 bytes,
    // shown as 102 MB.
    shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    BoostShortcutActivity shortcut = Robolectric.buildActivity(BoostShortcutActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
    assertEquals("102 MB", text(shortcut, R.id.text_shortcut_boost_memory));

    // Back is ignored; only the close image finishes the screen.
    shortcut.onBackPressed();
    assertFalse(shortcut.isFinishing());
    shortcut.findViewById(R.id.image_shortcut_boost_close).performClick();
    assertTrue(shortcut.isFinishing());
  }

  @Test
  public void secondBoostWithinIntervalOpensOptimizedScreenOneAfterBoostsAgain() throws Exception {
    // The first boost stores KEY_LAST_BOOST_TIME, putting the second boost inside the interval.
    BoostActivity first = Robolectric.buildActivity(BoostActivity.class).setup().get();
    assertEquals(CompleteActivity.class.getName(), awaitNextStarted(first).getComponent().getClassName());

    BoostActivity second = Robolectric.buildActivity(BoostActivity.class).setup().get();
    // Inside the interval, boost finishes at once and opens the optimized screen with TYPE_BOOST.
    assertTrue(second.isFinishing());
    Intent optimized = shadowOf(second).getNextStartedActivity();
    assertEquals(CommonOptimizedActivity.class.getName(), optimized.getComponent().getClassName());
    assertEquals(CommonOptimizedActivity.TYPE_BOOST, optimized.getIntExtra("TYPE", -1));

    // The optimized screen's guide rows open the features: the first one after a boost is quick clean.
    CommonOptimizedActivity screen = Robolectric.buildActivity(CommonOptimizedActivity.class, optimized).setup().get();
    RecyclerView recycler = screen.findViewById(R.id.recycler_optimized_guide_ad);
    recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 480, 2000);
    // After a boost, the first guide row is quick clean.
    recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals(QuickCleanExpandableActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

    // The last boost was more than the interval ago.
    AppLockPrefs.getInstance().putLong(TimeConstants.KEY_LAST_BOOST_TIME, System.currentTimeMillis() - TimeConstants.RESCAN_INTERVAL_MS - 1);
    BoostActivity third = Robolectric.buildActivity(BoostActivity.class).setup().get();
    assertFalse(third.isFinishing());
    assertEquals(CompleteActivity.class.getName(), awaitNextStarted(third).getComponent().getClassName());
  }
}
