package alterel.android.optimizer.storages.duplicate_photo.blurry;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A photo of the media store: its row id, which finds its thumbnail, and its file.
 */
public class BitmapBO extends BaseCheckBean {

    private final long id;
    private final String path;

    public BitmapBO(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
