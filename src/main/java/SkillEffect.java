// A skill effect placed by a skill frame; it plays its animation once while state is non-zero.
public class SkillEffect {
    public Char owner;
    public Animation anim;
    public int state;
    public int x;
    public int y;
    private int frame;

    public SkillEffect(Char owner, Animation anim) {
        this.owner = owner;
        this.anim = anim;
    }

    public void paint(GameGraphics g) {
        if (state == 0) {
            return;
        }
        // The frame offset dx flips with facing, and the image is mirrored when facing is not 1.
        ImageRes.drawImage(g, anim.frames[frame].imageId, x + anim.frames[frame].dx * owner.facing, y + anim.frames[frame].dy, owner.facing == 1 ? 0 : 2, 3);
        // The frame advances once per paint. After the last frame it resets and state drops to 0,
        // so the animation plays once.
        if (++frame >= anim.frames.length) {
            frame = 0;
            state = 0;
        }
    }
}
