package alterel.android.optimizer.boost.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import alterel.android.optimizer.R;

/**
 * The pin request's callback: the launcher sends it once the user has added the boost shortcut.
 */
public class BoostShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, R.string.boost_shortcut_added, Toast.LENGTH_SHORT).show();
    }
}
