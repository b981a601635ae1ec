/*
 * Binds StaySafeActivity's root layout field and its two clickable entries from the window's
 * views, forwards clicks to clickAppLock and clickCleanVirus, and clears those references on
 * unbind.
 */
package alterel.android.optimizer.safe;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class StaySafeActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

    private StaySafeActivity target;

    private View appLockView;
    private View cleanVirusView;

    @UiThread
    public StaySafeActivity_ViewBinding(StaySafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the field be nulled first while still clearing the
        // activity's bound field below; a second unbind throws.
        StaySafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;

        appLockView.setOnClickListener(null);
        appLockView = null;

        cleanVirusView.setOnClickListener(null);
        cleanVirusView = null;

        super.unbind();
    }


    @UiThread
    public StaySafeActivity_ViewBinding(StaySafeActivity target, View source) {
        super(target,  source);
        this.target = target;

        // Fails with an error naming the field if safe_root is missing or is not a LinearLayout.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.safe_root,
                "field 'linearLayout'", LinearLayout.class);

        appLockView = Utils.findRequiredView(source, R.id.layout_stay_safe_app_lock,
                "method 'clickAppLock'");
        // The debouncing listener ignores repeat taps that arrive before the main thread
        // re-enables it, so a fast double tap opens only one flow.
        appLockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAppLock();
            }
        });

        cleanVirusView = Utils.findRequiredView(source, R.id.layout_stay_safe_clean_virus,
                "method 'clickCleanVirus'");
        cleanVirusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCleanVirus();
            }
        });
    }
}
