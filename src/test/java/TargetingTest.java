import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class TargetingTest {
    private static Char start() {
        Char me = World.start();
        // These are statics, so every test switches them off again and starts from the same flags
        // whatever an earlier test left behind.
        Char.manualTarget = false;
        Char.saveAutoHeal = Char.saveAutoSkill = Char.saveAutoMove = false;
        Char.saveShowNames = Char.saveShowMiniMap = Char.saveShowLog = false;
        World.send("skill 1 0 0 0 0 500 5 60 30 3 9 0");
        return me;
    }

    // The nearest mob in the box around the player becomes the focus (updateTargets).
    @Test
    void nearestMobIsTargetedAutomatically() {
        Char me = start();
        World.send("mob 101 7 160 264 0");
        World.send("mob 102 7 130 264 0");
        World.send("mob 103 7 300 264 0");
        World.ticks(2);
        // The player stands at x 100, so mob 102 at x 130 is 30 px away, 101 at x 160 is 60 px and
        // 103 at x 300 is 200 px.
        assertEquals(102, me.focusedMob.id);
        // Passes when the mob holds no link or links to the player, and fails only when another
        // character holds it.
        assertSame(me, me.focusedMob.targetedBy == null ? me : me.focusedMob.targetedBy);
    }

    // A kind 13 mob, examined last, does not narrow the box that the character scan uses.
    @Test
    void kindThirteenMobLeavesTheCharacterBox() {
        Char me = start();
        World.send("char -5 Bandit 4 150 264 400");
        World.send("mob 101 7 600 264 13");
        World.ticks(2);
        // The Bandit is 50 px away and the kind 13 mob 500 px, so the far mob is expected not to
        // take the character's place.
        assertEquals(-5, me.focusedChar.charId);
    }

    // Equal distances keep the lower slot: an npc (slot 0) wins over a mob (slot 1), and the
    // other kinds are cleared.
    @Test
    void tieOfDistancesKeepsTheNpc() {
        Char me = start();
        World.send("npc 5 120 264 2 \"Talk\"");
        World.send("mob 101 7 80 264 0");
        World.ticks(2);
        // The npc at x 120 and the mob at x 80 are both 20 px from the player at x 100.
        assertEquals(5, me.focusedNpc.templateId);
        assertNull(me.focusedMob);
    }

    // Off map type 3 only non-players (ids below -1) are taken and npc templates 97, 98 and 167
    // are never offered to side 4; on map type 3 characters of another side are taken and those of
    // the same side are not.
    @Test
    void sidesAndNpcTemplatesBySide() {
        Char me = start();
        World.send("npc 97 105 264 2 \"Talk\"");
        // Id 2 is not below -1, so off map type 3 it is expected to be skipped even at 10 px.
        World.send("char 2 Player 5 110 264 400");
        World.ticks(2);
        assertNull(me.focusedNpc);
        assertNull(me.focusedChar);
        World.send("char -5 Bandit 4 120 264 400");
        World.ticks(2);
        assertEquals(-5, me.focusedChar.charId);
        // After this map change, focus is expected to follow the side field rather than the sign
        // of the id.
        World.send("map 50 3 60 14 11");
        World.send("char 2 Friend 4 110 264 400");
        World.ticks(2);
        assertNull(me.focusedChar);
        World.send("char 3 Foe 5 120 264 400");
        World.ticks(2);
        assertEquals(3, me.focusedChar.charId);
    }

    // On map 111 a job-6 player takes dead characters of its own side (to revive them) and
    // living ones of the other side.
    @Test
    void map111JobSixTakesDeadAllies() {
        Char me = start();
        World.send("map 111 0 60 14 11");
        World.send("char 2 Friend 4 120 264 400");
        // Looked up before the ticks so its state can be changed after the first scan.
        Char friend = GameScreen.findCharacter(2);
        World.ticks(2);
        assertNull(me.focusedChar);
        // Setting action2 to 14 should turn the ally from skipped to taken, with nothing else
        // changed.
        friend.action2 = 14;
        World.ticks(2);
        assertSame(friend, me.focusedChar);
    }

    // The target key cycles through what is in view: map items, npcs, mobs, then chars.
    @Test
    void targetKeyCyclesThroughTheView() {
        Char me = start();
        World.send("grounditem 19 300 264");
        World.send("mob 101 7 350 264 0");
        World.send("char 3 Foe 5 400 264 400");
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_T));
        World.ticks(1);
        assertEquals(300, me.focusedItem.x);
        // start() switched manual targeting off, so this shows the key switched it on.
        assertTrue(Char.manualTarget);
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_T));
        World.ticks(1);
        assertEquals(101, me.focusedMob.id);
        // Only one focus is held at a time, so moving to the mob drops the item.
        assertNull(me.focusedItem);
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_T));
        World.ticks(1);
        assertEquals(3, me.focusedChar.charId);
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_T));
        World.ticks(1);
        // After the chars the cycle wraps round to the map item.
        assertEquals(300, me.focusedItem.x);
    }

    // canAttack: opposing sides and attack links are hostile; party members, restricted maps,
    // skills that never hit and dead targets are not.
    @Test
    void attackRules() {
        Char me = start();
        World.send("char 2 Foe 5 120 264 400");
        World.send("char 3 Friend 4 140 264 400");
        Char foe = GameScreen.findCharacter(2);
        Char friend = GameScreen.findCharacter(3);
        assertTrue(Char.canAttack(foe));
        assertFalse(Char.canAttack(friend));
        assertFalse(Char.canAttack(null));
        // lastLeftX set to the friend's id 3 makes it hostile despite the shared side, and the
        // next line undoes this before the later checks.
        me.lastLeftX = 3;
        assertTrue(Char.canAttack(friend));
        me.lastLeftX = -9999;
        PartyMember member = new PartyMember();
        member.id = 2;
        // The party member has the foe's id 2. It is removed again so the party cannot decide the
        // checks below.
        GameScreen.partyList.addElement(member);
        assertFalse(Char.canAttack(foe));
        GameScreen.partyList.removeAllElements();
        World.send("map 1 0 60 14 11");
        assertFalse(Char.canAttack(foe));
        // Back on the start map, so that only the skill decides the next check.
        World.send("map 21 0 60 14 11");
        me.activeSkill.template.targetType = 2;
        assertFalse(Char.canAttack(foe));
        me.activeSkill.template.targetType = 0;
        foe.action2 = 14;
        assertFalse(Char.canAttack(foe));
        foe.invulnerable = true;
        // action2 is moved off the dead value, so only invulnerable can block the attack.
        foe.action2 = 6;
        assertFalse(Char.canAttack(foe));
    }

    // releaseMob clears the mob's link to the local player only; isVisible skips hidden chars.
    @Test
    void releaseAndVisibility() {
        Char me = start();
        World.send("char 2 Foe 5 120 264 400");
        Char foe = GameScreen.findCharacter(2);
        Mob mob = new Mob();
        mob.targetedBy = me;
        foe.focusedMob = mob;
        foe.releaseMob();
        // The mob is linked to the player, not to foe, so foe's release leaves it alone.
        assertSame(mob, foe.focusedMob);
        me.focusedMob = mob;
        me.releaseMob();
        assertNull(me.focusedMob);
        assertNull(mob.targetedBy);
        assertTrue(Char.isVisible(foe));
        foe.action2 = 15;
        assertFalse(Char.isVisible(foe));
    }
}
