/*
 * Drives the home screen under AppTestRunner, so the main looper is idled after each test and
 * ButterKnife clicks keep working. Each test builds MainActivity and lets its io and main-looper
 * work finish through waitFor. It then checks what that work wrote to MMKV, the package and ignore
 * databases and the app-lock list, and which activities and services were started. Started intents
 * come off the shadow's queue in order, so a test drains earlier ones through startedClasses
 * before it reads the next. The rate prompt depends on INSTALL_TIME and PLAY_RATE_SHOWED in the
 * default MMKV.
 */
package alterel.android.optimizer;

import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;

import alterel.android.optimizer.about.AboutActivity;
import alterel.android.optimizer.about.AgreementActivity;
import alterel.android.optimizer.settings.RateActivity;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDatabase;
import co.implus.implus_base.helper.files.JunkFileUtils;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import top.liziyang.applock.LockedPackageManager;

/** Home: figures, tiles, first-start work, the drawer with about, and the rate prompt. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
  /**
   * Robolectric's application, which packageNames also casts to ImplusBaseApplication to reach its
   * DAO session.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Package prefix joined to the relative class names below, so "service.ZenService" is compared
   * as the full class name.
   */
  private static final String P = "alterel.android.optimizer.";


  @Test
  public void firstStartShowsFiguresFillsTheStoresAndEachTileOpensItsScreen() throws Exception {
    // Granted before setup, so the storage work on first start runs with the permission already
    // held.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // A volume of 1000 blocks with 250 free and 250 available; with the shadow's 4096-byte blocks
    // the home figure reads 750 × 4096 bytes used of 1000 × 4096.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
    // A 3000-byte file in this app's cache folder on external storage is the only junk, so the
    // junk figure must equal the formatted size of 3000 bytes.
    File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/cache/a.bin");
    cache.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(cache)) {
      out.write(new byte[3000]);
    }
    // The label "Notes" is what the package table stores as a row's name, which the wait below
    // polls for.
    installLauncherApp("com.example.notes", "Notes");

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // First-start work runs partly off the main thread, so the checks wait until the junk view
    // shows, APP_STARTED is set, FIRST_START is cleared and the package table holds Notes;
    // FIRST_START is read with a default of true, so a missing key still counts as not done.
    waitFor(() -> activity.viewJunk.getVisibility() == View.VISIBLE
        && MMKV.defaultMMKV().decodeBool("APP_STARTED", false) && !MMKV.defaultMMKV().decodeBool("FIRST_START", true)
        && packageNames().contains("Notes"));
    assertEquals(JunkFileUtils.formatSize(app, 3000), activity.textViewJunk.getText().toString());
    assertEquals(app.getString(R.string.home_storage_usage_value, Formatter.formatFileSize(app, 750 * 4096),
        Formatter.formatFileSize(app, 1000 * 4096)), activity.textViewStorageInfo.getText().toString());
    // INSTALL_TIME must have been written during this test, within the last 60,000 ms.
    assertTrue(System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong("INSTALL_TIME", 0) < 60_000);
    // The ignore database is queried on a thread of its own and get() blocks for the answer; the
    // installed package must have a row.
    assertTrue(Executors.newSingleThreadExecutor().submit(() -> IgnoredPackageDatabase.getInstance()
        .getDatabase(app).getDao().findByPackageName("com.example.notes") != null).get());
    // Every installed app is a candidate for app lock, none of them locked yet.
    assertTrue(LockedPackageManager.getInstance(app).getAll().stream()
        .anyMatch(row -> row.getPackageName().equals("com.example.notes") && !row.isLocked()));
    // Started services come off the shadow's queue in start order: ZenService first, GuardService
    // second.
    assertEquals(P + "service.ZenService", shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertEquals(P + "service.GuardService", shadowOf(app).getNextStartedService().getComponent().getClassName());
    // Not three days since install: no rate prompt.
    assertFalse(startedClasses(activity).contains(RateActivity.class.getName()));

    // tiles and screens pair by index, so the help button must open the battery scan and the boost
    // button the boost screen.
    int[] tiles = {R.id.layout_notification, R.id.layout_anti_virus, R.id.btn_quick_clean, R.id.layout_storage,
        R.id.btn_help, R.id.layout_home_hot_tools, R.id.btn_boost, R.id.layout_home_cpu_cooler};
    String[] screens = {"clear_notify.activity.ClearNotificationsPermissionActivity", "safe.virus.VirusScanActivity",
        "clean.adapter.expandable.QuickCleanExpandableActivity", "storages.FreeUpSpaceActivity",
        "hot_tools.battery.BatteryScanActivity", "hot_tools.HotToolsActivity", "boost.BoostActivity",
        "hot_tools.cooler.CPUCoolerActivity"};
    for (int i = 0; i < tiles.length; i++) {
      activity.findViewById(tiles[i]).performClick();
      // ButterKnife enables clicks again through a posted message, so the looper is idled after
      // each click or the next tile's click would be ignored.
      ShadowLooper.idleMainLooper();
      // getNextStartedActivity consumes the intent, so each round sees only the screen its own
      // tile opened.
      assertEquals(P + screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void drawerItemsAndAboutPages() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Drains whatever home started on creation, so the next read returns the settings screen.
    startedClasses(activity);
    activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
    assertEquals(P + "settings.SettingsActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
    // Share goes through a chooser whose EXTRA_INTENT carries the share text.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(app.getString(R.string.nav_share_info), share.getStringExtra(Intent.EXTRA_TEXT));
    activity.navigationView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
    // Without activity checking, the feedback intent is recorded as started even though nothing
    // handles it.
    assertEquals("mailto:feedback@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
    // With checking on, a start that no installed activity resolves fails, so the same feedback
    // item must fall back to the no-email toast.
    shadowOf(app).checkActivities(true);
    activity.navigationView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
    assertEquals(app.getString(R.string.nav_feedback_no_email), ShadowToast.getTextOfLatestToast());
    // Turned off again so the about screen can be started without a resolving activity being
    // installed.
    shadowOf(app).checkActivities(false);
    activity.navigationView.getMenu().performIdentifierAction(R.id.nav_about, 0);
    Intent about = shadowOf(activity).getNextStartedActivity();
    assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

    // About: privacy opens the remote page, terms the bundled one.
    AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    // links and pages pair by index; each click opens AgreementActivity, whose WebView must have
    // loaded the page for that link.
    int[] links = {R.id.text_about_privacy, R.id.text_about_tos};
    String[] pages = {"https://cdn.docs.example/privacy-policy.html", "file:///android_asset/terms_of_service.html"};
    for (int i = 0; i < links.length; i++) {
      aboutActivity.findViewById(links[i]).performClick();
      // Idled after each click so ButterKnife lets the next click through.
      ShadowLooper.idleMainLooper();
      Intent agreement = shadowOf(aboutActivity).getNextStartedActivity();
      AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
      assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }
    // Opening and closing the asset proves the terms page is bundled; any exception on open fails
    // the test.
    try {
      app.getAssets().open("terms_of_service.html").close();
    } catch (Exception e) {
      fail("terms_of_service.html is not bundled");
    }
  }

  @Test
  public void ratePromptAfterThreeDaysUntilAnswered() {
    // 3 × 24 × 3,600,000 = 259,200,000 ms, plus 60,000 ms, puts the install just past three days
    // ago, so setup must start RateActivity.
    MMKV.defaultMMKV().encode("INSTALL_TIME", System.currentTimeMillis() - 3 * 24 * 3600_000L - 60_000);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(startedClasses(activity).contains(RateActivity.class.getName()));

    int[] buttons = {R.id.button_rate_stars, R.id.button_rate_advice, R.id.image_rate_close};
    for (int button : buttons) {
      // Reset before each button, so each one must set PLAY_RATE_SHOWED on its own.
      MMKV.defaultMMKV().encode("PLAY_RATE_SHOWED", false);
      RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
      rate.findViewById(button).performClick();
      assertTrue(MMKV.defaultMMKV().decodeBool("PLAY_RATE_SHOWED", false));
      assertTrue(rate.isFinishing());
      // Only the stars button opens the store page for this package; every button marks the prompt
      // answered and finishes.
      if (button == R.id.button_rate_stars) {
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
      }
    }

    // INSTALL_TIME is still over three days old, so PLAY_RATE_SHOWED alone must keep the prompt
    // away.
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertFalse(startedClasses(again).contains(RateActivity.class.getName()));
  }

  /** The classes of the activities started so far (their intents are used up). */
  private static List<String> startedClasses(Activity activity) {
    List<String> names = new ArrayList<>();
    // Reads until the queue returns null; an intent with no component, such as a chooser, is
    // listed by its action.
    for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
      names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
    }
    return names;
  }

  private List<String> packageNames() {
    List<String> names = new ArrayList<>();
    ((ImplusBaseApplication) app).getDaoSession().getPackageInfoDao().loadAll().forEach(row -> names.add(row.getName()));
    return names;
  }

  private void installLauncherApp(String pkg, String label) {
    // Flags 0 and a launcher entry, so the app is picked up as an installed launcher app.
    TestApps.install(app, pkg, label, 0, true);
  }

  /** Lets the io threads and the main looper run until done holds, for at most ten seconds. */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls every 20 ms; each round idles the main looper so results posted from io threads are
    // handled, and past 10,000 ms fail ends the test.
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      ShadowLooper.idleMainLooper();
    }
  }
}
