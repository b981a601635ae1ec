/*
 * Home screen of the optimizer. It sets up the navigation drawer, starts the foreground services
 * and startup tasks, and sends taps on the home tiles to the feature screens, logging an analytics
 * event for each tap. Background RxJava jobs run on the io scheduler and deliver their results on
 * the main thread; each job's subscription goes into the base class's compositeDisposable. These
 * jobs are the junk size scan, the hidden notification reload and the seeding of the lock and
 * ignore lists. Runtime permissions go through one RxPermissions instance, while usage access and
 * overlay grants come back through onActivityResult. Several paths start, bind and unbind the
 * quick swipe service, and they share the swipeService field and the "swipe_toogle" MMKV flag.
 */
package alterel.android.optimizer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.init.background.BackgroundTask;
import app.init.startup.StartupTask;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.about.AboutActivity;
import alterel.android.optimizer.admob.UnlockScreenConfigManager;
import alterel.android.optimizer.base.ToolbarBaseWithPermissionActivity;
import alterel.android.optimizer.boost.BoostActivity;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;
import alterel.android.optimizer.clear_notify.NotificationCleaner;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsActivity;
import alterel.android.optimizer.clear_notify.activity.ClearNotificationsPermissionActivity;
import alterel.android.optimizer.common.RateHelper;
import alterel.android.optimizer.hot_tools.HotToolsActivity;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerActivity;
import alterel.android.optimizer.safe.virus.VirusScanActivity;
import alterel.android.optimizer.service.GuardService;
import alterel.android.optimizer.service.ZenService;
import alterel.android.optimizer.settings.RateActivity;
import alterel.android.optimizer.settings.SettingsActivity;
import alterel.android.optimizer.storages.FreeUpSpaceActivity;
import alterel.android.optimizer.storages.packages.AppsManagerActivity;
import alterel.android.optimizer.ui.UsageAccessGuide;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.implus.implus_base.db.ignore_package.IgnoredPackage;
import co.implus.implus_base.db.ignore_package.IgnoredPackageDatabase;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.helper.storage.StorageInfoUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.quickswipe.activitys.PermissionDialog;
import com.quickswipe.event.StartQuickSwipeEvent;
import com.quickswipe.event.StopQuickSwipeEvent;
import com.quickswipe.service.SwipeService;
import com.quickswipe.view.SwipeGuideDialog;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.LockedPackageManager;
import top.liziyang.applock.db.package_locked.LockedPackage;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.AppLockPrefs;

public class MainActivity extends ToolbarBaseWithPermissionActivity<HiddenNotificationDao>
    implements NavigationView.OnNavigationItemSelectedListener {

  @BindView(R.id.drawer_layout) DrawerLayout drawer;
  @BindView(R.id.nav_view) NavigationView navigationView;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.layout_home_junk) View viewJunk;
  @BindView(R.id.animation_view) LottieAnimationView lottieAnimationView;
  @BindView(R.id.text_home_junk) TextView textViewJunk;
  @BindView(R.id.layout_notification) View notificationView;
  @BindView(R.id.layout_anti_virus) View antiVirusView;
  @BindView(R.id.text_home_storage_info) TextView textViewStorageInfo;

  /**
   * Created in initScreen and used by onStart, the click handlers and the permission request
   * methods, which all expect it to be non-null.
   */
  private RxPermissions rxPermissions;

  /**
   * Read from the MMKV "CAMPAIGN" flag in initScreen. onStart uses it to decide whether to offer
   * the swipe guide.
   */
  private boolean campaignActive = false;
  private PermissionDialog permissionDialog;

  /**
   * Running total built on the io thread by startJunkScan and read on the main thread once the
   * scan emits.
   */
  long junkSize = 0;
  Disposable junkScanDisposable;
  /**
   * Filled on the io thread by loadHiddenNotifications and then handed to NotificationCleaner on
   * the main thread.
   */
  private List<HiddenNotification> hiddenNotifications;

  /**
   * Set only once the delayed bind connects, so it stays null until then; onPause checks for null
   * before use.
   */
  private SwipeService swipeService;

  private ServiceConnection swipeServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      swipeService = ((SwipeService.SwipeBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  };

  /**
   * A null intent or a missing extra both count as no request.
   */
  private boolean isCameraPermissionRequested(Intent intent) {
    if (intent != null) {
      return intent.getBooleanExtra("REQUEST_CAMERA_PERMISSION", false);
    } else {
      return false;
    }
  }

  private boolean isBluetoothPermissionRequested(Intent intent) {
    if (intent != null) {
      return intent.getBooleanExtra("REQUEST_BLUETOOTH_PERMISSION", false);
    } else {
      return false;
    }
  }

  /**
   * ACTION_SENDTO with a mailto URI only matches email apps. When none is installed, startActivity
   * throws ActivityNotFoundException and a toast is shown instead of crashing.
   */
  private void sendFeedbackEmail() {
    EventTracker.logEvent(EventTracker.FEEDBACK);

    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.FEEDBACK);

    Uri uri = Uri.parse("mailto:feedback@mail.example");
    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    it.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
    try {
      startActivity(it);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(this, getString(R.string.nav_feedback_no_email), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Starts AppLockService only when "app_lock_state" is stored as true. "is_lock" defaults to
   * true, so CreateGestureActivity opens until something stores false; after that,
   * UnlockSelfActivity opens with this app's own package as the lock target.
   */
  private void openAppLock() {
    if (AppLockPrefs.getInstance().getBoolean("app_lock_state", false)) {
      ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
    }

    if (AppLockPrefs.getInstance().getBoolean("is_lock", true)) {
      Intent intent = new Intent(this, CreateGestureActivity.class);
      intent.putExtra("TYPE", 0);
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    } else {
      Intent intent = new Intent(this, UnlockSelfActivity.class);
      intent.putExtra("lock_package_name", "alterel.android.optimizer");
      intent.putExtra("lock_from", "lock_from_lock_main_activity");
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  private void openAppsManager() {
    Intent intent = new Intent(MainActivity.this, AppsManagerActivity.class);
    startActivity(intent);
  }

  /**
   * Adds three sources into junkSize: per-app caches, system logs and rule-based junk. For
   * example, 3 MB of caches, 1 MB of logs and no rule junk give 4 MB, which is then formatted into
   * the tile.
   */
  private void startJunkScan() {
    junkScanDisposable = Observable.create(emitter -> {
      // Reset at the start because onStart can run this scan many times, and the total would
      // otherwise keep growing.
      junkSize = 0;

      List<AppCacheInfo> appCache = JunkScanner.getAppCaches(this);
      long appCacheSize = 0;
      for (int i = 0; i < appCache.size(); i++) {
        appCacheSize += appCache.get(i).getSize();
      }
      junkSize += appCacheSize;

      LogsInfo sysLogs = JunkScanner.getLogsInfo(this);
      // getLogsInfo may return null, which counts as no log junk.
      if (sysLogs != null) {
        junkSize += sysLogs.getSize();
      }

      List<Rule> junkRules = JunkScanner.getAppJunks();
      long junkRulesSize = 0;
      for (int i = 0; i < junkRules.size(); i++) {
        junkRulesSize += junkRules.get(i).getSize();
      }
      junkSize += junkRulesSize;

      // The emitted value is ignored; the subscriber reads junkSize instead.
      emitter.onNext(1);
      emitter.onComplete();
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {

          // INVISIBLE hides the tile but keeps its layout space, so the home layout does not shift
          // when nothing is found.
          if (junkSize == 0) {
            viewJunk.setVisibility(View.INVISIBLE);
          } else {
            textViewJunk.setText(JunkFileUtils.formatSize(this, junkSize));
            viewJunk.setVisibility(View.VISIBLE);
            shake(viewJunk);
          }
        });

    // Stored in its own field as well, so onStop can dispose this scan alone while the other jobs
    // keep running.
    compositeDisposable.add(junkScanDisposable);
  }

  private void loadHiddenNotifications() {
    compositeDisposable.add(
        Observable.create(emitter -> {
          // Assigns the database field inherited from the base class, typed by the
          // HiddenNotificationDao parameter.
          database = HiddenNotificationDatabase.getInstance().getDatabase(getApplicationContext());

          hiddenNotifications = database.getDao().getAll();
          // Reversed in place, so refresh receives the rows in the opposite order to what getAll
          // returned.
          Collections.reverse(hiddenNotifications);

          emitter.onNext(0);
          emitter.onComplete();
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> NotificationCleaner.getInstance().refresh(this, hiddenNotifications))
    );
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 2222: returning from the usage access settings opened for the app lock
    if (requestCode == 2222) {
      if (NotificationAccessChecker.hasUsageAccess(this)) {
        openAppLock();
      } else {
        Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
      }
    } else if (requestCode == overlayRequestCode) {
      if (haveFloatPermission()) {
        Log.d("tag", "StartQuickSwipeEvent start");
        startSwipeService();
        Log.d("tag", "StartQuickSwipeEvent end");
      } else {
        Log.e("tag", "StartQuickSwipeEvent failed");
      }
    }

    Log.d("tag", "on activity result end");
  }

  private void showSwipeGuide() {
    // The guide shows until the flag is set. The flag is only set when the guide is clicked, so
    // cancelling it makes the guide appear again on the next onStart.
    boolean isShow = MMKV.defaultMMKV().decodeBool("SHOW_QUICK_SWIPE_GUIDE", false);

    if (!isShow) {
      SwipeGuideDialog guide = new SwipeGuideDialog();
      guide.setOnGuideListener(new SwipeGuideDialog.OnGuideListener() {

        @Override
        public void onClick() {
          MMKV.defaultMMKV().encode("SHOW_QUICK_SWIPE_GUIDE", true);
          // Asks for the overlay permission only when it is missing. The positive button hands off
          // to the base class's startPermission.
          if (!haveFloatPermission()) {
            permissionDialog = new PermissionDialog(guide.getActivity());

            permissionDialog.setTitle(MainActivity.this.getString(R.string.request_windows_title)).setContent(
                MainActivity.this.getString(R.string.request_windows_content))
                .setPositiveText(MainActivity.this.getString(R.string.request_windows_pos))
                .setNegativeText(MainActivity.this.getString(R.string.request_windows_nev))
                .setOnPositiveClickListener(v -> {
                  MainActivity.this.permissionDialog.dismiss();
                  MainActivity.this.startPermission();
                })
                .setOnNegativeClickListener(v -> MainActivity.this.permissionDialog.dismiss())
                .show();
          }
        }

        @Override
        public void onCancel() {

        }
      });

      guide.show(this.getSupportFragmentManager(), "swipe guide");
    }
  }

  /**
   * Starts the service only when "swipe_toogle" is true, which is also the default. Writing true
   * back stores that default. The bind waits 1000 ms after startService and is skipped if the
   * service is already running.
   */
  private void startSwipeService() {
    boolean swipeEnabled = MMKV.defaultMMKV().decodeBool("swipe_toogle", true);
    if (swipeEnabled) {
      MMKV.defaultMMKV().encode("swipe_toogle", true);
      boolean serviceRunning = ZenApplication.isServiceRunning(this,
          SwipeService.class.getName());
      if (!serviceRunning) {
        startService(new Intent(getBaseContext(), SwipeService.class));
        new Handler().postDelayed(this::bindSwipeService, 1000);
      }
    }
  }

  /**
   * Gives every installed app a row in the lock list. When the list is empty, a row is inserted
   * for each app. Otherwise only apps whose package name is not yet in the list are added, which
   * compares each app against every stored row.
   */
  private void initAppLockAndIgnoreList() {
    compositeDisposable.add(
        Observable.create(emitter -> {
          List<AppInfo> appInfos = InstalledPackages.getInstalledApps(this, false);

          List<LockedPackage> locks = LockedPackageManager.getInstance(getApplication()).getAll();
          if (locks == null || locks.size() == 0) {
            for (AppInfo appInfo : appInfos) {
              LockedPackage lock = new LockedPackage(appInfo.getPackageName());
              LockedPackageManager.getInstance(getApplication()).insert(lock);
            }

            try {
              LockedPackageManager.getInstance(getApplication()).close();
            } catch (Exception ignored) {
            }
          } else {
            for (AppInfo appInfo : appInfos) {
              boolean exists = false;
              for (LockedPackage lock : locks) {
                if (appInfo.getPackageName().equals(lock.getPackageName())) {
                  exists = true;
                  break;
                }
              }

              if (!exists) {
                LockedPackage lock = new LockedPackage(appInfo.getPackageName());
                try {
                  LockedPackageManager.getInstance(getApplication()).insert(lock);
                } catch (Exception ignored) {
                }
              }
            }
          }

          // On the first start only, every installed app is also added to the ignore list.
          // "FIRST_START" is cleared only after the inserts, so if the job dies first, the seeding
          // runs again next time.
          boolean firstStart = MMKV.defaultMMKV().decodeBool("FIRST_START", true);
          if (firstStart) {
            IgnoredPackageDatabase db = IgnoredPackageDatabase
                .getInstance().getDatabase(getApplicationContext());
            if (db != null) {
              for (AppInfo appInfo : appInfos) {
                IgnoredPackage ignoredPackage = new IgnoredPackage(appInfo.getPackageName());
                try {
                  // Each insert is wrapped on its own, so one failing package does not stop the
                  // rest from being added.
                  db.getDao().insert(new IgnoredPackage[]{ignoredPackage});
                } catch (Exception ignored) {

                }
              }
            }

            if (db != null && db.isOpen()) {
              db.close();
            }

            MMKV.defaultMMKV().encode("FIRST_START", false);
          }

          emitter.onComplete();
        }).subscribeOn(Schedulers.io())
        .subscribe()
    );
  }

  /**
   * Called only from initScreen, so the text is not updated when the screen resumes.
   */
  private void updateStorageInfo() {
    String total = StorageInfoUtils.getTotalSize();
    String used = StorageInfoUtils.getUsedSize();

    textViewStorageInfo.setText(getString(R.string.home_storage_usage_value, used, total));
  }

  /**
   * Runs screen setup in order: the base setup, event registration, the drawer, the animation and
   * storage text, the foreground services, the background jobs, then the checks that open
   * permission prompts, the rate prompt or the ad config fetch.
   */
  @Override
  protected void initScreen() {
    super.initScreen();

    // Needed for the StartQuickSwipeEvent and StopQuickSwipeEvent handlers below.
    EventBus.getDefault()
        .register(this);
    setSupportActionBar(toolbar);

    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        MainActivity.this, drawer, toolbar,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    toggle.getDrawerArrowDrawable().setColor(0xFF0A3564);
    toggle.syncState();
    navigationView.setItemIconTintList(null);
    navigationView.setNavigationItemSelectedListener(this);

    lottieAnimationView.removeAllAnimatorListeners();
    lottieAnimationView.playAnimation();


    updateStorageInfo();


    ContextCompat.startForegroundService(this, new Intent(this, ZenService.class));
    ContextCompat.startForegroundService(this, new Intent(this, GuardService.class));

    rxPermissions = new RxPermissions(this);


    // Brings back the count notification from the stored rows, for example after a restart.
    if (NotificationAccessChecker.hasNotificationAccess(this)) {
      loadHiddenNotifications();
    }

    // App lock
    initAppLockAndIgnoreList();
    runNewThread(() -> StartupTask.run(MainActivity.this));

    // Read here, before onStart uses it to decide whether to show the swipe guide.
    campaignActive = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
    if (campaignActive && haveFloatPermission()) {
      startSwipeService();
    }

    // The same extras are checked again in onNewIntent for intents delivered to an instance that
    // already exists.
    if (isCameraPermissionRequested(getIntent())) {
      requestCameraPermission();
    }
    if (isBluetoothPermissionRequested(getIntent())) {
      requestBluetoothPermission();
    }

    if (RateHelper.shouldShowRateDialog()) {
      startActivity(RateActivity.class);
    }

    if (MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)) {
      UnlockScreenConfigManager.fetchAdConfig();
    }

    runNewThread(BackgroundTask::run);
  }

  /**
   * When the drawer is open, the first back press closes it and the screen stays open.
   */
  @Override
  public void onBackPressed() {
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.nav_settings) {
      EventTracker.logEvent(EventTracker.SETTINGS);

      startActivity(SettingsActivity.class);
    } else if (id == R.id.nav_share) {
      Intent share = new Intent(Intent.ACTION_SEND);
      share.setType("text/plain");
      share.putExtra(Intent.EXTRA_TEXT,
          getString(R.string.nav_share_info));
      startActivity(
          Intent.createChooser(share, getString(R.string.nav_share_title)));
    } else if (id == R.id.nav_feedback) {
      sendFeedbackEmail();
    } else if (id == R.id.nav_about) {
      Intent intent = new Intent(this, AboutActivity.class);
      startActivity(intent);
    }

    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (isCameraPermissionRequested(intent)) {
      requestCameraPermission();
    }
    if (isBluetoothPermissionRequested(intent)) {
      requestBluetoothPermission();
    }
  }

  @OnClick(R.id.layout_notification)
  public void clickNotification() {
    EventTracker.logEvent(EventTracker.NOTIFICATION);

    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.NOTIFICATION);

    // Without notification access, the user is sent to the screen that asks for it instead of the
    // cleaner.
    if (NotificationAccessChecker.hasNotificationAccess(this)) {
      startActivity(ClearNotificationsActivity.class);
    } else {
      startActivity(ClearNotificationsPermissionActivity.class);
    }
  }

  @OnClick(R.id.layout_anti_virus)
  public void clickAntiVirus() {
    EventTracker.logEvent(EventTracker.ANTI_VIRUS);
    startActivity(VirusScanActivity.class);
  }

  @OnClick(R.id.btn_quick_clean)
  public void clickQuickClean() {
    EventTracker.logEvent(EventTracker.QUICK_CLEAN);
    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.QUICK_CLEAN);

    // The result subscription replaces the base class's disposable field and is not added to
    // compositeDisposable.
    disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            Intent intent = new Intent(MainActivity.this, QuickCleanExpandableActivity.class);
            startActivity(intent);
          } else {
            Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.permission_tip_storage),
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  @OnClick(R.id.layout_storage)
  public void clickStorage() {
    EventTracker.logEvent(EventTracker.STORAGE);
    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.STORAGE);

    Intent intent = new Intent(MainActivity.this, FreeUpSpaceActivity.class);
    startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return false;
  }

  @Override
  protected boolean shouldUseToolbar() {
    return false;
  }

  @Override
  @SuppressLint("CheckResult")
  protected void onStart() {
    super.onStart();

    rxPermissions
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
              if (granted) {
                startJunkScan();
                ZenApplication.getBlurWallpaper();
              }
              if (campaignActive) {
                showSwipeGuide();
              }
            }, throwable -> {
            }
        );
  }

  @Override
  protected void onStop() {
    // Disposing the scan means a scan still running when the screen leaves view never touches the
    // views; the next onStart starts a new one.
    if (junkScanDisposable != null && !junkScanDisposable.isDisposed()) junkScanDisposable.dispose();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding after the base destroy ends the binding held through swipeServiceConnection.
    unbindSwipeService();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Null until the delayed bind has connected, so pausing before that skips the call.
    if (swipeService != null) {
      swipeService.setState(0);
    }
  }

  @Override
  @SuppressLint("CheckResult")
  protected void onResume() {
    super.onResume();

    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.MAIN_RESUME);
  }

  /**
   * Without usage access, a confirm dialog opens the usage access settings with request code 2222
   * and shows a guide on top. onActivityResult then opens the lock if access was granted.
   */
  public void clickAppLock() {
    EventTracker.logEvent(EventTracker.APP_LOCK);

    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.APP_LOCK);

    if (NotificationAccessChecker.hasUsageAccess(this)) {
      openAppLock();
    } else {
      DialogHelper.showConfirmDialog(this, getString(R.string.app_lock_permission), null, (dialog, which) -> {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
        UsageAccessGuide.show(getApplicationContext());
      });
    }
  }

  @OnClick(R.id.btn_help)
  public void clickBatterySaver() {
    EventTracker.logEvent(EventTracker.BATTERY_SAVER);
    startActivity(BatteryScanActivity.class);
  }

  @OnClick(R.id.layout_home_hot_tools)
  public void clickHotTools() {
    EventTracker.logEvent(EventTracker.HOT_TOOLS);
    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.HOT_TOOLS);

    Intent intent = new Intent(MainActivity.this, HotToolsActivity.class);
    startActivity(intent);
  }

  /**
   * Opens the apps manager only after storage permission is granted; a denial shows a toast. The
   * subscription goes into compositeDisposable.
   */
  public void clickManageApps() {
    EventTracker.logEvent(EventTracker.MANAGE_APPS);
    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.MANAGE_APPS);

    compositeDisposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            openAppsManager();
          } else {
            Toast.makeText(MainActivity.this, getString(R.string.permission_tip_storage),
                Toast.LENGTH_SHORT).show();
          }
        }));
  }

  @OnClick(R.id.btn_boost)
  public void clickBoost() {
    EventTracker.logEvent(EventTracker.BOOST);

    EventTracker.logEvent(EventTracker.PAGE_MAIN, EventTracker.EVENT_MAIN, EventTracker.BOOST);

    startActivity(BoostActivity.class);
  }

  @OnClick(R.id.layout_home_cpu_cooler)
  public void clickCpuCooler() {
    EventTracker.logEvent(EventTracker.CPU_COOLER);
    // Resets the stored "LAST_CPU_COOLER_TIME" to zero before CPUCoolerActivity opens.
    AppLockPrefs.getInstance().putLong("LAST_CPU_COOLER_TIME", 0);
    startActivity(CPUCoolerActivity.class);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void startSwipe(StartQuickSwipeEvent event) {
    MMKV.defaultMMKV().encode("swipe_toogle", true);
    startSwipeService();
  }

  /**
   * ASYNC delivery runs on a background thread. It clears the flag first, so a later
   * startSwipeService call does nothing until a start event sets the flag again.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void stopSwipe(StopQuickSwipeEvent event) {
    MMKV.defaultMMKV().encode("swipe_toogle", false);
    stopService(new Intent(this, SwipeService.class));
    unbindSwipeService();
  }

  /**
   * BIND_AUTO_CREATE creates the service if it is not running. Skipped when the screen was
   * destroyed before the delayed call came, as its onDestroy has already unbound.
   */
  public void bindSwipeService() {
    if (!isDestroyed())
      bindService(new Intent(this, SwipeService.class), swipeServiceConnection, BIND_AUTO_CREATE);
  }

  /**
   * unbindService throws IllegalArgumentException when the connection is not registered, for
   * example when the delayed bind never ran; the error is logged and ignored.
   */
  public void unbindSwipeService() {
    try {
      unbindService(swipeServiceConnection);
    } catch (Exception e) {
      Log.e("MainActivity", "" + e);
    }
  }

  /**
   * The explanatory toast is shown before the system prompt; a second toast follows only when the
   * permission is denied.
   */
  public void requestCameraPermission() {
    Toast.makeText(MainActivity.this, getString(R.string.need_camera_permission),
        Toast.LENGTH_SHORT).show();
    disposable = rxPermissions.request(Manifest.permission.CAMERA)
        .subscribe(granted -> {
          if (!granted) {
            Toast.makeText(MainActivity.this, getString(R.string.no_flash_light_permission),
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Works like the camera request: a toast before the prompt and a toast on denial.
   */
  public void requestBluetoothPermission() {
    Toast.makeText(MainActivity.this, getString(R.string.need_bluetooth_permission),
        Toast.LENGTH_SHORT).show();
    disposable = rxPermissions.request(Manifest.permission.BLUETOOTH)
        .subscribe(granted -> {
          if (!granted) {
            Toast.makeText(MainActivity.this, getString(R.string.no_flash_light_permission),
                Toast.LENGTH_SHORT).show();
          }
        });
  }
}
