/*
 * Binds CompleteActivity's four view fields by looking up their ids in a root view, which defaults
 * to the window's decor view. Each lookup is required, so a missing or wrongly typed view fails
 * during construction. unbind clears the four fields and then the base bindings; it can run only
 * once.
 */
package alterel.android.optimizer.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class CompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Uses the decor view as the root so that views anywhere in the window, including the toolbar
    // area, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CompleteActivity target = this.target;
    // A second unbind throws because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.viewResult = null;
    target.textViewResult = null;
    target.recyclerView = null;

    super.unbind();
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    // The last argument is the expected class, and the string names the field in the error raised
    // when the view is absent.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewResult = Utils.findRequiredView(source, R.id.layout_boost_result, "field 'viewResult'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_boost_memory_cleaned, "field 'textViewResult'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_complete_guide_ad, "field 'recyclerView'", RecyclerView.class);
  }
}
