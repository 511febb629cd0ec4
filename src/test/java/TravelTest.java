import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TravelTest {
    // travelTo sends a point every 50 px on the ground, then the target, and places the
    // player there.
    @Test
    void travelSendsSteppedMovesAndPlacesThePlayer() {
        Char me = World.start();
        // From x 100 to x 300 in 50 px steps gives the points 150, 200, 250 and 300, and then the
        // target again, which is 5 moves.
        assertTrue(Char.travelTo(300, 264));
        String moves = World.printed();
        assertTrue(moves.contains("server <- move 150 264\nserver <- move 200 264\nserver <- move 250 264\nserver <- move 300 264\nserver <- move 300 264"));
        assertEquals(5, World.count("server <- move"));
        assertEquals(300, me.posX);
        assertEquals(300, me.lastSyncX);
        assertFalse(Char.travelTo(-1, -1));
    }

    // tryTravelTo needs ground below the point; walkTo lifts first when the climb is small.
    @Test
    void tryTravelNeedsGroundAndWalkLifts() {
        Char me = World.start();
        // At 24 px a tile a 60 tile map is 1440 px wide, so x 5000 has no ground and no move goes
        // out.
        assertFalse(Char.tryTravelTo(5000, 100));
        assertEquals(0, World.count("server <- move"));
        assertTrue(Char.tryTravelTo(200, 100));
        assertEquals(264, me.posY);
        // Cleared so that only walkTo's moves are checked.
        World.out.reset();
        Char.walkTo(250, 254);
        // The moves at y 194 run 70 px above the ground at 264, before the final move down to y
        // 254.
        assertTrue(World.printed().startsWith("server <- move 200 194\nserver <- move 250 194\nserver <- move 250 194\n"));
        assertTrue(World.printed().endsWith("server <- move 250 254\n"));
        assertEquals(250, me.posX);
    }
}
