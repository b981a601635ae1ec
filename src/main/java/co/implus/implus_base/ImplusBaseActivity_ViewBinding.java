/*
 * Looks up the layout's ad container for an ImplusBaseActivity and clears the field again on
 * unbind; ButterKnife.bind creates this binder, and the activity's onDestroy calls unbind.
 */
package co.implus.implus_base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

/**
 * Binds the optional ad container; it stays null when the layout has none.
 */
public class ImplusBaseActivity_ViewBinding implements Unbinder {

  private ImplusBaseActivity target;

  @UiThread
  public ImplusBaseActivity_ViewBinding(ImplusBaseActivity target) {
    // The window's decor view is the root searched for the container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImplusBaseActivity_ViewBinding(ImplusBaseActivity target, View source) {
    this.target = target;
    // The optional lookup leaves the field null instead of throwing when the layout has no such
    // view.
    target.adContainer = Utils.findOptionalViewAsType(source, R.id.layout_ad_container, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImplusBaseActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.adContainer = null;
  }
}
