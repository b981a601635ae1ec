package alterel.android.optimizer.admob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import alterel.android.optimizer.common.AppConstants;

import app.config.AppConfig;

import com.tencent.mmkv.MMKV;

/**
 * The store's install referrer ("referrer": utm_source=..&utm_medium=..&utm_term=..&utm_content=..
 * &utm_campaign=.., URL-encoded as a whole or not). Keeps utm_content (the ad config's client id),
 * turns campaign mode on when the install came from a campaign, and uploads the client info.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        Uri params = Uri.parse("?" + Uri.decode(referrer));
        MMKV mmkv = MMKV.defaultMMKV();
        String content = params.getQueryParameter("utm_content");
        if (content != null) {
            mmkv.encode(AppConstants.KEY_UTM_CONTENT, content);
        }
        if (!TextUtils.isEmpty(params.getQueryParameter("utm_campaign"))) {
            mmkv.encode(AppConstants.KEY_CAMPAIGN, true);
        }

        AdClientBean bean = new AdClientBean();
        bean.setApp_id("YOUR_APP_ID");
        bean.setApp_version(AppConfig.VERSION_NAME);
        bean.setDevice_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        bean.setFirst_open(mmkv.decodeLong(AppConstants.KEY_INSTALL_TIME, System.currentTimeMillis()));
        bean.setUtm_source(params.getQueryParameter("utm_source"));
        bean.setUtm_medium(params.getQueryParameter("utm_medium"));
        bean.setUtm_term(params.getQueryParameter("utm_term"));
        bean.setUtm_content(content);
        UnlockScreenConfigManager.uploadClientInfo(bean);
    }
}
