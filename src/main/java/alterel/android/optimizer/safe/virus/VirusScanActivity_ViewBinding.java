/*
 * The two-argument constructor finds the animation and the two text views, and casts the button to
 * the activity's Button field. It also wires the button's click to clickNext. unbind clears those
 * fields, detaches the listener and then hands off to the superclass, and it is allowed to run
 * once only.
 */
package alterel.android.optimizer.safe.virus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds the animation, the two texts and the button of VirusScanActivity, and the button's click.
 */
public class VirusScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * This is null after unbind, and the check at the top of unbind relies on that.
     */
    private VirusScanActivity target;

    private View nextView;

    @UiThread
    public VirusScanActivity_ViewBinding(VirusScanActivity target) {
        // The activity's content must already be set, because the lookups search the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VirusScanActivity_ViewBinding(VirusScanActivity target, View source) {
        super(target, source);
        this.target = target;
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_virus_scan_count, "field 'textViewCount'", TextView.class);
        target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.text_virus_scan_status, "field 'textViewStatus'", TextView.class);
        nextView = Utils.findRequiredView(source, R.id.button_virus_scan_next, "field 'buttonNext' and method 'clickNext'");
        // One lookup serves both the field and the click, and castView checks that the view really
        // is a Button.
        target.buttonNext = Utils.castView(nextView, R.id.button_virus_scan_next, "field 'buttonNext'", Button.class);
        // A second tap before the first is handled is dropped, so clickNext starts one screen.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNext();
            }
        });
    }

    @Override
    public void unbind() {
        VirusScanActivity target = this.target;
        // A second unbind fails here, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.animationView = null;
        target.textViewCount = null;
        target.textViewStatus = null;
        target.buttonNext = null;
        // Detaching the listener releases the activity captured by the listener.
        nextView.setOnClickListener(null);
        nextView = null;
        super.unbind();
    }
}
