/**
 * Holds a skill's action, cost, cooldown, reach and target limit. isReady compares the
 * milliseconds since lastUseTime with cooldown: used at 10000 with a cooldown of 500, the skill is
 * ready again from 10500. rangeX and getWidth both return dx, and rangeY and getHeight both return
 * dy.
 */
public class Skill {
    public SkillTemplate template;
    public ActionData action;
    public long cooldown;
    public long lastUseTime;
    public boolean blocked;
    public int cost;
    /** reach around the player (x, y) and the most targets one use hits */
    public int dx;
    public int dy;
    public int maxFight;

    public final int rangeX() {
        return dx;
    }

    public final int rangeY() {
        return dy;
    }

    public final int getWidth() {
        return dx;
    }

    public final int getHeight() {
        return dy;
    }

    public final int maxTargets() {
        return maxFight;
    }

    public final boolean isReady() {
        return System.currentTimeMillis() - lastUseTime >= cooldown;
    }

    public final boolean isCoolingDown() {
        return !isReady();
    }
}
