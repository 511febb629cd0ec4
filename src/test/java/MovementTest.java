import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class MovementTest {
    // The arrow keys run and jump the local player, who falls back onto the ground.
    @Test
    void arrowKeysRunAndJumpAndThePlayerLands() {
        Char me = World.start();
        // From x 100, five ticks to the right must reach 125, at least 5 px a tick.
        GameCanvas.keys[1] = true;
        World.ticks(5);
        GameCanvas.keys[1] = false;
        assertTrue(me.posX >= 125, "ran to " + me.posX);
        assertEquals(1, me.facing);
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_UP));
        // Three ticks after the up key the player is more than 24 px above the ground at 264; 40
        // more ticks land it.
        World.ticks(3);
        assertTrue(me.posY < 240, "jumped to " + me.posY);
        World.ticks(40);
        assertEquals(264, me.posY);
        assertEquals(1, me.action2);
    }

    // Other characters follow the moves the server sends (queueMove, path, waypoints).
    @Test
    void otherCharacterWalksToTheQueuedPoint() {
        World.start();
        World.send("char 2 Rival 5 250 264 400");
        World.send("move 2 300 264");
        Char rival = GameScreen.findCharacter(2);
        World.ticks(20);
        assertEquals(300, rival.posX);
        assertEquals(264, rival.posY);
        assertEquals(0, rival.path.size());
    }

    // The map edge clamps the player, and standing in a map area requests one map change.
    @Test
    void mapEdgeClampsAndAnAreaRequestsOneMapChange() {
        Char me = World.start();
        // x 3 lies past the edge and is clamped to 10 on the next tick.
        me.posX = 3;
        World.ticks(1);
        assertEquals(10, me.posX);
        World.send("area 0 0 140 264");
        // Three ticks inside the area still send only one mapChange, not one per tick.
        World.ticks(3);
        assertEquals(1, World.count("server <- mapChange"));
    }

    // The death drift from the server carries a character to its spot; a teleport moves
    // the player after ten ticks.
    @Test
    void deathDriftAndTeleport() {
        Char me = World.start();
        World.send("char 2 Rival 5 250 264 400");
        // The drift takes 30 ticks to carry the rival to 300, 200; it ends with action2 14 and 0
        // hp.
        World.send("die 2 300 200");
        Char rival = GameScreen.findCharacter(2);
        World.ticks(30);
        assertEquals(300, rival.posX);
        assertEquals(200, rival.posY);
        assertEquals(14, rival.action2);
        assertEquals(0, rival.currentHealth);
        World.send("teleport 1 400 264");
        // After five ticks the player is still at 100; by the eleventh it is at 400.
        World.ticks(5);
        assertEquals(100, me.posX);
        World.ticks(6);
        assertEquals(400, me.posX);
    }

    // A remote character that stands with no ground under it is pulled down to the ground
    // (checkStuck).
    @Test
    void stuckRemoteCharacterIsPutOnTheGround() {
        World.start();
        // At y 250 the rival stands 14 px above the ground at 264.
        World.send("char 2 Rival 5 250 250 400");
        Char rival = GameScreen.findCharacter(2);
        World.ticks(12);
        assertEquals(264, rival.posY);
        assertEquals(1, rival.action2);
    }

    // The local player's moves reach the server, at most one every 250 ms.
    @Test
    void movesReachTheServerThrottled() throws Exception {
        Char me = World.start();
        GameCanvas.keys[1] = true;
        World.ticks(5);
        assertEquals(1, World.count("server <- move "));
        // Five ticks within 250 ms sent one move; a 300 ms pause lets the next tick send another.
        Thread.sleep(300);
        World.ticks(1);
        GameCanvas.keys[1] = false;
        assertEquals(2, World.count("server <- move "));
    }
}
