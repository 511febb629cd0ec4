public class GameCharacter
extends Actor {
    public static boolean autoAttack;
    public static boolean autoHeal;
    public static boolean autoSpecial;
    public static boolean autoUseSkill;
    public static boolean isLoggedOut;
    public static boolean isReady;
    public static int healThresholdPercent;
    public static int attackThreshold;
    public static int defaultTargetClass;
    public static int sessionLength;
    public boolean active = false;
    public boolean active2 = false;
    public boolean frozen = false;
    public CharSprite sprite;
    public int posX = 24;
    public int posY = 24;
    public int height = 32;
    public int action2 = 5;
    public int facing = 1;
    private int fallVelocity;
    public int lastSyncX;
    public int lastSyncY;
    public int fallCount;
    public int homeY;
    public int currentHealth;
    /**
     * Used in update as signed horizontal speed in pixels per frame (posX += health), so setting
     * it to 0 stops sideways motion.
     */
    public int health;
    /**
     * Used in update as vertical speed in pixels per frame, positive downwards; jumps start
     * negative and it rises by 1 each frame.
     */
    public int attackPower2;
    /**
     * Used in update as a per-state frame counter that drives animation frames and timing; state
     * changes reset it to 0.
     */
    public int defense;
    public int attackPower3;
    public int armor2;
    public int defense2;
    public int fastTickCount;
    public int maxHealth;
    public int groupIndex;
    public int armorId;
    public int damage;
    public int alarm;
    public int cooldownB;
    public int cooldownC;
    public int cooldownD;
    public int attackPower;
    public int comboTimer;
    public int blinkTime;
    public int hitHeight;
    public int aiState;
    public int armor;
    public int armor3;
    public int flagU;
    public int maxHits;
    public byte dirX;
    public boolean soundOn = true;
    public Pet bodyBox;
    public GameCharacter engagedEnemy;
    public GameCharacter owner;
    public GameCharacter follower;
    public int lastLeftX = -9999;
    public Companion companion = null;
    public int altTargetId = -9999;
    /**
     * Holds {counter, x, y}: the counter runs from 0 to 10 over ten updates, then the character is
     * placed at (x, y) and the array is cleared.
     */
    public short[] pathPoints;
    public static boolean gameOver = false;
    public static boolean exitRequested = false;
    private int animFrame = 0;
    private int animTimer = 0;
    public long lastActionTime;
    public long lastHitTime;
    public long lastAttackTime;
    private int frameIndex;
    private int frameCount;
    private int airTime;
    private int animTick;
    public int level;
    private int dropLimit;
    private int hitboxLeft = 11;
    private int hitboxUp = 16;
    private boolean followCamera;
    public boolean isLocalPlayer;
    public int frame;
    private int retryCount;
    public boolean hasArmour = false;
    public boolean attacking = false;
    public boolean casting;
    private boolean altMode;
    public CharClass job;
    public MyVector inventory = new MyVector();
    public MyVector effects = new MyVector();
    private MyVector effectList = new MyVector();
    public Skill activeSkill;
    private boolean canAct = true;
    public Item[] bag;
    public Item[] actionSlots = new Item[5];
    public byte actionState;
    private long frameStartTime = 0L;
    private long chatTime;
    public long idleTime;
    public MyVector path = new MyVector();
    public boolean clearPath;
    public boolean attacking2;
    public Waypoint goal;
    private int dialogIndex = 0;
    private boolean hasPoison;
    public long lastSkillUse = System.currentTimeMillis();
    public int saveSlot = 0;
    private long lastMoveTime;
    /**
     * Static one-shot request, so any instance can set it; only the local player's update reads
     * and clears it, sending one position update.
     */
    private static boolean isInitialized;
    private int lastFrameX;
    private int lastFrameY;
    private long lastIdleTime = 0L;
    private boolean isLoading = false;
    private long lastPositionSendTime;
    private static short positionSendDelay;
    private int comboA;
    private int comboD;
    private byte stunTicks;
    private int frameIndex2 = 0;
    private int[] animFrames = {1715, 1737, 1714, 1738};
    /**
     * When lockA or lockB is non-zero, the next update starts the death drift: lockA becomes the x
     * target and lockB the y target, then both are reset to 0.
     */
    public short lockA;
    public short lockB;
    private int projectileX;
    private int projectileY;
    private int savedZ;
    private int savedW;

    /**
     * Per-frame update. The order matters: position sync, pet follow, timers, automatic item and
     * skill use, regeneration, movement toward waypoints, the action2 state machine, death and
     * teleport handling, server snap-back, then the base-class frame update with the final
     * action2.
     */
    public void update() {
        this.lastFrameX = this.posX;
        this.lastFrameY = this.posY;
        if (this.isLocalPlayer && this.currentHealth > 0) {
            int x2 = this.posX;
            int y2 = this.posY;
            int movedX = MathUtil.abs(this.lastSyncX - x2);
            int movedY = MathUtil.abs(this.lastSyncY - y2);
            // A move is sent only after the player has left the last synced point and at least 250
            // ms have passed since the last send. Other code can also raise isInitialized to force
            // a send.
            if ((movedX > 0 || movedY > 0) && System.currentTimeMillis() - this.lastMoveTime >= 250L) {
                isInitialized = true;
            }
            if (isInitialized) {
                isInitialized = false;
                // While gameOver is set the packet is skipped, but the sync point still advances,
                // so the position is not resent later.
                if (!gameOver) {
                    Service.getInstance().sendMove(this.posX, this.posY);
                }
                this.lastMoveTime = System.currentTimeMillis();
                this.lastSyncX = this.posX;
                this.lastSyncY = this.posY;
            }
        }
        if (this.bodyBox != null) {
            // Pets with typeId 122 or 70, or with template type 1, hover above the owner. All
            // others trail 20 px behind the facing direction.
            if (this.bodyBox.typeId != 122 && this.bodyBox.typeId != 70 && (this.bodyBox.getTemplate() == null || this.bodyBox.getTemplate().type != 1)) {
                int offX;
                int offY;
                if (this.bodyBox.status != 3) {
                    if (this.facing == -1) {
                        this.bodyBox.targetX = this.posX + 20;
                        this.bodyBox.targetY = this.posY;
                        this.bodyBox.direction = this.facing;
                        this.bodyBox.y = this.posY - 20;
                    } else {
                        this.bodyBox.targetX = this.posX - 20;
                        this.bodyBox.targetY = this.posY;
                        this.bodyBox.direction = this.facing;
                        this.bodyBox.y = this.posY - 20;
                    }
                    offX = this.bodyBox.targetX - this.bodyBox.x;
                    offY = this.bodyBox.targetY - this.bodyBox.y;
                    // Far offsets close by a tenth per frame; near ones snap at once. Example:
                    // offX 200 moves the pet 20 px this frame, while offX 30 moves it the full 30.
                    if (offX > 50 || offX < -50) {
                        this.bodyBox.x += offX / 10;
                    } else {
                        this.bodyBox.x += offX;
                    }
                    if (offY > 50 || offY < -50) {
                        this.bodyBox.y += offY / 10;
                    }
                }
                this.bodyBox.update();
            } else {
                if (this.bodyBox.status != 3) {
                    // tick % 6 gives x offsets 18, 12, 6, 0, -6, -12, so the hovering pet sways
                    // around a point 60 px above the owner.
                    this.bodyBox.targetX = this.posX + (3 - GameCanvas.tick % 6) * 6;
                    this.bodyBox.targetY = this.posY - 60;
                    int offX = this.bodyBox.targetX - this.bodyBox.x;
                    int offY = this.bodyBox.targetY - this.bodyBox.y;
                    if (offX > 50 || offX < -50) {
                        this.bodyBox.x += offX / 10;
                    }
                    if (offY > 50 || offY < -50) {
                        this.bodyBox.y += offY / 10;
                    }
                }
                this.bodyBox.update();
            }
        }
        this.hasPoison = false;
        // Counts down every second tick. Reaching 30 or 60 clears it outright, so 65 becomes 0
        // after five decrements instead of running down to 0.
        if (this.actionState > 0 && GameCanvas.tick % 2 == 0) {
            --this.actionState;
            if (this.actionState == 30 || this.actionState == 60) {
                this.actionState = 0;
            }
        }
        if (this.activeSkill != null && (this.activeSkill.template.id == 77 || this.activeSkill.template.id == 73)) {
            this.updateAction();
        }
        this.updateAction();
        if (this.bodyBox != null) {
            this.bodyBox.update();
        }
        if (this.companion != null) {
            this.companion.update();
        }
        // The last option with template id 66 on slot 4 sets saveSlot. If no such option exists,
        // the previous value stays.
        if (this.actionSlots[4] != null && this.actionSlots[4].options != null) {
            for (int i = 0; i < this.actionSlots[4].options.size(); ++i) {
                ItemOption option;
                if ((option = (ItemOption)this.actionSlots[4].options.elementAt(i)).template.id != 66) {
                    continue;
                }
                this.saveSlot = option.param;
            }
        }
        // The trail effect needs saveSlot of at least 500. Every place that switches attacking on
        // checks the same bound.
        if (this.attacking && this.saveSlot < 500) {
            this.attacking = false;
        }
        if (this.attacking) {
            // Item 443 at upgrade 2 or more emits two particles per frame beside the projectile
            // point, mirrored by facing. Particles reaching age 6 are dropped.
            if (this.actionSlots[4].template.id == 443 && this.actionSlots[4].upgrade >= 2) {
                if (this.animFrames[1] == 1737) {
                    this.projectileY -= 5;
                }
                Particle first;
                Particle second;
                if (this.facing != 1) {
                    first = new Particle(this.projectileX - 4, this.projectileY, 0);
                    second = new Particle(this.projectileX - 1, this.projectileY, 0);
                } else {
                    first = new Particle(this.projectileX + 4, this.projectileY, 0);
                    second = new Particle(this.projectileX + 1, this.projectileY, 0);
                }
                if (this.action2 != 1 || this.action2 != 6) {
                    this.effectList.addElement(first);
                    this.effectList.addElement(second);
                }
            }
            for (int i = 0; i < this.effectList.size(); ++i) {
                Particle particle = (Particle)this.effectList.elementAt(i);
                particle.update();
                if (particle.age >= 6) {
                    this.effectList.removeElementAt(i);
                }
            }
        } else if (this.hasArmour) {
            // Item 524 at upgrade 2 or more emits a pair every third tick, but only while action2
            // is 2 or 10.
            if (this.actionSlots[4].template.id == 524 && this.actionSlots[4].upgrade >= 2) {
                Particle first;
                Particle second;
                if (this.facing != 1) {
                    first = new Particle(this.projectileX, this.projectileY, 1);
                    second = new Particle(this.savedZ, this.savedW, 1);
                } else {
                    first = new Particle(this.projectileX, this.projectileY, 1);
                    second = new Particle(this.savedZ, this.savedW, 1);
                }
                if (this.action2 == 2 || this.action2 == 10) {
                    if (GameCanvas.tick % 3 == 0) {
                        this.effectList.addElement(first);
                        this.effectList.addElement(second);
                    }
                }
            }
            for (int i = 0; i < this.effectList.size(); ++i) {
                Particle particle = (Particle)this.effectList.elementAt(i);
                particle.update();
                if (particle.age >= 6) {
                    this.effectList.removeElementAt(i);
                }
            }
        }
        // use a type 16 item when health drops below the configured percentage
        if (this.isLocalPlayer && GameCharacter.autoAttack && Dialog.current == null && this.currentHealth < this.maxHealth * GameCharacter.healThresholdPercent / 100 && System.currentTimeMillis() - this.lastSkillUse > 3000L && this.action2 != 14 && this.action2 != 5 && this.currentHealth > 0) {
            // With no effects, the only requirement is a type 16 bag item at or below
            // attackPower3. With effects, the item is used only when no effect has type 17, which
            // is known once the last index is reached.
            if (this.effects.size() == 0) {
                for (int i = 0; i < this.bag.length; ++i) {
                    Item item;
                    if ((item = this.bag[i]) == null || item.template.type != 16 || item.template.level > this.attackPower3) continue;
                    GameScreen.autoUseHpItem();
                    this.lastSkillUse = System.currentTimeMillis();
                    break;
                }
            } else {
                for (int i = 0; i < this.effects.size(); ++i) {
                    if (((Effect)GameCharacter.getInstance().effects.elementAt(i)).template.type == 17) break;
                    if (i != this.effects.size() - 1) continue;
                    GameScreen.autoUseHpItem();
                    this.lastSkillUse = System.currentTimeMillis();
                }
            }
        }
        // Runs every 10 ticks. With a SpecialDialog open, the wanted item level is 10 from level 9
        // upward and 1 below that; otherwise defaultTargetClass decides it.
        if (this.isLocalPlayer && (GameCharacter.autoSpecial || Dialog.current instanceof SpecialDialog) && GameCanvas.tick % 10 == 0 && !GameScreen.isBusy && this.action2 != 14 && this.action2 != 5 && this.currentHealth > 0) {
            int itemLevel = Dialog.current instanceof SpecialDialog ? (this.level >= 9 ? 10 : 1) : GameCharacter.defaultTargetClass;
            if (this.effects.size() == 0) {
                for (int i = 0; i < this.bag.length; ++i) {
                    Item item;
                    if ((item = this.bag[i]) == null || item.template.type != 18 || item.template.level != itemLevel) continue;
                    Service.getInstance().useItem(i);
                    break;
                }
            } else {
                // A type 18 item is used only when no active effect has type 0. At most one item
                // per pass.
                for (int i = 0; i < this.effects.size(); ++i) {
                    if (((Effect)GameCharacter.getInstance().effects.elementAt(i)).template.type == 0) break;
                    if (i != this.effects.size() - 1) continue;
                    for (int j = 0; j < this.bag.length; ++j) {
                        Item item;
                        if ((item = this.bag[j]) == null || item.template.type != 18 || item.template.level != itemLevel) continue;
                        Service.getInstance().useItem(j);
                        break;
                    }
                }
            }
        }
        // Casts at most one buff skill per pass and waits at least 500 ms between casts. Skills 67
        // to 72 and non-type-2 skills are excluded.
        if (this.isLocalPlayer && GameCharacter.autoUseSkill && Dialog.current == null && !TileMap.autoSkillBlocked && GameCharacter.getInstance().action2 != 14 && GameCharacter.getInstance().action2 != 5 && this.currentHealth > 0 && System.currentTimeMillis() - this.frameStartTime > 500L) {
            for (int i = 0; i < this.inventory.size(); ++i) {
                boolean found = false;
                Skill skill;
                if ((skill = (Skill)this.inventory.elementAt(i)).template.id >= 67 && skill.template.id <= 72) continue;
                if (skill == null || skill.template.type != 2) continue;
                if (skill.isCoolingDown()) continue;
                // A skill whose effectId is already among the active effects is skipped, so a
                // running buff is not recast.
                for (int j = 0; j < this.effects.size(); ++j) {
                    Effect effect;
                    if ((effect = (Effect)this.effects.elementAt(j)) == null || effect.template.id != skill.template.effectId) continue;
                    found = true;
                    break;
                }
                if (found) continue;
                GameScreen.getInstance().selectSkill(skill, true);
                Service.getInstance().sendSkillSelect();
                this.syncSkill();
                this.frameStartTime = System.currentTimeMillis();
                break;
            }
        }
        // Every 4 ticks, an MP item is used when damage is below attackThreshold percent of
        // fastTickCount. damage is capped at fastTickCount further down.
        if (this.isLocalPlayer && GameCharacter.autoHeal && Dialog.current == null && this.damage < this.fastTickCount * GameCharacter.attackThreshold / 100 && GameCanvas.tick % 4 == 0 && this.action2 != 14 && this.action2 != 5 && this.currentHealth > 0) {
            GameScreen.autoUseMpItem();
        }
        GameCharacter target;
        // sessionLength is passed as the target id to findCharacter. The skill fires once the
        // target is dead, in state 5 or 14, or isReady is set; isReady is cleared after use.
        if (this.isLocalPlayer && GameCharacter.isLoggedOut && this.job.id == 6 && GameCharacter.sessionLength > 0 && (GameCharacter.getInstance().action2 != 14 && GameCharacter.getInstance().action2 != 5) && (target = GameScreen.findCharacter(GameCharacter.sessionLength)) != null && (target.currentHealth <= 0 || target.action2 == 14 || target.action2 == 5 || GameCharacter.isReady)) {
            for (int i = 0; i < this.inventory.size(); ++i) {
                Skill skill;
                if ((skill = (Skill)GameCharacter.getInstance().inventory.elementAt(i)) == null || skill.template.type != 4) continue;
                // Only the first type 4 skill is tried. If the target is out of its range, a
                // message is shown and no other skill is checked.
                if (MathUtil.abs(this.posX - target.posX) < skill.getRangeX() && MathUtil.abs(this.posY - target.posY) < skill.getRangeY()) {
                    GameCharacter.getInstance().activeSkill = skill;
                    GameScreen.getInstance().useSkillOn(GameCharacter.sessionLength);
                    GameCharacter.isReady = false;
                    this.syncSkill();
                    break;
                }
                InfoPanel.show(Texts.outOfRange, 20, GameFont.defaultFont);
                break;
            }
        }
        // Effect types 0 and 12 add their value to currentHealth and damage on each regen tick.
        // Types 4 and 17 add it to currentHealth only. Type 7 marks poison.
        if (this.currentHealth > 0) {
            for (int i = 0; i < this.effects.size(); ++i) {
                Effect effect = (Effect)this.effects.elementAt(i);
                if (effect.template.type == 0 || effect.template.type == 12) {
                    if (GameCanvas.regenTick) {
                        this.currentHealth += effect.value;
                        this.damage += effect.value;
                    }
                    continue;
                }
                if (effect.template.type == 4 || effect.template.type == 17) {
                    if (GameCanvas.regenTick) {
                        this.currentHealth += effect.value;
                    }
                    continue;
                }
                if (effect.template.type == 13) {
                    if (!GameCanvas.regenTick) continue;
                    // Drains 3 percent of maxHealth per regen tick but never kills: 500 max loses
                    // 15 per tick, and a result of 0 or less is set to 1.
                    this.currentHealth -= this.maxHealth * 3 / 100;
                    if (this.currentHealth > 0) continue;
                    this.currentHealth = 1;
                    continue;
                }
                if (effect.template.type != 7) continue;
                this.hasPoison = true;
            }
            // dialogIndex counts consecutive updates with a type 7 effect and returns to 0 once
            // none is present.
            if (this.hasPoison) {
                ++this.dialogIndex;
            } else {
                this.dialogIndex = 0;
            }
            if (this.groupIndex > 0 && GameCanvas.passiveRegenTick) {
                this.currentHealth += this.groupIndex;
            }
            if (this.armorId > 0 && GameCanvas.passiveRegenTick) {
                this.damage += this.armorId;
            }
            // The caps come after every addition, so neither effects nor passive regen can exceed
            // maxHealth or fastTickCount.
            if (this.currentHealth > this.maxHealth) {
                this.currentHealth = this.maxHealth;
            }
            if (this.damage > this.fastTickCount) {
                this.damage = this.fastTickCount;
            }
        }
        if (this.followCamera) {
            // The camera leads by cameraLead px in the facing direction.
            GameScreen.cameraTargetX = this.posX - GameScreen.cameraOffsetX + GameScreen.cameraLead * this.facing;
            GameScreen.cameraTargetY = this.posY - GameScreen.cameraOffsetY;
        }
        this.retryCount = (this.retryCount + 1) % 100;
        if (this.isLocalPlayer) {
            // An engaged enemy is dropped once it is flagged active2 or no longer in
            // GameScreen.characters.
            if (this.engagedEnemy != null && (this.engagedEnemy.active2 || !GameScreen.characters.contains(this.engagedEnemy))) {
                this.engagedEnemy = null;
            }
            // Keeps the local player 10 px inside the map edges and stops horizontal speed there.
            if (this.posX < 10) {
                this.health = 0;
                this.posX = 10;
            } else if (this.posX > TileMap.pixelWidth - 10) {
                this.posX = TileMap.pixelWidth - 10;
                this.health = 0;
            }
            // gameOver makes the map change request go out only once. Input is cleared and the
            // rest of this update is skipped.
            if (!gameOver && this.isInRegion()) {
                exitRequested = true;
                gameOver = true;
                Service.getInstance().requestMapChange();
                GameCanvas.clearKeyStates();
                GameCanvas.clearPointerStates();
                return;
            }
            if (this.attacking2) {
                // attacking2 stays on for 2 s after chatTime and then switches off.
                this.attacking2 = System.currentTimeMillis() - this.chatTime < 2000L;
            }
            if (this.clearPath) {
                this.goal = null;
            }
            // Walking toward a goal stops within 10 px of its x, which clears the goal.
            if (this.goal != null && (this.action2 == 1 || this.action2 == 2)) {
                this.action2 = 2;
                if (this.posX - this.goal.x > 0) {
                    this.facing = -1;
                    if (this.posX - this.goal.x <= 10) {
                        this.goal = null;
                    }
                } else {
                    this.facing = 1;
                    if (this.posX - this.goal.x >= -10) {
                        this.goal = null;
                    }
                }
                if (this.goal != null) {
                    this.health = this.getMoveSpeed() * this.facing;
                    this.attackPower2 = 0;
                }
            }
            this.updateTargets();
            // While moving, isLoading is held. Once idle for over 500 ms, one more position send
            // is forced, so the resting position reaches the server.
            if (this.action2 == 1 || this.action2 == 6) {
                if (System.currentTimeMillis() - this.lastIdleTime > 500L && this.isLoading) {
                    isInitialized = true;
                    this.isLoading = false;
                    this.lastIdleTime = System.currentTimeMillis();
                }
            } else {
                this.lastIdleTime = System.currentTimeMillis();
                this.isLoading = true;
            }
        } else {
            // Every 20 ticks, canAct is cleared if another character shares this row within 35 px,
            // or stands 1 to 31 px higher within 24 px.
            if (GameCanvas.tick % 20 == 0 && this.aiState >= 0) {
                this.canAct = true;
                for (int i = 0; i < GameScreen.characters.size(); ++i) {
                    GameCharacter other = null;
                    // A failed lookup leaves other null, so that entry is simply skipped.
                    try {
                        other = (GameCharacter)GameScreen.characters.elementAt(i);
                    }
                    catch (Exception exception) {}
                    if (other != null && !other.equals(this) && (other.posY == this.posY && MathUtil.abs(other.posX - this.posX) < 35 || this.posY - other.posY < 32 && this.posY - other.posY > 0 && MathUtil.abs(other.posX - this.posX) < 24)) {
                        this.canAct = false;
                    }
                }
            }
            if (this.action2 == 1 || this.action2 == 6) {
                boolean reached = false;
                if (this.goal != null) {
                    // Within 4 px the character snaps to the goal. Tile flag 2 under the feet
                    // counts as ground; otherwise state 4 starts falling from speed 0.
                    if (GameCharacter.abs(this.goal.x - this.posX) < 4 && GameCharacter.abs(this.goal.y - this.posY) < 4) {
                        this.posX = this.goal.x;
                        this.posY = this.goal.y;
                        this.goal = null;
                        if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                            this.resetAction();
                            GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
                            GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                        } else {
                            this.action2 = 4;
                            this.attackPower2 = 0;
                        }
                        reached = true;
                    } else if (this.posY == this.goal.y) {
                        if (this.posX != this.goal.x) {
                            // Halves the gap each frame: x 100 toward 140 goes 120, 130, 135 and
                            // so on.
                            this.posX = (this.posX + this.goal.x) / 2;
                            this.frame = GameCanvas.tick % 5 + 2;
                        }
                    } else if (this.posY < this.goal.y) {
                        this.frame = 12;
                        this.posX = (this.posX + this.goal.x) / 2;
                        if (this.attackPower2 < 0) {
                            this.attackPower2 = 0;
                        }
                        this.posY += this.attackPower2;
                        if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) == 2) {
                            GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
                            GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                        }
                        ++this.attackPower2;
                        if (this.attackPower2 > 16) {
                            this.posY = (this.posY + this.goal.y) / 2;
                        }
                    } else {
                        this.frame = 7;
                        this.posX = (this.posX + this.goal.x) / 2;
                        this.posY = (this.posY + this.goal.y) / 2;
                    }
                } else {
                    reached = true;
                }
                if (reached && this.path.size() > 0) {
                    // too far behind: jump straight to the last waypoint
                    if (this.path.size() > 5) {
                        this.goal = (Waypoint)this.path.lastElement();
                        this.path.removeElementAt(0);
                        this.posX = this.goal.x;
                        this.posY = this.goal.y;
                        this.path.removeAllElements();
                        this.action2 = 6;
                        this.goal = null;
                        return;
                    }
                    this.goal = (Waypoint)this.path.firstElement();
                    this.path.removeElementAt(0);
                    // Waypoint type 2 walks at speed 5. Type 3 jumps with vertical speed -10, type
                    // 4 falls from 0, and both use horizontal speed of the distance / 9 (90 px
                    // gives 10 per frame). Any other type teleports.
                    if (this.goal.type == 2) {
                        this.action2 = 2;
                        if (this.posX - this.goal.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.goal.x < 0) {
                            this.facing = 1;
                        }
                        this.health = 5 * this.facing;
                        this.attackPower2 = 0;
                    } else if (this.goal.type == 3) {
                        this.action2 = 3;
                        GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
                        GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                        if (this.posX - this.goal.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.goal.x < 0) {
                            this.facing = 1;
                        }
                        this.health = GameCharacter.abs(this.posX - this.goal.x) / 9 * this.facing;
                        this.attackPower2 = -10;
                    } else if (this.goal.type == 4) {
                        this.action2 = 4;
                        if (this.posX - this.goal.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.goal.x < 0) {
                            this.facing = 1;
                        }
                        this.health = GameCharacter.abs(this.posX - this.goal.x) / 9 * this.facing;
                        this.attackPower2 = 0;
                    } else {
                        this.posX = this.goal.x;
                        this.posY = this.goal.y;
                        this.goal = null;
                    }
                }
                // Idle animation for remote characters: frames 8 to 11 loop until the counter
                // passes 5, then a 0/1 blink on a cycle of 11.
                if (this.action2 == 6) {
                    if (this.frame >= 8 && this.frame <= 11) {
                        ++this.frame;
                        ++this.defense;
                        if (this.frame > 11) {
                            this.frame = 8;
                        }
                        if (this.defense > 5) {
                            this.frame = 0;
                        }
                    }
                    if (this.frame <= 1) {
                        ++this.defense;
                        if (this.defense > 6) {
                            this.frame = 0;
                        } else {
                            this.frame = 1;
                        }
                        if (this.defense > 10) {
                            this.defense = 0;
                        }
                    }
                }
                this.frameIndex = this.posX;
                this.frameCount = this.posY;
                // After 7 s without idleTime being refreshed, idle characters start their trail or
                // charge effects.
                if (System.currentTimeMillis() - this.idleTime > 7000L) {
                    if (!this.attacking && this.isBlocking() && this.saveSlot >= 500) {
                        this.attacking = true;
                        EffectManager.add(60, this, 1);
                    }
                    if (this.hasArmour && this.isCharging()) {
                        this.hasArmour = false;
                        this.casting = true;
                    }
                }
            }
        }
        // While stunned, frame 21 is held and the state machine is skipped entirely.
        if (this.stunTicks > 0) {
            this.frame = 21;
            --this.stunTicks;
        } else {
            switch (this.action2) {
                case 1: {
                    this.altMode = false;
                    this.animTimer = 0;
                    if (this.attacking) {
                        if (this.facing == 1) {
                            this.projectileX = this.posX + 21 + 4;
                            this.projectileY = this.posY - 15;
                        } else {
                            this.projectileX = this.posX - 24 - 4;
                            this.projectileY = this.posY - 15;
                        }
                    }
                    GameCharacter character = this;
                    for (int i = 0; i < character.effectList.size(); ++i) {
                        Particle particle = (Particle)character.effectList.elementAt(i);
                        particle.update();
                        if (particle.age < 6) continue;
                        character.effectList.removeElementAt(i);
                    }
                    character.health = 0;
                    character.attackPower2 = 0;
                    ++character.defense;
                    character.frameIndex = character.posX;
                    character.frameCount = character.posY;
                    if (character.defense > 30) {
                        character.defense = 0;
                    }
                    // The counter wraps after 30. Frame 0 shows for the first 5 of each 15 counts
                    // and frame 1 for the other 10.
                    if (character.defense % 15 < 5) {
                        character.frame = 0;
                    } else {
                        character.frame = 1;
                    }
                    character.markAdjacentTiles();
                    if (System.currentTimeMillis() - character.idleTime > 7000L) {
                        if (!character.attacking && character.isBlocking() && character.saveSlot >= 500) {
                            character.attacking = true;
                            EffectManager.add(60, character, 1);
                        }
                        if (character.hasArmour && character.isCharging()) {
                            character.hasArmour = false;
                            character.casting = true;
                        }
                    }
                    break;
                }
                case 14: {
                    this.altMode = false;
                    this.animTimer = 0;
                    break;
                }
                case 6: {
                    this.altMode = false;
                    this.animTimer = 0;
                    // Clears the stun frame once stunTicks has run out.
                    if (this.frame != 21 || this.stunTicks > 0) break;
                    this.frame = 0;
                    break;
                }
                case 13: {
                    this.altMode = false;
                    this.animTimer = 0;
                    break;
                }
                case 12: {
                    this.altMode = false;
                    this.animTimer = 0;
                    this.updateJumping();
                    break;
                }
                case 9: {
                    this.altMode = false;
                    this.animTimer = 0;
                    this.posX += this.health * this.facing;
                    this.posY += this.fallVelocity;
                    ++this.fallVelocity;
                    if (this.defense == 0) {
                        this.frame = 7;
                    } else {
                        this.frame = 23;
                    }
                    if (this.soundOn) {
                        // With soundOn, the apex frames 8 to 11 play as the speed passes -3, -2,
                        // -1 and 0.
                        if (this.fallVelocity == -3) {
                            this.frame = 8;
                        } else if (this.fallVelocity == -2) {
                            this.frame = 9;
                        } else if (this.fallVelocity == -1) {
                            this.frame = 10;
                        } else if (this.fallVelocity == 0) {
                            this.frame = 11;
                        }
                    }
                    // At zero speed the character goes idle, and the first pending waypoint is
                    // changed to type 4 (fall).
                    if (this.fallVelocity != 0) break;
                    this.action2 = 6;
                    ((Waypoint)this.path.firstElement()).type = 4;
                    this.defense = 0;
                    this.attackPower2 = 1;
                    break;
                }
                case 5: {
                    this.altMode = false;
                    this.animTimer = 0;
                    ++this.defense;
                    // The x gap closes by a quarter per frame. For the first 7 frames y rises by
                    // defense - 10 (9 px, then 8, down to 3), after which y also closes by a
                    // quarter.
                    this.posX += (this.airTime - this.posX) / 4;
                    if (this.defense > 7) {
                        this.posY += (this.animTick - this.posY) / 4;
                    } else {
                        this.posY += this.defense - 10;
                    }
                    // Arrival within 4 px in x and 10 px in y snaps to the target and enters state
                    // 14. The local player also triggers the death handling.
                    if (MathUtil.abs(this.airTime - this.posX) < 4 && MathUtil.abs(this.animTick - this.posY) < 10) {
                        this.posX = this.airTime;
                        this.posY = this.animTick;
                        this.action2 = 14;
                        this.setPrimaryEffect(60);
                        if (this.isLocalPlayer) {
                            GameScreen.getInstance().onPlayerDeath();
                        }
                    }
                    this.frame = 21;
                    break;
                }
                case 2: {
                    // altMode is set only for item 485 at upgrade 4 or more, and only for the
                    // first 20 frames of walking; other states reset animTimer.
                    if (this.hasArmour) {
                        ++this.animTimer;
                        if (this.actionSlots[4].template.id == 485 && this.actionSlots[4].upgrade >= 4) {
                            this.altMode = true;
                        }
                        if (this.animTimer > 20) {
                            this.altMode = false;
                        }
                    }
                    if (this.attacking) {
                        if (this.facing == 1) {
                            if (this.animFrames[this.frameIndex2] == 1737) {
                                this.projectileX = this.posX + 21 + 4;
                                this.projectileY = this.posY - 19;
                            } else {
                                this.projectileX = this.posX + 21 + 4;
                                this.projectileY = this.posY - 16;
                            }
                        } else if (this.animFrames[this.frameIndex2] == 1737) {
                            this.projectileX = this.posX - 24 - 4;
                            this.projectileY = this.posY - 19;
                        } else {
                            this.projectileX = this.posX - 24 - 4;
                            this.projectileY = this.posY - 16;
                        }
                    } else if (this.hasArmour) {
                        if (this.facing == 1) {
                            this.projectileX = this.posX + 15;
                            this.savedZ = this.posX - 25;
                            this.projectileY = this.posY;
                            this.savedW = this.posY;
                        } else {
                            this.projectileX = this.posX - 18;
                            this.savedZ = this.posX + 25;
                            this.projectileY = this.posY;
                            this.savedW = this.posY;
                        }
                    }
                    int limitX = 0;
                    if (!this.isLocalPlayer && this.goal != null) {
                        limitX = GameCharacter.abs(this.posX - this.goal.x);
                    }
                    ++this.defense;
                    // The counter runs 0 to 9, giving walk frames 2 to 6, each shown for two
                    // updates.
                    if (this.defense >= 10) {
                        this.defense = 0;
                    }
                    this.frame = (this.defense >> 1) + 2;
                    // Tile flag 0x40 at the feet halves horizontal speed.
                    if ((TileMap.tileTypeAt(this.posX, this.posY - 1) & 0x40) == 64) {
                        this.posX += this.health >> 1;
                    } else {
                        this.posX += this.health;
                    }
                    // Facing right checks type 4 wall tiles at hitboxLeft ahead and hitboxUp above
                    // the feet; facing left checks type 8. jumpMode 1 turns the bump into a jump
                    // for the local player.
                    if (this.facing == 1) {
                        if (GameScreen.jumpMode != 1) {
                            if (TileMap.isTileType(this.posX + this.hitboxLeft, this.posY - this.hitboxUp, 4)) {
                                if (this.isLocalPlayer) {
                                    this.health = 0;
                                    this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
                                } else {
                                    this.setIdleState();
                                }
                            }
                        } else if (TileMap.isTileType(this.posX + this.hitboxLeft, this.posY - this.hitboxUp, 4)) {
                            if (this.isLocalPlayer) {
                                this.action2 = 3;
                                if (this.action2 == 3) {
                                    this.attackPower2 -= 10;
                                }
                            } else {
                                this.setIdleState();
                            }
                        }
                    } else if (GameScreen.jumpMode != 1) {
                        if (TileMap.isTileType(this.posX - this.hitboxLeft - 1, this.posY - this.hitboxUp, 8)) {
                            if (this.isLocalPlayer) {
                                this.health = 0;
                                // tileStart + tileSize is the wall tile's right edge, so the
                                // body's left side rests against it.
                                this.posX = TileMap.tileStart(this.posX - this.hitboxLeft - 1) + TileMap.tileSize + this.hitboxLeft;
                            } else {
                                this.setIdleState();
                            }
                        }
                    } else if (TileMap.isTileType(this.posX - this.hitboxLeft - 1, this.posY - this.hitboxUp, 8)) {
                        if (this.isLocalPlayer) {
                            this.action2 = 3;
                            if (this.action2 == 3) {
                                this.attackPower2 -= 10;
                            }
                        } else {
                            this.setIdleState();
                        }
                    }
                    if (!this.hasArmour && this.isCharging()) {
                        this.hasArmour = true;
                        this.casting = false;
                    }
                    // The trail starts once the larger of dx and dy from the last idle spot
                    // exceeds 150 px for the local player or 40 px for others.
                    if (!this.attacking && this.isBlocking() && this.saveSlot >= 500) {
                        this.comboA = MathUtil.abs(this.posX - this.frameIndex);
                        this.comboD = MathUtil.abs(this.posY - this.frameCount);
                        this.comboA = this.comboA > this.comboD ? this.comboA : this.comboD;
                        if (this.isLocalPlayer && this.comboA > 150 || !this.isLocalPlayer && this.comboA > 40) {
                            this.attacking = true;
                            EffectManager.add(60, this, 1);
                        }
                        this.comboA = 0;
                        this.comboD = 0;
                    }
                    // The local player's speed decays by 1 per frame. Reaching 0 ends the walk.
                    if (this.isLocalPlayer) {
                        if (this.health > 0) {
                            --this.health;
                        } else if (this.health < 0) {
                            ++this.health;
                        } else {
                            this.resetAction();
                        }
                    }
                    // With no ground flag under the feet, a local player who has moved since the
                    // last sync starts falling at speed 3 in the facing direction.
                    if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
                        if (this.isLocalPlayer) {
                            if ((this.posX - this.lastSyncX != 0 || this.posY - this.lastSyncY != 0) && this.isLocalPlayer) {
                                this.frame = 7;
                                this.action2 = 4;
                                this.health = 3 * this.facing;
                                this.airTime = 0;
                            }
                        } else {
                            this.setIdleState();
                        }
                    }
                    // limitX is taken before this frame's move, so a remote character that moved
                    // farther from its goal goes idle.
                    if (!this.isLocalPlayer && this.goal != null && GameCharacter.abs(this.posX - this.goal.x) > limitX) {
                        this.setIdleState();
                    }
                    if (this.hasArmour) {
                        if (GameCanvas.tick % 5 == 0) {
                            // facing << 5 places the effect 32 px behind; the dust uses 8 px.
                            EffectManager.add(120, this.posX - (this.facing << 5), this.posY, 0, (byte)this.facing);
                        }
                    } else {
                        GameCanvas.getInstance().addDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    }
                    this.markAdjacentTiles();
                    int skillX = this.posX - (this.facing << 4);
                    int skillY = this.posY;
                    // Every 8 ticks, a trailing item at upgrade 4 or more spawns effect 116, 117
                    // or 118 for attack types 1, 2 or 3, 16 px behind.
                    if (!this.attacking || this.actionSlots[4].upgrade < 4 || this.getAttackType() <= 0 || GameCanvas.tick % 8 != 0) break;
                    if (this.getAttackType() == 1) {
                        EffectManager.add(116, skillX, skillY, 2);
                        break;
                    }
                    if (this.getAttackType() == 2) {
                        EffectManager.add(117, skillX, skillY, 2);
                        break;
                    }
                    if (this.getAttackType() != 3) break;
                    EffectManager.add(118, skillX, skillY, 2);
                    break;
                }
                case 4: {
                    this.altMode = false;
                    this.animTimer = 0;
                    if (this.attacking) {
                        if (this.facing == 1) {
                            this.projectileX = this.posX + 21 + 4;
                            this.projectileY = this.posY - 19;
                        } else {
                            this.projectileX = this.posX - 24;
                            this.projectileY = this.posY - 20;
                        }
                    }
                    this.updateAirborne();
                    break;
                }
                case 3: {
                    this.altMode = false;
                    this.animTimer = 0;
                    if (this.attacking) {
                        if (this.facing == 1) {
                            this.projectileX = this.posX + 21 + 4;
                            this.projectileY = this.posY - 30;
                        } else {
                            this.projectileX = this.posX - 23 - 4;
                            this.projectileY = this.posY - 30;
                        }
                    }
                    if (GameScreen.jumpMode == 1) {
                        if (this.facing == 1) {
                            this.health = 5;
                        } else {
                            this.health = -5;
                        }
                    }
                    if (this.isCharging()) {
                        this.hasArmour = true;
                        this.casting = false;
                    }
                    this.posX += this.health;
                    this.posY += this.attackPower2;
                    // At the top of the map the speed is set to -1 and then incremented to 0, so
                    // the apex handling below runs in this same frame.
                    if (this.posY < 0) {
                        this.posY = 0;
                        this.attackPower2 = -1;
                    }
                    ++this.attackPower2;
                    // For remote characters, horizontal speed never overshoots the goal x; a speed
                    // pointing away from it is replaced by the exact remaining distance.
                    if (!this.isLocalPlayer && this.goal != null) {
                        int diffToGoal;
                        if ((diffToGoal = this.goal.x - this.posX) > 0) {
                            if (this.health > diffToGoal) {
                                this.health = diffToGoal;
                            }
                            if (this.health < 0) {
                                this.health = diffToGoal;
                            }
                        } else if (diffToGoal < 0) {
                            if (this.health < diffToGoal) {
                                this.health = diffToGoal;
                            }
                            if (this.health > 0) {
                                this.health = diffToGoal;
                            }
                        } else {
                            this.health = diffToGoal;
                        }
                    }
                    if (this.defense == 0) {
                        this.frame = 7;
                    } else {
                        this.frame = 23;
                    }
                    if (this.soundOn) {
                        if (this.attackPower2 == -3) {
                            this.frame = 8;
                        } else if (this.attackPower2 == -2) {
                            this.frame = 9;
                        } else if (this.attackPower2 == -1) {
                            this.frame = 10;
                        } else if (this.attackPower2 == 0) {
                            this.frame = 11;
                        }
                    }
                    if (this.facing == 1) {
                        // A wall stops the jump only while the character is within 12 px of the
                        // tile's start.
                        if ((TileMap.tileTypeAt(this.posX + this.hitboxLeft, this.posY - 1) & 4) == 4 && this.posX <= TileMap.tileStart(this.posX + this.hitboxLeft) + 12) {
                            this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
                            this.health = 0;
                        }
                    } else if ((TileMap.tileTypeAt(this.posX - this.hitboxLeft, this.posY - 1) & 8) == 8 && this.posX >= TileMap.tileStart(this.posX - this.hitboxLeft) + 12) {
                        this.posX = TileMap.tileStart(this.posX + 24 - this.hitboxLeft) + this.hitboxLeft;
                        this.health = 0;
                    }
                    // At the apex the local player switches to falling. dropLimit records the
                    // height the fall starts from, and soundOn selects airTime 1.
                    if (this.attackPower2 == 0) {
                        if (this.isLocalPlayer) {
                            this.dropLimit = this.posY;
                            this.action2 = 4;
                            this.defense = 0;
                            if (this.soundOn) {
                                this.airTime = 1;
                            } else {
                                this.airTime = 0;
                            }
                            this.attackPower2 = 1;
                        } else {
                            this.setIdleState();
                        }
                    }
                    // Same region exit as above, but break lets the rest of the update run.
                    if (this.isLocalPlayer && !gameOver && this.isInRegion()) {
                        gameOver = true;
                        exitRequested = true;
                        Service.getInstance().requestMapChange();
                        GameCanvas.clearKeyStates();
                        GameCanvas.clearPointerStates();
                        break;
                    }
                    if (this.animTick < 0) {
                        ++this.animTick;
                    }
                    // hit a ceiling tile above the head
                    if (this.posY > this.height && TileMap.isTileType(this.posX, this.posY - this.height, 8192)) {
                        if (this.isLocalPlayer) {
                            this.action2 = 4;
                            this.defense = 0;
                            this.airTime = 0;
                            this.attackPower2 = 1;
                        } else {
                            this.setIdleState();
                        }
                    }
                    // A remote character that has risen above its goal's y goes idle.
                    if (!this.isLocalPlayer && this.goal != null && this.posY < this.goal.y) {
                        this.setIdleState();
                    }
                    break;
                }
                case 11: {
                    this.altMode = false;
                    this.animTimer = 0;
                    this.updateDropping();
                    break;
                }
                case 10: {
                    this.altMode = false;
                    this.animTimer = 0;
                    // Leaves this state as soon as the tile under the feet lacks type 64.
                    if (!TileMap.isTileType(this.posX, this.posY, 64)) {
                        this.action2 = 4;
                    }
                    ++this.defense;
                    if (this.defense >= 5) {
                        this.defense = 0;
                    }
                    this.frame = this.defense + 2;
                    if (this.facing == 1) {
                        if (TileMap.isTileType(this.posX + this.hitboxLeft, this.posY - 1, 4)) {
                            this.health = 0;
                            this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
                        }
                    } else if (TileMap.isTileType(this.posX - this.hitboxLeft - 1, this.posY - 1, 8)) {
                        this.health = 0;
                        this.posX = TileMap.tileStart(this.posX - this.hitboxLeft - 1) + TileMap.tileSize + this.hitboxLeft;
                    }
                    this.posX += this.health;
                    if (this.health > 0) {
                        --this.health;
                    } else if (this.health < 0) {
                        ++this.health;
                    } else if (this.posX - this.lastSyncX != 0) {
                        if (this.isLocalPlayer && System.currentTimeMillis() - (this.lastPositionSendTime + positionSendDelay) >= 0L) {
                            isInitialized = true;
                        }
                        this.action2 = 11;
                    }
                    GameCanvas.getInstance();
                    GameCanvas.addSplash(this.posX, this.posY);
                    GameCanvas.getInstance().addDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    break;
                }
                default:
                    break;
            }
        }
        // Entering the death drift zeroes health and clears targets. For the local player, it also
        // clears altTargetId on every character.
        if (!(this.lockA == 0 && this.lockB == 0)) {
            short _x = this.lockB;
            short _y = this.lockA;
            if (this.isLocalPlayer) {
                exitRequested = true;
                for (int i = 0; i < GameScreen.characters.size(); ++i) {
                    ((GameCharacter)GameScreen.characters.elementAt(i)).altTargetId = -9999;
                }
            }
            this.action2 = 5;
            this.airTime = _y;
            this.animTick = _x;
            this.defense = 0;
            this.currentHealth = 0;
            this.lastLeftX = -9999;
            this.altTargetId = -9999;
            this.lockA = 0;
            this.lockB = 0;
        }
        // Counter 0 plays effect 60 at the start. The move happens only after the counter reaches
        // 10, followed by effect 60 again.
        if (this.pathPoints != null) {
            if (this.pathPoints[0] == 0) {
                this.pathPoints[0]++;
                EffectManager.add(60, this, 1);
            } else if (this.pathPoints[0] < 10) {
                this.pathPoints[0]++;
            } else {
                this.posX = this.pathPoints[1];
                this.posY = this.pathPoints[2];
                this.pathPoints = null;
                EffectManager.add(60, this, 1);
                if (this.isLocalPlayer) {
                    // A local player landing without ground under the feet starts falling. The
                    // last argument of addEffectImage differs for ground and air.
                    if ((TileMap.tileTypeAt(this.posX, this.posY) & 2) != 2) {
                        this.action2 = 4;
                        GameCharacter.getInstance().addEffectImage(GameScreen.effectImages[38], 1);
                    } else {
                        GameCharacter.getInstance().addEffectImage(GameScreen.effectImages[38], 0);
                    }
                }
            }
        }
        // with no pending path, snap back to the last known server position
        if (!this.isLocalPlayer && this.path.size() == 0 && this.fallCount != 0 && this.homeY != 0 && this.goal == null) {
            if (this.fallCount != this.posX) {
                this.posX = this.fallCount;
            }
            if (this.homeY != this.posY) {
                this.posY = this.homeY;
            }
            if (this.currentHealth > 0) {
                this.action2 = 6;
            }
        }
        // animFrame cycles through 0 to 5.
        this.animFrame++;
        if (this.animFrame > 5) {
            this.animFrame = 0;
        }
        // Runs after all movement, so the base-class frame update sees the final action2.
        this.checkStuck();
        super.updateFrame((byte)0, this.action2);
    }
}
