// One frame of an animation: an image and its offset from the anchor.
public class Frame {
    public int imageId;
    public int dx;
    /**
     * Added to the anchor point when drawn, in pixels.
     */
    public int dy;

    public Frame(int imageId, int dx, int dy) {
        this.imageId = imageId;
        this.dx = dx;
        this.dy = dy;
    }
}
