// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: the user draws a new lock pattern twice; a match stores it, turns app lock on and
// opens the lock main screen.
package top.liziyang.applock.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.utils.AppLockPrefs;

public class CreateGestureActivity extends Activity {
    private TextView hint;
    /** The first drawing, waiting to be confirmed. */
    private String first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(18);
        hint.setPadding(0, 48, 0, 48);
        hint.setText("Draw an unlock pattern");
        PatternView pattern = new PatternView(this);
        pattern.setOnPatternListener(this::onPattern);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(hint);
        root.addView(pattern, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void onPattern(String drawn) {
        if (first == null) {
            first = drawn;
            hint.setText("Draw the pattern again to confirm");
        } else if (first.equals(drawn)) {
            AppLockPrefs prefs = AppLockPrefs.getInstance();
            prefs.putString("gesture_pattern", drawn);
            prefs.putBoolean("is_lock", false);
            prefs.putBoolean("app_lock_state", true);
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
            Toast.makeText(this, "Pattern saved", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LockMainActivity.class));
            finish();
        } else {
            first = null;
            hint.setText("The patterns do not match. Draw an unlock pattern again");
        }
    }
}
