// One hit of a running skill: on a mob (object) or a character (actor), shown by effect.
public class HitTarget {
    public Mob object;
    public Char actor;
    public Animation effect;
    public boolean started;
    public int frameIndex;

    /**
     * effect must be set and frameIndex must lie within effect.frames.
     */
    public int getImageId() {
        return effect.frames[frameIndex].imageId;
    }
}
