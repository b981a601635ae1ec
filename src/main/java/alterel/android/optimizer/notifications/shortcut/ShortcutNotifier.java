/*
 * Builds and removes the shortcut notification: a custom RemoteViews layout with a drawn
 * memory-usage gauge, buttons that open the boost, CPU cooler, clean and battery screens, a
 * flashlight toggle routed through ShortcutReceiver, and a close button opening
 * CloseShortcutActivity. One eagerly created instance is shared. The whole notification is rebuilt
 * on every call, so reflecting a state change, as the receiver does after toggling the flashlight,
 * means calling showMemoryNotification again. Showing and cancelling are tied together by the
 * notification id 868.
 */
package alterel.android.optimizer.notifications.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import alterel.android.optimizer.R;
import alterel.android.optimizer.ZenApplication;
import alterel.android.optimizer.boost.BoostActivity;
import alterel.android.optimizer.clean.adapter.expandable.QuickCleanExpandableActivity;
import alterel.android.optimizer.hot_tools.battery.BatteryScanActivity;
import alterel.android.optimizer.hot_tools.cooler.CPUCoolerActivity;

import co.implus.implus_base.helper.DisplayUtils;
import co.implus.implus_base.utils.NotificationHelper;

public class ShortcutNotifier {

    private static final ShortcutNotifier instance = new ShortcutNotifier();

    private ShortcutNotifier() {

    }

    public static ShortcutNotifier getInstance() {
        return instance;
    }

    /**
     * ram is a usage percentage; each call draws a fresh bitmap and creates its own
     * NotificationHelper.
     */
    public void showMemoryNotification(Context context, int ram) {
        NotificationHelper helper = new NotificationHelper(context);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_shortcut);
        // Converts the percentage to a sweep in degrees, e.g. ram 75 gives 75 * 360 = 27000,
        // divided by 100.0f is 270.0, so 270.
        int angle = (int) (ram * 360 / 100.0f);

        int frameSize = DisplayUtils.dp2px(context, 26.0f);
        Bitmap bitmap = Bitmap.createBitmap(frameSize, frameSize, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        Canvas canvas = new Canvas(bitmap);
        // Insetting by 2 px keeps the 4 px stroke, which straddles the rectangle's edge, inside
        // the bitmap.
        RectF rectF = new RectF(2, 2, frameSize - 2, frameSize - 2);

        // Background ring
        paint.setColor(0xFFEAEFF5);
        // A start angle of -90 begins at twelve o'clock, and positive sweeps run clockwise.
        canvas.drawArc(rectF, -90, 360, false, paint);

        // Filled sector for the used memory
        paint.setColor(0x60B0DBFB);
        paint.setStyle(Paint.Style.FILL);
        // Passing true for useCenter closes the arc through the centre, giving a filled wedge
        // instead of a curve.
        canvas.drawArc(rectF, -90, angle, true, paint);
        // Outline of the used sector
        paint.setColor(0xFF1898FB);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, -90, angle, false, paint);
        // Percentage text
        paint.setColor(0xFF222222);
        paint.setTextSize(DisplayUtils.dp2px(context, 8.0f));
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Baseline that centres the text vertically
        int baseLineY = (int) (rectF.centerY() - top / 2 - bottom / 2);
        String text = ram + "%";
        canvas.drawText(text, rectF.centerX(), baseLineY, paint);

        // These activity PendingIntents share request code 0 but target different classes, so they
        // stay distinct.
        contentView.setOnClickPendingIntent(R.id.layout_shortcut_boost, PendingIntent.getActivity(
                context, 0, new Intent(context, BoostActivity.class), 0));
        contentView.setImageViewBitmap(R.id.image_shortcut_memory, bitmap);

        contentView.setOnClickPendingIntent(R.id.layout_shortcut_cpu, PendingIntent.getActivity(
                context, 0, new Intent(context, CPUCoolerActivity.class), 0));

        contentView.setOnClickPendingIntent(R.id.layout_shortcut_clean, PendingIntent.getActivity(
                context, 0, new Intent(context, QuickCleanExpandableActivity.class), 0));

        contentView.setOnClickPendingIntent(R.id.layout_shortcut_battery, PendingIntent.getActivity(
                context, 0, new Intent(context, BatteryScanActivity.class), 0));

        // The icon reflects the stored flashlight state at build time, which is why the receiver
        // updates that state before rebuilding.
        if (ZenApplication.getFlashlightStatus()) {
            contentView.setImageViewResource(R.id.image_shortcut_flashlight, R.mipmap.ic_shortcut_flashlight_on);
        } else {
            contentView.setImageViewResource(R.id.image_shortcut_flashlight, R.mipmap.ic_shortcut_flashlight_off);
        }

        Intent intent = new Intent(context.getApplicationContext(), ShortcutReceiver.class);
        intent.setAction(ShortcutReceiver.ACTION_SHORTCUT_RECEIVER);
        intent.putExtra(ShortcutReceiver.EXTRA_SHORTCUT_TYPE, ShortcutReceiver.TYPE_FLASHLIGHT);
        // The application context plus FLAG_UPDATE_CURRENT keep a single broadcast PendingIntent
        // under request code 2222, refreshing its extras on each rebuild.
        PendingIntent flashlightIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                2222, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.layout_shortcut_flashlight, flashlightIntent);

        contentView.setOnClickPendingIntent(R.id.layout_shortcut_close, PendingIntent.getActivity(
                context, 0, new Intent(context, CloseShortcutActivity.class), 0));

        helper.showNotification(868, R.mipmap.ic_notification_logo, contentView, null, true);
    }

    public void cancelNotification(Context context) {
        NotificationHelper helper = new NotificationHelper(context);
        helper.cancel(868);
    }

}
