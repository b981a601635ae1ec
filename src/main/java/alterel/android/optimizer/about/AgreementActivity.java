/*
 * Displays either the privacy policy or the terms of service in a WebView, choosing by the int
 * extra under KEY_AGREEMENT_TYPE and setting the screen title to match.
 */
package alterel.android.optimizer.about;

import android.webkit.WebView;

import butterknife.BindView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

public class AgreementActivity extends ToolbarBaseActivity {

    public static final String KEY_AGREEMENT_TYPE = "agreement_type";

    public static final int TYPE_PRIVACY = 0;
    public static final int TYPE_TOS = 1;
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected void initScreen() {
        super.initScreen();

        // A missing extra yields TYPE_PRIVACY; any value other than 0 or 1 matches no case, so
        // neither title nor page is set.
        int type = getIntent().getIntExtra(KEY_AGREEMENT_TYPE, TYPE_PRIVACY);
        switch (type) {
            case TYPE_PRIVACY:
                setTitle(R.string.about_privacy);
                webView.loadUrl("https://cdn.docs.example/privacy-policy.html");
                break;
            case TYPE_TOS:
                setTitle(R.string.about_tos);
                // Unlike the privacy page, which is fetched from a remote https address, the terms
                // page is read from the app's bundled assets.
                webView.loadUrl("file:///android_asset/terms_of_service.html");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }
}
