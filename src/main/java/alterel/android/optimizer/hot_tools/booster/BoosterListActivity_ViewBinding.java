/*
 * Binds the list screen's recycler and count text by id and routes clicks on the boost button to
 * clickBoost. unbind releases the fields and the listener before the toolbar base binding unbinds.
 */
package alterel.android.optimizer.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class BoosterListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterListActivity target;
  /**
   * The boost button is kept here rather than in the activity, so unbind can detach its click
   * listener.
   */
  private View viewBoost;
  @UiThread
  public BoosterListActivity_ViewBinding(BoosterListActivity target) {
    // Uses the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.recyclerView = null;
      target.textViewCount = null;
      // Drops the listener, which holds the activity as its target, so the button no longer refers
      // to it.
      this.viewBoost.setOnClickListener(null);
      this.viewBoost = null;
      super.unbind();
    }
  }

  @UiThread
  public BoosterListActivity_ViewBinding(final BoosterListActivity target, View source) {
    super(target, source);
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_running_list, "field 'recyclerView'", RecyclerView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_app_count, "field 'textViewCount'", TextView.class);
    viewBoost = Utils.findRequiredView(source, R.id.button_boost, "method 'clickBoost'");
    // The debouncing listener ignores a repeat click that follows right after the first, so a fast
    // double tap calls clickBoost once.
    viewBoost.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBoost();
      }
    });
  }
}
