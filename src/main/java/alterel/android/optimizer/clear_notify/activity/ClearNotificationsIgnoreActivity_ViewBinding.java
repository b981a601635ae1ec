/*
 * Finds the ignore list's RecyclerView by id and stores it in the activity's field, clearing it
 * again on unbind, which throws if called twice; the one-argument constructor searches from the
 * window's decor view.
 */
package alterel.android.optimizer.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsIgnoreActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ClearNotificationsIgnoreActivity target;

  @UiThread
  public ClearNotificationsIgnoreActivity_ViewBinding(ClearNotificationsIgnoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearNotificationsIgnoreActivity_ViewBinding(ClearNotificationsIgnoreActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_ignore_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClearNotificationsIgnoreActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
