/*
 * Looks up six views in BatteryCompleteActivity's layout and assigns them to its package-private
 * fields. Every view must exist, and all but the cleaning layout must also be of the stated class.
 * unbind nulls those fields once, throws on any later call, and unbinds the base class last.
 */
package alterel.android.optimizer.hot_tools.battery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class BatteryCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BatteryCompleteActivity target;

  @UiThread
  public BatteryCompleteActivity_ViewBinding(BatteryCompleteActivity target) {
    // The decor view lets the lookups reach the toolbar as well as the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryCompleteActivity_ViewBinding(BatteryCompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another class, naming the field
    // in the error.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.lottieAnimationViewComplete = Utils.findRequiredViewAsType(source, R.id.animation_view_complete, "field 'lottieAnimationViewComplete'", LottieAnimationView.class);
    target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_i, "field 'textViewI'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_total, "field 'textViewTotal'", TextView.class);
    target.viewCleaning = Utils.findRequiredView(source, R.id.layout_booster_cleaning, "field 'viewCleaning'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_booster_result, "field 'textViewResult'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The binding clears its own reference before the fields, so a repeated unbind fails at the
    // null check.
    this.target = null;

    target.lottieAnimationView = null;
    target.lottieAnimationViewComplete = null;
    target.textViewI = null;
    target.textViewTotal = null;
    target.viewCleaning = null;
    target.textViewResult = null;

    super.unbind();
  }
}
