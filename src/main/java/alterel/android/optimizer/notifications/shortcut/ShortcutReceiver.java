/*
 * Handles taps from the notification's broadcast buttons. The flashlight type flips the torch,
 * records the new state and rebuilds the notification with the current memory usage, while the
 * close type opens CloseShortcutActivity. Any other type value is ignored.
 */
package alterel.android.optimizer.notifications.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import alterel.android.optimizer.ZenApplication;

import co.implus.implus_base.helper.memory.MemoryUtils;

public class ShortcutReceiver extends BroadcastReceiver {

    public static final String ACTION_SHORTCUT_RECEIVER = "co.zen.SHORTCUT_RECEIVER";

    public static final String EXTRA_SHORTCUT_TYPE = "SHORTCUT_TYPE";

    public static final int TYPE_FLASHLIGHT = 0;
    public static final int TYPE_CLOSE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to the flashlight type, so a bare broadcast toggles the torch.
        int type = intent.getIntExtra(EXTRA_SHORTCUT_TYPE, TYPE_FLASHLIGHT);
        switch (type) {
            case TYPE_FLASHLIGHT: {
                boolean status = ZenApplication.getFlashlightStatus();
                FlashlightHelper.switchFlashlight(!status);
                // The state must be saved before the rebuild, because showMemoryNotification picks
                // the flashlight icon from it.
                ZenApplication.setFlashlightStatus(!status);
                ShortcutNotifier.getInstance().showMemoryNotification(ZenApplication.getContext(),
                        MemoryUtils.getMemoryUsagePercent(ZenApplication.getContext()));
                break;
            }
            case TYPE_CLOSE: {
                Toast.makeText(context, "close", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(context, CloseShortcutActivity.class);
                // Needed because a receiver's context is not an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
            }
        }
    }
}
