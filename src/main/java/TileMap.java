// The map the player is on, a grid of tiles of tileSize px. Tile flags: 2 ground to stand on,
// 4 and 8 walls on the right and left, 64 water, 512 and 1024 grass that marks when walked on,
// 2048 a pit, 8192 a ceiling.
public class TileMap {
    public static int mapId;
    public static int mapType;
    public static int tileSize = 24;
    public static int cols;
    public static int rows;
    public static int pixelWidth;
    public static int mapHeight;
    public static int[] flags = new int[0];
    private static int[] marks = new int[0];
    public static ObjectList areas = new ObjectList();
    public static boolean autoSkillBlocked;

    // A map of cols x rows tiles with one row of grass ground.
    public static void load(int id, int type, int width, int height, int groundRow) {
        mapId = id;
        mapType = type;
        cols = width;
        rows = height;
        pixelWidth = cols * tileSize;
        mapHeight = rows * tileSize;
        flags = new int[cols * rows];
        marks = new int[cols * rows];
        for (int c = 0; c < cols; c++) {
            // Each ground tile gets 2 | 1024 = 1026.
            flags[groundRow * cols + c] = 2 | 1024;
        }
        areas.removeAllElements();
    }

    private static int tileIndex(int x, int y) {
        // A point off the map gives -1, which flagsAt reads as no flags.
        if (x < 0 || y < 0 || x >= pixelWidth || y >= mapHeight) {
            return -1;
        }
        // With cols 40, the point (50, 30) gives 30 / 24 * 40 + 50 / 24 = 40 + 2 = 42.
        return y / tileSize * cols + x / tileSize;
    }

    public static int flagsAt(int x, int y) {
        int i = tileIndex(x, y);
        return i < 0 ? 0 : flags[i];
    }

    public static boolean hasFlag(int x, int y, int flag) {
        // All bits of flag must be set, not just one.
        return (flagsAt(x, y) & flag) == flag;
    }

    public static int tileStart(int v) {
        // Rounds down for positive v; -5 gives 0 because division truncates toward zero.
        return v / tileSize * tileSize;
    }

    // Grass under the feet stays marked for a few ticks.
    public static void markTile(int x, int y) {
        int i = tileIndex(x, y);
        if (i >= 0) {
            // Counted down once per paint, so a mark lasts 8 paints and a side mark 4.
            marks[i] = 8;
        }
    }

    public static void markSideTile(int x, int y) {
        int i = tileIndex(x, y);
        if (i >= 0) {
            marks[i] = 4;
        }
    }

    // The top of the first ground tile at or below y in column x, or y when there is none.
    public static int groundY(int x, int y) {
        // Starts at the top of y's tile, with negative y treated as 0. For example, y 250 starts
        // at 240.
        for (int ty = tileStart(y < 0 ? 0 : y); ty < mapHeight; ty += tileSize) {
            if (hasFlag(x, ty, 2)) {
                return ty;
            }
        }
        // The fallback y is not a ground tile, so callers must check the flag themselves, as
        // findStandPoint does.
        return y;
    }

    // Writes the ground point below (x, y) into point; false when x is off the map or has no ground.
    public static boolean findStandPoint(int x, int y, int[] point) {
        // point is left untouched whenever the result is false.
        if (x < 0 || x >= pixelWidth) {
            return false;
        }
        int ground = groundY(x, y);
        if (!hasFlag(x, ground, 2)) {
            return false;
        }
        point[0] = x;
        // The y written is the top of the ground tile.
        point[1] = ground;
        return true;
    }

    public static void paint(GameGraphics g) {
        for (int i = 0; i < flags.length; i++) {
            // Empty tiles are neither drawn nor counted down.
            if (flags[i] != 0) {
                g.setColor(marks[i] > 0 ? 0x70A040 : 0x507830);
                g.fillRect(i % cols * tileSize, i / cols * tileSize, tileSize, tileSize);
                if (marks[i] > 0) {
                    marks[i]--;
                }
            }
        }
    }
}
