/*
 * Wires the two buttons of CloseShortcutActivity's layout to its click methods and undoes that
 * wiring on unbind. Each view is looked up by id, given a listener that forwards to the activity,
 * and kept in a field so unbind can detach it.
 */
package alterel.android.optimizer.notifications.shortcut;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

public class CloseShortcutActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {

    private CloseShortcutActivity target;

    private View turnOffView;
    private View notNowView;

    @UiThread
    public CloseShortcutActivity_ViewBinding(CloseShortcutActivity target) {
        // The one-argument form searches the window's decor view, so the lookups below fail if the
        // activity's layout is not yet in the window.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // A second unbind throws, since the view fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        turnOffView.setOnClickListener(null);
        turnOffView = null;

        notNowView.setOnClickListener(null);
        notNowView = null;

        super.unbind();
    }

    @UiThread
    public CloseShortcutActivity_ViewBinding(CloseShortcutActivity target, View source) {
        super(target,  source);
        this.target = target;


        // The description string is used only in the error raised when this id is missing from the
        // layout.
        turnOffView = Utils.findRequiredView(source, R.id.text_close_shortcut_turn_off, "method 'clickTurnOff'");
        turnOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTurnOff();
            }
        });

        notNowView = Utils.findRequiredView(source, R.id.text_close_shortcut_not_now, "method 'clickNotNow'");
        notNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotNow();
            }
        });
    }

}
