/*
 * Connects CPUCoolerActivity to its layout. It looks up the recycler view and stores it in the
 * activity's field, and it routes clicks on the cool button to clickCooler through a debouncing
 * listener. unbind undoes both and may run only once: target is nulled on the first call, so a
 * second call throws.
 */
package alterel.android.optimizer.hot_tools.cooler;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class CPUCoolerActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CPUCoolerActivity target;
    /**
     * Kept so unbind can remove the click listener from the button.
     */
    private View coolButton;
    @UiThread
    public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public CPUCoolerActivity_ViewBinding(final CPUCoolerActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, if the id is absent or has
        // another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_running_list, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_cool, "method 'clickCooler'");
        coolButton = view;
        // Debouncing drops rapid repeat taps, so one quick double tap does not run clickCooler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCooler();
            }
        });
    }
    @Override
    public void unbind() {
        CPUCoolerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        // The listener is removed before the reference is dropped, so a stale button cannot call
        // into the released activity.
        coolButton.setOnClickListener(null);
        coolButton = null;
        super.unbind();
    }
}
