/*
 * Binds CachePhotoListActivity's recycler field and routes the delete button's clicks to
 * clickDelete through a debouncing listener. The button is kept only as a local reference for
 * unbinding and is never stored in the activity. unbind clears the field and the listener, and
 * throws if it runs twice.
 */
package alterel.android.optimizer.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class CachePhotoListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CachePhotoListActivity target;

  private View deleteView;

  @UiThread
  public CachePhotoListActivity_ViewBinding(CachePhotoListActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CachePhotoListActivity_ViewBinding(final CachePhotoListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    // No field receives the button; only the clickDelete binding needs it.
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CachePhotoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The recycler is the only activity field this binding sets, so it is the only one cleared.
    target.recyclerView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
