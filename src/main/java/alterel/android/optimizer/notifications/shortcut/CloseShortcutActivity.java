/*
 * Confirmation screen, opened from the shortcut notification's close button or the receiver's
 * close type, that either leaves the shortcut alone or records it as disabled and announces that.
 */
package alterel.android.optimizer.notifications.shortcut;

import butterknife.OnClick;

import alterel.android.optimizer.R;

import co.implus.implus_base.ImplusBaseActivity;

import com.tencent.mmkv.MMKV;

public class CloseShortcutActivity extends ImplusBaseActivity {

    public static final String KEY_SHORTCUT_ENABLE = "SHORTCUT_ENABLE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_shortcut;
    }

    @Override
    protected void initScreen() {

    }

    @OnClick(R.id.text_close_shortcut_not_now)
    public void clickNotNow() {
        finish();
    }

    /**
     * Turn off both stores false under KEY_SHORTCUT_ENABLE in the default MMKV store and posts a
     * matching event, while Not now changes neither.
     */
    @OnClick(R.id.text_close_shortcut_turn_off)
    public void clickTurnOff() {
        MMKV.defaultMMKV().encode(KEY_SHORTCUT_ENABLE, false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShortcutToggleEvent(false));
        finish();
    }

}
