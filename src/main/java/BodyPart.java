/**
 * A body part: its frames, each a PartFrame.
 */
public class BodyPart {
    public PartFrame[] frames;

    public BodyPart(PartFrame[] frames) {
        this.frames = frames;
    }
}
