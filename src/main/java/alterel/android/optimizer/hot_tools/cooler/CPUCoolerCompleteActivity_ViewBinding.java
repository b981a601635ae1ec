/*
 * Fills the three view fields that CPUCoolerCompleteActivity reads in initScreen and in its ad
 * callbacks, using the decor view as the root when none is given. unbind nulls them after checking
 * target, so a second unbind throws IllegalStateException. After unbind, the activity's null
 * checks on lottieAnimationView and viewComplete keep late ad callbacks from touching released
 * views.
 */
package alterel.android.optimizer.hot_tools.cooler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class CPUCoolerCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CPUCoolerCompleteActivity target;
    @UiThread
    public CPUCoolerCompleteActivity_ViewBinding(CPUCoolerCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public CPUCoolerCompleteActivity_ViewBinding(CPUCoolerCompleteActivity target, View source) {
        super(target, source);
        this.target = target;
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        // findRequiredView returns a plain View, which is all viewComplete needs for its
        // visibility changes.
        target.viewComplete = Utils.findRequiredView(source, R.id.layout_complete, "field 'viewComplete'");
        target.coolingDownTips = Utils.findRequiredViewAsType(source, R.id.tv_cooling_down, "field 'coolingDownTips'", TextView.class);
    }

    @Override
    public void unbind() {
        CPUCoolerCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lottieAnimationView = null;
        target.viewComplete = null;
        target.coolingDownTips = null;
        super.unbind();
    }
}
