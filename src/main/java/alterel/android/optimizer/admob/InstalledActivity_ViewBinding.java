/*
 * Fills InstalledActivity's logo ImageView and name TextView from the source view tree, failing if
 * either id is missing or of the wrong type. On unbind it nulls both fields before the parent
 * binding releases its own.
 */
package alterel.android.optimizer.admob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

public class InstalledActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
    private InstalledActivity target;

    @UiThread
    public InstalledActivity_ViewBinding(InstalledActivity activity) {
        // Binds against the whole window by using its decor view as the source.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public InstalledActivity_ViewBinding(InstalledActivity target, View source) {
        super(target, source);
        this.target = target;

        target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_app_logo, "field 'imageViewLogo'", ImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_app_name, "field 'textViewName'", TextView.class);
    }

    @Override
    public void unbind() {
        InstalledActivity target = this.target;
        // Rejects a second unbind, since the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewLogo = null;
        target.textViewName = null;

        super.unbind();
    }
}
