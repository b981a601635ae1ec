/*
 * Binds the Lottie animation view of the battery scan screen into the activity's field and clears
 * it again on unbind. Both steps chain to the toolbar base binding.
 */
package alterel.android.optimizer.hot_tools.battery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class BatteryScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BatteryScanActivity target;

  @UiThread
  public BatteryScanActivity_ViewBinding(BatteryScanActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BatteryScanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes a second unbind call hit the exception above.
      this.target = null;
      target.animationView = null;
      super.unbind();
    }
  }

  @UiThread
  public BatteryScanActivity_ViewBinding(BatteryScanActivity target, View source) {
    super(target, source);
    this.target = target;
    // Throws if the layout has no view with this id of this type, naming the field in the error
    // message.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }
}
