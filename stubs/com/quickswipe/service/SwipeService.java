// A small working replacement of the quick-swipe library (no registry serves it), written from
// this app's calls: a started and bound service that, while it may draw over other apps, keeps a
// thin strip at the screen's edge. State 0 hides the strip until it is touched again.
package com.quickswipe.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class SwipeService extends Service {

    public class SwipeBinder extends Binder {
        public SwipeService getService() {
            return SwipeService.this;
        }
    }

    private final SwipeBinder binder = new SwipeBinder();
    private View strip;
    private int state = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showStrip();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        showStrip();
        return binder;
    }

    /** 0 hides the strip (it stays touchable); any other state shows it. */
    public void setState(int state) {
        this.state = state;
        if (strip != null) {
            strip.setAlpha(state == 0 ? 0f : 1f);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    private void showStrip() {
        if (strip != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                Math.round(6 * density), Math.round(160 * density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        strip = new View(this);
        strip.setBackgroundColor(0x9933B5E5);
        strip.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setState(1);
            }
            return true;
        });
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(strip, params);
        setState(state);
    }

    @Override
    public void onDestroy() {
        if (strip != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(strip);
            strip = null;
        }
        super.onDestroy();
    }
}
