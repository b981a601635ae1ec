/*
 * Sets up ClipboardActivity's bindings on top of the base list bindings and resolves
 * colorPrimaryPeach into colorPeach through the source view's context.
 */
package alterel.android.optimizer.hot_tools.clipboard;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import alterel.android.optimizer.R;
import alterel.android.optimizer.common.CommonListBaseActivity_ViewBinding;

public class ClipboardActivity_ViewBinding extends CommonListBaseActivity_ViewBinding {
    @UiThread
    public ClipboardActivity_ViewBinding(ClipboardActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is in
        // scope.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ClipboardActivity_ViewBinding(ClipboardActivity target, View source) {
        super(target, source);
        target.colorPeach = ContextCompat.getColor(source.getContext(), R.color.colorPrimaryPeach);
    }
}
