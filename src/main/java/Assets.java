import java.awt.Image;
import java.awt.image.BufferedImage;

// Body parts and the effect sheet. The art is not shipped: every body part id holds the same
// blank placeholder part, whose 18 frames use images 30 to 47.
public class Assets {
    public static BodyPart[] bodyParts = new BodyPart[256];
    public static Image effectSheet = new BufferedImage(3, 18, BufferedImage.TYPE_INT_ARGB);

    static {
        PartFrame[] frames = new PartFrame[18];
        for (int i = 0; i < frames.length; i++) {
            // Frame i shows image 30 + i with no offset, so frame 17 shows image 47.
            frames[i] = new PartFrame(30 + i, 0, 0);
        }
        BodyPart blank = new BodyPart(frames);
        for (int i = 0; i < bodyParts.length; i++) {
            // Every slot holds the same BodyPart object, so changing its frames changes all body
            // parts.
            bodyParts[i] = blank;
        }
    }

    // A table of count animations; the art is not shipped, so each is a blank placeholder that
    // shows images firstImage to firstImage + 3.
    public static Animation[] placeholderAnimations(int count, int firstImage) {
        Frame[] frames = new Frame[4];
        for (int i = 0; i < frames.length; i++) {
            // A dy of -i lifts each frame one pixel more than the last, so frame 3 is drawn 3
            // pixels up.
            frames[i] = new Frame(firstImage + i, 0, -i);
        }
        Animation blank = new Animation(frames);
        Animation[] table = new Animation[count];
        for (int i = 0; i < count; i++) {
            table[i] = blank;
        }
        return table;
    }
}
