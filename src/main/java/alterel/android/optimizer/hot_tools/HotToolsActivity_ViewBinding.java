/*
 * Connects the seven tool entries in HotToolsActivity's layout to its click handlers and keeps
 * each view so unbind can detach its listener. Construction binds the base class's views first,
 * then looks up each required view under source. unbind works once: it clears the target, removes
 * each listener, drops each view, and finally unbinds the base class.
 */
package alterel.android.optimizer.hot_tools;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class HotToolsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private HotToolsActivity target;

  private View cpuCoolerView;

  private View boosterView;

  private View appLockView;

  private View batterySaverView;

  private View gameBoosterView;

  private View browserView;

  private View clipboardView;

  @UiThread
  public HotToolsActivity_ViewBinding(HotToolsActivity target) {
    // Binding against the decor view makes the lookups cover the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotToolsActivity_ViewBinding(HotToolsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the handler in that error.
    // Every later entry follows the same pattern.
    view = Utils.findRequiredView(source, R.id.layout_cpu_cooler, "method 'clickCPUCooler'");
    cpuCoolerView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable posted to the main thread
    // re-enables it, so a double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCPUCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_booster, "method 'clickBoost'");
    boosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app_lock, "method 'clickAppLock'");
    appLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_battery_saver, "method 'clickBatterySaver'");
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game_booster, "method 'clickGameBooster'");
    gameBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_browser, "method 'clickBrowser'");
    browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clipboard, "method 'clickClipboard'");
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check makes unbind one-shot; a second call throws instead of dereferencing views
    // already set to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;

    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    boosterView.setOnClickListener(null);
    boosterView = null;
    appLockView.setOnClickListener(null);
    appLockView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;
    gameBoosterView.setOnClickListener(null);
    gameBoosterView = null;
    browserView.setOnClickListener(null);
    browserView = null;
    clipboardView.setOnClickListener(null);
    clipboardView = null;

    // The base class is unbound last, after this class's listeners are gone.
    super.unbind();
  }
}
