package alterel.android.optimizer.notifications.shortcut;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import alterel.android.optimizer.MainActivity;
import alterel.android.optimizer.ZenApplication;

/**
 * The camera's torch, for the shortcut bar's flashlight button.
 */
public class FlashlightHelper {

    /** Without the camera permission home is opened to ask for it, and the torch stays as it is. */
    public static void switchFlashlight(boolean on) {
        Context context = ZenApplication.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            context.startActivity(new Intent(context, MainActivity.class)
                    .putExtra("REQUEST_CAMERA_PERMISSION", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // The torch API came with Android 6.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, on);
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // The camera is in use by another app: the torch cannot be switched now.
        }
    }
}
