/*
 * Kills the packages that ZenService lists as background apps and shows how much available memory
 * changed, on a screen that carries an ad. initScreen reads free memory, calls
 * killBackgroundProcesses for each listed package and reads free memory again. It then writes the
 * formatted difference into the bound text view before the base setup runs. Only the close image
 * leaves the screen.
 */
package alterel.android.optimizer.boost.shortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ZenAdBaseActivity;
import alterel.android.optimizer.service.ZenService;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.memory.MemoryUtils;
import co.implus.implus_base.utils.packages.AppInfo;

import java.util.List;

public class BoostShortcutActivity extends ZenAdBaseActivity {

    @BindView(R.id.layout_ad_container)
    RelativeLayout relativeLayoutAd;

    @BindView(R.id.text_shortcut_boost_memory)
    TextView textViewMemory;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initScreen() {

        long beforeKillMemory = MemoryUtils.getMemoryInfo(this).getAvailableMemory();
        // 关闭后台进程
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo> backgroundApps = ZenService.getBackgroundApps();
        // A null or empty list skips every kill, so the two readings only show whatever changed on
        // its own in between.
        if (backgroundApps != null && backgroundApps.size()>0){
            for (AppInfo appInfo : backgroundApps){
                activityManager.killBackgroundProcesses(appInfo.getPackageName());
            }
        }
        long afterKillMemory = MemoryUtils.getMemoryInfo(this).getAvailableMemory();
        // Math.abs keeps the shown figure non-negative even if free memory fell: 800 MB before and
        // 780 MB after still shows 20 MB.
        long removedMemory = Math.abs(afterKillMemory - beforeKillMemory);
        textViewMemory.setText(MemoryUtils.formatSize(this, removedMemory));

        super.initScreen();
    }

    @OnClick(R.id.image_shortcut_boost_close)
    public void clickClose() {
        finish();
    }

    /**
     * Left empty so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_shortcut;
    }
}
