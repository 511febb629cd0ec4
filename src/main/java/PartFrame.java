// One frame of a body part: the sprite and its offset inside the part.
public class PartFrame {
    public int spriteId;
    public int offsetX;
    public int offsetY;

    /**
     * Offsets are relative to the part, not to the map.
     */
    public PartFrame(int spriteId, int offsetX, int offsetY) {
        this.spriteId = spriteId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
