package alterel.android.optimizer.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import alterel.android.optimizer.R;

/**
 * A short hint over the usage access settings, telling the user which switch to turn on.
 */
public class UsageAccessGuide {

    /** Called right after the settings screen is started; the hint waits until it is up. */
    public static void show(Context context) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(app,
                app.getString(R.string.usage_access_guide, app.getString(R.string.app_name)), Toast.LENGTH_LONG).show(), 500);
    }
}
