/*
 * Connects a CommonListBaseActivity to its views by id: it sets the recycler and bottom-button
 * fields and routes taps on the button to clickBottom through a debouncing listener. The parent
 * binding is set up before these fields and torn down after them. unbind reverses the setup once:
 * it clears the fields and the listener, then calls the parent's unbind.
 */
package alterel.android.optimizer.common;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class CommonListBaseActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommonListBaseActivity target;

  private View bottomButtonView;

  @UiThread
  public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target) {
    // Searches the whole window by using its decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CommonListBaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a second unbind finds null and throws instead of running
    // again.
    this.target = null;

    target.recyclerView = null;
    target.textViewBottom = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    super.unbind();
  }

  @UiThread
  public CommonListBaseActivity_ViewBinding(final CommonListBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    // A single lookup supplies both the Button field and the view that receives the click
    // listener, which is kept so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.button_bottom, "field 'textViewBottom' and method 'clickBottom'");
    target.textViewBottom = Utils.castView(view, R.id.button_bottom, "field 'textViewBottom'", Button.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBottom();
      }
    });
  }
}
