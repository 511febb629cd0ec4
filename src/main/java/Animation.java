/**
 * An animation: its frames, each an image with an offset from the anchor.
 */
public class Animation {
    public Frame[] frames;

    public Animation(Frame[] frames) {
        this.frames = frames;
    }
}
