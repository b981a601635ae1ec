/*
 * Square ImageView for photo grids: the four constructors pass straight to ImageView, and
 * measuring reuses the width spec for the height, so the width a layout gives a cell also decides
 * its height.
 */
package alterel.android.optimizer.storages.duplicate_photo;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class WidthImageView extends ImageView {
    public WidthImageView(Context context) {
        super(context);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * This form needs API 21 or later, as the annotation marks for lint.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public WidthImageView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    // Height follows the width spec, so the view is always square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
