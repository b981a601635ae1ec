// A small working replacement of the app-lock library (no registry serves it), written from this
// app's calls: a 3x3 grid the user draws a lock pattern on.
package top.liziyang.applock.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    public interface OnPatternListener {
        /** The dots drawn, in order, as their indices 0-8 (row by row). */
        void onPatternDone(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> cells = new ArrayList<>();
    private OnPatternListener listener;

    public PatternView(Context context) {
        super(context);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** Centre of dot i: x is [0], y is [1]. */
    private float[] centre(int i) {
        float size = cellSize();
        float left = (getWidth() - 3 * size) / 2;
        float top = (getHeight() - 3 * size) / 2;
        return new float[]{left + size * (i % 3 + 0.5f), top + size * (i / 3 + 0.5f)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 8;
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        for (int i = 1; i < cells.size(); i++) {
            float[] a = centre(cells.get(i - 1));
            float[] b = centre(cells.get(i));
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        for (int i = 0; i < 9; i++) {
            float[] c = centre(i);
            paint.setColor(cells.contains(i) ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
            canvas.drawCircle(c[0], c[1], radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cells.clear();
                // fall through: the first touch may land on a dot
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    float[] c = centre(i);
                    if (!cells.contains(i) && Math.hypot(event.getX() - c[0], event.getY() - c[1]) < cellSize() / 3) {
                        cells.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (int i : cells) pattern.append(i);
                cells.clear();
                if (listener != null && pattern.length() > 0) listener.onPatternDone(pattern.toString());
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
