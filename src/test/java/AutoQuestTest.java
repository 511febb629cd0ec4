import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class AutoQuestTest {
    /**
     * Polls for up to 60 × 50 ms = 3 s and returns quietly on a timeout, so the assert that
     * follows reports the failure.
     */
    private static void waitFor(String request) throws InterruptedException {
        for (int i = 0; i < 60 && !World.printed().contains(request); i++) {
            Thread.sleep(50);
        }
    }

    // The Q key starts the quest bot on AutoManager's thread; it uses the quest scroll the
    // stage asks for, and Q stops it again.
    @Test
    void questKeyRunsTheBotUntilPressedAgain() throws Exception {
        Char me = World.start();
        World.send("item 3 4 194 1 0");
        World.send("quest 2 21 5 0 3");
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_Q));
        // One tick drains the key queue, so Q has been handled by the next line.
        World.ticks(1);
        assertTrue(AutoManager.isRunning());
        assertTrue(GameScreen.autoMode);
        // The bot works on another thread, so the test waits for its request to be printed.
        waitFor("server <- useItem 4");
        assertTrue(World.printed().contains("server <- useItem 4"));
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_Q));
        World.ticks(1);
        assertFalse(AutoManager.isRunning());
    }

    // A finished quest stops the bot even while the player is dead; a dead player revives first.
    @Test
    void doneStopsAndDeadRevives() throws Exception {
        Char me = World.start();
        AutoQuest10 bot = new AutoQuest10();
        me.currentHealth = 0;
        World.send("quest 2 21 5 0 3");
        // Runs a single step directly, without AutoManager's thread.
        bot.executeTick();
        // The revive request must be sent exactly once.
        assertEquals(1, World.count("server <- revive false"));
        World.send("quest 9 21 5 0 3");
        AutoManager.start(bot);
        // Gives the bot's thread time to see the finished stage and stop.
        Thread.sleep(100);
        assertFalse(AutoManager.isRunning());
        // The exact line the bot shows when it stops.
        assertEquals("Xong!", InfoDisplay.text);
    }

    // The bot travels to the stage's map before it hunts there.
    @Test
    void travelsBeforeHunting() throws Exception {
        Char me = World.start();
        World.send("skill 1 0 0 0 0 500 5 60 30 3 9 0");
        World.send("quest 2 21 5 1 3");
        AutoQuest10 bot = new AutoQuest10();
        bot.executeTick();
        assertEquals(1, World.count("server <- changeMap 22 -1"));
        World.send("map 22 0 40 14 11");
        World.send("mob 201 0 400 264 0");
        // The second step runs only after the map and the mob have arrived.
        bot.executeTick();
        assertEquals(400, me.posX);
        assertEquals(201, me.focusedMob.id);
        assertNotNull(me.action);
    }

    // Without a quest npc the bot reports to the npc; a sub-step that matches nothing sends nothing.
    @Test
    void reportsToTheNpcAndIgnoresUnknownSubSteps() throws Exception {
        World.start();
        World.send("quest 3 21 5 0 0");
        AutoQuest10 bot = new AutoQuest10();
        bot.executeTick();
        assertTrue(World.printed().contains("server <- menu 5 0 0\nserver <- confirmMenu 5 0"));
        assertEquals(-1, bot.state);
        World.send("quest 1 21 5 7 9");
        // Clears the output so the next assert sees only what this step printed.
        World.out.reset();
        bot.executeTick();
        assertEquals("", World.printed());
    }
}
