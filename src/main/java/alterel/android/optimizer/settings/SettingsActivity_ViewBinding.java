/*
 * Finds the settings views in the activity's layout, assigns them to SettingsActivity's fields and
 * routes their events to its handlers. unbind clears the same fields and listeners before the
 * superclass does. The notification switch is bound for clicks, while the quick swipe and smart
 * charge switches are bound for checked changes. Only those two call their handlers when
 * setChecked changes their state in code.
 */
package alterel.android.optimizer.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseWithPermissionActivity_ViewBinding;

public  class SettingsActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
    private View notiToggleView;

    private View quickSwipeView;

    private View smartChargeView;

    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.switch_settings_noti_toggle, "field 'switchNoti' and method 'clickNotiToggle'");
        // castView throws if the view under this id is not a Switch, so the field type and the
        // layout must agree.
        target.switchNoti = Utils.castView(view, R.id.switch_settings_noti_toggle, "field 'switchNoti'", Switch.class);
        this.notiToggleView = view;
        // A click, not a checked change, drives clickNotiToggle, so the setChecked call inside
        // that handler does not call it again.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNotiToggle();
            }
        });

        // This row only gets a field, with no listener, and unbind only nulls it.
        target.mQuickSwipeSetting = Utils.findRequiredViewAsType(source, R.id.rl_quick_swipe, "field 'mQuickSwipeSetting'", RelativeLayout.class);
        // The checked-change listener attached below is not debounced. It calls checkQuickSwipe on
        // every state change, including ones made by setChecked in SettingsActivity.
        view = Utils.findRequiredView(source, R.id.switch_settings_quick_swipe, "field 'switchQuickSwipe' and method 'checkQuickSwipe'");
        target.switchQuickSwipe = Utils.castView(view, R.id.switch_settings_quick_swipe, "field 'switchQuickSwipe'", Switch.class);
        this.quickSwipeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkQuickSwipe(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_settings_charge, "field 'switchSmartCharge' and method 'clickCharge'");
        target.switchSmartCharge = Utils.castView(view, R.id.switch_settings_charge, "field 'switchSmartCharge'", Switch.class);
        this.smartChargeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.clickCharge(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so its view fields can still
        // be cleared; a second call throws.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.switchNoti = null;
            target.mQuickSwipeSetting = null;
            target.switchQuickSwipe = null;
            target.switchSmartCharge = null;
            this.notiToggleView.setOnClickListener(null);
            this.notiToggleView = null;
            ((CompoundButton) this.quickSwipeView).setOnCheckedChangeListener(null);
            this.quickSwipeView = null;
            ((CompoundButton) this.smartChargeView).setOnCheckedChangeListener(null);
            this.smartChargeView = null;
            super.unbind();
        }
    }
}
