/*
 * Binds JunkOptimizationCompleteActivity. The constructor fills the result text view, the close
 * button and the animation view from the source hierarchy. It attaches a debounced listener to the
 * close button that calls finishs, and it loads resultTips from the source view's context
 * resources. unbind clears the three view fields and the close listener once, and it leaves
 * resultTips as it is.
 */
package alterel.android.optimizer.clean;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class JunkOptimizationCompleteActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
    private JunkOptimizationCompleteActivity target;

    private View closeView;

    @UiThread public JunkOptimizationCompleteActivity_ViewBinding(JunkOptimizationCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JunkOptimizationCompleteActivity_ViewBinding(final JunkOptimizationCompleteActivity target, View source) {
        super(target, source);

        this.target = target;

        target.junkCleanResult = Utils.findRequiredViewAsType(source, R.id.text_boost_memory_cleaned, "field 'junkCleanResult'", TextView.class);
        // The close view backs both a field and a click method. It is found once as a plain View,
        // cast to ImageButton for the field, and the same reference is kept in closeView for
        // unbind.
        View close = Utils.findRequiredView(source, R.id.ib_close, "field 'close' and method 'finishs'");
        target.close = Utils.castView(close, R.id.ib_close, "field 'close'", ImageButton.class);
        closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.finishs();
            }
        });
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);

        // The string is read through the source view's context, so binding on the decor view uses
        // the activity's own resources.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.resultTips = res.getString(R.string.junk_cleaned_result);
    }

    @Override
    public void unbind() {
        JunkOptimizationCompleteActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.junkCleanResult = null;
        target.close = null;
        target.animationView = null;

        closeView.setOnClickListener(null);
        closeView = null;

        super.unbind();
    }
}
