package alterel.android.optimizer.hot_tools.clipboard;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * One text item of the clipboard and the time the clip was put there (0 when unknown).
 */
public class ClipBean extends BaseCheckBean {

    private final String content;

    private final long time;

    public ClipBean(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
