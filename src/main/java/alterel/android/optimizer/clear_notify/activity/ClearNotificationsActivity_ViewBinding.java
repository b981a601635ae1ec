/*
 * Connects ClearNotificationsActivity to its views. The constructor finds the list by id and
 * stores it in the activity's recyclerView field, and it sends clicks on the clear button to
 * clickClear through a debouncing listener. unbind undoes this and clears the references; it
 * throws if it is called a second time.
 */
package alterel.android.optimizer.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ClearNotificationsActivity target;

  private View clearButton;

  @UiThread
  public ClearNotificationsActivity_ViewBinding(ClearNotificationsActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearNotificationsActivity_ViewBinding(final ClearNotificationsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'clickClear'");
    // Kept so unbind can remove the listener.
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClear();
      }
    });
  }

  @Override
  public void unbind() {
    ClearNotificationsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    clearButton.setOnClickListener(null);
    clearButton = null;

    // The superclass releases its own bindings last.
    super.unbind();
  }
}
