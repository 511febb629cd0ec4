// One frame of a skill action: the body frame, up to three effects (1-based animation ids, 0 none)
// with their offsets, and a skill effect (1-based, 0 none).
public class ActionFrame {
    public int frame;
    public int effect1;
    public int effect1X;
    public int effect1Y;
    public int effect2;
    public int effect2X;
    public int effect2Y;
    public int effect3;
    public int effect3X;
    public int effect3Y;
    /**
     * Separate from effect1, though readSkill sets both to the same value on frame 0.
     */
    public int effectId;
    public int effectX;
    public int effectY;
}
