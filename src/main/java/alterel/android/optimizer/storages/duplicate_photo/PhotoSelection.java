/*
 * Plain holder pairing a photo path with a selected flag; the path comes from the constructor or
 * setter, and the flag starts false until setSelected changes it.
 */
package alterel.android.optimizer.storages.duplicate_photo;

public class PhotoSelection {
    private String path;
    private boolean selected;

    public PhotoSelection() {}

    public PhotoSelection(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
