// Effects that play an animation of GameScreen.animations a number of times, at a point or on a
// character. Each instance is one running effect.
public class EffectManager {
    /**
     * All running effects; play adds to it, updateAll advances and removes, paintAll draws.
     */
    private static ObjectList running = new ObjectList();
    private Animation anim;
    private int x;
    private int y;
    private Char target;
    private int loops;
    /**
     * Index into anim.frames, advanced once per update; frame 0 is drawn before the first update.
     */
    private int frame;
    /**
     * 2 mirrors the frame when drawn.
     */
    private int transform;

    private EffectManager(Animation anim, int x, int y, Char target, int loops, int dir) {
        this.anim = anim;
        this.x = x;
        this.y = y;
        this.target = target;
        this.loops = loops;
        // Only direction -1 mirrors; any other value draws as is.
        this.transform = dir == -1 ? 2 : 0;
    }

    public static void add(int id, int x, int y, int loops) {
        // Default direction 1, unmirrored.
        add(id, x, y, loops, (byte) 1);
    }

    public static void add(int id, int x, int y, int loops, byte dir) {
        play(GameScreen.animations[id], x, y, null, loops, dir);
    }

    public static void add(int id, Char target, int loops) {
        // Character effects follow the target each paint; the stored point is unused.
        play(GameScreen.animations[id], 0, 0, target, loops, 1);
    }

    public static void play(Animation anim, int x, int y, Char target, int loops, int dir) {
        running.addElement(new EffectManager(anim, x, y, target, loops, dir));
    }

    public static void updateAll() {
        // Walked from the end so removing an entry does not skip the next one.
        for (int i = running.size() - 1; i >= 0; i--) {
            EffectManager e = (EffectManager) running.elementAt(i);
            // Wrapping past the last frame ends one loop: loops 2 with 4 frames removes the effect
            // after 8 updates, and loops 0 or less still plays one pass.
            if (++e.frame >= e.anim.frames.length) {
                e.frame = 0;
                if (--e.loops <= 0) {
                    running.removeElementAt(i);
                }
            }
        }
    }

    public static void paintAll(GameGraphics g) {
        for (int i = 0; i < running.size(); i++) {
            EffectManager e = (EffectManager) running.elementAt(i);
            Frame f = e.anim.frames[e.frame];
            int px = e.target == null ? e.x : e.target.posX;
            // On a character the point is half its height above posY, the middle of the body.
            int py = e.target == null ? e.y : e.target.posY - (e.target.height >> 1);
            // Anchor 3 centres the frame on the point, shifted by the frame's own offset.
            ImageRes.drawImage(g, f.imageId, px + f.dx, py + f.dy, e.transform, 3);
        }
    }
}
