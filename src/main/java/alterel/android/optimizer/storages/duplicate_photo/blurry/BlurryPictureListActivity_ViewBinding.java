package alterel.android.optimizer.storages.duplicate_photo.blurry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

/**
 * Connects BlurryPictureListActivity to its views: the constructor fills recyclerView from the
 * recycler id and routes debounced clicks on the delete button to clickDelete, and unbind undoes
 * both, then the parent bindings. A second unbind throws, because target is cleared the first
 * time.
 */
public class BlurryPictureListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BlurryPictureListActivity target;
    private View deleteButtonView;

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity target) {
        // Without a root view, the activity's window decor view is searched.
        this(target, target.getWindow()
                .getDecorView());
    }

    @Override
    public void unbind() {
        BlurryPictureListActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            deleteButtonView.setOnClickListener(null);
            deleteButtonView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity target, View source) {
        super(target, source);
        this.target = target;
        // Both lookups throw when the view is missing, naming the field or method in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDelete();
            }
        });
    }
}
