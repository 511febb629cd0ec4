import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ControllerTest {
    // The Controller hands a message of each group (items, movement, damage) to its handler; a
    // message it cannot apply is reported and the game goes on.
    @Test
    void messagesReachTheirHandlers() {
        Char me = World.start();
        World.send("item 3 0 16 5 0");
        World.send("move 1 130 264");
        World.send("damage 1 40 0 0 0");
        // Character 99 is not present, so this move is reported as a bad message, and the param
        // after it still applies.
        World.send("move 99 10 10");
        World.send("param 4 900 450");
        assertEquals(16, me.bag[0].template.id);
        assertEquals(1, me.path.size());
        // 500 less the 40 damage is 460; param raises max hp to 900 but leaves current hp as it
        // is.
        assertEquals(460, me.currentHealth);
        assertEquals(900, me.maxHealth);
        assertEquals(4, me.armor2);
        assertTrue(World.printed().contains("bad message move"));
    }

    // The script's lines wait their ticks; a line with an unknown command or the wrong number of
    // values is reported and skipped.
    @Test
    void scriptLinesWaitTheirTicks() throws Exception {
        World.start();
        java.io.File script = java.io.File.createTempFile("script", ".txt");
        java.nio.file.Files.write(script.toPath(), ("mob 101 7 130 264 0\nfly 1\nmob 102 7\n"
                + "+3 mob 103 7 150 264 0\n").getBytes("UTF-8"));
        ScriptFeed.open(script.getPath());
        World.ticks(1);
        assertEquals(1, GameScreen.mobs.size());
        assertTrue(World.printed().contains("script line 2 skipped: unknown command fly"));
        assertTrue(World.printed().contains("script line 3 skipped: mob takes 5 values"));
        // The +3 line waits: its mob appears only on the fourth tick, three after the first lines
        // were read.
        World.ticks(2);
        assertEquals(1, GameScreen.mobs.size());
        World.ticks(1);
        assertEquals(2, GameScreen.mobs.size());
        script.delete();
    }
}
