public class GameCharacter extends Entity {
    public GameCharacter owner;
    public GameCharacter follower;

    public boolean active2;

    private int animFrame = 0;
    private int animTimer = 0;

    public int posX = 24, posY = 24;
    public int attackPower2;

    public int action2 = 5;

    public int facing = 1;
    public int aiState;
    public int groupIndex;
    public int altTimer;
    public boolean isLocalPlayer;
    public Item[] equipment2;
    public ObjectList path = new ObjectList();
    public short itemId = (short) -1;
    private int effectFrame = -1;
    public int overlayTimer = -1;
    private Animation activeAnim;
    public Animation defaultAnim;

    // Sprite ids of the item in slot 13 (or of itemId for other characters), only for actions that show it
    private int[] getWingFrames(){
        // Wings show only for actions 6, 1, 2, 10 and 11; item ids other than 425-427 also give
        // null.
        if(this.action2 != 6 && this.action2 != 1 && this.action2 != 2 && this.action2 != 10 && this.action2 != 11){
            return null;
        }
        int[] arrayWing = null;
        if(this.isLocalPlayer){
            // The local player reads slot 13 directly, so equipment2 must hold at least 14
            // entries.
            if(this.equipment2[13] != null){
                if(this.equipment2[13].template.id == 425){
                    arrayWing = new int[]{1687, 1688, 1689, 1690, 1691};
                }
                else if(this.equipment2[13].template.id == 426){
                    arrayWing = new int[]{1682, 1683, 1684, 1685, 1686};
                }
                else if(this.equipment2[13].template.id == 427){
                    arrayWing = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        }
        else{
            if(this.itemId == -1){
                return null;
            }
            if(this.itemId == 425){
                arrayWing = new int[]{1687, 1688, 1689, 1690, 1691};
            }
            else if(this.itemId == 426){
                arrayWing = new int[]{1682, 1683, 1684, 1685, 1686};
            }
            else if(this.itemId == 427){
                arrayWing = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        }
        return arrayWing;
    }

    public final void drawBody(DrawContext g, int xPos, int yPos) {
        int[] array;
        if((array = this.getWingFrames()) != null){
            int imgId;
            // frameCount % 13 cycles 0..12: values 10-12 draw frame 0, 7-9 frame 1, 4-6 frame 2
            // and 0-3 frame 3, so the last frame holds one tick longer.
            if((imgId = GameLoop.frameCount % 13) > 9){
                ImageDrawer.drawImage(g, array[0], xPos, yPos, 0, 33); return;
            }
            else if(imgId > 6){
                ImageDrawer.drawImage(g, array[1], xPos, yPos + 2, 0, 33); return;
            }
            else if(imgId > 3){
                ImageDrawer.drawImage(g, array[2], xPos - 2, yPos + 1, 0, 33); return;
            }
            ImageDrawer.drawImage(g, array[3], xPos - 2, yPos, 0, 33); return;
        }
    }

    private void drawWingsFacing(DrawContext bs, int xPos, int yPos) {
        int[] array;
        if((array = this.getWingFrames()) != null){
            // Any facing other than 1 gets transform 5, and any facing other than -1 gets anchor
            // 36.
            int transform = (this.facing == 1 ? 6 : 5);
            int anchor = (this.facing == -1 ? 40 : 36);
            int imgId;
            if((imgId = GameLoop.frameCount % 13) > 9){
                ImageDrawer.drawImage(bs, array[0], xPos, yPos, transform, anchor); return;
            }
            else if(imgId > 6){
                ImageDrawer.drawImage(bs, array[1], xPos, yPos, transform, anchor); return;
            }
            else if(imgId > 3){
                ImageDrawer.drawImage(bs, array[2], xPos, yPos, transform, anchor); return;
            }
            ImageDrawer.drawImage(bs, array[3], xPos, yPos, transform, anchor); return;
        }
    }

    public final void drawShadow(DrawContext g, int xPos, int yPos){
        int[] array;
        if((array = this.getWingFrames()) != null){
            // The fifth id is drawn only here; the drawBody cycle never uses it.
            ImageDrawer.drawImage(g, array[4], xPos - 2, yPos, 0, 33);
        }
    }

    private void setEffect(int animIndex) {
        this.effectFrame = 0;
        this.activeAnim = GameData.animations[animIndex];
    }

    public final void setSecondaryEffect(int animIndex) {
        this.overlayTimer = 0;
        this.defaultAnim = GameData.animations[animIndex];
    }

    /**
     * Matches on aiState and returns the first index in GameData.characters, or -1 when none
     * matches.
     */
    public static int findIndexBySerial(int serial) {
        for (int i = 0; i < GameData.characters.size(); i++) {
            if (((GameCharacter) GameData.characters.elementAt(i)).aiState == serial) {
                return i;
            }
        }

        return -1;
    }

    public final void queueMove(int targetX, int targetY) {
        int direction = 0;
        // Deltas are taken from the current position, not the last queued step, so the stored step
        // always lands on the target.
        int dx = targetX - this.posX;
        int dy = targetY - this.posY;
        if (dx == 0 && dy == 0) {
            direction = 1;
        }
        else if (dy == 0) {
            direction = 2;
            if(this.path.size() > 0) {
                PathStep lastStep = null;
                try {
                    // This is the step queued before this one, since the new step is added
                    // afterwards.
                    lastStep = (PathStep) this.path.lastElement();
                } catch (Exception ex) {}

                // Tile flag 64 near the lower part of a tile switches to action 10
                if(lastStep != null && TileMap.hasFlag(lastStep.x, lastStep.y, 64) && lastStep.y % TileMap.tileSize > 8) {
                    direction = 10;
                }
            }
        }
        else if (dy != 0) {
            // Vertical movement wins: dy < 0 gives 3 and dy > 0 gives 4, whatever dx is.
            if (dy < 0) {
                direction = 3;
            }

            if (dy > 0) {
                direction = 4;
            }
        }
        int newPosX = this.posX + dx;
        int newPosY = this.posY + dy;
        this.path.addElement(new PathStep(newPosX, newPosY, direction));
        // Action 6 is one of the actions that lets getWingFrames return sprites.
        this.action2 = 6;
    }

}
