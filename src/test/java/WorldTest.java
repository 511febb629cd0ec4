import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class WorldTest {
    // The map, the player, npcs, mobs, map items and other characters that the server
    // sends are in the world and drawn where they stand.
    @Test
    void serverMessagesBuildTheWorldThatIsPainted() {
        World.start();
        World.send("npc 5 300 264 2 \"Talk|Buy\"");
        World.send("mob 101 7 420 264 0");
        World.send("char 2 Rival 5 250 264 400");
        World.send("grounditem 19 160 264");
        // Flag 2 is present at the ground height of 264 and absent 24 px above it.
        assertTrue(TileMap.hasFlag(100, 264, 2));
        assertFalse(TileMap.hasFlag(100, 240, 2));
        // The quoted "Talk|Buy" is split at the bar, so "Buy" is option 1.
        assertEquals("Buy", GameScreen.npcMenus[5].options[1][0]);
        assertEquals("Rival", GameScreen.findCharacter(2).displayName);
        BufferedImage image = World.paint();
        // Nothing is drawn at (2, 2), so that pixel gives the sky colour.
        int sky = image.getRGB(2, 2);
        int[] xs = {100, 300, 420, 250, 160};
        for (int i = 0; i < xs.length; i++) {
            // Screen position is the world position minus the camera. y 258 is 6 px above the
            // ground.
            assertNotEquals(sky, image.getRGB(xs[i] - GameScreen.cameraX, 258 - GameScreen.cameraY), "nothing drawn at " + xs[i]);
        }
        // x 360 lies between the npc and the mob, so a row painted all the way across would fail
        // here.
        assertEquals(sky, image.getRGB(360 - GameScreen.cameraX, 258 - GameScreen.cameraY));
    }

    // A new map clears what stood on the old one.
    @Test
    void newMapClearsTheOldContents() {
        World.start();
        World.send("mob 101 7 420 264 0");
        World.send("map 22 0 40 14 11");
        assertEquals(0, GameScreen.mobs.size());
        assertEquals(22, TileMap.mapId);
        // The 40 tiles of the new map at 24 px each give 960 px.
        assertEquals(960, TileMap.pixelWidth);
    }
}
