package alterel.android.optimizer.storages.duplicate_photo.blurry;

import android.content.Context;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;
import alterel.android.optimizer.storages.duplicate_photo.WidthImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds each BitmapBO to a grid cell: the checkbox mirrors the photo's checked flag and reports
 * clicks as child clicks for the owning screen to handle, while Glide loads the file path
 * center-cropped into the square image view.
 */
public class BlurryListAdapter extends BaseQuickAdapter<BitmapBO, BaseViewHolder> {
    private Context context;

    public BlurryListAdapter(Context context, int layoutResId, @Nullable List<BitmapBO> list) {
        super(layoutResId, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BitmapBO imageBean) {
        // The checkbox is only set from the model here; toggling the model is left to the
        // child-click listener.
        baseViewHolder.setChecked(R.id.check_item_selected, imageBean.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        Glide.with(this.context)
                .load(imageBean.getPath())

                .centerCrop()
                .into((WidthImageView) baseViewHolder.getView(R.id.image_item_photo));
    }
}
