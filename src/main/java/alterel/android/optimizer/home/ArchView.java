/*
 * Draws one anti-aliased filled circle in 0xff3d5afe. Its center sits one view-height above the
 * top edge and its radius is twice the height, so only its lower cap shows, as an arch across the
 * view. The constructors only pass through to View.
 */
package alterel.android.optimizer.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ArchView extends View {

    private Paint paint;

    public ArchView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The Paint is made on the first draw and reused on every later frame, so onDraw allocates
        // nothing after that.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xff3d5afe);
        }
        // With height 100 the circle spans y from -300 to 100. Its lowest point touches the bottom
        // edge at the horizontal center, and at the top edge it reaches about 173 px to each side
        // of center.
        canvas.drawCircle(getWidth() / 2f, -getHeight(), 2 * getHeight(), paint);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
