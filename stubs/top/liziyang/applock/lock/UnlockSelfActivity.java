// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: asks for the lock pattern before the package in "lock_package_name" may be used;
// opened from this app ("lock_from_lock_main_activity"), the pattern leads to the lock main screen.
package top.liziyang.applock.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.liziyang.applock.utils.AppLockPrefs;

public class UnlockSelfActivity extends Activity {
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("lock_package_name");
        CharSequence label = packageName;
        try {
            label = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0));
        } catch (Exception ignored) {
            // an unknown package keeps its name as the label
        }
        hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(18);
        hint.setPadding(0, 48, 0, 48);
        hint.setText("Draw your pattern to unlock " + label);
        PatternView pattern = new PatternView(this);
        pattern.setOnPatternListener(this::onPattern);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(hint);
        root.addView(pattern, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void onPattern(String drawn) {
        if (drawn.equals(AppLockPrefs.getInstance().getString("gesture_pattern", null))) {
            if ("lock_from_lock_main_activity".equals(getIntent().getStringExtra("lock_from"))) {
                startActivity(new Intent(this, LockMainActivity.class));
            }
            setResult(RESULT_OK);
            finish();
        } else {
            hint.setText("Wrong pattern, try again");
        }
    }

    /** Leaving without the pattern: from this app it just closes; a locked app is left for home. */
    @Override
    public void onBackPressed() {
        if (!"lock_from_lock_main_activity".equals(getIntent().getStringExtra("lock_from"))) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        super.onBackPressed();
    }
}
