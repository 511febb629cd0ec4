// The frames of a skill action; effectIndex is the 1-based hit animation.
public class ActionData {
    public ActionFrame[] frames;
    /**
     * Controller.readSkill sets this to the very same array as frames.
     */
    public ActionFrame[] altFrames;
    public int effectIndex;
}
