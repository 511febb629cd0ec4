/**
 * Holds a character's position, facing, action and equipment, and draws it each frame from the
 * shared drawOffsets table.
 */
public class GameCharacter extends GameObject {

    public GameCharacter owner;
    public GameCharacter follower2;
    public boolean active2;

    /**
     * Row selector for the 3x3 effect-sheet cell; row y is animFrame*3.
     */
    private int animFrame = 0;
    private int animTimer = 0;
    public Sprite sprite;
    private int frameIndex;
    private int frameCount;
    /**
     * posX and posY are the draw anchor for every sprite. Part offsets are added to x and
     * subtracted from y relative to them.
     */
    public int posX = 24;
    public int posY = 24;
    /**
     * Action codes select animation timing and sprites. 5 is the initial value and matches none of
     * the walk, attack or climb cases.
     */
    public int action2 = 5;
    /**
     * Compared with 1 to pick the facing-1 branch. It is also used as a multiplier for horizontal
     * shifts.
     */
    public int facing = 1;
    public int combatTimer;
    public int armor2;
    public int cooldownA;
    public int cooldownB2;
    public int bodyW;
    public int bodyH;
    public int hurtDelay;
    public int available;
    public boolean isLocalPlayer;
    public int frame;
    public boolean hasArmour = false;
    public boolean attacking = false;
    public boolean casting;
    private boolean altMode;
    /**
     * Slot 11, when present, overrides partA's appearance in drawCharacter.
     */
    public Item[] equipment2;
    /**
     * Slot 4 selects the mount, attack and casting sprite sets by definition id and level.
     */
    public Item[] actionSlots = new Item[5];
    public int animFrame2;
    /**
     * Shared index into the weapon and armour sprite arrays. It is reset to 0 when it reaches the
     * current array's length.
     */
    private int climbState;
    private int shieldFrame;
    public boolean dead;
    /**
     * Indexed as [frame][part][field]. Part 0 is partA, 1 is partB, 2 is partC and 3 is partD.
     * Field 0 selects the part's frame, field 1 is the x offset and field 2 is the y offset, which
     * is subtracted from posY.
     */
    public static int[][][] drawOffsets;
    public boolean hasAura;
    public short bodyId;
    public short frameSet;
    public short healRate;
    public short actionDelay;
    private int offsetX2 = 0;
    private int chargeCounter = 0;
    private int delayCounter = 0;
    private int offsetY2 = 0;
    /**
     * Walk frame for the attacking branch, kept in 0..3. It keeps its last value for actions that
     * do not set it.
     */
    private int frameIndex2 = 0;
    /**
     * Indexed by frameIndex2 during actions 2/10 for slot-4 id 443 below level 3.
     */
    private int[] animFrames = {1715,1737,1714,1738};

    // Draws the character's body parts together with its mount, equipment and effect sprites.
    private void drawCharacter(GameGraphics canvas) {
        // Any exception inside this block, such as a bad index or a null slot, is caught and
        // dropped, so nothing after the failing draw call appears this frame. That includes the
        // aura at the end.
        try {
            // bodyId, frameSet, healRate and actionDelay must be valid indices into
            // Assets.bodyParts. A negative or too-large value throws and ends the draw.
            BodyPart partA = Assets.bodyParts[bodyId];
            BodyPart partB = Assets.bodyParts[frameSet];
            BodyPart partC = Assets.bodyParts[healRate];
            BodyPart partD = Assets.bodyParts[actionDelay];
            int[] attackSprites = null;

            // Slot 11 overrides partA and also writes its appearance id into bodyId, so the
            // override persists in bodyId for later reads.
            if (equipment2 != null && equipment2[11] != null) {
                partA = Assets.bodyParts[equipment2[11].definition.appearanceId];
                bodyId = equipment2[11].definition.appearanceId;
            }

            // Fall back to a default part when any frame sprite is missing or not loaded
            if (partA.frames != null && partA.frames.length >= 8) {
                for (int k = 0; k < partA.frames.length; k++) {
                    if (partA.frames[k] == null || !SpriteRenderer.isLoaded(partA.frames[k].spriteId)) {
                        partA = selectSprite(combatTimer);
                        break;
                    }
                }
            } else {
                partA = selectSprite(combatTimer);
            }

            // attackSprites stays null unless the sprite id of partA's current frame is above 4.
            // While it is null, animFrame2 neither advances nor draws.
            if (partA.frames[drawOffsets[frame][0][0]].spriteId > 4) attackSprites = partA.frames[drawOffsets[frame][0][0]].spriteId > 4 ? getAttackSpriteIds() : null;

            // Each action has its own rate for stepping animFrame2. Actions 1/6 step every 10
            // ticks, 2/10 every 2 ticks and 3/4 every 3 ticks. Other actions hold the current
            // frame.
            if ((((action2 == 1 || action2 == 6) && GameLoop.tick % 10 == 0) || ((action2 == 2 || action2 == 10) && GameLoop.tick % 2 == 0) || (GameLoop.tick % 3 == 0 && (action2 == 4 || action2 == 3))) && attackSprites != null) {
                animFrame2++;
                // Wraps against the current attackSprites length, so the index stays in range
                // after each step.
                if (animFrame2 >= attackSprites.length) {
                    animFrame2 = 0;
                }
            }

            // Action 14 draws only the charge effect and sprite 1040, with no body parts. 1040
            // comes second, so it covers the effect.
            if (action2 == 14) {
                if (isCharging()) {
                    // actionSlots[4] must hold an item whenever the charge, armour, attack or
                    // casting branches read it. A null slot throws and ends the draw.
                    if ((actionSlots[4].definition.id == 485)) {
                        if (actionSlots[4].level < 2) {
                            // frameIndex and frameCount fill the coordinate arguments that take
                            // posX and posY elsewhere.
                            SpriteRenderer.draw(canvas, 1800, frameIndex, frameCount, 2, 33);
                        } else {
                            SpriteRenderer.draw(canvas, 2063, frameIndex, frameCount, 2, 33);
                        }
                    } else if ((actionSlots[4].definition.id == 524)) {
                        if (actionSlots[4].level < 2) {
                            SpriteRenderer.draw(canvas, 2064, frameIndex, frameCount, 2, 33);
                        } else {
                            SpriteRenderer.draw(canvas, 2068, frameIndex, frameCount, 2, 33);
                        }
                    }
                }
                SpriteRenderer.draw(canvas, 1040, posX, posY, 0, 33);
            } else {
                // Dead characters that are not the local player draw nothing here. Only the aura
                // check below can still draw for them.
                if (dead) {
                    if (isLocalPlayer) {
                        // Sprite 1196 replaces 1195 only on the tick where tick % 50 is 48, giving
                        // a one-tick swap every 50 ticks.
                        if (GameLoop.tick % 50 == 48 || GameLoop.tick % 50 == 90) {
                            SpriteRenderer.draw(canvas, 1196, posX, posY - 18, 0, 3);
                        } else {
                            SpriteRenderer.draw(canvas, 1195, posX, posY - 18, 0, 3);
                        }
                    }
                } else {
                    int bob = 0;
                    int yShift = 0;
                    int xShift = 0;
                    int yLift = 0;
                    int[] weaponSprites;

                    // climbState is shared with the armour sprites at the level-2-and-up 524
                    // branches. In those branches it can advance twice in one draw, once against
                    // each array's length.
                    if ((weaponSprites = getWeaponSpriteIds()) != null) {
                        climbState++;
                        if (climbState >= weaponSprites.length) {
                            climbState = 0;
                        }
                    }

                    // With armour, only slot-4 ids 485 and 524 draw anything. Any other id leaves
                    // the character undrawn in this branch.
                    if (hasArmour) {
                        if (actionSlots[4].definition.id == 485) {
                            if (actionSlots[4].level < 2) {
                                if (action2 == 1 || action2 == 6) {
                                    // bob is 1 on ticks 13..19 of each 20 for actions 1/6, and on
                                    // ticks 4..5 of each 6 for actions 2/10. Otherwise it is 0.
                                    bob = GameLoop.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameLoop.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    // Action 3 pulls the rider back 5 px. With facing 1 this is
                                    // -5.
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 1711, posX, posY + 2, 0, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 1709 : 1710, posX, posY, 0, 33);
                                    }
                                    // Uses drawOffsets[0] rather than the current frame, so the
                                    // rider's head position does not follow the walk frames while
                                    // mounted. Anchor 17 hangs this sprite from its y, and bob and
                                    // chargeCounter shift it down.
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 0, 17);
                                    // Placed above the head by the height of the getSpriteHeight()
                                    // sprite plus 8 px. For example, a 20 px sprite with bob 1 and
                                    // offsetY2 0 gives posY - 27.
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 1711, posX, posY + 2, 2, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 1709 : 1710, posX, posY, 2, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 2, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 2, 33);
                                }
                            } else {
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameLoop.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameLoop.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2057, posX, posY + 2, 0, 33);
                                    } else if (!altMode) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, 2057, posX, posY, 0, 33);
                                    }
                                    // The weapon sprite shows only during action 2, 25 px behind
                                    // the mount on whichever side it faces.
                                    if (action2 == 2 && weaponSprites != null) {
                                        SpriteRenderer.draw(canvas, weaponSprites[climbState], posX - 25, posY - 2, 0, 33);
                                    }
                                    if (!altMode) {
                                        SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 0, 17);
                                        SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 0, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing - 3, posY - 1 - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 0, 17);
                                        SpriteRenderer.draw(canvas, pickFrameIndex(), posX - 3 + delayCounter * facing, posY - 1 - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 0, 33);
                                    }
                                } else {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2057, posX, posY + 2, 2, 33);
                                    } else if (!altMode) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, 2057, posX, posY, 2, 33);
                                    }
                                    if (action2 == 2 && weaponSprites != null) {
                                        SpriteRenderer.draw(canvas, weaponSprites[climbState], posX + 25, posY - 2, 2, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 2, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 2, 33);
                                }
                            }
                        } else if (actionSlots[4].definition.id == 524) {
                            if (actionSlots[4].level < 2) {
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameLoop.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameLoop.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2066, posX, posY + 2, 0, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 0, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2066, posX, posY + 2, 2, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 2, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 2, 33);
                                }
                            } else if (actionSlots[4].level >= 2 && actionSlots[4].level < 4) {
                                int[] sprites2;
                                // In this branch the array only drives climbState. It is not
                                // drawn.
                                if ((sprites2 = getArmourSpriteIds()) != null) {
                                    climbState++;
                                    if (climbState >= sprites2.length) {
                                        climbState = 0;
                                    }
                                }
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameLoop.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameLoop.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    // action2 5, the initial value, matches none of these cases,
                                    // so only the rider is drawn with no mount.
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2070, posX, posY + 2, 0, 33);
                                    } else if (action2 == 4) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 0, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2070, posX, posY + 2, 2, 33);
                                    }
                                    if (action2 == 4) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 2, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 2, 33);
                                }
                            } else {
                                int[] sprites2;
                                // sprites2 must be non-null for the draws below. A null array
                                // throws and ends the draw for this frame.
                                if ((sprites2 = getArmourSpriteIds()) != null) {
                                    climbState++;
                                    if (climbState >= sprites2.length) {
                                        climbState = 0;
                                    }
                                }
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameLoop.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameLoop.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2070, posX, posY + 2, 0, 33);
                                        // For action 3 the two armour sprites sit 13 px ahead and
                                        // 17 px up, and 24 px behind and 2 px down. The other
                                        // actions use +15 and -27 at posY.
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 13, posY - 17, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 24, posY + 2, 0, 33);
                                    } else if (action2 == 4) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 15, posY, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 27, posY, 0, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 15, posY, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 27, posY, 0, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 15, posY, 0, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 27, posY, 0, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 0, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2070, posX, posY + 2, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 12, posY - 17, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 25, posY + 3, 2, 33);
                                    }
                                    if (action2 == 4) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 15, posY, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 27, posY, 2, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 15, posY, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 27, posY, 2, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        SpriteRenderer.draw(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX - 15, posY, 2, 33);
                                        SpriteRenderer.draw(canvas, sprites2[climbState], posX + 27, posY, 2, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xShift + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + chargeCounter, 2, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 8 + bob + offsetY2, 2, 33);
                                }
                            }
                        }
                    } else {
                        // Attacking without armour draws only for slot-4 ids 523 and 443. Any
                        // other id draws nothing in this branch.
                        if (attacking) {
                            int[] sprites2;
                            // Advances shieldFrame once per draw while attacking, wrapping at the
                            // array length.
                            if ((sprites2 = getShieldSpriteIds()) != null) {
                                shieldFrame++;
                                if (shieldFrame >= sprites2.length) {
                                    shieldFrame = 0;
                                }
                            }
                            // frameIndex2 stays in 0..3, matching the four-entry arrays it
                            // indexes. Actions 1/6 use 0 or 1. Actions 2/10 cycle through all
                            // four.
                            if (action2 == 1 || action2 == 6) {
                                if ((GameLoop.tick % 20) > 12) {
                                    frameIndex2 = 1;
                                } else {
                                    frameIndex2 = 0;
                                }
                                // yShift becomes -1 on ticks 13..19 of every 20. Since the draws
                                // subtract yShift, the sprites move down 1 px on those ticks.
                                yShift = -frameIndex2;
                            } else if (action2 == 2 || action2 == 10) {
                                // A 12-tick walk cycle. Ticks 0-3 give frame 0 and shift 0, 4-6
                                // give frame 1 and shift 2, 7-9 give frame 2 and shift 4, and
                                // 10-11 give frame 3 and shift 2.
                                if ((GameLoop.tick % 12) <= 3) {
                                    frameIndex2 = 0;
                                } else if ((GameLoop.tick % 12) <= 6) {
                                    frameIndex2 = 1;
                                    yShift = 2;
                                } else if ((GameLoop.tick % 12) <= 9) {
                                    frameIndex2 = 2;
                                    yShift = 4;
                                } else {
                                    frameIndex2 = 3;
                                    yShift = 2;
                                }
                            }
                            // Indexed by frameIndex2 for actions 2/10. The first set is for id 523
                            // and the second for 443 at level 3 and up.
                            int[] fireFrames = {2050, 2053, 2049, 2052};
                            int[] fireFrames2 = {2075, 2078, 2074, 2079};
                            // Per-frame y of the effect-sheet cell in the facing-1 walk draw. The
                            // mirrored table differs only at index 3, which is posY - 22 instead
                            // of posY - 23.
                            int[] yOffsets = {posY - 22, posY - 23, posY - 22, posY - 23};
                            int[] yOffsets2 = {posY - 22, posY - 23, posY - 22, posY - 22};
                            int xBase;
                            // Action 3 pulls the rider back 5 px and lifts it 5 px. Other actions
                            // pull back 3 px. With facing 1 these are -5 and -3.
                            if (action2 == 3) {
                                xBase = (-5 * facing);
                                yLift = 5;
                            } else {
                                xBase = (-3 * facing);
                            }
                            if (actionSlots[4].definition.id == 523) {
                                if (facing == 1) {
                                    // partD is drawn before the mount and 10 px higher so the
                                    // mount covers it. The mirrored branch negates its x offsets
                                    // and passes 2 and 24 where this passes 0 and 0.
                                    SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2051, posX, posY, 0, 33);
                                    } else if (action2 == 4) {
                                        SpriteRenderer.draw(canvas, 2052, posX, posY, 0, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        SpriteRenderer.draw(canvas, frameIndex2 == 0 ? 2047 : 2048, posX, posY, 0, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        SpriteRenderer.draw(canvas, fireFrames[frameIndex2], posX, posY - yShift, 0, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xBase + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + chargeCounter, 0, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + xBase + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 9 - yLift - yShift + offsetY2, 0, 33);
                                } else {
                                    // Mirrored partD also subtracts offsetX and uses anchor 24 so
                                    // it flips around posX.
                                    SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                    if (action2 == 3) {
                                        SpriteRenderer.draw(canvas, 2051, posX, posY, 2, 33);
                                    } else if (action2 == 4) {
                                        SpriteRenderer.draw(canvas, 2052, posX, posY, 2, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        SpriteRenderer.draw(canvas, frameIndex2 == 0 ? 2047 : 2048, posX, posY, 2, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        SpriteRenderer.draw(canvas, fireFrames[frameIndex2], posX, posY - yShift, 2, 33);
                                    }
                                    SpriteRenderer.draw(canvas, lookupCode(), posX + xBase + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + chargeCounter, 2, 17);
                                    SpriteRenderer.draw(canvas, pickFrameIndex(), posX + xBase + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 9 - yLift - yShift + offsetY2, 2, 33);
                                }
                            } else if (actionSlots[4].definition.id == 443) {
                                // Levels below 3 use the plain sprites. Level 3 and up switch
                                // sprite sets and add the effect-sheet cell at a position that
                                // depends on the action.
                                if (actionSlots[4].level < 3) {
                                    if (facing == 1) {
                                        SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                        if (action2 == 3) {
                                            SpriteRenderer.draw(canvas, 1716, posX, posY, 0, 33);
                                        } else if (action2 == 4) {
                                            SpriteRenderer.draw(canvas, 1717, posX, posY, 0, 33);
                                        } else if (action2 == 1 || action2 == 6) {
                                            SpriteRenderer.draw(canvas, frameIndex2 == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                        } else if (action2 == 2 || action2 == 10) {
                                            SpriteRenderer.draw(canvas, animFrames[frameIndex2], posX, posY - yShift, 0, 33);
                                        }
                                        SpriteRenderer.draw(canvas, lookupCode(), posX + xBase + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + chargeCounter, 0, 17);
                                        SpriteRenderer.draw(canvas, pickFrameIndex(), posX + xBase + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 9 - yLift - yShift + offsetY2, 0, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                        if (action2 == 3) {
                                            SpriteRenderer.draw(canvas, 1716, posX, posY, 2, 33);
                                        } else if (action2 == 4) {
                                            SpriteRenderer.draw(canvas, 1717, posX, posY, 2, 33);
                                        } else if (action2 == 1 || action2 == 6) {
                                            SpriteRenderer.draw(canvas, frameIndex2 == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                        } else if (action2 == 2 || action2 == 10) {
                                            SpriteRenderer.draw(canvas, animFrames[frameIndex2], posX, posY - yShift, 2, 33);
                                        }
                                        SpriteRenderer.draw(canvas, lookupCode(), posX + xBase + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + chargeCounter, 2, 17);
                                        SpriteRenderer.draw(canvas, pickFrameIndex(), posX + xBase + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 9 - yLift - yShift + offsetY2, 2, 33);
                                    }
                                } else {
                                    if (facing == 1) {
                                        SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                        if (action2 == 3) {
                                            SpriteRenderer.draw(canvas, 2077, posX, posY, 0, 33);
                                            // Copies a 3x3 cell from column 0 and row animFrame*3
                                            // of the effect sheet. For example, animFrame 2 reads
                                            // source y 6.
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                        } else if (action2 == 4) {
                                            SpriteRenderer.draw(canvas, 2076, posX, posY, 0, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                        } else if (action2 == 1 || action2 == 6) {
                                            SpriteRenderer.draw(canvas, frameIndex2 == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                        } else if (action2 == 2 || action2 == 10) {
                                            SpriteRenderer.draw(canvas, fireFrames2[frameIndex2], posX, posY - yShift, 0, 33);
                                            // Uses the per-frame y table, so the cell rises and
                                            // falls with the walk frame instead of using the fixed
                                            // posY - 19.
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, yOffsets[frameIndex2], 0);
                                        }
                                        SpriteRenderer.draw(canvas, lookupCode(), posX + xBase + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + chargeCounter, 0, 17);
                                        SpriteRenderer.draw(canvas, pickFrameIndex(), posX + xBase + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 9 - yLift - yShift + offsetY2, 0, 33);
                                    } else {
                                        SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                        if (action2 == 3) {
                                            SpriteRenderer.draw(canvas, 2077, posX, posY, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                        } else if (action2 == 4) {
                                            SpriteRenderer.draw(canvas, 2076, posX, posY, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                        } else if (action2 == 1 || action2 == 6) {
                                            SpriteRenderer.draw(canvas, frameIndex2 == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                        } else if (action2 == 2 || action2 == 10) {
                                            SpriteRenderer.draw(canvas, fireFrames2[frameIndex2], posX, posY - yShift, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 24, yOffsets2[frameIndex2], 0);
                                        }
                                        SpriteRenderer.draw(canvas, lookupCode(), posX + xBase + offsetX2 * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + chargeCounter, 2, 17);
                                        SpriteRenderer.draw(canvas, pickFrameIndex(), posX + xBase + delayCounter * facing, posY - SpriteRenderer.getHeight(getSpriteHeight()) - 9 - yLift - yShift + offsetY2, 2, 33);
                                    }
                                }
                            }
                        } else {
                            // The on-foot branch. Each draw covers the earlier ones, so this order
                            // sets the layering: casting effect, attack sprite, partD, partB,
                            // body, partA, partC, then the front body or animated piece and the
                            // shadow.
                            if (facing == 1) {
                                if (casting && !hasArmour && !attacking) {
                                    if ((actionSlots[4].definition.id == 485)) {
                                        if (actionSlots[4].level <= 1) {
                                            SpriteRenderer.draw(canvas, 1800, frameIndex, frameCount, 2, 33);
                                        } else {
                                            SpriteRenderer.draw(canvas, 2063, frameIndex, frameCount, 2, 33);
                                        }
                                    } else if ((actionSlots[4].definition.id == 524)) {
                                        if (actionSlots[4].level <= 1) {
                                            SpriteRenderer.draw(canvas, 2067, frameIndex, frameCount, 2, 33);
                                        } else {
                                            SpriteRenderer.draw(canvas, 2071, frameIndex, frameCount, 2, 33);
                                        }
                                    }
                                }
                                // The attack sprite x depends on its frame: frame 0 at -14, frame
                                // 2 at -25, any other at -22. The mirrored branch uses -7 for all
                                // frames.
                                if (attackSprites != null) {
                                    if (animFrame2 == 0) {
                                        SpriteRenderer.draw(canvas, attackSprites[animFrame2], posX - 14, posY - 18, 0, 20);
                                    } else if (animFrame2 == 2) {
                                        SpriteRenderer.draw(canvas, attackSprites[animFrame2], posX - 25, posY - 18, 0, 20);
                                    } else {
                                        SpriteRenderer.draw(canvas, attackSprites[animFrame2], posX - 22, posY - 18, 0, 20);
                                    }
                                }
                                SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY, 0, 0);
                                SpriteRenderer.draw(canvas, partB.frames[drawOffsets[frame][1][0]].spriteId, posX + drawOffsets[frame][1][1] + partB.frames[drawOffsets[frame][1][0]].offsetX, posY - drawOffsets[frame][1][2] + partB.frames[drawOffsets[frame][1][0]].offsetY, 0, 0);
                                // During action 2 the back body draw is skipped and drawAnimated
                                // is drawn in front of partC instead.
                                if (action2 != 2) {
                                    drawBody(canvas, posX + 7, posY - 2);
                                }
                                SpriteRenderer.draw(canvas, partA.frames[drawOffsets[frame][0][0]].spriteId, posX + drawOffsets[frame][0][1] + partA.frames[drawOffsets[frame][0][0]].offsetX, posY - drawOffsets[frame][0][2] + partA.frames[drawOffsets[frame][0][0]].offsetY, 0, 0);
                                SpriteRenderer.draw(canvas, partC.frames[drawOffsets[frame][2][0]].spriteId, posX + drawOffsets[frame][2][1] + partC.frames[drawOffsets[frame][2][0]].offsetX, posY - drawOffsets[frame][2][2] + partC.frames[drawOffsets[frame][2][0]].offsetY, 0, 0);
                                // With action 2 the front piece is drawAnimated offset 14 px, and
                                // the shadow moves to +7.
                                if (action2 == 2) {
                                    drawAnimated(canvas, posX - 14, posY - 2);
                                    drawShadow(canvas, posX + 7, posY - 1);
                                } else {
                                    drawBody(canvas, posX - 7, posY - 2);
                                    drawShadow(canvas, posX + 11, posY - 2);
                                }
                            } else {
                                if (casting && !hasArmour && !attacking) {
                                    if ((actionSlots[4].definition.id == 485)) {
                                        if (actionSlots[4].level <= 0) {
                                            SpriteRenderer.draw(canvas, 1800, frameIndex, frameCount, 2, 33);
                                        } else {
                                            SpriteRenderer.draw(canvas, 2063, frameIndex, frameCount, 2, 33);
                                        }
                                    } else if ((actionSlots[4].definition.id == 524)) {
                                        if (actionSlots[4].level <= 0) {
                                            SpriteRenderer.draw(canvas, 2067, frameIndex, frameCount, 2, 33);
                                        } else {
                                            SpriteRenderer.draw(canvas, 2071, frameIndex, frameCount, 2, 33);
                                        }
                                    }
                                }
                                if (attackSprites != null) {
                                    SpriteRenderer.draw(canvas, attackSprites[animFrame2], posX - 7, posY - 18, 2, 20);
                                }
                                // Mirrored parts subtract both the table x offset and the frame's
                                // own offsetX, so each part flips around posX.
                                SpriteRenderer.draw(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY, 2, 24);
                                SpriteRenderer.draw(canvas, partB.frames[drawOffsets[frame][1][0]].spriteId, posX - drawOffsets[frame][1][1] - partB.frames[drawOffsets[frame][1][0]].offsetX, posY - drawOffsets[frame][1][2] + partB.frames[drawOffsets[frame][1][0]].offsetY, 2, 24);
                                if (action2 != 2) {
                                    drawBody(canvas, posX - 7, posY - 2);
                                }
                                SpriteRenderer.draw(canvas, partA.frames[drawOffsets[frame][0][0]].spriteId, posX - drawOffsets[frame][0][1] - partA.frames[drawOffsets[frame][0][0]].offsetX, posY - drawOffsets[frame][0][2] + partA.frames[drawOffsets[frame][0][0]].offsetY, 2, 24);
                                SpriteRenderer.draw(canvas, partC.frames[drawOffsets[frame][2][0]].spriteId, posX - drawOffsets[frame][2][1] - partC.frames[drawOffsets[frame][2][0]].offsetX, posY - drawOffsets[frame][2][2] + partC.frames[drawOffsets[frame][2][0]].offsetY, 2, 24);
                                // Mirrored counterparts of the facing-1 offsets, with signs
                                // flipped and small adjustments.
                                if (action2 == 2) {
                                    drawAnimated(canvas, posX + 14, posY - 2);
                                    drawShadow(canvas, posX - 3, posY - 2);
                                } else {
                                    drawBody(canvas, posX + 5, posY - 2);
                                    drawShadow(canvas, posX - 7, posY - 2);
                                }
                            }
                        }
                    }
                }
            }
            // Drawn last so it sits over everything else. It is never reached if a draw above
            // threw.
            if (!hasAura) {
                return;
            }
            SpriteRenderer.draw(canvas, 290, posX, posY, 0, 33);
        } catch (Exception e) {
        }
    }

    // Sprite whose height places the head overlay for the current frame set
    private int getSpriteHeight() {
        // The value returned is a sprite id handed to SpriteRenderer.getHeight, not a height. For
        // example, frameSet 4 measures sprite 58. Any frameSet not listed falls back to the same
        // sprite as case 0.
        switch (frameSet) {
            case 0: return 26;
            case 4: return 58;
            case 6: return 86;
            case 8: return 114;
            case 9: return 123;
            case 17: return 353;
            case 19: return 379;
            case 21: return 405;
            case 30: return 484;
            case 33: return 518;
            case 35: return 544;
            case 37: return 571;
            case 39: return 810;
            case 43: return 982;
            case 95: return 1156;
            case 142: return 1360;
            case 155: return 1494;
            case 157: return 1519;
        }
        return 26;
    }
}
