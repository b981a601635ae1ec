package alterel.android.optimizer.storages.duplicate_photo.blurry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

/**
 * Binds recyclerView and the delete button's click handler to the activity. unbind clears both
 * bindings and may run only once.
 */
public class BlurryPictureListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BlurryPictureListActivity target;
    private View deleteButtonView;

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity bigFileListActivity) {
        // Views are looked up under the window's decor view.
        this(bigFileListActivity, bigFileListActivity.getWindow()
                .getDecorView());
    }

    @Override
    public void unbind() {
        BlurryPictureListActivity bigFileListActivity = target;
        if (bigFileListActivity != null) {
            target = null;
            bigFileListActivity.recyclerView = null;
            deleteButtonView.setOnClickListener(null);
            deleteButtonView = null;
            super.unbind();
            return;
        }
        // A second unbind finds target already null and throws.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity bigFileListActivity, View view) {
        super(bigFileListActivity, view);
        target = bigFileListActivity;
        bigFileListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.button_delete, "method 'clickDelete'");
        deleteButtonView = findRequiredView;
        // The debouncing listener drops repeated taps that arrive too close together, so
        // clickDelete is not run twice by one quick double tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                bigFileListActivity.clickDelete();
            }
        });
    }
}
