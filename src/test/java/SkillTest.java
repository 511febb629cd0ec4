import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class SkillTest {
    /**
     * Each tick is followed by a paint, since these tests rely on the paint to play the skill's
     * frames.
     */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            World.ticks(1);
            World.paint();
        }
    }

    // The skill key uses the active skill on the focused mob; two thirds through its frames
    // the hits on it and the mobs near it are sent, and the action ends after its last frame.
    @Test
    void skillKeyHitsTheFocusedMobAndItsNeighbours() {
        Char me = World.start();
        World.send("skill 1 0 0 0 0 500 5 60 30 3 9 0");
        // Mob 103 at 260 is too far from the focused mob, so only 101 and 102 are sent as targets.
        World.send("mob 101 7 130 264 0");
        World.send("mob 102 7 180 264 0");
        World.send("mob 103 7 260 264 0");
        World.ticks(2);
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_SPACE));
        frames(12);
        assertEquals(1, World.count("server <- targets 1 mobs 101 102 chars"));
        // 300 mana less the skill's cost of 5 leaves 295.
        assertEquals(295, me.mana);
        assertNull(me.action);
        // again within the cooldown: blocked, nothing starts
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_SPACE));
        World.ticks(1);
        assertTrue(me.activeSkill.blocked);
        assertNull(me.action);
    }

    // A kind 2 skill sends only the end of the action, without targets.
    @Test
    void kindTwoSkillSendsItsEnd() {
        Char me = World.start();
        // The third skill value 2 makes this a kind 2 skill.
        World.send("skill 7 0 2 0 0 0 0 60 30 1 6 0");
        World.send("mob 101 7 130 264 0");
        World.ticks(2);
        me.startAction(me.activeSkill.action, 0);
        frames(8);
        assertEquals(1, World.count("server <- skillEnd"));
        assertEquals(0, World.count("server <- targets"));
    }

    // A remote character's hits come from the mobs the server names, and are used up once.
    @Test
    void remoteHitsComeFromTheDeliveredMobs() {
        World.start();
        World.send("char 2 Foe 5 250 264 400");
        Char foe = GameScreen.findCharacter(2);
        Mob mob = new Mob();
        foe.focusedMob = mob;
        // hitMobs is used up: findTargets copies it into hitTargets and sets it to null.
        foe.hitMobs = new Mob[]{mob};
        foe.setAction(new ActionData(), 0);
        foe.action.effectIndex = 1;
        foe.findTargets();
        assertSame(mob, foe.hitTargets[0].object);
        assertNull(foe.hitMobs);
    }

    // syncSkill restores the skill that was in use after a one-off skill, at most every 500 ms.
    @Test
    void syncSkillRestoresTheSkillInUse() {
        Char me = World.start();
        World.send("skill 1 0 0 0 0 500 5 60 30 3 9 0");
        World.send("skill 2 2 0 0 3 3000 10 0 0 1 6 0");
        Skill attack = me.activeSkill;
        me.chosenSkill = attack;
        // Selecting skill 2 as a one-off leaves chosenSkill at skill 1, which syncSkill restores
        // and sends to the server.
        GameScreen.getInstance().selectSkill((Skill) me.skills.elementAt(1), true);
        me.syncSkill();
        assertSame(attack, me.activeSkill);
        assertEquals(1, World.count("server <- selectSkill 1"));
    }
}
