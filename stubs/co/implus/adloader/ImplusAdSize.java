// Stand-in for the ad service (no network): the banner sizes this app asks for.
package co.implus.adloader;

/** A banner size; each knows its height in dp. */
public enum ImplusAdSize {
    height_250(250);

    private final int height;

    ImplusAdSize(int height) {
        this.height = height;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
