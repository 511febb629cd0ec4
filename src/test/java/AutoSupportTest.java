import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class AutoSupportTest {
    /**
     * The auto switches are static, so they are cleared here; otherwise a switch turned on in one
     * test would carry into the next.
     */
    private static Char start() {
        Char me = World.start();
        Char.autoHpPotion = false;
        Char.autoMpPotion = false;
        Char.autoSpecial = false;
        Char.autoUseSkill = false;
        Char.autoRevive = false;
        return me;
    }

    // With the settings on, low hp uses a type 16 potion and low mp a type 17 one.
    @Test
    void lowHpAndMpUsePotionsFromTheBag() {
        Char me = start();
        Char.autoHpPotion = true;
        Char.healThresholdPercent = 20;
        Char.autoMpPotion = true;
        Char.mpThresholdPercent = 20;
        World.send("item 3 2 17 4 0");
        World.send("item 3 5 16 5 0");
        // Health 50 of 500 is 10% and mana 20 of 300 about 7%, so both are under the 20%
        // thresholds.
        me.currentHealth = 50;
        me.mana = 20;
        me.lastSkillUse = 0;
        // The bag potion of type 16 sits in slot 5 and the type 17 one in slot 2, so each appears
        // once in the useItem messages.
        World.ticks(4);
        assertEquals(1, World.count("server <- useItem 5"));
        assertEquals(1, World.count("server <- useItem 2"));
    }

    // The special item of the wanted level and a buff skill that is not running yet.
    @Test
    void specialItemAndBuffSkill() {
        Char me = start();
        Char.autoSpecial = true;
        Char.specialItemLevel = 1;
        Char.autoUseSkill = true;
        World.send("item 3 3 18 1 0");
        World.send("skill 2 2 0 0 3 3000 10 0 0 1 6 0");
        // The special item must be of level 1, and the skill must not be running yet, for either
        // to be used.
        World.ticks(10);
        assertEquals(1, World.count("server <- useItem 3"));
        assertEquals(1, World.count("server <- selectSkill 2"));
        // a buff already running is not cast again
        World.send("buff 3 4 5");
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
        }
        World.ticks(2);
        assertEquals(1, World.count("server <- selectSkill 2"));
    }

    // A job-6 player revives the character focused with T and named with R, once it is dead,
    // with its type 4 skill; R with nothing focused stops it.
    @Test
    void reviveSkillOnTheDeadCharacter() {
        // The revive skill is template 9 with type 4; character 2 stands beside the player at 130,
        // 264.
        Char me = start();
        World.send("skill 9 4 0 4 0 0 0 60 30 1 6 0");
        World.send("char 2 Friend 4 130 264 400");
        GameScreen.getInstance().keyAction(KeyEvent.VK_T);
        GameScreen.getInstance().keyAction(KeyEvent.VK_R);
        // While the focused character is alive, no revive is sent.
        World.ticks(3);
        assertEquals(0, World.count("server <- useSkillOn"));
        World.send("die 2 130 264");
        World.ticks(2);
        assertEquals(1, World.count("server <- useSkillOn 2"));
        assertEquals(9, me.activeSkill.template.id);
        // With nothing focused, R stops the revive, so no second useSkillOn follows.
        me.focusedChar = null;
        GameScreen.getInstance().keyAction(KeyEvent.VK_R);
        World.ticks(2);
        assertEquals(1, World.count("server <- useSkillOn 2"));
    }

    // Buffs regenerate on the regen tick; a drain never kills.
    @Test
    void buffRegenAndDrain() {
        Char me = start();
        World.send("buff 3 4 5");
        me.currentHealth = 100;
        // 15 - tick % 15 ticks end on the next multiple of 15, so exactly one regen tick runs, and
        // 100 + 5 gives 105.
        World.ticks(15 - GameCanvas.tick % 15);
        assertEquals(105, me.currentHealth);
        World.send("buff 13 13 0");
        // From 2 hp, fifteen ticks of drain stop at 1, not 0.
        me.currentHealth = 2;
        World.ticks(15);
        assertEquals(1, me.currentHealth);
    }
}
