/*
 * Binds BoostShortcutActivity's views. The constructor finds the ad container and the memory text
 * view in the source view and writes them into the activity's fields. It also attaches a debounced
 * listener to the close image that calls clickClose. unbind undoes all of this once.
 */
package alterel.android.optimizer.boost.shortcut;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

public class BoostShortcutActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
    private BoostShortcutActivity target;

    private View closeView;

    @UiThread
    public BoostShortcutActivity_ViewBinding(BoostShortcutActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoostShortcutActivity_ViewBinding(final BoostShortcutActivity target, View source) {
        super(target, source);

        this.target = target;

        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'relativeLayoutAd'", RelativeLayout.class);
        target.textViewMemory = Utils.findRequiredViewAsType(source, R.id.text_shortcut_boost_memory, "field 'textViewMemory'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.image_shortcut_boost_close, "method 'clickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BoostShortcutActivity target = this.target;
        // A second unbind finds target already nulled and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayoutAd = null;
        target.textViewMemory = null;

        // Removing the listener stops later taps from calling clickClose on the captured activity.
        closeView.setOnClickListener(null);
        closeView = null;

        super.unbind();
    }
}
