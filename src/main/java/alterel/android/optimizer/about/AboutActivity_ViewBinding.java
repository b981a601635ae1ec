/*
 * Connects AboutActivity's two text views to its click handlers and releases them on unbind. The
 * constructor finds each required view in the source view tree, keeps it in a field, and attaches
 * a debouncing listener that forwards to target.clickPrivacy or target.clickTos. unbind clears
 * target, detaches both listeners and then lets the parent binding release its own views.
 */
package alterel.android.optimizer.about;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private AboutActivity target;

    private View viewPrivacy;
    private View viewTos;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity activity) {
        // Uses the window's decor view as the source, so the lookups search the whole activity
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.text_about_privacy, "method 'clickPrivacy'");
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_about_tos, "method 'clickTos'");
        viewTos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTos();
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is nulled on the first call, a second unbind fails here instead of
        // detaching listeners twice.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.viewPrivacy.setOnClickListener(null);
        this.viewPrivacy = null;
        this.viewTos.setOnClickListener(null);
        this.viewTos = null;

        super.unbind();
    }
}
