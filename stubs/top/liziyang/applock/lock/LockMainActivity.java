// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: its main screen, the table's packages by app name with their icons; ticking one
// locks it, unticking unlocks it.
package top.liziyang.applock.lock;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.liziyang.applock.LockedPackageManager;
import top.liziyang.applock.db.package_locked.LockedPackage;

public class LockMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockedPackageManager manager = LockedPackageManager.getInstance(getApplication());
        PackageManager pm = getPackageManager();
        int iconSize = Math.round(40 * getResources().getDisplayMetrics().density);
        List<CheckBox> rows = new ArrayList<>();
        for (LockedPackage lockedPackage : manager.getAll()) {
            CharSequence label = lockedPackage.getPackageName();
            Drawable icon = pm.getDefaultActivityIcon();
            try {
                ApplicationInfo info = pm.getApplicationInfo(lockedPackage.getPackageName(), 0);
                label = pm.getApplicationLabel(info);
                icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException ignored) {
                // an app no longer installed keeps its package name and the default icon
            }
            icon.setBounds(0, 0, iconSize, iconSize);
            CheckBox row = new CheckBox(this);
            row.setCompoundDrawables(icon, null, null, null);
            row.setCompoundDrawablePadding(iconSize / 4);
            row.setText(label);
            row.setChecked(lockedPackage.isLocked());
            row.setOnCheckedChangeListener((box, locked) ->
                    manager.setLocked(lockedPackage.getPackageName(), locked));
            rows.add(row);
        }
        Collections.sort(rows, (a, b) -> a.getText().toString().compareToIgnoreCase(b.getText().toString()));

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(iconSize / 2, iconSize / 2, iconSize / 2, iconSize / 2);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("Tick the apps to lock");
        list.addView(title);
        for (CheckBox row : rows) {
            list.addView(row);
        }
        ScrollView root = new ScrollView(this);
        root.addView(list);
        setContentView(root);
    }
}
