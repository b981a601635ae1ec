/*
 * Looks up the five views of the booster completion screen by id and stores them in the activity's
 * fields. unbind nulls them all before handing over to the toolbar base binding.
 */
package alterel.android.optimizer.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class BoosterCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterCompleteActivity target;

  @UiThread
  public BoosterCompleteActivity_ViewBinding(BoosterCompleteActivity target) {
    // Binds against the decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterCompleteActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes a repeated unbind fail with the exception above.
      this.target = null;
      target.lottieAnimationView = null;
      target.textViewI = null;
      target.textViewTotal = null;
      target.viewCleaning = null;
      target.textViewResult = null;
      super.unbind();
    }
  }

  @UiThread
  public BoosterCompleteActivity_ViewBinding(BoosterCompleteActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_i, "field 'textViewI'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_total, "field 'textViewTotal'", TextView.class);
    // Uses plain findRequiredView because the field is typed as View and needs no cast.
    target.viewCleaning = Utils.findRequiredView(source, R.id.layout_booster_cleaning, "field 'viewCleaning'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_booster_result, "field 'textViewResult'", TextView.class);
  }
}
