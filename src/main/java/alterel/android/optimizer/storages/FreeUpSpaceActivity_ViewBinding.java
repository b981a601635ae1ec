/*
 * Connects the four tool rows of FreeUpSpaceActivity to its click handlers and disconnects them in
 * unbind. No views are stored on the activity; the binding keeps each row itself so it can clear
 * the listener later. The superclass binding is created first and released last.
 */
package alterel.android.optimizer.storages;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class FreeUpSpaceActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

    private View clearNotificationsView;
    private View manageAppsView;
    private View duplicatePhotosView;
    private View bigFilesView;

    private FreeUpSpaceActivity target;

    @UiThread
    public FreeUpSpaceActivity_ViewBinding(FreeUpSpaceActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeUpSpaceActivity_ViewBinding(final FreeUpSpaceActivity target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.layout_free_up_clear_notifications, "method 'clickClearNotifications'");
        clearNotificationsView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the last one. A fast double tap therefore runs one handler, not
        // two permission requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClearNotifications();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_free_up_manage_apps, "method 'clickManageApps'");
        manageAppsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickManageApps();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_free_up_duplicate_photos, "method 'clickDupPhotos'");
        duplicatePhotosView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDupPhotos();
            }
        });
        // This row follows the same pattern; its id must exist in the layout or binding throws.
        view = Utils.findRequiredView(source, R.id.layout_free_up_big_files, "method 'clickBigFiles'");
        bigFilesView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBigFiles();
            }
        });
    }

    @Override
    public void unbind() {
        FreeUpSpaceActivity target = this.target;
        // target is nulled first, then each row's listener is removed and the row dropped, so the
        // views no longer hold a path back to the activity; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            clearNotificationsView.setOnClickListener(null);
            clearNotificationsView = null;
            manageAppsView.setOnClickListener(null);
            manageAppsView = null;
            duplicatePhotosView.setOnClickListener(null);
            duplicatePhotosView = null;
            bigFilesView.setOnClickListener(null);
            bigFilesView = null;

            super.unbind();
        }
    }


}
