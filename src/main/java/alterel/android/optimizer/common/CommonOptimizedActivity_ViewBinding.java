/*
 * Binds the activity's recyclerView field to the view with id recycler_optimized_guide_ad after
 * the base class binds its own views, and clears it again in unbind. findRequiredViewAsType fails
 * when that view is missing or of another type.
 */
package alterel.android.optimizer.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class CommonOptimizedActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommonOptimizedActivity target;

  @UiThread
  public CommonOptimizedActivity_ViewBinding(CommonOptimizedActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonOptimizedActivity_ViewBinding(CommonOptimizedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_optimized_guide_ad, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonOptimizedActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
