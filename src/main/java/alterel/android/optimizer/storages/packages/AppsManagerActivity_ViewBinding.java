/*
 * Binds the activity's pager and tab views on top of what the parent binding sets up, and clears
 * those fields again in unbind.
 */
package alterel.android.optimizer.storages.packages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;

public class AppsManagerActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

  private AppsManagerActivity target;

  @UiThread
  public AppsManagerActivity_ViewBinding(AppsManagerActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AppsManagerActivity target = this.target;
    // Because target is set to null on the first unbind, a second call lands here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.viewPager = null;
      target.tabLayout = null;

      super.unbind();
    }
  }

  @UiThread
  public AppsManagerActivity_ViewBinding(AppsManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }
}
