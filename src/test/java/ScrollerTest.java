import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class ScrollerTest {
    /**
     * The scroller reads these statics, and isReleased marks the end of a drag or a tap.
     */
    private static void press(int x, int y) {
        Pointer.x = x;
        Pointer.y = y;
        Pointer.isDown = true;
    }

    private static void release() {
        Pointer.isDown = false;
        Pointer.isReleased = true;
    }

    // The bag view lists the bag in a Scroller; a drag moves it and a tap selects the item
    // under the pointer.
    @Test
    void bagViewDragsAndTapSelects() {
        Char me = World.start();
        for (int i = 0; i < 15; i++) {
            World.send("item 3 " + i + " 16 " + (i + 1) + " 0");
        }
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_B));
        World.ticks(1);
        GameScreen screen = GameScreen.getInstance();
        Scroller list = screen.scroller;
        assertEquals(15, screen.viewItems.size());
        int x = list.left + 10;
        press(x, list.top + 150);
        World.ticks(1);
        // The pointer goes from 150 up to 90, a 60 px drag, so the list ends scrolled by 60.
        for (int y = 150; y >= 90; y -= 20) {
            Pointer.y = list.top + y;
            World.ticks(1);
        }
        // held still before the release, so it does not fling
        World.ticks(3);
        release();
        World.ticks(1);
        assertEquals(60, list.displayY);
        // a tap 25 px into the list, scrolled by 60, hits row (60 + 25) / 20 = 4
        press(x, list.top + 25);
        World.ticks(1);
        release();
        World.ticks(1);
        assertSame(me.bag[4], screen.selectedItem);
        assertEquals("Small HP potion x5", screen.selectedItemInfo);
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_B));
        World.ticks(1);
        assertEquals(0, screen.view);
    }

    // Switching from the scrolled bag to the box opens the box list at its top, where a tap
    // selects its first item.
    @Test
    void otherListOpensAtItsTop() {
        Char me = World.start();
        for (int i = 0; i < 15; i++) {
            World.send("item 3 " + i + " 16 1 0");
        }
        World.send("item 4 0 2 5 0");
        GameScreen screen = GameScreen.getInstance();
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_B));
        World.ticks(1);
        // Ten ticks let the centring scroll past 60 before the switch.
        screen.scroller.centerOn(300);
        World.ticks(10);
        assertTrue(screen.scroller.displayY > 60);
        // X switches to the box list, which must start at 0, not at the bag's scroll.
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_X));
        World.ticks(1);
        assertEquals(0, screen.scroller.displayY);
        press(screen.scroller.left + 10, screen.scroller.top + 5);
        World.ticks(1);
        release();
        World.ticks(1);
        assertSame(me.bank[0], screen.selectedItem);
    }

    // Drags the list 80 px down from its top, which shows as 60 px past the edge, and lets go.
    private static void dragPastTop(Scroller list) {
        // updateScroll runs after each pointer change, as one frame would.
        press(10, 50);
        list.updateScroll();
        Pointer.y = 90;
        list.updateScroll();
        Pointer.y = 130;
        list.updateScroll();
        assertEquals(-60, list.displayY);
        release();
        list.updateScroll();
    }

    // Dragged past the top edge the list moves at half speed and eases back once released, also
    // when a tap, which selects the item shown under it, stops it while it eases back.
    @Test
    void overscrollIsPulledBack() {
        Scroller list = new Scroller();
        // Rows are 40 px high, the divisor in the tap check below.
        list.setLayout(10, 40, 0, 0, 100, 200, true, 1);
        dragPastTop(list);
        for (int i = 0; i < 40; i++) {
            list.animateScroll();
        }
        assertEquals(0, list.displayY);
        dragPastTop(list);
        // Two easing steps move the list from -60 to -34 before the tap stops it.
        list.animateScroll();
        list.animateScroll();
        press(10, 100);
        list.updateScroll();
        release();
        // (-34 + 100) / 40
        assertEquals(1, list.updateScroll().selected);
        for (int i = 0; i < 40; i++) {
            list.animateScroll();
        }
        assertEquals(0, list.displayY);
    }

    // A fast release flings the list; the speed decays until it rests.
    @Test
    void flingDecaysToRest() {
        Scroller list = new Scroller();
        list.setLayout(100, 40, 0, 0, 100, 200, true, 1);
        // Two 20 px moves in successive updates, then a release, make a fast flick upward.
        press(10, 150);
        list.updateScroll();
        Pointer.y = 130;
        list.updateScroll();
        Pointer.y = 110;
        list.updateScroll();
        release();
        list.updateScroll();
        list.animateScroll();
        int first = list.displayY;
        for (int i = 0; i < 30; i++) {
            list.animateScroll();
        }
        int rested = list.displayY;
        // Once at rest, one more step changes nothing.
        list.animateScroll();
        assertTrue(first > 40 && rested > first, first + " then " + rested);
        assertEquals(rested, list.displayY);
    }

    // In a grid a tap selects row * columns + column.
    @Test
    void gridTapIndex() {
        Scroller list = new Scroller();
        // 160 px over 4 columns gives 40 px columns; with 40 px rows, (50, 30) is column 1 of row
        // 0 and (130, 90) column 3 of row 2.
        list.setLayout(10, 40, 0, 0, 160, 120, true, 4);
        press(50, 30);
        ScrollResult result = list.updateScroll();
        // The tap is reported on the update after the release, not on the press.
        release();
        result = list.updateScroll();
        assertTrue(result.clicked);
        assertEquals(1, result.selected);
        press(130, 90);
        list.updateScroll();
        release();
        assertEquals(2 * 4 + 3, list.updateScroll().selected);
    }
}
