/*
 * Lists installed apps, all checked, under a red header that shows the estimated remaining battery
 * time. The bottom button logs an event. If any apps are checked, it opens BatteryCompleteActivity
 * with their count, asks the system to kill each one's background processes, records the time, and
 * closes this screen. With nothing checked, only the event is logged and the screen stays.
 */
package alterel.android.optimizer.hot_tools.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import alterel.android.optimizer.R;
import alterel.android.optimizer.common.CommonListBaseActivity;

import co.implus.implus_base.db.DbEntity;
import co.implus.implus_base.helper.BatteryUtils;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.liziyang.applock.utils.AppLockPrefs;

public class BatteryListActivity extends CommonListBaseActivity<AppInfo, DbEntity> {

    @Override
    protected boolean hasPresetItems() {
        return true;
    }

    @Override
    protected void initScreen() {
        super.initScreen();

        LinearLayout appBarLayout = getAppBarLayout();
        appBarLayout.setBackgroundResource(R.color.red_background);
        // Initialize the time layout
        View time = getLayoutInflater().inflate(R.layout.layout_battery_list_time_info, appBarLayout, false);
        TextView textHour = time.findViewById(R.id.text_hour);
        TextView textMinute = time.findViewById(R.id.text_minute);
        appBarLayout.addView(time);

        setHeaderTitle(R.string.battery_list_header_title);
        setBottomText(R.string.battery_extend_bat_life);

        // The first slot is shown as hours and the second as minutes; for example {3, 25} reads
        // "3h 25m".
        int[] result = BatteryUtils.getRemainingTime(this);
        textHour.setText(result[0] + "h ");
        textMinute.setText(result[1] + "m");

        // select all by default
        selectAllBox.setChecked(true);
    }

    @Override
    protected List<AppInfo> createItems() {
        // Every app starts checked, which matches the select-all box set in initScreen.
        List<AppInfo> apps = InstalledPackages.getInstalledApps(this, false);
        for (AppInfo app : apps) {
            app.setChecked(true);
        }
        return apps;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, AppInfo item) {
        // The content line is hidden and the checkbox mirrors the app's checked flag.
        helper.setText(R.id.text_item_title, item.getAppName())
                .setGone(R.id.text_item_content, false)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setImageDrawable(R.id.image_item_icon, item.getIcon());
    }

    @Override
    protected void onBottomClick(List<AppInfo> checked) {
        EventTracker.logEvent(EventTracker.BATTERY_SAVER_CLEAN);
        if (checked.size() > 0) {
            Intent intent = new Intent(this, BatteryCompleteActivity.class);
            // The count passed here becomes the total and the loop bound on the completion screen.
            intent.putExtra(BatteryCompleteActivity.KEY_APP_COUNT, checked.size());
            startActivity(intent);
            // kill background app
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo pkg : checked) {
                manager.killBackgroundProcesses(pkg.getPackageName());
            }
            // Records the current time in milliseconds as the last battery-saver run.
            AppLockPrefs.getInstance().putLong("LAST_BATTERY_SAVER_TIME", System.currentTimeMillis());
            finish();
        }
    }

    @Override
    protected void onSelectionChanged() {

    }
}
