/*
 * Runs the memory boost screen. It records the available memory, then walks the installed apps on
 * an IO thread, emitting one app at a time. On the main thread it kills each app's background
 * processes while updating the cleaned count and memory usage. When the walk completes, it opens
 * CompleteActivity with the change in available memory, stores the boost time and closes. If a
 * boost happened recently, the already-optimized screen opens instead and nothing runs.
 */
package alterel.android.optimizer.boost;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.common.CommonOptimizedActivity;
import alterel.android.optimizer.common.TimeConstants;

import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.memory.MemoryInfo;
import co.implus.implus_base.helper.memory.MemoryUtils;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import top.liziyang.applock.utils.AppLockPrefs;

public class BoostActivity
    extends ToolbarBaseActivity
{

  @BindView(R.id.text_boost_phone_memory_usage)
  TextView textViewMemoryUsage;

  @BindView(R.id.text_boost_phone_memory_percent)
  TextView textViewMemoryPercent;

  @BindView(R.id.animation_view)
  LottieAnimationView animationView;

  @BindView(R.id.text_boost_phone_clean_count)
  TextView textViewCleanCount;

  @BindView(R.id.text_boost_phone_total_apps)
  TextView textViewTotal;

  ActivityManager activityManager;

  Disposable disposable;

  /**
   * cleanedCount is shown as 1, 2, 3 and so on as apps arrive. totalAppCount is set on the IO
   * thread before the first emission. initialAvailableMemory is the baseline read in initScreen.
   */
  private int cleanedCount = 0;
  private int totalAppCount;
  private int initialAvailableMemory;

  private void startBoosting()
  {
    EventTracker.logEvent(EventTracker.EVENT_BOOST_START);
    // Emission and sleeping happen on Schedulers.io(), while every observer callback runs on the
    // main thread, so the views and killBackgroundProcesses are touched only there.
    Observable.create(new ObservableOnSubscribe<AppInfo>() {

      @Override
      public void subscribe(ObservableEmitter<AppInfo> emitter)
          throws Exception
      {
        Log.d("2222", "subscribe: " + Thread.currentThread().getName());
        List<AppInfo> apps = InstalledPackages.getInstalledApps(BoostActivity.this, false);
        totalAppCount = apps.size();
        // spread the whole run over about two seconds
        int delay = apps.isEmpty() ? 0 : 2000 / apps.size();
        Log.d("2222", "subscribe: totalCount=" + totalAppCount);
        for (AppInfo appInfo : apps) {
          emitter.onNext(appInfo);
          try {
            Thread.sleep(delay);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        emitter.onComplete();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<AppInfo>() {

          @Override
          public void onSubscribe(Disposable d)
          {
            // Kept so onDestroy can dispose it, after which no further callbacks reach this
            // activity.
            disposable = d;

          }

          @Override
          public void onNext(AppInfo info)
          {
            textViewTotal.setText(" / " + totalAppCount);
            textViewCleanCount.setText("" + (++cleanedCount));
            // Needs activityManager from initScreen, which is set before startBoosting is called.
            activityManager.killBackgroundProcesses(info.getPackageName());

            updateMemoryInfo();
          }

          @Override
          public void onError(Throwable e)
          {

          }

          @Override
          public void onComplete()
          {
            Intent intent = new Intent(BoostActivity.this, CompleteActivity.class);
            intent.putExtra("type", CompleteActivity.TYPE_MEMORY_CLEAN);
            // The absolute difference keeps the value positive whether available memory rose or
            // fell. The current reading is cast to int like the baseline.
            intent.putExtra("result_value", Math.abs(initialAvailableMemory - (int) MemoryUtils.getMemoryInfo(BoostActivity.this).getAvailableMemory()));
            startActivity(intent);
            AppLockPrefs.getInstance().putLong("LAST_BOOST_TIME", System.currentTimeMillis());
            finish();
          }
        });
  }

  private void updateMemoryInfo()
  {
    MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(BoostActivity.this);
    long usedMemorySize = memoryInfo.getTotalMemory() - memoryInfo.getAvailableMemory();
    // Example: 4000 total and 1000 available gives 3000 used, and 100 * 3000 / 4000 = 75, shown as
    // 75%. Multiplying first keeps integer division from truncating to 0.
    int percent = (int) ((100 * usedMemorySize) / memoryInfo.getTotalMemory());
    textViewMemoryUsage.setText(String.format("%s / %s", MemoryUtils.formatSize(this, usedMemorySize), MemoryUtils.formatSize(this, memoryInfo.getTotalMemory())));
    textViewMemoryPercent.setText(String.format("%d%%", percent));
  }

  @Override
  protected void initScreen()
  {
    super.initScreen();
    // Opened again within the rescan interval of the last boost: the optimized screen instead.
    if (CommonOptimizedActivity.showIfRecent(this, TimeConstants.KEY_LAST_BOOST_TIME, CommonOptimizedActivity.TYPE_BOOST)) {
      finish();
      return;
    }
    // Baseline for the result reported in onComplete. It must be read before startBoosting kills
    // anything.
    initialAvailableMemory = (int) MemoryUtils.getMemoryInfo(BoostActivity.this).getAvailableMemory();
    activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    animationView.removeAllAnimatorListeners();
    animationView.playAnimation();
    updateMemoryInfo();
    startBoosting();
  }

  @Override
  protected void onDestroy()
  {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    super.onDestroy();
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_boost;
  }

  @Override
  protected boolean isHomeAsUpEnabled()
  {
    return true;
  }

  @Override
  protected boolean shouldUseToolbar()
  {
    return true;
  }

}
