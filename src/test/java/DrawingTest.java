import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;

class DrawingTest {
    // Every character on screen is painted each frame, and the focused enemy gets an hp bar
    // in its faction's colour.
    @Test
    void charactersArePaintedAndTheEnemyGetsAnHpBar() {
        Char me = World.start();
        World.send("char 2 Rival 5 250 264 400");
        Char rival = GameScreen.findCharacter(2);
        me.focusedChar = rival;
        BufferedImage image = World.paint();
        int sky = image.getRGB(2, 2);
        // Pixels 6 px above the feet differ from the sky at the rival's x 250 and at the player's
        // x 100, so both were drawn.
        assertNotEquals(sky, image.getRGB(250 - GameScreen.cameraX, 258 - GameScreen.cameraY));
        assertNotEquals(sky, image.getRGB(100 - GameScreen.cameraX, 258 - GameScreen.cameraY));
        // the bar is 26 x 4, 42 px above the feet; side 5 is green
        assertEquals(0x719563, image.getRGB(250 - 13 + 1 - GameScreen.cameraX, 264 - 42 + 2 - GameScreen.cameraY) & 0xFFFFFF);
    }

    // A character off screen drops its running skill instead of painting it.
    @Test
    void offScreenCharacterDropsItsSkill() {
        World.start();
        // At x 1300 the rival is off screen.
        World.send("char 2 Rival 5 1300 264 400");
        Char rival = GameScreen.findCharacter(2);
        rival.setAction(new ActionData(), 0);
        // A one-frame action gives the paint something to drop.
        rival.action.frames = new ActionFrame[]{new ActionFrame()};
        World.paint();
        assertNull(rival.action);
    }

    /**
     * getDeclaredMethod and getDeclaredField find only members declared in Char itself, and
     * setAccessible lets the test reach private ones.
     */
    private static Object call(Char c, String method) throws Exception {
        Method m = Char.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(c);
    }

    private static Object field(Char c, String name) throws Exception {
        Field f = Char.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(c);
    }

    // A pet trails its owner 20 px behind the side the owner faces.
    @Test
    void petTrailsItsOwner() {
        Char me = World.start();
        World.send("pet 1 5");
        World.ticks(1);
        assertEquals(me.posX - 20, me.petMob.x);
        // keys[0] turns the player the other way; the 15 ticks after it give the pet time to cross
        // to the other side.
        GameCanvas.keys[0] = true;
        World.ticks(3);
        GameCanvas.keys[0] = false;
        World.ticks(15);
        assertEquals(me.posX + 20, me.petMob.x);
    }

    // A skill frame with an effect id starts the effect animation beside the body and the
    // skill effect.
    @Test
    void skillFrameStartsItsEffects() throws Exception {
        Char me = World.start();
        World.send("skill 1 0 0 0 0 500 5 60 30 3 9 3");
        // The space key starts the active skill; with a last skill value of 3, the effect used is
        // skillEffectData[2].
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_SPACE));
        World.ticks(1);
        World.paint();
        assertNotNull(field(me, "effectAnim1"));
        assertSame(GameScreen.skillEffectData[2], me.skillEffect.anim);
    }

    // mountedFrameA and mountedFrameC: a listed body gives its frame and the mount's offsets, an
    // unlisted one the default frame.
    @Test
    void mountFramesForListedAndDefaultBodies() throws Exception {
        Char me = World.start();
        World.send("item 41 0 524 1 0");
        // Mount 524 lists body 11 at action2 3, which gives frame 147 and offsets -7, -4; body 999
        // is not listed and falls back to frame 33.
        me.action2 = 3;
        me.bodyId = 11;
        assertEquals(147, call(me, "mountedFrameA"));
        assertEquals(-7, field(me, "mountedOffsetXA"));
        assertEquals(-4, field(me, "mountedOffsetYA"));
        me.bodyId = 999;
        assertEquals(33, call(me, "mountedFrameA"));
        World.send("item 41 0 485 1 0");
        me.partType2 = 3;
        assertEquals(45, call(me, "mountedFrameC"));
        assertEquals(-1, field(me, "mountedOffsetXC"));
        assertEquals(-4, field(me, "mountedOffsetYC"));
        me.partType2 = 999;
        assertEquals(13, call(me, "mountedFrameC"));
    }
}
