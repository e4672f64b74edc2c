// Stand-in for the AnyThink SDK: remembers the last height an own ad was shown at, with its kind.
package adsdk.core.util.display;

public class ScreenSize {
    private static final ScreenSize INSTANCE = new ScreenSize();
    private int height;
    private int kind;

    public static ScreenSize getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int height, int kind) {
        this.height = height;
        this.kind = kind;
    }
}
