// The game's images by id. The art is not shipped: every id is a blank placeholder of the size in
// imageInfo ({sheet, x, y, width, height}), drawn as an outlined box.
public class ImageRes {
    /**
     * Valid ids are 0 to 2599; isLoaded rejects every other id.
     */
    public static int[][] imageInfo = new int[2600][];

    static {
        for (int i = 0; i < imageInfo.length; i++) {
            // mobs and npcs are larger than body parts and effects
            int size = i >= 700 && i < 900 ? 24 : 14;
            imageInfo[i] = new int[]{0, 0, 0, size, size};
        }
    }

    public static boolean isLoaded(int id) {
        return id >= 0 && id < imageInfo.length && imageInfo[id] != null;
    }

    public static int getHeight(int id) {
        return imageInfo[id][4];
    }

    // transform 0 plain, 2 mirrored, 5 and 6 turned a quarter (width and height swap)
    public static void drawImage(GameGraphics g, int id, int x, int y, int transform, int anchor) {
        if (!isLoaded(id)) {
            return;
        }
        // A quarter turn swaps width and height before the anchor is applied.
        int w = imageInfo[id][3];
        int h = imageInfo[id][4];
        if (transform == 5 || transform == 6) {
            int t = w;
            w = h;
            h = t;
        }
        x = GameGraphics.anchorX(x, w, anchor);
        y = GameGraphics.anchorY(y, h, anchor);
        // The mask keeps each channel at most 0x9F with bits 5 and 6 clear. 0x60 plus at most 0x9F
        // stays within 0x60 to 0xFF, so no channel carries into the next.
        g.setColor(0x606060 + (id * 0x1F3D5B & 0x9F9F9F));
        g.fillRect(x, y, w, h);
        g.setColor(0x202020);
        // The outline uses w - 1 and h - 1 so it stays inside the filled box.
        g.drawRect(x, y, w - 1, h - 1);
    }
}
