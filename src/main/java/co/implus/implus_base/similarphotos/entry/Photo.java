package co.implus.implus_base.similarphotos.entry;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * A photo of a similar-photos group; a fastjson bean, as the groups travel as JSON.
 */
public class Photo extends BaseCheckBean {

    private String path;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
