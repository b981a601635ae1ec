/*
 * Binds ResidualCleanActivity. The constructor finds the notice text view and assigns it to
 * cleanNotice. It then attaches debounced click listeners that call cancel on the cancel button
 * and clean on the clean button, keeping both views. unbind clears the field and both listeners,
 * and it throws if the binding was already cleared.
 */
package alterel.android.optimizer.clean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

public class ResidualCleanActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
    private ResidualCleanActivity target;

    private View cancelView;
    private View cleanView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set.
     */
    @UiThread public ResidualCleanActivity_ViewBinding(ResidualCleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public ResidualCleanActivity_ViewBinding(final ResidualCleanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.cleanNotice = Utils.findRequiredViewAsType(source, R.id.tv_clean_notice, "field 'cleanNotice'", TextView.class);

        // One local variable is reused for both buttons, and each button is saved in its own field
        // so unbind can detach it.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_clean, "method 'clean'");
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clean();
            }
        });
    }

    @Override
    public void unbind() {
        ResidualCleanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cleanNotice = null;

        // Detaching both listeners keeps later taps from calling cancel or clean on the activity
        // after unbind.
        cancelView.setOnClickListener(null);
        cancelView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;

        super.unbind();
    }
}
