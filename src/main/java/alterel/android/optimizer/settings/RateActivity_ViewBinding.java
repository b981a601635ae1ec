/*
 * Wires the rate screen's close image and its stars and advice buttons to RateActivity's
 * clickClose, clickStars and clickAdvice, then undoes that wiring in unbind. The superclass
 * binding is set up first and released last. Each view is kept in a field only so that unbind can
 * detach its listener.
 */
package alterel.android.optimizer.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

public class RateActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
    private View closeView;

    private View starsView;

    private View adviceView;

    private RateActivity target;

    @UiThread
    public RateActivity_ViewBinding(RateActivity target) {
        // The one-argument form binds against the window's decor view, so the three ids are looked
        // up anywhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RateActivity_ViewBinding(final RateActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws an IllegalStateException that names this description if the
        // layout lacks the id, so a renamed or removed id fails at bind time rather than on a
        // click.
        View view = Utils.findRequiredView(source, R.id.image_rate_close, "method 'clickClose'");
        this.closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_rate_stars, "method 'clickStars'");
        this.starsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStars();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_rate_advice, "method 'clickAdvice'");
        this.adviceView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAdvice();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of touching the cleared
        // fields.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.starsView.setOnClickListener(null);
            this.starsView = null;
            this.adviceView.setOnClickListener(null);
            this.adviceView = null;
            super.unbind();
        }
    }
}
