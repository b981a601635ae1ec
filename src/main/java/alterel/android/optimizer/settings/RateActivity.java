package alterel.android.optimizer.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import alterel.android.optimizer.R;
import alterel.android.optimizer.common.AppConstants;

import co.implus.implus_base.ImplusBaseActivity;

import com.tencent.mmkv.MMKV;

/**
 * The rate prompt home opens once three days have passed since install (RateHelper). Whatever the
 * user taps, it is recorded as shown, so it does not come back.
 */
public class RateActivity extends ImplusBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate;
    }

    public void clickClose() {
        answered();
    }

    /** The store app's page of this app, or the store's web page when no store app is there. */
    public void clickStars() {
        answered();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void clickAdvice() {
        answered();
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.SUPPORT_EMAIL));
        mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(mail);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.nav_feedback_no_email, Toast.LENGTH_SHORT).show();
        }
    }

    private void answered() {
        MMKV.defaultMMKV().encode(AppConstants.KEY_PLAY_RATE_SHOWED, true);
        finish();
    }
}
