/*
 * Shows and stores three toggles: the notification shortcut, quick swipe and smart charge, each
 * kept under its own MMKV key. initScreen copies the stored values into the switches. The switch
 * handlers write them back and post EventBus events for other parts to react to. Turning quick
 * swipe on needs overlay permission; when it is missing, a guide dialog leads to a permission
 * dialog and startPermission. onActivityResult or a cancel path then settles the switch through
 * setChecked, which reaches checkQuickSwipe whenever the state actually changes.
 */
package alterel.android.optimizer.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseWithPermissionActivity;
import alterel.android.optimizer.notifications.shortcut.ShortcutToggleEvent;

import com.quickswipe.activitys.PermissionDialog;
import com.quickswipe.event.StartQuickSwipeEvent;
import com.quickswipe.event.StopQuickSwipeEvent;
import com.quickswipe.view.SwipeGuideDialog;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends ToolbarBaseWithPermissionActivity {

    @BindView(R.id.switch_settings_noti_toggle)
    Switch switchNoti;

    @BindView(R.id.rl_quick_swipe)
    RelativeLayout mQuickSwipeSetting;

    @BindView(R.id.switch_settings_quick_swipe)
    Switch switchQuickSwipe;

    @BindView(R.id.switch_settings_charge)
    Switch switchSmartCharge;

    /**
     * Kept in a field so the dialog's own button lambdas can dismiss it.
     */
    private PermissionDialog permissionDialog;

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Keys and defaults must match the handlers below: quick swipe and smart charge default to
        // off, the shortcut to on.
        boolean swipeEnabled = MMKV.defaultMMKV().decodeBool("swipe_toogle", false);
       boolean enable = MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true);
        switchNoti.setChecked(enable);
        switchQuickSwipe.setChecked(swipeEnabled);
        switchSmartCharge.setChecked(MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", false));
        // The quick swipe row is made visible only when CAMPAIGN is stored as true; otherwise its
        // visibility is left as the layout sets it.
        if(MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)){
            mQuickSwipeSetting.setVisibility(View.VISIBLE);
        }
        //检测权限和quick swipe 开启开关
        if (swipeEnabled && haveFloatPermission()) {
            // The switch stays on only when swipeEnabled is true and overlay permission is still
            // held. When forcing it off changes its state, the bound listener also stores false
            // and posts StopQuickSwipeEvent.
            switchQuickSwipe.setChecked(true);
            EventBus.getDefault().post(new StartQuickSwipeEvent());
        } else {
            switchQuickSwipe.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.switch_settings_quick_swipe)
    public void checkQuickSwipe(boolean checked){
        // The choice is stored before the permission check, so a checked switch without permission
        // is saved as true until a denial or cancel path unchecks it and this runs again with
        // false.
        MMKV.defaultMMKV().encode("swipe_toogle", checked);
        if (checked) {
            if (haveFloatPermission()) {
                EventBus.getDefault().post(new StartQuickSwipeEvent());
            } else {
                showSwipeGuide();
            }
        } else {
            EventBus.getDefault().post(new StopQuickSwipeEvent());
        }
    }

    private void showSwipeGuide() {
        final SwipeGuideDialog guide = new SwipeGuideDialog();
        guide.setOnGuideListener(new SwipeGuideDialog.OnGuideListener() {
            @Override
            public void onClick() {
                // The permission dialog is built only if overlay permission is still missing when
                // the guide is clicked. Its negative button and its cancel both uncheck the
                // switch, which stores false through checkQuickSwipe.
                if (!haveFloatPermission()) {
                    permissionDialog = new PermissionDialog(guide.getActivity());
                    permissionDialog.setTitle(getString(R.string.request_windows_title))
                            .setContent(getString(R.string.request_windows_content))
                            .setPositiveText(getString(R.string.request_windows_pos))
                            .setNegativeText(getString(R.string.request_windows_nev))
                            .setOnPositiveClickListener(v -> {
                                permissionDialog.dismiss();
                                startPermission();
                            })
                            .setOnNegativeClickListener(v -> {
                                permissionDialog.dismiss();
                                switchQuickSwipe.setChecked(false);
                            })
                            .setOnCancelListener(dialog -> {
                                switchQuickSwipe.setChecked(false);
                            })
                            .show();
                }
            }

            @Override
            public void onCancel() {
                onRequestOverlayCancel();
            }
        });
        guide.show(getSupportFragmentManager() , "swipe guide");
    }

    @OnClick(R.id.switch_settings_noti_toggle)
    public void clickNotiToggle(){
       // The stored value, not the switch, decides the new state. A click flips it (the default is
       // true, so the first click stores false), and setChecked then forces the switch to match,
       // whatever state the click left it in.
       boolean enabled = !MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true);
        MMKV.defaultMMKV().encode("SHORTCUT_ENABLE", enabled);
        switchNoti.setChecked(enabled);
        EventBus.getDefault().post(new ShortcutToggleEvent(enabled));
    }

    @OnCheckedChanged(R.id.switch_settings_charge)
    public  void clickCharge(boolean checked){
        MMKV.defaultMMKV().encode("SMART_CHARGE_ENABLE", checked);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // overlayRequestCode comes from the base activity. The switch is set from the permission
        // actually held on return, so a denial in system settings unchecks it.
        if (requestCode == overlayRequestCode) {
            if (haveFloatPermission()) {
                EventBus.getDefault().post(new StartQuickSwipeEvent());
                switchQuickSwipe.setChecked(true);
                Log.d("tag", "StartQuickSwipeEvent end");
            } else {
                switchQuickSwipe.setChecked(false);
            }
        }
    }

    /**
     * Called when the guide dialog is cancelled; if the switch was on, unchecking it stores false
     * and posts StopQuickSwipeEvent via checkQuickSwipe.
     */
    public void onRequestOverlayCancel() {
        switchQuickSwipe.setChecked(false);
    }
}
