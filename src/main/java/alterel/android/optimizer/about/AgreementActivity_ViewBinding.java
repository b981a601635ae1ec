/*
 * Assigns AgreementActivity.webView from the view with id web, failing if that view is missing or
 * not a WebView, and clears the field on unbind before the parent binding is released.
 */
package alterel.android.optimizer.about;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity_ViewBinding;

public class AgreementActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        super(target, source);
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local so the field can be nulled first, which makes any repeated
        // unbind throw.
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
