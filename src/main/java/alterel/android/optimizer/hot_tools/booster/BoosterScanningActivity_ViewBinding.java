/*
 * Finds the scanning screen's animation view and running-app count text by id and stores them in
 * the activity. unbind nulls both, then lets the toolbar base binding clear its own views.
 */
package alterel.android.optimizer.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class BoosterScanningActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterScanningActivity target;

  @UiThread
  public BoosterScanningActivity_ViewBinding(BoosterScanningActivity target) {
    // The decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BoosterScanningActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling target first makes any second unbind throw instead of clearing twice.
      this.target = null;
      target.animationView = null;
      target.textViewCount = null;
      super.unbind();
    }
  }

  @UiThread
  public BoosterScanningActivity_ViewBinding(BoosterScanningActivity target, View source) {
    super(target, source);
    this.target = target;
    // Both lookups throw if the id is absent or the view has a different type, with the field name
    // in the message.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_running_apps_count, "field 'textViewCount'", TextView.class);
  }
}
