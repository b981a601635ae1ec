/*
 * Connects QuickCleanExpandableActivity to its layout in the ButterKnife style. The constructor
 * fills the list and total-size fields, hooks the clean button to clickBottom and loads the items
 * string; unbind undoes the view links. It extends the toolbar base binding, so the base views are
 * bound first and released last.
 */
package alterel.android.optimizer.clean.adapter.expandable;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class QuickCleanExpandableActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

    private QuickCleanExpandableActivity activity;

    private View buttonClean;

    @UiThread
    public QuickCleanExpandableActivity_ViewBinding(QuickCleanExpandableActivity activity) {
        // With no explicit root given, the window's decor view is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public QuickCleanExpandableActivity_ViewBinding(QuickCleanExpandableActivity activity, View source) {

        super(activity, source);

        this.activity = activity;

        // Required lookups throw with a message naming the field when the id is missing or the
        // view has another type.
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_app_cache_list, "field 'recyclerView'", RecyclerView.class);
        activity.textViewTotalSize = Utils.findRequiredViewAsType(source, R.id.text_quick_clean_total_size, "field 'textViewTotalSize'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_clean, "method 'clickBottom'");
        buttonClean = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so one
        // tap starts one clean.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickBottom();
            }
        });

        Context context = source.getContext();
        activity.stringItems = context.getResources().getString(R.string.quick_clean_items);

    }

    @Override
    public void unbind() {
        QuickCleanExpandableActivity target = this.activity;

        // A second unbind is rejected, because the activity reference is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        target.recyclerView = null;
        target.textViewTotalSize = null;

        buttonClean.setOnClickListener(null);
        buttonClean = null;

        super.unbind();

    }
}
