/*
 * Analytics layer for the app's activities. During screen setup it fetches the Firebase Analytics
 * instance and the default tracker from the application. On every resume it sends a screen view to
 * the tracker, named after the concrete class, such as BoostActivity.
 */
package alterel.android.optimizer.base;

import android.view.LayoutInflater;
import android.view.View;

import alterel.android.optimizer.R;
import alterel.android.optimizer.ZenApplication;

import co.implus.implus_base.ImplusBaseActivity;
import co.implus.implus_base.db.DbEntity;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class ZenAdBaseActivity<T extends DbEntity>
    extends ImplusBaseActivity<T>
{
  protected Tracker tracker;
  protected FirebaseAnalytics firebaseAnalytics;

  @Override
  protected void initScreen()
  {
    // Set before calling up, so subclass code after super.initScreen() can use both fields.
    firebaseAnalytics = ZenApplication.getFirebaseAnalytics();
    tracker = ZenApplication.getDefaultTracker();
    super.initScreen();
  }

  /**
   * Inflates a new ad header on each call, with no parent, for callers to attach to a list
   * themselves.
   */
  protected View getAdHeaderView()
  {
    return LayoutInflater.from(this).inflate(R.layout.ad_list_header, null);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (tracker != null) {
      tracker.setScreenName(getClass().getSimpleName());
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
  }

}
