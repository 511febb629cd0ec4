/**
 * The fields targetObject, animation, engagedEnemy and effect are the four target slots that
 * updateTargets fills and keeps.
 */
public class GameCharacter extends Actor {
    public GameCharacter attachedEntity;
    public boolean active;
    public boolean active2;
    public boolean frozen;
    private int animFrame = 0;
    private int animTimer = 0;
    public long startTime;
    public CharacterModel sprite;
    public long lastTickTime;
    public int posX = 24;
    public int posY = 24;
    public int fastTickCount;
    public int health;
    public int attackPower2;
    public int action2 = 5;
    public int facing = 1;
    public int aiState;
    public int defense;
    public int armor;
    public int damage;
    public int groupIndex;
    public int armorId;
    public int damage2;
    public int damage3;
    public long alarmTime;
    public int alarm;
    public int attack;
    public int attackPower3;
    public JobInfo job;
    public byte side;
    public MapObject targetObject;
    public Monster animation;
    public GameCharacter engagedEnemy;
    public GroundItem effect;
    public boolean dead;
    public static boolean saveAutoHeal = false;
    public static boolean saveAutoSkill = false;
    public static boolean saveAutoMove = false;
    public static boolean saveShowNames = false;
    public static boolean saveShowMiniMap = false;
    public static boolean saveShowLog = false;
    public static boolean avoidMode = false;
    public static int attackThreshold = 0;
    public static int defaultTargetClass = 0;
    private static GameCharacter instance;
    public static boolean forceRetarget = false;
    public short lockA;
    public short lockB;

    /**
     * Runs one targeting pass. It keeps at most one candidate per slot: 0 map object, 1 monster, 2
     * character, 3 ground item. Each slot's distance goes into bestDistances, and the nearest slot
     * goes to clearTargets. If an existing target in the slot being checked is still in its box,
     * the method returns early and passes only that slot, so the slots after it are not scanned.
     */
    private void updateTargets() {
        // Drop the current enemy once it is flagged inactive
        if (engagedEnemy != null && engagedEnemy.active2) {
            engagedEnemy = null;
        }

        // Under forceRetarget, an enemy whose action2 is 15 or that is dead is also dropped before
        // the scan.
        if (GameCharacter.forceRetarget) {
            if (engagedEnemy != null && engagedEnemy.action2 == 15) {
                engagedEnemy = null;
            } else if (engagedEnemy != null && engagedEnemy.dead) {
                engagedEnemy = null;
            }
        }

        // Scanning happens only on odd frames, and only while canAttack rejects the current enemy,
        // so a pass runs at most every other frame.
        if (Display.frameCount % 2 != 0 && !canAttack(engagedEnemy)) {
            // Only classes 0, 1, 3 and 5 can get the 40 extra pixels, and only when the control
            // mode is not 1. The extra range widens the object box upward only.
            int extraRange = 0;

            // Extend the upward scan range for these jobs unless the control mode is 1
            if (job.classId == 0 || job.classId == 1 || job.classId == 3 || job.classId == 5) {
                if (GameScreen.controlMode != 1) {
                    extraRange = 40;
                } else {
                    extraRange = 0;
                }
            }

            // An entry of -1 means that slot found no candidate on this pass. An entry is written
            // only when a candidate is stored, or when a ground item qualifies in auto mode.
            final int[] bestDistances = new int[]{-1, -1, -1, -1};
            // This is the camera rectangle, with a 10-pixel margin on the left, right and bottom
            // and none on top. The bottom edge leaves out the HUD. For example, cameraX 200 and
            // width 240 give 190 to 450.
            int leftBound = GameScreen.cameraX - 10;
            int rightBound = GameScreen.cameraX + Display.width + 10;
            int topBound = GameScreen.cameraY;
            int bottomBound = GameScreen.cameraY + Display.height - GameScreen.hudHeight + 10;

            // While forceRetarget is set, any current target still inside the camera rectangle
            // ends the pass unchanged. The flag is cleared only when none of them is.
            if (GameCharacter.forceRetarget) {
                // Check if current targets are still in range
                if (targetObject != null && targetObject.state != 1 && targetObject.state != 8 && targetObject.state != 0
                        && leftBound <= targetObject.x && targetObject.x <= rightBound
                        && topBound <= targetObject.y && targetObject.y <= bottomBound) {
                    // A map object in state 0, 1 or 8 does not hold the pass here, even when it is
                    // on screen.
                    return;
                }

                if (animation != null && leftBound <= animation.posX && animation.posX <= rightBound
                        && topBound <= animation.posY && animation.posY <= bottomBound) {
                    return;
                }

                if (engagedEnemy != null && leftBound <= engagedEnemy.posX && engagedEnemy.posX <= rightBound
                        && topBound <= engagedEnemy.posY && engagedEnemy.posY <= bottomBound) {
                    return;
                }

                if (effect != null && leftBound <= effect.x && effect.x <= rightBound
                        && topBound <= effect.y && effect.y <= bottomBound) {
                    return;
                }

                // Cleared only after every current target has left the camera rectangle.
                GameCharacter.forceRetarget = false;
            }

            int dx;
            int dy;
            int distance;

            // Slot 3 comes first, and a kept ground item returns before any object, monster or
            // character scan.
            if (effect == null) {
                for (int tick = 0; tick < GameScreen.groundItems.size(); ++tick) {
                    GroundItem tile = (GroundItem) GameScreen.groundItems.elementAt(tick);

                    // Every distance and scan box is measured from getInstance(), not from this,
                    // but the picked targets are stored on this object.
                    int myX = getInstance().posX;
                    dx = Math.abs(myX - tile.x);
                    int myY = getInstance().posY;
                    dy = Math.abs(myY - tile.y);
                    // Distance is the larger of the two axis gaps. For example, dx 30 and dy 12
                    // give 30, so a target 30 away diagonally counts the same as one 30 away
                    // straight across.
                    distance = (dx > dy) ? dx : dy;

                    // The first ground-item pick uses a 48-pixel box around the player rather than
                    // the camera rectangle. An item at dx 50 and dy 0 is skipped here even when it
                    // is on screen.
                    if (dx <= 48 && dy <= 48 && (effect == null || distance < bestDistances[3])) {
                        // In a non-zero control mode that isRestricted() reports, only type 19
                        // items qualify, whatever the save toggles say.
                        if (GameScreen.controlMode != 0 && GameScreen.isRestricted()) {
                            if (tile.template.type == 19) {
                                effect = GameScreen.autoMode ? null : tile;
                                bestDistances[3] = distance;
                            }
                        } else if (!GameCharacter.saveAutoHeal && !GameCharacter.saveAutoSkill && !GameCharacter.saveAutoMove
                                && !GameCharacter.saveShowNames && !GameCharacter.saveShowMiniMap && !GameCharacter.saveShowLog) {
                            // When no save toggle is set, any item within range qualifies. In auto
                            // mode the slot object stays null, but its distance is still recorded,
                            // so slot 3 can win the final pick while effect is null.
                            effect = GameScreen.autoMode ? null : tile;
                            bestDistances[3] = distance;
                        } else if ((GameCharacter.saveAutoHeal && tile.template.type == 19)
                                || (GameCharacter.saveAutoSkill && (tile.template.type == 16 || tile.template.type == 17))
                                || (GameCharacter.saveAutoMove && tile.template.type == 26)
                                || (GameCharacter.saveShowNames && tile.template.isEquipment())
                                || (GameCharacter.saveShowMiniMap && tile.template.isQuestItem())) {
                            // Each enabled toggle admits only its own item types. If saveShowLog
                            // is the only toggle set, no item qualifies, because no filter here
                            // tests it.
                            effect = GameScreen.autoMode ? null : tile;
                            bestDistances[3] = distance;
                        }
                    }
                }
            } else if (leftBound <= effect.x && effect.x <= rightBound
                    && topBound <= effect.y && effect.y <= bottomBound) {
                // The current ground item is still on screen, so it is kept and its slot alone is
                // passed on.
                this.clearTargets(3);
                return;
            } else {
                // It is cleared before the rescan so that the first qualifying item is accepted.
                // The rescan uses the camera rectangle instead of the 48-pixel box.
                effect = null;

                for (int arrayTick = 0; arrayTick < GameScreen.groundItems.size(); ++arrayTick) {
                    GroundItem tile = (GroundItem) GameScreen.groundItems.elementAt(arrayTick);

                    int myX = getInstance().posX;
                    dx = Math.abs(myX - tile.x);
                    int myY = getInstance().posY;
                    dy = Math.abs(myY - tile.y);
                    distance = (dx > dy) ? dx : dy;

                    // Same filters as the first scan, but the position test is the camera
                    // rectangle.
                    if (leftBound <= tile.x && tile.x <= rightBound
                            && topBound <= tile.y && tile.y <= bottomBound
                            && (effect == null || distance < bestDistances[3])) {

                        GameScreen.getSession();
                        if (GameScreen.controlMode != 0) {
                            GameScreen.getSession();
                            if (GameScreen.isRestricted()) {
                                if (tile.template.type == 19) {
                                    effect = GameScreen.autoMode ? null : tile;
                                    bestDistances[3] = distance;
                                }
                                // Restricted mode skips the toggle filters entirely, including for
                                // items that are not type 19.
                                continue;
                            }
                        }
                        if (!GameCharacter.saveAutoHeal && !GameCharacter.saveAutoSkill && !GameCharacter.saveAutoMove
                                && !GameCharacter.saveShowNames && !GameCharacter.saveShowMiniMap && !GameCharacter.saveShowLog) {
                            effect = GameScreen.autoMode ? null : tile;
                            bestDistances[3] = distance;
                        } else if ((GameCharacter.saveAutoHeal && tile.template.type == 19)
                                || (GameCharacter.saveAutoSkill && (tile.template.type == 16 || tile.template.type == 17))
                                || (GameCharacter.saveAutoMove && tile.template.type == 26)
                                || (GameCharacter.saveShowNames && tile.template.isEquipment())
                                || (GameCharacter.saveShowMiniMap && tile.template.isQuestItem())) {
                            effect = GameScreen.autoMode ? null : tile;
                            bestDistances[3] = distance;
                        }
                    }
                }
            }

            int leftScan;
            int rightScan;
            int topScan;
            int bottomScan;

            // Zone type 3 or map 111 use the second branch. That branch has no 10-pixel side
            // margin, no type 202 or faction checks, no zone type 1 exclusion for monsters, and a
            // fixed 40 by 30 character box.
            if (MapInfo.zoneType != 3 && MapInfo.mapId != 111) {
                // The object box is the body size plus 10 on each side. For example, posX 100 and
                // body width 16 give 74 to 126.
                leftScan = getInstance().posX - getInstance().getBodyWidth() - 10;
                rightScan = getInstance().posX + getInstance().getBodyWidth() + 10;
                topScan = getInstance().posY - getInstance().getBodyHeight() - extraRange;

                bottomScan = getInstance().posY + getInstance().getBodyHeight();
                // The bottom edge is capped at 30 below the player. A body height of 50 still
                // gives a bottom of posY plus 30.
                if (bottomScan > getInstance().posY + 30) {
                    bottomScan = getInstance().posY + 30;
                }

                if (targetObject == null) {
                    for (int arrayTick = 0; arrayTick < GameScreen.mapObjects.size(); ++arrayTick) {
                        MapObject object = (MapObject) GameScreen.mapObjects.elementAt(arrayTick);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        // Some object types are excluded for side 4 or side 5. Type 202 never
                        // qualifies, objects in state 0 or 1 never qualify, and in auto mode
                        // faction 3 objects are skipped.
                        if ((object.typeId != 97 || getInstance().side != 4)
                                && (object.typeId != 96 || getInstance().side != 5)
                                && (object.typeId != 98 || getInstance().side != 4)
                                && (object.typeId != 167 || getInstance().side != 4)
                                && (object.typeId != 99 || getInstance().side != 5)
                                && (object.typeId != 166 || getInstance().side != 5)
                                && (object.typeId != 202 || object.state != 8 || object.isUsable())
                                && (!GameScreen.autoMode || object.faction != 3)
                                && object.typeId != 202
                                && leftScan <= object.x && object.x <= rightScan
                                && topScan <= object.y && object.y <= bottomScan
                                && object.state != 0 && object.state != 1
                                && (targetObject == null || distance < bestDistances[0])) {
                            targetObject = object;
                            bestDistances[0] = distance;
                        }
                    }
                } else if (targetObject.state != 1 && targetObject.state != 0
                        && leftScan <= targetObject.x && targetObject.x <= rightScan
                        && topScan <= targetObject.y && targetObject.y <= bottomScan) {
                    // The current object is still in the box and active, so it is kept and slot 0
                    // alone is passed on.
                    this.clearTargets(0);
                    return;
                } else {
                    // It is reset so that the rescan accepts the first qualifying object.
                    // bestDistances[0] is still -1 at this point.
                    targetObject = null;

                    for (int arrayTick = 0; arrayTick < GameScreen.mapObjects.size(); ++arrayTick) {
                        MapObject object = (MapObject) GameScreen.mapObjects.elementAt(arrayTick);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        if ((object.typeId != 97 || getInstance().side != 4)
                                && (object.typeId != 96 || getInstance().side != 5)
                                && (object.typeId != 98 || getInstance().side != 4)
                                && (object.typeId != 167 || getInstance().side != 4)
                                && (object.typeId != 99 || getInstance().side != 5)
                                && (object.typeId != 166 || getInstance().side != 5)
                                && (object.typeId != 202 || object.state != 8 || object.isUsable())
                                && (!GameScreen.autoMode || object.faction != 3)
                                && object.typeId != 202
                                && leftScan <= object.x && object.x <= rightScan
                                && topScan <= object.y && object.y <= bottomScan
                                && object.state != 0 && object.state != 1
                                && (targetObject == null || distance < bestDistances[0])) {
                            targetObject = object;
                            bestDistances[0] = distance;
                        }
                    }
                }

                // The monster box is 80 by 30 around the player, and 20 by 10 for kind 13. The
                // character scan below reuses these bounds, so after the monster loop they hold
                // whatever the last examined monster set.
                int animLeft = getInstance().posX - 80;
                int animRight = getInstance().posX + 80;
                int animTop = getInstance().posY - 30;
                int animBottom = getInstance().posY + 30;

                // The narrow box applies when the current monster is kind 13. It is used only to
                // decide whether that monster is kept.
                if (animation != null && animation.info.kind == 13) {
                    animLeft = getInstance().posX - 20;
                    animRight = getInstance().posX + 20;
                    animTop = getInstance().posY - 10;
                    animBottom = getInstance().posY + 10;
                }

                int arrayTick;
                if (animation == null) {
                    for (arrayTick = 0; arrayTick < GameScreen.monsters.size(); ++arrayTick) {
                        Monster monster = (Monster) GameScreen.monsters.elementAt(arrayTick);
                        // In zone type 1, no monster is ever picked by this branch.
                        if (monster.action2 != 15 && MapInfo.zoneType != 1) {
                            dx = Math.abs(getInstance().posX - monster.posX);
                            dy = Math.abs(getInstance().posY - monster.posY);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.info.kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.posX && monster.posX <= animRight
                                    && animTop <= monster.posY && monster.posY <= animBottom
                                    && (animation == null || distance < bestDistances[1])) {
                                // In auto mode with control mode 1, the first in-box monster ends
                                // the loop before it is stored. Since the mode cannot change
                                // inside the loop, no monster is picked here in that mode.
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                animation = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                } else if (animLeft <= animation.posX && animation.posX <= animRight
                        && animTop <= animation.posY && animation.posY <= animBottom) {
                    this.clearTargets(1);
                    return;
                } else {
                    // The monster rescan compares against bestDistances[1], which is still -1
                    // here.
                    this.releaseItem();

                    for (arrayTick = 0; arrayTick < GameScreen.monsters.size(); ++arrayTick) {
                        Monster monster = (Monster) GameScreen.monsters.elementAt(arrayTick);
                        if (monster.action2 != 15 && MapInfo.zoneType != 1) {
                            dx = Math.abs(getInstance().posX - monster.posX);
                            dy = Math.abs(getInstance().posY - monster.posY);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.info.kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.posX && monster.posX <= animRight
                                    && animTop <= monster.posY && monster.posY <= animBottom
                                    && (animation == null || distance < bestDistances[1])) {
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                animation = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                }

                if (engagedEnemy == null) {
                    for (arrayTick = 0; arrayTick < GameScreen.characters.size(); ++arrayTick) {
                        GameCharacter character = (GameCharacter) GameScreen.characters.elementAt(arrayTick);
                        // The first character pick needs aiState of -2 or lower. The rescan after
                        // dropping an enemy also accepts -1. A non-zero lockA or lockB on this
                        // object blocks every character from being picked.
                        if (!character.active2 && character.action2 != 15 && !character.dead
                                && character.aiState < -1 && this.lockA == 0 && this.lockB == 0
                                && character.action2 != 14 && character.action2 != 5) {

                            dx = Math.abs(getInstance().posX - character.posX);
                            dy = Math.abs(getInstance().posY - character.posY);
                            distance = (dx > dy) ? dx : dy;

                            if (animLeft <= character.posX && character.posX <= animRight
                                    && animTop <= character.posY && character.posY <= animBottom
                                    && (engagedEnemy == null || distance < bestDistances[2])) {
                                engagedEnemy = character;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                } else if (animLeft <= engagedEnemy.posX && engagedEnemy.posX <= animRight
                        && animTop <= engagedEnemy.posY && engagedEnemy.posY <= animBottom
                        && engagedEnemy.action2 != 15 && !engagedEnemy.dead) {
                    // A kept enemy must also be alive and must not be in action2 15.
                    this.clearTargets(2);
                    return;
                } else {
                    engagedEnemy = null;

                    for (arrayTick = 0; arrayTick < GameScreen.characters.size(); ++arrayTick) {
                        GameCharacter character = (GameCharacter) GameScreen.characters.elementAt(arrayTick);

                        // This rescan accepts aiState -1, which the first character scan above
                        // does not.
                        if (!character.active2 && character.action2 != 15 && !character.dead
                                && character.aiState < 0 && this.lockA == 0 && this.lockB == 0
                                && character.action2 != 14 && character.action2 != 5) {

                            dx = Math.abs(getInstance().posX - character.posX);
                            dy = Math.abs(getInstance().posY - character.posY);
                            distance = (dx > dy) ? dx : dy;

                            if (animLeft <= character.posX && character.posX <= animRight
                                    && animTop <= character.posY && character.posY <= animBottom
                                    && (engagedEnemy == null || distance < bestDistances[2])) {
                                engagedEnemy = character;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                }

                // Pick the kind of target with the smallest distance, or -1 if none was found
                int selected = -1;

                // A slot replaces the current choice only when its distance is strictly smaller,
                // so ties keep the lower slot. For example, {-1, 20, 20, 35} selects 1.
                for (arrayTick = 0; arrayTick < 4; ++arrayTick) {
                    if (selected == -1) {
                        if (bestDistances[arrayTick] != -1) {
                            selected = arrayTick;
                        }
                    } else if (bestDistances[arrayTick] < bestDistances[selected]
                            && bestDistances[arrayTick] != -1) {
                        selected = arrayTick;
                    }
                }

                // Before the choice is applied in auto mode with control mode 1, popups are hidden
                // if the session has not already hidden them.
                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                    GameSession gameSession = GameScreen.getSession();
                    boolean needsMore = !gameSession.popupsHidden;
                    if (needsMore) {
                        GameScreen.hideUIElements();
                    }
                }

                // selected is -1 when every slot stayed empty on this pass.
                this.clearTargets(selected);
            } else {
                // The object box here has no 10-pixel margin on the sides. The top can still
                // extend by the extra range.
                leftScan = getInstance().posX - getInstance().getBodyWidth();
                rightScan = getInstance().posX + getInstance().getBodyWidth();
                topScan = getInstance().posY - getInstance().getBodyHeight() - extraRange;
                bottomScan = getInstance().posY + getInstance().getBodyHeight();

                if (bottomScan > getInstance().posY + 30) {
                    bottomScan = getInstance().posY + 30;
                }

                if (targetObject == null) {
                    for (int arrayTick = 0; arrayTick < GameScreen.mapObjects.size(); ++arrayTick) {
                        MapObject object = (MapObject) GameScreen.mapObjects.elementAt(arrayTick);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        // This branch checks only the side-specific exclusions. Type 202 and
                        // faction 3 objects can be picked here.
                        boolean skip = ((object.typeId == 97 && getInstance().side == 4)
                                || (object.typeId == 96 && getInstance().side == 5)
                                || (object.typeId == 98 && getInstance().side == 4)
                                || (object.typeId == 167 && getInstance().side == 4)
                                || (object.typeId == 99 && getInstance().side == 5)
                                || (object.typeId == 166 && getInstance().side == 5));

                        if (!skip) {
                            if (leftScan <= object.x && object.x <= rightScan
                                    && topScan <= object.y && object.y <= bottomScan
                                    && object.state != 0 && object.state != 1
                                    && (targetObject == null || distance < bestDistances[0])) {
                                targetObject = object;
                                bestDistances[0] = distance;
                            }
                        }
                    }
                } else if (targetObject.state != 1 && targetObject.state != 0
                        && leftScan <= targetObject.x && targetObject.x <= rightScan
                        && topScan <= targetObject.y && targetObject.y <= bottomScan) {
                    this.clearTargets(0);
                    return;
                } else {
                    targetObject = null;

                    for (int arrayTick = 0; arrayTick < GameScreen.mapObjects.size(); ++arrayTick) {
                        MapObject object = (MapObject) GameScreen.mapObjects.elementAt(arrayTick);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        boolean skip = ((object.typeId == 97 && getInstance().side == 4)
                                || (object.typeId == 96 && getInstance().side == 5)
                                || (object.typeId == 98 && getInstance().side == 4)
                                || (object.typeId == 167 && getInstance().side == 4)
                                || (object.typeId == 99 && getInstance().side == 5)
                                || (object.typeId == 166 && getInstance().side == 5));

                        if (!skip) {
                            if (leftScan <= object.x && object.x <= rightScan
                                    && topScan <= object.y && object.y <= bottomScan
                                    && object.state != 0 && object.state != 1
                                    && (targetObject == null || distance < bestDistances[0])) {
                                targetObject = object;
                                bestDistances[0] = distance;
                            }
                        }
                    }
                }

                int animLeft = getInstance().posX - 80;
                int animRight = getInstance().posX + 80;
                int animTop = getInstance().posY - 30;
                int animBottom = getInstance().posY + 30;

                if (animation != null && animation.info.kind == 13) {
                    animLeft = getInstance().posX - 20;
                    animRight = getInstance().posX + 20;
                    animTop = getInstance().posY - 10;
                    animBottom = getInstance().posY + 10;
                }

                int arrayTick;
                if (animation == null) {
                    for (arrayTick = 0; arrayTick < GameScreen.monsters.size(); ++arrayTick) {
                        Monster monster = (Monster) GameScreen.monsters.elementAt(arrayTick);
                        if (monster.action2 != 15) {
                            dx = Math.abs(getInstance().posX - monster.posX);
                            dy = Math.abs(getInstance().posY - monster.posY);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.info.kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.posX && monster.posX <= animRight
                                    && animTop <= monster.posY && monster.posY <= animBottom
                                    && (animation == null || distance < bestDistances[1])) {
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                animation = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                } else if (animLeft <= animation.posX && animation.posX <= animRight
                        && animTop <= animation.posY && animation.posY <= animBottom) {
                    this.clearTargets(1);
                    return;
                } else {
                    this.releaseItem();

                    for (arrayTick = 0; arrayTick < GameScreen.monsters.size(); ++arrayTick) {
                        Monster monster = (Monster) GameScreen.monsters.elementAt(arrayTick);
                        if (monster.action2 != 15) {
                            dx = Math.abs(getInstance().posX - monster.posX);
                            dy = Math.abs(getInstance().posY - monster.posY);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.info.kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.posX && monster.posX <= animRight
                                    && animTop <= monster.posY && monster.posY <= animBottom
                                    && (animation == null || distance < bestDistances[1])) {
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                animation = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                }

                // The character scan here uses a fixed 40 by 30 box around the player in place of
                // the monster bounds.
                leftScan = getInstance().posX - 40;
                rightScan = getInstance().posX + 40;
                topScan = getInstance().posY - 30;
                bottomScan = getInstance().posY + 30;

                if (engagedEnemy == null) {
                    for (arrayTick = 0; arrayTick < GameScreen.characters.size(); ++arrayTick) {
                        GameCharacter character = (GameCharacter) GameScreen.characters.elementAt(arrayTick);
                        if (!character.active2) {
                            boolean shouldCheck = false;
                            // Off map 111, a character must be on a different side from instance
                            // and must not be in action2 14 or 5.
                            if (MapInfo.mapId != 111) {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && character.side != instance.side
                                        && this.lockA == 0 && this.lockB == 0
                                        && character.action2 != 14 && character.action2 != 5);
                            } else {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && this.lockA == 0 && this.lockB == 0);

                                if (shouldCheck) {
                                    // On map 111, side is tested after the base checks, and class
                                    // 6 is handled apart from the other jobs. The other jobs still
                                    // need an opposing side and action2 other than 14 or 5.
                                    if (instance.job.classId == 6) {
                                        if (instance.side == character.side) {
                                            shouldCheck = (character.action2 == 14 && character.action2 == 5);
                                        } else {
                                            shouldCheck = (character.action2 != 14 && character.action2 != 5);
                                        }
                                    } else {
                                        shouldCheck = (instance.side != character.side
                                                && character.action2 != 14 && character.action2 != 5);
                                    }
                                }
                            }

                            if (shouldCheck) {
                                dx = Math.abs(getInstance().posX - character.posX);
                                dy = Math.abs(getInstance().posY - character.posY);
                                distance = (dx > dy) ? dx : dy;

                                if (leftScan <= character.posX && character.posX <= rightScan
                                        && topScan <= character.posY && character.posY <= bottomScan
                                        && (engagedEnemy == null || distance < bestDistances[2])) {
                                    engagedEnemy = character;
                                    bestDistances[2] = distance;
                                }
                            }
                        }
                    }
                } else if (leftScan <= engagedEnemy.posX && engagedEnemy.posX <= rightScan
                        && topScan <= engagedEnemy.posY && engagedEnemy.posY <= bottomScan
                        && engagedEnemy.action2 != 15 && !engagedEnemy.dead
                        && engagedEnemy.action2 != 14 && engagedEnemy.action2 != 5) {
                    // A kept enemy here must also not be in action2 14 or 5, in addition to being
                    // in the box and alive.
                    this.clearTargets(2);
                    return;
                } else {
                    engagedEnemy = null;

                    for (arrayTick = 0; arrayTick < GameScreen.characters.size(); ++arrayTick) {
                        GameCharacter character = (GameCharacter) GameScreen.characters.elementAt(arrayTick);
                        if (!character.active2) {
                            boolean shouldCheck = false;
                            if (MapInfo.mapId != 111) {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && character.side != instance.side
                                        && this.lockA == 0 && this.lockB == 0
                                        && character.action2 != 14 && character.action2 != 5);
                            } else {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && this.lockA == 0 && this.lockB == 0);

                                if (shouldCheck) {
                                    if (instance.job.classId == 6) {
                                        if (instance.side == character.side) {
                                            shouldCheck = (character.action2 == 14 && character.action2 == 5);
                                        } else {
                                            shouldCheck = (character.action2 != 14 && character.action2 != 5);
                                        }
                                    } else {
                                        shouldCheck = (instance.side != character.side
                                                && character.action2 != 14 && character.action2 != 5);
                                    }
                                }
                            }

                            if (shouldCheck) {
                                dx = Math.abs(getInstance().posX - character.posX);
                                dy = Math.abs(getInstance().posY - character.posY);
                                distance = (dx > dy) ? dx : dy;

                                if (leftScan <= character.posX && character.posX <= rightScan
                                        && topScan <= character.posY && character.posY <= bottomScan
                                        && (engagedEnemy == null || distance < bestDistances[2])) {
                                    engagedEnemy = character;
                                    bestDistances[2] = distance;
                                }
                            }
                        }
                    }
                }

                // Pick the kind of target with the smallest distance, or -1 if none was found
                int selected = -1;

                for (arrayTick = 0; arrayTick < 4; ++arrayTick) {
                    if (selected == -1) {
                        if (bestDistances[arrayTick] != -1) {
                            selected = arrayTick;
                        }
                    } else if (bestDistances[arrayTick] < bestDistances[selected]
                            && bestDistances[arrayTick] != -1) {
                        selected = arrayTick;
                    }
                }

                // Unlike the first branch, this branch never hides UI elements before applying the
                // choice.
                this.clearTargets(selected);
            }
        }
    }
}
