/*
 * Shows the about screen and opens AgreementActivity for either the privacy policy or the terms of
 * service, passing the choice as an int extra under KEY_AGREEMENT_TYPE. The click methods are
 * attached by AboutActivity_ViewBinding.
 */
package alterel.android.optimizer.about;

import android.content.Intent;

import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;

public class AboutActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Both handlers differ only in the type extra they send; AgreementActivity falls back to
     * privacy when that extra is absent.
     */
    @OnClick(R.id.text_about_privacy)
    public void clickPrivacy() {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra(AgreementActivity.KEY_AGREEMENT_TYPE, AgreementActivity.TYPE_PRIVACY);
        startActivity(intent);
    }

    @OnClick(R.id.text_about_tos)
    public void clickTos() {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra(AgreementActivity.KEY_AGREEMENT_TYPE, AgreementActivity.TYPE_TOS);
        startActivity(intent);
    }
}
