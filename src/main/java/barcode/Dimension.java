/*
 * Width and height pair with value equality, a hash and a "WxH" text form.
 */
package barcode;

public final class Dimension {
    private int height;
    private int width;
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Dimension) {
            Dimension dim = (Dimension) obj;
            return width == dim.width && height == dim.height;
        }
        return false;
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
    @Override
    public int hashCode() {
        // Width is weighted by a multiplier, e.g. width 2, height 3 gives 2*32713+3 = 65429.
        return width * 32713 + height;
    }
    @Override
    public String toString() {
        // E.g. width 2, height 3 prints "2x3".
        return width + "x" + this.height;
    }
}
