/*
 * Plain data for one home guide row. The no-argument constructor marks it as an ad slot. The
 * five-argument constructor fills a guide card and marks it TYPE_GUIDE. HomeGuideAdapter switches
 * on the type to choose the layout. Setters can change every field afterwards, including the type.
 */
package alterel.android.optimizer.home;

public class HomeGuideItem {
    private String title;
    private String buttonText;
    private String content;
    private int imageRes;
    private int color;
    private int type;

    /**
     * The type values are compared by equality in the adapter's switch; any other value matches
     * neither case there.
     */
    public static final int TYPE_GUIDE = 0x01;
    public static final int TYPE_AD = 0x02;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public HomeGuideItem() {
        // An ad item keeps null texts and zero image and color, which matter only if its type is
        // later set to TYPE_GUIDE.
        type = TYPE_AD;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public HomeGuideItem(int color, int imageRes, String title, String content, String buttonText) {
        type = TYPE_GUIDE;
        this.color = color;
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
