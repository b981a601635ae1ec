/*
 * The constructor looks up each required view in the source view, stores it in MainActivity's
 * fields, and gives eight views a click listener that calls the activity's matching click method.
 * Those eight views are also kept in this binding's own fields. unbind undoes the work in reverse:
 * it clears the activity's fields, detaches each listener, drops the kept views, and then lets the
 * superclass clear its part. The binding is built once, after the activity's content is in place,
 * and unbind may run only once.
 */
package alterel.android.optimizer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.base.ToolbarBaseWithPermissionActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds the home screen's views and its eight tile clicks.
 */
public class MainActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards is how a second unbind is detected.
   */
  private MainActivity target;

  /** Kept so unbind can detach the click listeners. */
  private View viewNotification;
  private View viewAntiVirus;
  private View viewQuickClean;
  private View viewStorage;
  private View viewBatterySaver;
  private View viewHotTools;
  private View viewBoost;
  private View viewCpuCooler;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The superclass binding runs first, on the same source view.
    super(target, source);
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewJunk = Utils.findRequiredView(source, R.id.layout_home_junk, "field 'viewJunk'");
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewJunk = Utils.findRequiredViewAsType(source, R.id.text_home_junk, "field 'textViewJunk'", TextView.class);
    target.textViewStorageInfo = Utils.findRequiredViewAsType(source, R.id.text_home_storage_info, "field 'textViewStorageInfo'", TextView.class);
    // When the view is absent, the description string names the field and method in the thrown
    // error.
    view = Utils.findRequiredView(source, R.id.layout_notification, "field 'notificationView' and method 'clickNotification'");
    target.notificationView = view;
    viewNotification = view;
    // The debouncing listener drops a second tap that comes before the first is handled, so a
    // quick double tap calls clickNotification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_anti_virus, "field 'antiVirusView' and method 'clickAntiVirus'");
    target.antiVirusView = view;
    viewAntiVirus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAntiVirus();
      }
    });
    // The activity has no field for this button, so viewQuickClean is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_quick_clean, "method 'clickQuickClean'");
    viewQuickClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuickClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_storage, "method 'clickStorage'");
    viewStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'clickBatterySaver'");
    viewBatterySaver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_hot_tools, "method 'clickHotTools'");
    viewHotTools = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotTools();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boost, "method 'clickBoost'");
    viewBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_cpu_cooler, "method 'clickCpuCooler'");
    viewCpuCooler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCpuCooler();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call meets the null check above.
    this.target = null;

    target.drawer = null;
    target.navigationView = null;
    target.toolbar = null;
    target.viewJunk = null;
    target.lottieAnimationView = null;
    target.textViewJunk = null;
    target.notificationView = null;
    target.antiVirusView = null;
    target.textViewStorageInfo = null;

    // Each listener holds the activity through the captured target, so detaching it lets the
    // activity be freed even if a view outlives it.
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewAntiVirus.setOnClickListener(null);
    viewAntiVirus = null;
    viewQuickClean.setOnClickListener(null);
    viewQuickClean = null;
    viewStorage.setOnClickListener(null);
    viewStorage = null;
    viewBatterySaver.setOnClickListener(null);
    viewBatterySaver = null;
    viewHotTools.setOnClickListener(null);
    viewHotTools = null;
    viewBoost.setOnClickListener(null);
    viewBoost = null;
    viewCpuCooler.setOnClickListener(null);
    viewCpuCooler = null;

    // The superclass runs last, after this class has released everything it added.
    super.unbind();
  }
}
