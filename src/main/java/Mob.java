// A monster of the map, or a character's pet (Char.petMob). status 0 dead, 1 not yet hittable,
// 2 alive, 3 a pet that stays put, 15 hidden.
public class Mob {
    public int id;
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int direction = 1;
    public int status = 2;
    public int templateId;
    public int height = 24;
    public MobTemplate template = new MobTemplate();
    public Char attacker;
    public Char targetedBy;
    private int injuredTicks;

    public final MobTemplate getTemplate() {
        return template;
    }

    public final void setInjured() {
        // Lasts 6 updates, during which the mob is hidden on odd counts.
        injuredTicks = 6;
    }

    // Walks up to 4 px a tick toward the target the server last gave it.
    public void update() {
        // A dead mob neither moves nor counts down its injury.
        if (status == 0) {
            return;
        }
        int dx = targetX - x;
        if (dx != 0) {
            direction = dx > 0 ? 1 : -1;
            // Only x moves. For example, dx 10 moves 4, while dx 3 moves exactly 3 and lands on
            // the target.
            x += MathUtil.abs(dx) > 4 ? 4 * direction : dx;
        }
        if (injuredTicks > 0) {
            injuredTicks--;
        }
    }

    public void paint(GameGraphics g) {
        // An injured mob blinks.
        if (status == 0 || status == 15 || injuredTicks % 2 == 1) {
            return;
        }
        // A mob facing left is drawn mirrored.
        ImageRes.drawImage(g, 800 + templateId % 100, x, y, direction == 1 ? 0 : 2, 33);
    }
}
