/*
 * Fills one list row per JunkFile. Each bind, convert writes the name, the formatted size and the
 * checked state, reports checkbox taps through the adapter's child-click callback, and then picks
 * the icon from the fileType fixed at construction. Video and picture rows load the file itself
 * through Glide with a type-specific placeholder; audio and document rows get a fixed drawable.
 */
package alterel.android.optimizer.storages.big_files;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import alterel.android.optimizer.R;

import co.implus.implus_base.helper.files.JunkFile;
import co.implus.implus_base.helper.files.JunkFileUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds each JunkFile to a row showing its name, formatted size, checkbox state, and an icon
 * chosen by fileType.
 */
public class BigFileListAdapter extends BaseQuickAdapter<JunkFile, BaseViewHolder> {

    /**
     * Used both to format sizes and as the Glide request scope for thumbnails.
     */
    private Context context;
    /**
     * @see BigFilesDetailActivity
     */
    private int fileType;

    public BigFileListAdapter(Context context, int layoutResId, @Nullable List<JunkFile> data, int fileType) {
        super(layoutResId, data);
        this.context = context;
        this.fileType=fileType;
    }

    @Override
    protected void convert(BaseViewHolder helper, JunkFile item) {
        // The checkbox state is rewritten from item.isChecked() on every bind, so a recycled row
        // never keeps another item's state; the tap itself is only forwarded, not toggled here.
        helper.setText(R.id.text_item_file_name, item.getName())
                .setText(R.id.text_item_file_size, JunkFileUtils.formatSize(context,item.getSize()))
                .setChecked(R.id.check_item_selected,item.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        // A fileType outside 1 to 4 skips every case, leaving the icon view as it was.
        switch (fileType){
            case 1:// video
                loadThumbnail(helper,item,true);
                break;
            case 2:// picture
                loadThumbnail(helper,item,false);
                break;
            case 3:// audio
                helper.setImageResource(R.id.image_item_icon,R.mipmap.ic_big_files_audio_default);
                break;
            case 4:// documents
                helper.setImageResource(R.id.image_item_icon,R.mipmap.ic_big_files_documents_default);
                break;
        }

    }

    /**
     * Loads the file at item.getPath() into the row icon, center-cropped. isVideo only selects the
     * placeholder shown while loading.
     */
    private void loadThumbnail(BaseViewHolder helper, JunkFile item, boolean isVideo) {
        Glide.with(context)
                .load(item.getPath())
                .placeholder(isVideo?R.mipmap.ic_big_files_video_default:R.mipmap.ic_big_files_picture_default)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.image_item_icon));
    }
}
