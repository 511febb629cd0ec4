import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A character with its position, inventory arrays and current targets. Targets are split by kind:
 * focusedNpc for an npc, focusedMob for a mob, focusedChar for a char and focusedItem for a map
 * item.
 *
 * Holds a character's position, facing, action and equipment, and draws it each frame from the
 * shared drawOffsets table.
 *
 * A character whose equipment and body id decide the frame id and the two draw offsets computed by
 * mountedFrameA.
 *
 * The fields focusedNpc, focusedMob, focusedChar and focusedItem are the four target slots that
 * updateTargets fills and keeps.
 *
 * mountedFrameC picks a frame from action2, altMode and partType2. It also stores mountedOffsetXC
 * and mountedOffsetYC chosen by the id of the item in mountItems[4].
 */
public class Char extends Entity {
    public Char nextChar;
    public Char prevChar;
    public boolean isHidden;
    public boolean isSelected;
    public boolean isMoving;
    private int moveStepX = 0;
    private int moveStepY = 0;
    public long lastMoveTime;
    public SpriteData sprite;
    public long lastHitTime;
    public long lastUpdateTime;
    private int targetX;
    private int targetY;

    /**
     * posX and posY are the draw anchor for every sprite. Part offsets are added to x and
     * subtracted from y relative to them.
     */
    public int posX = 24;
    public int posY = 24;

    /**
     * Used in update as signed horizontal speed in pixels per frame (posX += velocityX), so setting
     * it to 0 stops sideways motion.
     */
    public int velocityX;

    /**
     * Used in update as vertical speed in pixels per frame, positive downwards; jumps start
     * negative and it rises by 1 each frame.
     */
    public int velocityY;

    /**
     * Used in update as a per-state frame counter that drives animation frames and timing; state
     * changes reset it to 0.
     */
    public int actionTicks;
    private int startX;
    private int startY;

    /**
     * Action codes select animation timing and sprites. 5 is the initial value and matches none of
     * the walk, attack or climb cases.
     *
     * Only the value 3 is checked here, and it switches mountedFrameA to its first table regardless
     * of altMode. The initial 5 leaves the choice to altMode.
     *
     * mountedFrameC only compares this with 3. Every other value, including the starting 5, takes
     * the altMode test instead.
     */
    public int action2 = 5;

    /**
     * Compared with 1 to pick the facing-1 branch. It is also used as a multiplier for horizontal
     * shifts.
     */
    public int facing = 1;
    public int charId;
    public int combatTimer;
    public int statusFlag;
    public int armor2;
    public int armor3;
    public int defense2;
    public int attackPower3;
    public int mana;
    public int maxMana;
    public int maxHp;
    public int maxMp;
    public int maxHealth;
    private int regenTimer;
    public int hpRegen;
    public int mpRegen;
    public long lastActionTime;
    public int attack;
    public int attackPower;
    public int maxHits;
    public int cooldownB;
    public int cooldownC;
    public int cooldownD;
    public int armourBonus;
    public int cooldownA;
    public int cooldownB2;
    public int hurtDelay;
    public int available;
    public int altTimer;
    public int armor;
    public int hitHeight;
    public int blinkTime;
    public int range;
    public int rangeY;
    public int critRate;
    public int dodgeRate;
    public int hitRate;
    public int moveSpeed;
    public int[] statBonus = new int[4];
    public String displayName;
    public String chatMessage = "";
    public byte chatEffect;
    public static DataStore settingsStore;
    public int fontHeight = 22;
    public int height = 32;
    private int hitboxLeft = 11;
    private int hitboxUp = 16;
    public boolean soundOn = true;
    private boolean followCamera;
    public boolean isLocalPlayer;
    public int frame;
    private int idleX;
    public boolean onMount = false;
    public boolean onVehicle = false;
    public boolean mountParked;
    private boolean isStunned;
    public int moveFrame;
    public int attackFrame;
    public int standFrame;
    public int deadFrame;
    public JobInfo job;
    public ObjectList skills = new ObjectList();
    public ObjectList equipment = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList effectList = new ObjectList();
    public Skill activeSkill;
    public Npc npcTarget;
    private boolean canMove = true;
    public Item[] bag;
    public Item[] bank;

    // indexed by item type
    /**
     * Slot 11, when present, overrides partA's appearance in drawCharacter.
     */
    public Item[] wornItems;

    // indexed by item type - 29
    /**
     * Slot 4 selects the mount, vehicle and parked-mount sprite sets by definition id and level.
     *
     * Fixed length of 5, with every entry null until assigned. mountedFrameA reads only index 4 and
     * dereferences both the slot and its item.
     *
     * The array has five entries, and all are null until filled. mountedFrameC reads entry 4 and
     * its item on every call, so that entry must be set before the first call.
     */
    public Item[] mountItems = new Item[5];
    public short mapX;
    public short mapY;
    public short tileX;
    public short tileY;
    public short screenX;
    public short screenY;
    public byte dirX;
    public byte side;
    public short offsetX;
    public short offsetY;
    public short frameNo;
    public Npc focusedNpc;
    public Mob petMob;
    public Mob focusedMob;
    public Char focusedChar;
    public MapItem focusedItem;
    public ObjectList buffList = new ObjectList();
    public Mob[] hitMobs;
    public Char[] hitChars;

    /**
     * Holds {counter, x, y}: the counter runs from 0 to 10 over ten updates, then the character is
     * placed at (x, y) and the array is cleared.
     */
    public short[] pathPoints;

    /**
     * -9999 means unset. Only values of 0 or more are matched against charId when picking
     * targets.
     */
    public int lastLeftX = -9999;
    public int altTargetId = -9999;
    public byte actionState;
    public int jumpCount;
    public int flyTime;
    public int heldItemFrame;
    private int idleY;
    private int fallCount2;
    public boolean dead;
    public static boolean autoHpPotion;
    public static boolean autoMpPotion;
    public static boolean autoSpecial;
    public static boolean autoUseSkill;
    public static boolean saveAutoAttack;
    public static boolean saveAutoPickup;
    public static boolean saveAutoBuff;
    public static boolean saveAutoHeal;
    public static boolean saveAutoSkill;
    public static boolean saveAutoMove;
    public static boolean saveAutoChat;
    public static boolean saveShowNames;
    public static boolean saveShowDamage;
    public static boolean saveShowMiniMap;
    public static boolean saveShowParty;
    public static boolean saveShowQuest;
    public static boolean saveShowTimer;
    public static boolean saveShowLog;
    public static boolean saveDelFlagA;
    public static boolean saveDelFlagB;
    public static boolean saveAlertSound;
    public static boolean saveAlertVisual;
    public static boolean saveAlertChat;
    public static boolean saveAlertTrade;
    public static boolean saveAlertParty;
    public static boolean saveAlertGuild;
    public static boolean saveAlertRaid;
    public static boolean saveAlertDuel;
    public static boolean saveAlertMail;
    public static boolean saveAlertEvent;
    public static boolean saveAlertPvp;
    public static boolean saveAlertSys;
    public static boolean saveAlertAll;
    public static boolean saveEnableTrade;
    public static boolean saveEnableMail;
    public static boolean avoidMode;
    public static boolean autoRevive;
    public static boolean isReady;
    public static int healThresholdPercent;
    public static int mpThresholdPercent;
    public static int specialItemLevel;
    public static int skillThreshold;
    public static int buffSlotCount;
    public static int maxPotionSlots;
    public static int moveRange;
    public static int reviveTargetId;
    private long lastSyncTime = 0L;
    public ObjectList eventList = new ObjectList();
    public static int shopWindowX;
    public static int experience;
    private long lastRegenTime;
    public long lastHurtTime;

    /**
     * Indexed as [frame][part][field]. Part 0 is partA, 1 is partB, 2 is partC and 3 is partD.
     * Field 0 selects the part's frame, field 1 is the x offset and field 2 is the y offset, which
     * is subtracted from posY.
     */
    public static int[][][] drawOffsets;
    private static Char instance;
    private int dropLimit;
    public int lastSyncX;
    public int lastSyncY;
    public int fallCount;
    public int homeY;
    public ObjectList path = new ObjectList();
    public static boolean changingMap;
    public static boolean exitRequested;
    public boolean clearPath;
    public boolean hasAura;
    public boolean attacking2;
    public Mount mount;
    private int retryCount = 0;
    private boolean hasPoison;

    /**
     * Set when the object is created, so the first skill timing is measured from construction and
     * not from zero.
     */
    public long lastSkillUse = System.currentTimeMillis();
    public int saveSlot = 0;
    private long lastPoisonTime;
    private static boolean firstLoad;
    private int shakeX;
    private int shakeY;
    private int shakeTime;
    private long lastChatTime = 0L;
    private boolean isChatting = false;
    public static byte[] saveTable;
    private long comboEndTime;
    private long comboStartTime;
    private static short comboWindow;

    /**
     * Switch key for mountedFrameA. Values without a case fall to each table's trailing block,
     * which always returns frame 33.
     */
    public short bodyId;
    public short partType6;

    /**
     * This is the switch key of mountedFrameC. Only 1, 3, 5, 7, 10, 18, 20, 22, 29, 32, 34, 36,
     * 38, 42, 94, 141, 154, 156, 157, 173, 180, 183, 186, 189, 197, 199 and 206 have their own
     * case. Every other value of the short, negatives included, shares default.
     */
    public short partType2;
    public short partType1;
    public short spellId = -1;
    public short wingsItemId = -1;
    private int lastItemId = -1;
    public int targetId = -1;
    private Animation effectAnim;
    public Animation secondaryEffectAnim;
    private int animStartX;
    private int animStartY;
    private int animEndX;
    private int animEndY;
    private int animStep;
    private int animTimer;
    private int animDelay;
    private int animLoop;
    private int animSpeed;
    private int animIndex;
    private Animation nextAnim = null;
    private Animation currentHit = null;
    private Animation cancelAnim = null;
    public Companion companion = null;
    public ActionData action;
    public HitTarget[] hitTargets;
    private int actionIndex;
    private byte actionType;
    private int comboStep = 0;
    private int comboCount = 0;
    private int comboTimer = 0;
    private int comboX = 0;
    private int comboY = 0;
    private int[] specialFrameIds = {1715, 1737, 1714, 1738};

    /**
     * Shared by all chars; set true whenever cycleTarget picks a target, false when none is in
     * view.
     */
    public static boolean manualTarget;

    /**
     * When driftTargetX or driftTargetY is non-zero, the next update starts the death drift toward
     * that point, then both are reset to 0.
     */
    public short driftTargetX;
    public short driftTargetY;
    public boolean isLocked;
    public Skill chosenSkill;
    public boolean isPaused;
    private int cameraX;
    private int cameraY;
    private int cameraDx;
    private int cameraDy;
    public long timestamp;

    public boolean enabled;
    private int driftX = 0;
    private int driftY = 0;
    public int zoneId;
    public boolean highlightName;
    public boolean busy;
    public boolean locked;
    private int moveDx = 0;
    private int moveDy = 0;
    public long lastUpdate;
    public CharData data;
    public long startTime;
    public long endTime;
    public int speed;
    public int destX;
    public int destY;
    public int lastX;
    public int lastY;
    public int currentHealth;
    public String clanName = "";
    public byte clanRole;
    private int auraOffset = 16;
    public Faction faction;
    private boolean showName = true;
    public byte questState;
    public short[] hiddenTimes;
    public int shopNpcId = -9999;
    public int taskNpcId = -9999;
    public byte chatIconTimer;
    public boolean hidden;
    private int auraLevel = 0;
    private boolean showAura;
    public short heldItemId = -1;
    private int effectFrame = -1;
    public int secondaryEffectFrame = -1;
    private int skillFrameIndex;
    private int effectFrame1;
    private int effectFrame2;
    private int effectFrame3;
    private int effectX1;
    private int effectX2;
    private int effectX3;
    private int effectY1;
    private int effectY2;
    private int effectY3;
    private Animation effectAnim1 = null;
    private Animation effectAnim2 = null;
    private Animation effectAnim3 = null;
    public SkillEffect skillEffect = null;
    private byte hurtState;
    public Char follower;
    public Char owner;
    public boolean active;
    public boolean invulnerable;
    public boolean frozen;
    private int left             = 0;
    private int top              = 0;
    public long alarmTime;
    public int attacks;
    public int equip;
    public int free0;
    public int count;
    public int free2;
    public int banTicks;
    public long tempPoints;
    public int dexterity;
    public int avoidChance;
    private int fallVelocity;
    public int alarm;
    public int questStage;

    /**
     * Row selector for the 3x3 effect-sheet cell; row y is animFrame*3.
     */
    private int animFrame = 0;
    public long lastAttackTime;
    private int airTime;
    private int animTick;
    public int level;

    /**
     * Read only when action2 is not 3. False, the default, selects the table whose 485 adjustment
     * leaves mountedOffsetXA unchanged. True selects the table that matches the action2 == 3 one
     * except for body 2.
     *
     * mountedFrameC reads this only when action2 is not 3. While it is true, results equal those
     * for action2 == 3.
     */
    private boolean altMode;
    private boolean canAct = true;
    private long frameStartTime = 0L;
    private long chatTime;
    public long idleTime;
    public Waypoint goal;
    private int poisonedUpdates = 0;

    /**
     * Static one-shot request, so any instance can set it; only the local player's update reads
     * and clears it, sending one position update.
     */
    private static boolean positionSendRequested;
    private int lastFrameX;
    private int lastFrameY;
    private long lastMovingTime = 0L;
    private boolean wasMoving = false;
    private long lastPositionSendTime;
    private static short positionSendDelay;
    private int idleDistance;
    private int idleDistanceY;
    private byte stunTicks;

    /**
     * Walk frame for the vehicle branch, kept in 0..3. It keeps its last value for actions that
     * do not set it.
     */
    private int frameIndex2 = 0;

    /**
     * Indexed by frameIndex2 during actions 2/10 for slot-4 id 443 below level 3.
     */
    private int[] animFrames = {1715, 1737, 1714, 1738};
    private int trailX;
    private int trailY;
    private int secondTrailX;
    private int secondTrailY;
    public int bodyW;
    public int bodyH;

    /**
     * Shared index into the mount upgrade and mount sprite arrays. It is reset to 0 when it reaches
     * the current array's length.
     */
    private int mountFrame;
    private int vehicleFrame;

    /**
     * Written by every mountedFrameA call and holds the last result, from -12 to 3. The initializer
     * value is replaced on the first call.
     */
    private int mountedOffsetXA = 0;

    /**
     * Assigned afresh by every mountedFrameA call rather than added to. Each call leaves a value
     * from -6 to 1.
     */
    private int mountedOffsetYA = 0;

    /**
     * This is set in step with mountedOffsetYC by mountedFrameC and holds a per-item value from -15
     * to 4. Negative values are normal here, so code reading it must not treat a negative as unset.
     */
    private int mountedOffsetXC = 0;

    /**
     * mountedOffsetYC is set together with mountedOffsetXC on every mountedFrameC call. Both are
     * reset to 0 first, so after a call they reflect only the current state and item. Across the
     * method mountedOffsetYC ranges from -7 to 2.
     */
    private int mountedOffsetYC = 0;
    public long lastTickTime;
    public int damage2;
    public int damage3;
    public int effectTimer;
    private int stuckTicks;
    private long lastSkillSyncTime;
    private int attackStep;
    private int frameC;
    private int frameD;
    private int comboB;
    private int comboC;
    private int comboE;
    private int comboF;
    private int actionSet;
    /** ticks of poison and of the shield that a picked-up item gives */
    public int poisonTicks;
    public int shieldTicks;


    static {
        // Runs once when the class is initialised, so saved settings are in place before any Char
        // is created or any static flag is read.
        loadSettings();
    }


    private static void loadSettings() {
        autoUseSkill = true;
        saveAutoAttack = true;
        saveAutoPickup = false;
        saveAutoBuff = false;
        saveAutoHeal = true;
        saveAutoSkill = true;
        saveShowDamage = false;
        saveShowParty = true;
        saveDelFlagA = false;
        saveDelFlagB = false;
        saveAlertSound = true;
        saveAlertVisual = true;
        saveAlertTrade = true;
        saveAlertParty = true;
        saveAlertGuild = true;
        saveAlertRaid = true;
        saveAlertDuel = true;
        saveAlertMail = true;
        saveAlertEvent = true;
        saveAlertAll = true;
        saveEnableTrade = false;
        saveEnableMail = false;
        avoidMode = false;
        healThresholdPercent = 20;
        mpThresholdPercent = 20;
        specialItemLevel = 70;
        skillThreshold = 30;
        buffSlotCount = 3;
        maxPotionSlots = 5;
        moveRange = 30;
        // Thirty rows of four 3-int entries each. Rows that use fewer than four entries are padded
        // with zero-filled arrays, so no entry is ever null.
        drawOffsets = new int[][][]{
                {{0, -10, 32}, {1, -7, 7}, {1, -11, 15}, {1, -9, 45}},
                {{0, -10, 33}, {1, -7, 7}, {1, -11, 16}, {1, -9, 46}},
                {{1, -10, 33}, {2, -10, 11}, {2, -9, 16}, {1, -12, 49}},
                {{1, -10, 32}, {3, -11, 9}, {3, -11, 16}, {1, -13, 47}},
                {{1, -10, 34}, {4, -9, 9}, {4, -8, 16}, {1, -12, 47}},
                {{1, -10, 34}, {5, -11, 11}, {5, -10, 17}, {1, -13, 49}},
                {{1, -10, 33}, {6, -9, 9}, {6, -8, 16}, {1, -12, 47}},
                {{0, -9, 36}, {7, -5, 15}, {7, -10, 21}, {1, -8, 49}},
                {{4, -13, 26}, new int[3], new int[3], new int[3]},
                {{5, -13, 25}, new int[3], new int[3], new int[3]},
                {{6, -12, 26}, new int[3], new int[3], new int[3]},
                {{7, -13, 25}, new int[3], new int[3], new int[3]},
                {{0, -9, 35}, {8, -4, 13}, {8, -14, 27}, {1, -9, 49}},
                {{0, -9, 31}, {9, -11, 8}, {10, -10, 17}, new int[3]},
                {{2, -7, 33}, {9, -11, 8}, {11, -8, 15}, new int[3]},
                {{2, -8, 32}, {9, -11, 8}, {12, -8, 14}, new int[3]},
                {{2, -7, 32}, {9, -11, 8}, {13, -12, 15}, new int[3]},
                {{0, -11, 31}, {9, -11, 8}, {14, -15, 18}, new int[3]},
                {{2, -9, 32}, {9, -11, 8}, {15, -13, 19}, new int[3]},
                {{2, -9, 31}, {9, -11, 8}, {16, -7, 22}, new int[3]},
                {{2, -9, 32}, {9, -11, 8}, {17, -11, 18}, new int[3]},
                {{3, -12, 34}, {8, -4, 13}, {8, -15, 25}, {1, -10, 46}},
                {{0, -9, 32}, {8, -4, 9}, {10, -10, 18}, new int[3]},
                {{2, -7, 34}, {8, -4, 9}, {11, -8, 16}, new int[3]},
                {{2, -8, 33}, {8, -4, 9}, {12, -8, 15}, new int[3]},
                {{2, -7, 33}, {8, -4, 9}, {13, -12, 16}, new int[3]},
                {{0, -11, 32}, {7, -5, 9}, {14, -15, 19}, new int[3]},
                {{2, -9, 33}, {7, -5, 9}, {15, -13, 20}, new int[3]},
                {{2, -9, 32}, {7, -5, 9}, {16, -7, 23}, new int[3]},
                {{2, -9, 33}, {7, -5, 9}, {17, -11, 19}, new int[3]}
        };
        firstLoad = true;
        saveTable = new byte[]{0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1};
        comboWindow = 250;
        manualTarget = false;
        System.out.println("Load Auto");
        // Defaults are assigned above before anything is read. If the record is missing or ends
        // early, every value read so far keeps its loaded value and the rest keep their defaults.
        // The exception is only printed.
        try {
            // read order must match saveSettings()
            byte[] tempByte = RecordStorage.load("V7ProSetting");
            ByteArrayInputStream inputByte = new ByteArrayInputStream(tempByte);
            DataInputStream data = new DataInputStream(inputByte);
            autoHpPotion = data.readBoolean();
            healThresholdPercent = data.readInt();
            autoMpPotion = data.readBoolean();
            mpThresholdPercent = data.readInt();
            autoSpecial = data.readBoolean();
            specialItemLevel = data.readInt();
            autoUseSkill = data.readBoolean();
            saveAutoPickup = data.readBoolean();
            saveAutoBuff = data.readBoolean();
            saveAutoAttack = data.readBoolean();
            saveAutoHeal = data.readBoolean();
            saveAutoSkill = data.readBoolean();
            skillThreshold = data.readInt();
            saveAutoMove = data.readBoolean();
            buffSlotCount = data.readInt();
            saveAutoChat = data.readBoolean();
            maxPotionSlots = data.readInt();
            saveShowNames = data.readBoolean();
            saveShowDamage = data.readBoolean();
            moveRange = data.readInt();
            saveShowMiniMap = data.readBoolean();
            saveShowParty = data.readBoolean();
            saveShowQuest = data.readBoolean();
            saveShowTimer = data.readBoolean();
            saveShowLog = data.readBoolean();
            saveAlertSound = data.readBoolean();
            saveAlertVisual = data.readBoolean();
            saveAlertChat = data.readBoolean();
            saveAlertTrade = data.readBoolean();
            saveAlertParty = data.readBoolean();
            saveAlertGuild = data.readBoolean();
            saveEnableTrade = data.readBoolean();
            saveAlertRaid = data.readBoolean();
            saveAlertDuel = data.readBoolean();
            saveAlertMail = data.readBoolean();
            saveAlertEvent = data.readBoolean();
            saveAlertPvp = data.readBoolean();
            saveAlertSys = data.readBoolean();
            saveAlertAll = data.readBoolean();
            int lent = data.readInt();
            System.out.println("lent: " + lent);
            // Grows the array to the next multiple of ten strictly above lent. For example, lent
            // 23 gives 10 * (2 + 1) = 30, and lent 20 gives 30. The array is only replaced when it
            // is too small; a new array's slots from lent onward are empty (-1), while a kept
            // array's keep whatever they held before.
            if (AutoConfig.pickItemIds.length < lent) {
                AutoConfig.pickItemIds = new short[10 * (lent / 10 + 1)];
                for (int m = lent; m < AutoConfig.pickItemIds.length; m++) {
                    AutoConfig.pickItemIds[m] = -1;
                }
            }
            for (int m = 0; m < lent; m++) {
                AutoConfig.pickItemIds[m] = data.readShort();
            }
            AutoConfig.pickMode = data.readInt();
            saveDelFlagA = data.readBoolean();
            saveDelFlagB = data.readBoolean();
            int lent2 = data.readInt();
            System.out.println("lentDel: " + lent2);
            // Same growth rule as the pick list. For example, lent2 7 gives a length of 10. Slots
            // past lent2 are empty in a new array and left as they were in a kept one.
            if (AutoConfig.dropItemIds.length < lent2) {
                AutoConfig.dropItemIds = new short[10 * (lent2 / 10 + 1)];
                for (int m = lent2; m < AutoConfig.dropItemIds.length; m++) {
                    AutoConfig.dropItemIds[m] = -1;
                }
            }
            for (int m = 0; m < lent2; m++) {
                AutoConfig.dropItemIds[m] = data.readShort();
            }
            saveEnableMail = data.readBoolean();
            int tLen = data.readInt();
            // Loaded pairs are appended to whatever the two vectors already hold. The vectors are
            // not cleared first.
            for (int t = 0; t < tLen; t++) {
                AutoConfig.blockedTargetIds.addElement(new Integer(data.readShort()));
                AutoConfig.blockedTargetTimes.addElement(new Integer(data.readInt()));
            }
            avoidMode = data.readBoolean();
            inputByte.close();
            data.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveSettings() {
        System.out.println("Save Auto");
        ByteArrayOutputStream outputByte = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(outputByte);

        // The record is written only after every value has been serialised. A failure partway
        // through leaves the stored settings unchanged.
        try {
            // Field order and types here are the stored format and must stay in step with
            // loadSettings. Adding a field means appending it at the same position in both
            // methods.
            data.writeBoolean(autoHpPotion);
            data.writeInt(healThresholdPercent);
            data.writeBoolean(autoMpPotion);
            data.writeInt(mpThresholdPercent);
            data.writeBoolean(autoSpecial);
            data.writeInt(specialItemLevel);
            data.writeBoolean(autoUseSkill);
            data.writeBoolean(saveAutoPickup);
            data.writeBoolean(saveAutoBuff);
            data.writeBoolean(saveAutoAttack);
            data.writeBoolean(saveAutoHeal);
            data.writeBoolean(saveAutoSkill);
            data.writeInt(skillThreshold);
            data.writeBoolean(saveAutoMove);
            data.writeInt(buffSlotCount);
            data.writeBoolean(saveAutoChat);
            data.writeInt(maxPotionSlots);
            data.writeBoolean(saveShowNames);
            data.writeBoolean(saveShowDamage);
            data.writeInt(moveRange);
            data.writeBoolean(saveShowMiniMap);
            data.writeBoolean(saveShowParty);
            data.writeBoolean(saveShowQuest);
            data.writeBoolean(saveShowTimer);
            data.writeBoolean(saveShowLog);
            data.writeBoolean(saveAlertSound);
            data.writeBoolean(saveAlertVisual);
            data.writeBoolean(saveAlertChat);
            data.writeBoolean(saveAlertTrade);
            data.writeBoolean(saveAlertParty);
            data.writeBoolean(saveAlertGuild);
            data.writeBoolean(saveEnableTrade);
            data.writeBoolean(saveAlertRaid);
            data.writeBoolean(saveAlertDuel);
            data.writeBoolean(saveAlertMail);
            data.writeBoolean(saveAlertEvent);
            data.writeBoolean(saveAlertPvp);
            data.writeBoolean(saveAlertSys);
            data.writeBoolean(saveAlertAll);
            int lent = 0;
            // Only ids of zero or more are saved, so a negative entry counts as an empty slot. The
            // counting pass and the writing pass must use the same test, or the stored count will
            // not match the number of shorts that follow.
            for (int i = 0; i < AutoConfig.pickItemIds.length; i++) {
                if (AutoConfig.pickItemIds[i] >= 0) lent++;
            }
            System.out.println("lent: " + lent);
            data.writeInt(lent);
            for (int i = 0; i < AutoConfig.pickItemIds.length; i++) {
                if (AutoConfig.pickItemIds[i] >= 0) {
                    data.writeShort(AutoConfig.pickItemIds[i]);
                }
            }
            data.writeInt(AutoConfig.pickMode);
            data.writeBoolean(saveDelFlagA);
            data.writeBoolean(saveDelFlagB);
            int lent2 = 0;
            // Same rule as the pick list: negative ids are skipped, and the count written first
            // must equal the number of shorts written after it.
            for (int i = 0; i < AutoConfig.dropItemIds.length; i++) {
                if (AutoConfig.dropItemIds[i] >= 0) lent2++;
            }
            System.out.println("lent: " + lent2);
            data.writeInt(lent2);
            for (int i = 0; i < AutoConfig.dropItemIds.length; i++) {
                if (AutoConfig.dropItemIds[i] >= 0) {
                    data.writeShort(AutoConfig.dropItemIds[i]);
                }
            }
            data.writeBoolean(saveEnableMail);
            // Each blocked id is stored as a short and its time as an int, read back in pairs.
            // blockedTargetTimes must hold at least as many elements as blockedTargetIds, because
            // it is indexed by the same m.
            data.writeInt(AutoConfig.blockedTargetIds.size());
            for (int m = 0; m < AutoConfig.blockedTargetIds.size(); m++) {
                data.writeShort((Integer) AutoConfig.blockedTargetIds.elementAt(m));
                data.writeInt((Integer) AutoConfig.blockedTargetTimes.elementAt(m));
            }
            data.writeBoolean(avoidMode);
            // Flushes before toByteArray so every written value is in the saved bytes.
            data.flush();
            outputByte.flush();
            byte[] bDrop = outputByte.toByteArray();
            RecordStorage.save("V7ProSetting", bDrop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 when no skill is active, so callers get an empty size and no null check is needed.
     */
    public final int getSkillWidth() {
        if (activeSkill != null) {
            return activeSkill.getWidth();
        }
        return 0;
    }


    /**
     * Returns 0 when no skill is active, the same as getSkillWidth.
     */
    public final int getSkillHeight() {
        if (activeSkill != null) {
            return activeSkill.getHeight();
        }
        return 0;
    }


    /**
     * Field initialisers run before the constructor body, so every Char ends up with action2 6,
     * not 5.
     */
    public Char() {
        action2 = 6;
    }


    /**
     * Job types come in pairs: 1/2 give 1, 3/4 give 2, 5/6 give 3, and any other type gives 0. The
     * even member of each pair is the one isAirborne treats as airborne. job must be set before
     * this is called.
     */
    public final int getAttackType() {
        if (job.type == 1 || job.type == 2) {
            return 1;
        }
        if (job.type == 3 || job.type == 4) {
            return 2;
        }
        return job.type == 5 || job.type == 6 ? 3 : 0;
    }


    /**
     * The fixed value from AutoConfig replaces the computed armor entirely when enabled. Otherwise
     * onVehicle or onMount adds 2; for example, armor2 5 gives 7. Both flags together still add
     * only 2.
     */
    public final int getTotalArmor() {
        if (AutoConfig.useFixedArmor) {
            return AutoConfig.fixedArmor;
        } else {
            return onVehicle || onMount ? armor2 + 2 : armor2;
        }
    }


    /**
     * Only the even job types 2, 4 and 6 count. This matches the pairing used by getAttackType.
     */
    public final boolean isAirborne() {
        return job.type == 2 || job.type == 4 || job.type == 6;
    }


    /**
     * The first call creates the shared local player with camera following on and the combo clock
     * started. Later calls return the same object until reset() clears it.
     */
    public static Char getInstance() {
        if (instance == null) {
            instance = new Char();
            instance.isLocalPlayer = true;
            instance.followCamera = true;
            instance.comboStartTime = System.currentTimeMillis();
        }
        return Char.instance;
    }


    /**
     * Drops the shared instance, so the next getInstance builds a fresh player with default
     * fields. The login flags are cleared at the same time.
     */
    public static void reset() {
        Char.autoRevive = false;
        Char.isReady = false;
        Char.instance = null;
    }


    /**
     * Reads a byte and then two ints, in that order. If reading fails partway, the fields already
     * assigned keep their new values. armor2 comes from a signed byte, so it lies between -128 and
     * 127.
     */
    public final void readParam(Message data) {
        try {
            armor2 = data.reader().readByte();
            maxHealth = data.reader().readInt();
            maxMana = data.reader().readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.readParam()");
        }
    }


	public final void bagSort() {
		try {
			ObjectList list = new ObjectList();

			for (int i = 0; i < bag.length; i++) {
				Item item;
				// Only stackable items without expiry are merged; all others keep their own items
				// but are still compacted below.
				if ((item = bag[i]) != null && item.template.stackable && !item.expires) {
					list.addElement(item);
				}
			}

			// merge stacks of the same template and binding state
			for (int i = 0; i < list.size(); i++) {
				Item tempItem;
				if ((tempItem = (Item) list.elementAt(i)) != null) {
					for (int j = i + 1; j < list.size(); j++) {
						Item item;
						if ((item = (Item) list.elementAt(j)) != null && tempItem.template.equals(item.template)
								&& tempItem.locked == item.locked) {
							tempItem.quantity += item.quantity;
							// Nulling the bag slot relies on each item's index matching its slot
							// in bag; the merged quantity stays on the earlier item.
							bag[item.index] = null;
							list.setElementAt(null, j);
						}
					}
				}
			}

			// move items into the first free slots
			for (int k = 0; k < bag.length; k++) {
				if (bag[k] != null) {
					// Scanning up to k finds the first empty slot before k; if there is none, the
					// item stays put, so the order of items is kept.
					for (int l = 0; l <= k; l++) {
						if (bag[l] == null) {
							bag[l] = bag[k];
							bag[l].index = l;
							bag[k] = null;
							break;
						}
					}
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.bagSort()");
			return;
		}
	}


	public final void boxSort() {
		try {
			ObjectList list = new ObjectList();

			for (int i = 0; i < bank.length; i++) {
				Item tempItem;
				if ((tempItem = bank[i]) != null && tempItem.template.stackable && !tempItem.expires) {
					list.addElement(tempItem);
				}
			}

			// Same merge and compaction as bagSort, applied to the box.
			for (int j = 0; j < list.size(); j++) {
				Item tempItem;
				if ((tempItem = (Item) list.elementAt(j)) != null) {
					for (int k = j + 1; k < list.size(); k++) {
						Item item;
						if ((item = (Item) list.elementAt(k)) != null && tempItem.template.equals(item.template)
								&& tempItem.locked == item.locked) {
							tempItem.quantity += item.quantity;
							bank[item.index] = null;
							list.setElementAt(null, k);
						}
					}
				}
			}

			for (int l = 0; l < bank.length; l++) {
				if (bank[l] != null) {
					for (int i1 = 0; i1 <= l; i1++) {
						if (bank[i1] == null) {
							bank[i1] = bank[l];
							bank[i1].index = i1;
							bank[l] = null;
							break;
						}
					}
				}
			}
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.boxSort()");
			return;
		}
	}


	// equips the bag item at the given slot, swapping any item already in its slot back into the bag
	public final void equipItem(int i) {
		Item tempItem;
		if ((tempItem = bag[i]).isWornType()) {
			tempItem.locked = true;
			tempItem.location = 5;
			Item oldItem = wornItems[tempItem.template.type];

			// The vacated bag slot receives the previously worn item, so equipping is a swap and
			// needs no free bag slot.
			bag[i] = null;
			if (oldItem != null) {
				oldItem.location = 3;
				wornItems[tempItem.template.type] = null;
				oldItem.index = i;
				bag[i] = oldItem;
			}
			// Worn items take their template type as index, matching their wornItems slot.
			tempItem.index = tempItem.template.type;
			wornItems[tempItem.index] = tempItem;

			// Parts are recomputed from all worn items; only types 1, 2 and 6 set a part, and a
			// part is left unchanged when its slot is empty.
			for (int j = 0; j < wornItems.length; j++) {
				Item item;
				if ((item = wornItems[j]) != null) {
					if (item.template.type == 1)
						partType1 = item.template.part;
					else if (item.template.type == 2)
						partType2 = item.template.part;
					else if (item.template.type == 6)
						partType6 = item.template.part;
				}
			}

		} else if (tempItem.isSpecialType()) {
			tempItem.locked = true;
			tempItem.location = 41;

			bag[i] = null;

			for (int i1 = 0; i1 < mountItems.length; i1++) {
				int j1;
				// Special types map to slots by subtracting 29, so types 29 to 33 fill the five
				// slots; for example, type 31 goes to slot 2.
				if ((j1 = tempItem.template.type - 29) == i1) {
					Item oldItem;
					if ((oldItem = mountItems[j1]) != null) {
						oldItem.location = 41;
						mountItems[j1] = null;
						oldItem.index = i;
						bag[i] = oldItem;
					}

					tempItem.index = tempItem.template.type;
					mountItems[j1] = tempItem;
					return;
				}
			}
		}
	}


	// finds the skill whose template equals the given one
	public final Skill findSkill(final SkillTemplate template) {
		for (int i = 0; i < skills.size(); i++) {
			Skill skill;
			if ((skill = (Skill) skills.elementAt(i)).template.equals(template)) {
				return skill;
			}
		}

		return null;
	}


	// whether the current position lies inside one of the map's areas
	private boolean isInArea() {
		int count;
		if ((count = TileMap.areas.size()) > 0) {
			Area area;
			for (byte i = 0; i < count; i++) {
				area = (Area) TileMap.areas.elementAt(i);
				// Area bounds are inclusive on both ends.
				if (posX >= area.x1 && posX <= area.x2)
					if (posY >= area.y1 && posY <= area.y2)
						return true;
			}
		}
		return false;
	}


    public void paint(GameGraphics g) {
        if (!isOnScreen()) {
            // off screen: drop any running skill
            if (action != null) {
                // Marking the frame index past the end keeps the frame loop from running if action
                // is set again before a reset. Paint returns here, and when action is null nothing
                // is drawn off screen either.
                skillFrameIndex = getActionFrames().length;
                action = null;
                hitTargets = null;
                effectAnim = null;
                secondaryEffectAnim = null;
                effectFrame = -1;
                secondaryEffectFrame = -1;
                return;
            }
        } else {
            paintUnder(g, posX, posY);
            // action2 15 or a positive hiddenTimes[0] suppresses everything except paintUnder.
            if (action2 != 15 && (hiddenTimes == null || hiddenTimes[0] <= 0)) {
                paintInfo(g);
                if (action != null && skillFrameIndex < getActionFrames().length) {
                    try {
                        ActionFrame[] frames = getActionFrames();
                        frame = frames[skillFrameIndex].frame;
                        // Effect ids in skill frames are 1-based, 0 means none, and the animation
                        // index is id - 1.
                        if (frames[skillFrameIndex].effect1 != 0) {
                            effectAnim1 = GameScreen.animations[frames[skillFrameIndex].effect1 - 1];
                            effectY1 = 0;
                            effectX1 = 0;
                            effectFrame1 = 0;
                        }
                        if (frames[skillFrameIndex].effect2 != 0) {
                            effectAnim2 = GameScreen.animations[frames[skillFrameIndex].effect2 - 1];
                            effectY2 = 0;
                            effectX2 = 0;
                            effectFrame2 = 0;
                        }
                        if (frames[skillFrameIndex].effect3 != 0) {
                            effectAnim3 = GameScreen.animations[frames[skillFrameIndex].effect3 - 1];
                            effectY3 = 0;
                            effectX3 = 0;
                            effectFrame3 = 0;
                        }
                        // Each frame with an effectId replaces skillEffect. Its position is offset
                        // from posX/posY without mirroring for facing.
                        if (frames != null && frames[skillFrameIndex] != null && frames[skillFrameIndex].effectId != 0) {
                            skillEffect = new SkillEffect(this, GameScreen.skillEffectData[frames[skillFrameIndex].effectId - 1]);
                            skillEffect.state = 10;
                            skillEffect.x = posX + frames[skillFrameIndex].effectX;
                            skillEffect.y = posY + frames[skillFrameIndex].effectY;
                        }
                        drawCharacter(g);
                        if (facing == 1) {
                            if (effectAnim1 != null) {
                                // A zero offset counts as "not yet read", so an offset of 0 in the
                                // data is read again from each later skill frame until a non-zero
                                // value appears.
                                if (effectX1 == 0) {
                                    effectX1 = frames[skillFrameIndex].effect1X;
                                }
                                if (effectY1 == 0) {
                                    effectY1 = frames[skillFrameIndex].effect1Y;
                                }
                                ImageRes.drawImage(g, effectAnim1.frames[effectFrame1].imageId,
                                        posX + effectX1 + effectAnim1.frames[effectFrame1].dx,
                                        posY + effectY1 + effectAnim1.frames[effectFrame1].dy, 0, 3);
                                // Effect animations step one frame per paint, apart from the skill
                                // frames. If the skill ends first, the animation keeps its state
                                // and resumes with the next skill unless a new frame restarts it.
                                effectFrame1++;
                                if (effectFrame1 >= effectAnim1.frames.length) {
                                    effectAnim1 = null;
                                    effectY1 = 0;
                                    effectX1 = 0;
                                    effectFrame1 = 0;
                                }
                            }
                            if (effectAnim2 != null) {
                                if (effectX2 == 0) {
                                    effectX2 = frames[skillFrameIndex].effect2X;
                                }
                                if (effectY2 == 0) {
                                    effectY2 = frames[skillFrameIndex].effect2Y;
                                }
                                ImageRes.drawImage(g, effectAnim2.frames[effectFrame2].imageId,
                                        posX + effectX2 + effectAnim2.frames[effectFrame2].dx,
                                        posY + effectY2 + effectAnim2.frames[effectFrame2].dy, 0, 3);
                                effectFrame2++;
                                if (effectFrame2 >= effectAnim2.frames.length) {
                                    effectAnim2 = null;
                                    effectY2 = 0;
                                    effectX2 = 0;
                                    effectFrame2 = 0;
                                }
                            }
                            if (effectAnim3 != null) {
                                if (effectX3 == 0) {
                                    effectX3 = frames[skillFrameIndex].effect3X;
                                }
                                if (effectY3 == 0) {
                                    effectY3 = frames[skillFrameIndex].effect3Y;
                                }
                                ImageRes.drawImage(g, effectAnim3.frames[effectFrame3].imageId,
                                        posX + effectX3 + effectAnim3.frames[effectFrame3].dx,
                                        posY + effectY3 + effectAnim3.frames[effectFrame3].dy, 0, 3);
                                effectFrame3++;
                                if (effectAnim3.frames != null && effectFrame3 >= effectAnim3.frames.length) {
                                    effectAnim3 = null;
                                    effectY3 = 0;
                                    effectX3 = 0;
                                    effectFrame3 = 0;
                                }
                            }
                        } else {
                            // facing the other way: mirror offsets
                            if (effectAnim1 != null) {
                                if (effectX1 == 0) {
                                    effectX1 = frames[skillFrameIndex].effect1X;
                                }
                                if (effectY1 == 0) {
                                    effectY1 = frames[skillFrameIndex].effect1Y;
                                }
                                ImageRes.drawImage(g, effectAnim1.frames[effectFrame1].imageId,
                                        posX - effectX1 - effectAnim1.frames[effectFrame1].dx,
                                        posY + effectY1 + effectAnim1.frames[effectFrame1].dy, 2, 3);
                                effectFrame1++;
                                if (effectFrame1 >= effectAnim1.frames.length) {
                                    effectAnim1 = null;
                                    effectFrame1 = 0;
                                    effectX1 = 0;
                                    effectY1 = 0;
                                }
                            }
                            if (effectAnim2 != null) {
                                if (effectX2 == 0) {
                                    effectX2 = frames[skillFrameIndex].effect2X;
                                }
                                if (effectY2 == 0) {
                                    effectY2 = frames[skillFrameIndex].effect2Y;
                                }
                                ImageRes.drawImage(g, effectAnim2.frames[effectFrame2].imageId,
                                        posX - effectX2 - effectAnim2.frames[effectFrame2].dx,
                                        posY + effectY2 + effectAnim2.frames[effectFrame2].dy, 2, 3);
                                effectFrame2++;
                                if (effectFrame2 >= effectAnim2.frames.length) {
                                    effectAnim2 = null;
                                    effectFrame2 = 0;
                                    effectX2 = 0;
                                    effectY2 = 0;
                                }
                            }
                            if (effectAnim3 != null) {
                                if (effectX3 == 0) {
                                    effectX3 = frames[skillFrameIndex].effect3X;
                                }
                                if (effectY3 == 0) {
                                    effectY3 = frames[skillFrameIndex].effect3Y;
                                }
                                ImageRes.drawImage(g, effectAnim3.frames[effectFrame3].imageId,
                                        posX - effectX3 - effectAnim3.frames[effectFrame3].dx,
                                        posY + effectY3 + effectAnim3.frames[effectFrame3].dy, 2, 3);
                                effectFrame3++;
                                if (effectAnim3.frames != null && effectFrame3 >= effectAnim3.frames.length) {
                                    effectAnim3 = null;
                                    effectFrame3 = 0;
                                    effectX3 = 0;
                                    effectY3 = 0;
                                }
                            }
                        }
                        // One skill frame per paint, so a skill lasts frames.length paints while
                        // on screen.
                        skillFrameIndex++;
                    } catch (Exception e) {
                        System.out.println("loi paint charskill");
                    }
                } else {
                    drawCharacter(g);
                }
                // skillEffect is painted whenever set, including after the skill frames have run
                // out.
                if (skillEffect != null) {
                    skillEffect.paint(g);
                }
                if (hitTargets != null) {
                    try {
                        for (int i = 0; i < hitTargets.length; i++) {
                            if (hitTargets[i] != null) {
                                if (hitTargets[i].object != null) {
                                    // started ensures injury, attacker, sound and hit effect fire
                                    // once per hit. The hit image is drawn on every paint until
                                    // its animation ends.
                                    if (!hitTargets[i].started) {
                                        hitTargets[i].object.setInjured();
                                        hitTargets[i].object.attacker = this;
                                        if (isLocalPlayer) {
                                            getInstance();
                                            getInstance();
                                            SoundPlayer.play(11);
                                        }
                                        // Templates 98 and 99 get the injury but no hit effect.
                                        if (hitTargets[i].object.templateId != 98 && hitTargets[i].object.templateId != 99) {
                                            // The hit effect is centred half the sprite height
                                            // above the feet, e.g. height 32 places it 16 px up.
                                            GameScreen.startHitEffect(hitTargets[i].object.x, hitTargets[i].object.y - (hitTargets[i].object.height >> 1), facing);
                                        }
                                        hitTargets[i].started = true;
                                    }
                                    ImageRes.drawImage(g, hitTargets[i].getImageId(), hitTargets[i].object.x, hitTargets[i].object.y, 0, 33);
                                } else if (hitTargets[i].actor != null) {
                                    if (!hitTargets[i].started) {
                                        // Only targets with a non-negative charId get the hurt
                                        // state and effect 49. The hit effect is shown for every
                                        // target.
                                        if (hitTargets[i].actor.charId >= 0) {
                                            Char target = hitTargets[i].actor;
                                            target.hurtState = 4;
                                            target.setEffect(49);
                                        }
                                        GameScreen.startHitEffect(hitTargets[i].actor.posX, hitTargets[i].actor.posY - (hitTargets[i].actor.height >> 1), facing);
                                        hitTargets[i].started = true;
                                    }
                                    ImageRes.drawImage(g, hitTargets[i].getImageId(), hitTargets[i].actor.posX, hitTargets[i].actor.posY, 0, 33);
                                }
                                // A finished hit frees its slot. The array itself stays until
                                // cleared elsewhere.
                                if (++hitTargets[i].frameIndex >= hitTargets[i].effect.frames.length) {
                                    hitTargets[i] = null;
                                }
                            }
                        }
                    } catch (Exception e) {}
                }
                // hit and buff animations advance every second tick
                if (effectFrame >= 0 && effectAnim != null) {
                    ImageRes.drawImage(g, effectAnim.frames[effectFrame].imageId, posX + effectAnim.frames[effectFrame].dx, posY + effectAnim.frames[effectFrame].dy, 0, 3);
                    if (GameCanvas.tick % 2 == 0) {
                        effectFrame++;
                        if (effectFrame >= effectAnim.frames.length) {
                            effectFrame = -1;
                            effectAnim = null;
                        }
                    }
                }
                if (secondaryEffectFrame >= 0 && secondaryEffectAnim != null) {
                    ImageRes.drawImage(g, secondaryEffectAnim.frames[secondaryEffectFrame].imageId, posX + secondaryEffectAnim.frames[secondaryEffectFrame].dx, posY + secondaryEffectAnim.frames[secondaryEffectFrame].dy, 0, 3);
                    if (GameCanvas.tick % 2 == 0) {
                        secondaryEffectFrame++;
                        if (secondaryEffectFrame >= secondaryEffectAnim.frames.length) {
                            secondaryEffectFrame = -1;
                            secondaryEffectAnim = null;
                        }
                    }
                }
                if (showAura) {
                    // Aura image by level: 0–1 uses 1366, 2–3 uses 1367, 4–7 uses 1368, and 8 or
                    // more alternates between 1369 and 1370 every tick.
                    if (auraLevel < 2) {
                        ImageRes.drawImage(g, 1366, posX, posY - auraOffset, 0, 3);
                    } else if (auraLevel < 4) {
                        ImageRes.drawImage(g, 1367, posX, posY - auraOffset, 0, 3);
                    } else if (auraLevel < 8) {
                        ImageRes.drawImage(g, 1368, posX, posY - auraOffset, 0, 3);
                    } else if (GameCanvas.tick % 2 == 0) {
                        ImageRes.drawImage(g, 1369, posX, posY - auraOffset, 0, 3);
                    } else {
                        ImageRes.drawImage(g, 1370, posX, posY - auraOffset, 0, 3);
                    }
                }
                try {
                    if (petMob != null) {
                        petMob.paint(g);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Character effects are not drawn while action2 is 1 or 6.
                if (action2 != 1 && action2 != 6) {
                    for (int i = 0; i < effects.size(); i++) {
                        ((Effect) effects.elementAt(i)).paint(g);
                    }
                }
                paintOver(g, posX, posY);
            }
        }
    }


    public final void paintHpBar(GameGraphics g, int x, int y) {
        // Bar is 26 px wide, scaled by hp/maxHp with integer division, e.g. hp 50, maxHp 200 gives
        // 50*26/200 = 6. A maxHp of 0 throws ArithmeticException.
        int width = currentHealth * 26 / maxHp;
        // Values of action2 other than 5 and 14 keep at least 2 px visible even at very low hp.
        // Values 5 and 14 always show an empty bar.
        if (action2 != 5 && action2 != 14 && width < 2) {
            width = 2;
        } else if (action2 == 5 || action2 == 14) {
            width = 0;
        }
        // hp above maxHp gives a width over 26, which is drawn as a full bar.
        if (width > 26) {
            width = 26;
        }
        // White 26x4 background, faction-coloured fill, black outline.
        g.setColor(16777215);
        g.fillRect(x, y, 26, 4);
        g.setColor(getFactionColor());
        g.fillRect(x, y, width, 4);
        g.setColor(0);
        g.drawRect(x, y, 26, 4);
    }


    private int[] getMountUpgradeFrames() {
        int[] frames = null;
        // When onMount is true, mountItems[4] must be non-null or this throws. The extra frames
        // apply only to item 485 at upgrade 3 or higher.
        if (onMount && mountItems[4].template.id == 485 && mountItems[4].upgrade >= 3) {
            frames = new int[]{2094, 2095, 2096};
        }
        return frames;
    }


    private int[] getMountFrames() {
        int[] frames = null;
        if (onMount) {
            frames = new int[]{2082, 2083, 2084, 2089};
        }
        return frames;
    }


    private int[] getVehicleFrames() {
        int[] frames = null;
        if (onVehicle) {
            frames = new int[]{2085, 2086, 2087, 2088};
        }
        return frames;
    }


    public final int[] getHeldItemFrames() {
        int[] frames = null;
        // The local player reads the held item from wornItems[12], so wornItems must be set. Other
        // characters use heldItemId.
        short itemId = -1;
        if (isLocalPlayer) {
            if (wornItems[12] != null) {
                itemId = wornItems[12].template.id;
            }
        } else {
            itemId = heldItemId;
        }
        // Returns null when nothing is held or the item is not 420, 421 or 422.
        if (itemId == -1) {
            return null;
        }
        if (itemId == 420) {
            if (!onVehicle && !onMount) {
                // Four entries with the middle frame repeated give a back-and-forth loop. The
                // mounted or vehicle variants use separate frames.
                frames = new int[]{1635, 1636, 1637, 1636};
            } else {
                frames = new int[]{2029, 2030, 2031, 2030};
            }
        } else if (itemId == 421) {
            if (!onVehicle && !onMount) {
                frames = new int[]{1652, 1653, 1654, 1653};
            } else {
                frames = new int[]{2035, 2036, 2037, 2036};
            }
        } else if (itemId == 422) {
            if (!onVehicle && !onMount) {
                frames = new int[]{1655, 1656, 1657, 1656};
            } else {
                frames = new int[]{2032, 2033, 2034, 2033};
            }
        }
        return frames;
    }


    public final int getFactionColor() {
        // RGB colours: types 1–2 give 0xFF0000, types 3–4 give 0x0080FF, types 5–6 give 0x719563,
        // and anything else gives 0x8B8B8B. faction must be non-null.
        int color = 9145227;
        if (faction.type != 1 && faction.type != 2) {
            if (faction.type != 3 && faction.type != 4) {
                if (faction.type == 5 || faction.type == 6) {
                    color = 7443811;
                }
            } else {
                color = 33023;
            }
        } else {
            color = 16711680;
        }
        return color;
    }


    public final void paintName(GameGraphics g) {
        if (isOnScreen()) {
            // Raises the engaged enemy's name 5 px higher than the others.
            if (getInstance().focusedChar == null || !getInstance().focusedChar.equals(this)) {
                Fonts.plainFont.drawString(g, displayName, posX, posY - height - Fonts.smallFont.getHeight() - 5, 2, Fonts.outline);
                return;
            }
            if (getInstance().focusedChar != null && getInstance().focusedChar.equals(this)) {
                Fonts.plainFont.drawString(g, displayName, posX, posY - height - Fonts.smallFont.getHeight() - 10, 2, Fonts.outline);
            }
        }
    }


    public final void paintInfo(GameGraphics g) {
        // vertical offset above the character, grows as lines are drawn
        int offsetY = height + 5 + (!onVehicle && !onMount ? 0 : 15);
        // For a hidden character that is not the local player, nothing is drawn above it.
        if (!hidden || isLocalPlayer) {
            int nameShown = 0;
            if (isLocalPlayer) {
                GameScreen.getInstance();
                // In gameMode 1 the local player gets a mode label instead of the name. nameShown
                // stays 0 there, so the clan line is skipped.
                if (GameScreen.gameMode != 1) {
                    // The local player's own name is shown only while nothing is focused.
                    if (focusedNpc == null && focusedChar == null && focusedMob == null && focusedItem == null) {
                        nameShown = 1;
                        offsetY += Fonts.normalFont.getHeight();
                        if (!highlightName) {
                            Fonts.nameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                        } else {
                            Fonts.altNameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                        }
                        offsetY++;
                    }
                } else {
                    if (!GameScreen.getInstance().modeFlag) {
                        offsetY += Fonts.normalFont.getHeight();
                        Fonts.plainFont.drawString(g, Texts.modeLabel, posX, posY - offsetY, 2, Fonts.outline);
                    } else {
                        offsetY += Fonts.normalFont.getHeight();
                        Fonts.plainFont.drawString(g, Texts.modeLabelAlt, posX, posY - offsetY, 2, Fonts.outline);
                    }
                    offsetY++;
                }
            } else if (getInstance().focusedChar != null && getInstance().focusedChar.equals(this)) {
                nameShown = 1;
                offsetY += 5;
                paintHpBar(g, posX - 13, posY - offsetY);
                offsetY += Fonts.normalFont.getHeight();
                if (!highlightName) {
                    Fonts.nameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                } else {
                    Fonts.altNameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                }
                offsetY++;
            } else if (showName) {
                nameShown = 1;
                offsetY += Fonts.normalFont.getHeight();
                if (!highlightName) {
                    Fonts.nameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                } else {
                    Fonts.altNameFont.drawString(g, displayName, posX, posY - offsetY, 2, Fonts.outline);
                }
                offsetY++;
            }
            // This line is drawn only when charId is exactly the negative of the local player's
            // charId.
            if (charId == -getInstance().charId) {
                offsetY += Fonts.normalFont.getHeight();
                Fonts.plainFont.drawString(g,
                        new StringBuffer(String.valueOf(Texts.namePrefix)).append(" ").append(getInstance().displayName).append(" ")
                        .append(Texts.nameSuffix).toString(), posX, posY - offsetY, 2, Fonts.outline);
                offsetY++;
            }
            // The clan line needs a name line above it.
            if (!clanName.equals("") && nameShown != 0) {
                offsetY += Fonts.normalFont.getHeight() - 1;
                int shiftX = 0;
                // Any positive role shifts the clan text 5 px right. Only roles 2, 3 and 4 add an
                // icon to the left of the text.
                if (clanRole > 0) {
                    shiftX = 5;
                }
                Fonts.altNameFont.drawString(g, clanName, posX + shiftX, posY - offsetY, 2, Fonts.clanOutline);
                if (clanRole == 3) {
                    ImageRes.drawImage(g, 1215, posX - (Fonts.altNameFont.getWidth(clanName) / 2 + (7 - shiftX)), posY - offsetY + 1, 0, 17);
                } else if (clanRole == 4) {
                    ImageRes.drawImage(g, 1216, posX - (Fonts.altNameFont.getWidth(clanName) / 2 + (7 - shiftX)), posY - offsetY + 1, 0, 17);
                } else if (clanRole == 2) {
                    ImageRes.drawImage(g, 1217, posX - (Fonts.altNameFont.getWidth(clanName) / 2 + (7 - shiftX)), posY - offsetY + 1, 0, 17);
                }
                offsetY++;
            }
            // Chat icons cover timer values 1–29, 31–59 and 61–89. The values 30, 60 and 90 and
            // above show none and fall through to the status icons. Each icon returns early, so at
            // most one icon is drawn, and all three are placed using the height of image 1117.
            if (chatIconTimer > 0 && chatIconTimer < 30) {
                int iconY = offsetY + ImageRes.imageInfo[1117][4];
                ImageRes.drawImage(g, 1117, posX, posY - iconY, 0, 17);
                return;
            }
            if (chatIconTimer > 30 && chatIconTimer < 60) {
                int iconY = offsetY + ImageRes.imageInfo[1117][4];
                ImageRes.drawImage(g, 1126, posX, posY - iconY, 0, 17);
                return;
            }
            if (chatIconTimer > 60 && chatIconTimer < 90) {
                int iconY = offsetY + ImageRes.imageInfo[1117][4];
                ImageRes.drawImage(g, 1118, posX, posY - iconY, 0, 17);
                return;
            }
            // Status icons are drawn only for non-negative charId, in this priority: task NPC,
            // quest states 3, 2, 1, 4, 5, then shop. The -9999 defaults keep the task and shop
            // icons off.
            if (charId >= 0) {
                if (taskNpcId >= 0) {
                    int iconY = offsetY + ImageRes.imageInfo[1122][4];
                    ImageRes.drawImage(g, 1122, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 3) {
                    int iconY = offsetY + ImageRes.imageInfo[1121][4];
                    ImageRes.drawImage(g, 1121, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 2) {
                    int iconY = offsetY + ImageRes.imageInfo[1124][4];
                    ImageRes.drawImage(g, 1124, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 1) {
                    int iconY = offsetY + ImageRes.imageInfo[1123][4];
                    ImageRes.drawImage(g, 1123, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 4) {
                    int iconY = offsetY + ImageRes.imageInfo[1240][4];
                    ImageRes.drawImage(g, 1240, posX, posY - iconY, 0, 17);
                    return;
                }
                if (questState == 5) {
                    int iconY = offsetY + ImageRes.imageInfo[1241][4];
                    ImageRes.drawImage(g, 1241, posX, posY - iconY, 0, 17);
                    return;
                }
                if (shopNpcId > 0) {
                    int iconY = offsetY + ImageRes.imageInfo[1116][4];
                    ImageRes.drawImage(g, 1116, posX, posY - iconY, 0, 17);
                }
            }
        }
    }


    // Clears every target except the one of the given kind: 0 npc, 1 mob, 2 char, 3 map item
    private void clearTargets(int kind)
    {
        if (kind == 0) {
            releaseMob();
            focusedChar = null;
            focusedItem = null;
        } else if (kind == 1) {
            focusedNpc = null;
            focusedChar = null;
            focusedItem = null;
        } else if (kind == 2) {
            focusedNpc = null;
            releaseMob();
            focusedItem = null;
        } else if (kind == 3) {
            focusedNpc = null;
            releaseMob();
            focusedChar = null;
        }
    }


    /**
     * Chars with action2 15 and dead chars never count. Unlike cycleTarget, no side margin is
     * applied, only 10 at the top.
     */
    public static boolean isVisible(Char instance) {
        int minX = GameScreen.cameraX;
        int maxX = GameScreen.cameraX + GameCanvas.width;
        int minY = GameScreen.cameraY + 10;
        int maxY = GameScreen.cameraY + GameScreen.viewHeight;

        if (instance.action2 != 15 && !instance.dead && minX <= instance.posX && instance.posX <= maxX && minY <= instance.posY && instance.posY <= maxY) {
            return true;
        } else {
            return false;
        }
    }


    public final void cycleTarget() {
        if (focusedChar != null && focusedChar.invulnerable) {
            focusedChar = null;
        }

        // No retargeting at all while the local character has an action or a companion, though a
        // focused character flagged invulnerable is still dropped first.
        if (getInstance().action != null || getInstance().companion != null) {
            return;
        }

        // buffList is reused as scratch space, so after this call it holds the last candidate
        // list.
        ObjectList candidates = buffList;
        candidates.removeAllElements();

        // Zero unless the current target is in view; then it is the index just after it, so each
        // call steps to the next candidate. With [A, B, C] and B current it becomes 2 and C is
        // picked; with C current it becomes 3 and wraps to A.
        int currentIndex = 0;
        // The margin trims the left, right and top edges, but not the bottom.
        int margin = 10;
        int viewLeft = GameScreen.cameraX + margin;
        int viewRight = GameScreen.cameraX + GameCanvas.width - margin;
        int viewTop = GameScreen.cameraY + margin;
        int viewBottom = GameScreen.cameraY + GameScreen.viewHeight;

        // Outside map type 3 and map 111, every kind is cycled in the order map items, npcs, mobs,
        // chars; the other branch lists chars first. The listing order sets the cycle order. When
        // several current targets are in view, the one listed last decides where the cycle
        // resumes.
        if (TileMap.mapType != 3 && TileMap.mapId != 111) {
            for (int i = 0; i < GameScreen.mapItems.size(); i++) {
                MapItem mapItem = (MapItem) GameScreen.mapItems.elementAt(i);

                if (viewLeft <= mapItem.x
                        && mapItem.x <= viewRight
                        && viewTop <= mapItem.y
                        && mapItem.y <= viewBottom) {

                    candidates.addElement(mapItem);

                    if (focusedItem != null && mapItem.equals(focusedItem)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.npcs.size(); i++) {
                Npc entity = (Npc) GameScreen.npcs.elementAt(i);
                boolean allowed = true;

                // Npc templates 97, 98 and 167 are never offered to side 4, and 96, 99 and 166
                // never to side 5.
                if ((entity.templateId == 97 && getInstance().side == 4)
                        || (entity.templateId == 96 && getInstance().side == 5)
                        || (entity.templateId == 98 && getInstance().side == 4)
                        || (entity.templateId == 167 && getInstance().side == 4)
                        || (entity.templateId == 99 && getInstance().side == 5)
                        || (entity.templateId == 166 && getInstance().side == 5)) {

                    allowed = false;
                }

                // This template 202 check exists only in this branch.
                if (entity.templateId == 202 && entity.status == 8 && !entity.isActive()) {
                    allowed = false;
                }

                // Npcs with status 0 or 1 are never candidates.
                if (entity.status == 1 || entity.status == 0) {
                    allowed = false;
                }

                if (allowed
                        && viewLeft <= entity.x
                        && entity.x <= viewRight
                        && viewTop <= entity.y
                        && entity.y <= viewBottom) {

                    candidates.addElement(entity);

                    if (focusedNpc != null && entity.equals(focusedNpc)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.mobs.size(); i++) {
                Mob mob = (Mob) GameScreen.mobs.elementAt(i);

                if (mob.status != 15
                        && viewLeft <= mob.x
                        && mob.x <= viewRight
                        && viewTop <= mob.y
                        && mob.y <= viewBottom) {

                    candidates.addElement(mob);

                    if (focusedMob != null && mob.equals(focusedMob)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.characters.size(); i++) {
                Char character = (Char) GameScreen.characters.elementAt(i);

                if (!character.invulnerable
                        && character.action2 != 15
                        && !character.dead
                        && viewLeft <= character.posX
                        && character.posX <= viewRight
                        && viewTop <= character.posY
                        && character.posY <= viewBottom) {

                    candidates.addElement(character);

                    if (focusedChar != null && character.equals(focusedChar)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            // Nothing in view: drop every target and clear manualTarget.
            if (candidates.size() <= 0) {
                focusedNpc = null;
                releaseMob();
                focusedChar = null;
                focusedItem = null;
                manualTarget = false;
                return;
            }

            // The current target was last in the list, or none was in view: start over at the
            // first.
            if (currentIndex >= candidates.size()) {
                currentIndex = 0;
            }

            // Each pick clears the other kinds before setting the new one. releaseMob runs before
            // a mob is assigned, so the old mob's targetedBy is cleared first.
            if (candidates.elementAt(currentIndex) instanceof Npc) {
                focusedNpc = (Npc) candidates.elementAt(currentIndex);
                releaseMob();
                focusedChar = null;
                focusedItem = null;
                manualTarget = true;
            } else if (candidates.elementAt(currentIndex) instanceof Mob) {
                focusedNpc = null;
                releaseMob();
                focusedMob = (Mob) candidates.elementAt(currentIndex);
                focusedChar = null;
                focusedItem = null;
                manualTarget = true;
            } else if (candidates.elementAt(currentIndex) instanceof Char) {
                focusedNpc = null;
                releaseMob();
                focusedChar = (Char) candidates.elementAt(currentIndex);
                focusedItem = null;
                manualTarget = true;
            } else if (candidates.elementAt(currentIndex) instanceof MapItem) {
                focusedNpc = null;
                releaseMob();
                focusedChar = null;
                focusedItem = (MapItem) candidates.elementAt(currentIndex);
                manualTarget = true;
            }
            return;
        }

        // Maps 98 and 104 offer every visible char regardless of side; elsewhere the side rules
        // below apply.
        if (TileMap.mapId != 98 && TileMap.mapId != 104) {
            for (int i = 0; i < GameScreen.characters.size(); i++) {
                Char character = (Char) GameScreen.characters.elementAt(i);

                if (!character.invulnerable
                        && character.action2 != 15
                        && !character.dead
                        && viewLeft <= character.posX
                        && character.posX <= viewRight
                        && viewTop <= character.posY
                        && character.posY <= viewBottom) {

                    boolean allowed;

                    // Off map 111 (so on map type 3), only chars of another side count, and never
                    // those with action2 14 or 5.
                    if (TileMap.mapId != 111) {
                        allowed = (character.side != getInstance().side
                                && character.action2 != 14
                                && character.action2 != 5);
                    } else if (instance.side == 0) {
                        allowed = true;
                    } else if (instance.job.id == 6) {
                        allowed = (instance.side == character.side)
                                ? (character.action2 == 14 || character.action2 == 5)
                                : (instance.side != 4 || character.side == 5)
                                        && (instance.side != 5 || character.side == 4)
                                        && character.action2 != 14
                                        && character.action2 != 5;
                    } else {
                        allowed = (instance.side != 4 || character.side == 5)
                                && (instance.side != 5 || character.side == 4)
                                && character.action2 != 14
                                && character.action2 != 5;
                    }

                    if (allowed) {
                        candidates.addElement(character);

                        if (focusedChar != null && character.equals(focusedChar)) {
                            currentIndex = candidates.size();
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < GameScreen.characters.size(); i++) {
                Char character = (Char) GameScreen.characters.elementAt(i);

                if (!character.invulnerable
                        && character.action2 != 15
                        && !character.dead
                        && viewLeft <= character.posX
                        && character.posX <= viewRight
                        && viewTop <= character.posY
                        && character.posY <= viewBottom) {

                    candidates.addElement(character);

                    if (focusedChar != null && character.equals(focusedChar)) {
                        currentIndex = candidates.size();
                    }
                }
            }
        }

        for (int i = 0; i < GameScreen.mapItems.size(); i++) {
            MapItem mapItem = (MapItem) GameScreen.mapItems.elementAt(i);

            if (viewLeft <= mapItem.x
                    && mapItem.x <= viewRight
                    && viewTop <= mapItem.y
                    && mapItem.y <= viewBottom) {

                candidates.addElement(mapItem);

                if (focusedItem != null && mapItem.equals(focusedItem)) {
                    currentIndex = candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            Npc entity = (Npc) GameScreen.npcs.elementAt(i);
            boolean allowed = true;

            if ((entity.templateId == 97 && getInstance().side == 4)
                    || (entity.templateId == 96 && getInstance().side == 5)
                    || (entity.templateId == 98 && getInstance().side == 4)
                    || (entity.templateId == 167 && getInstance().side == 4)
                    || (entity.templateId == 99 && getInstance().side == 5)
                    || (entity.templateId == 166 && getInstance().side == 5)) {

                allowed = false;
            }

            if (entity.status == 1 || entity.status == 0) {
                allowed = false;
            }

            if (allowed
                    && viewLeft <= entity.x
                    && entity.x <= viewRight
                    && viewTop <= entity.y
                    && entity.y <= viewBottom) {

                candidates.addElement(entity);

                if (focusedNpc != null && entity.equals(focusedNpc)) {
                    currentIndex = candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob mob = (Mob) GameScreen.mobs.elementAt(i);

            if (mob.status != 15
                    && viewLeft <= mob.x
                    && mob.x <= viewRight
                    && viewTop <= mob.y
                    && mob.y <= viewBottom) {

                candidates.addElement(mob);

                if (focusedMob != null && mob.equals(focusedMob)) {
                    currentIndex = candidates.size();
                }
            }
        }

        if (candidates.size() <= 0) {
            focusedNpc = null;
            releaseMob();
            focusedChar = null;
            focusedItem = null;
            manualTarget = false;
            return;
        }

        if (currentIndex >= candidates.size()) {
            currentIndex = 0;
        }

        // Same hand-off as above, tested in this branch's listing order.
        if (candidates.elementAt(currentIndex) instanceof Char) {
            focusedNpc = null;
            releaseMob();
            focusedChar = (Char) candidates.elementAt(currentIndex);
            focusedItem = null;
            manualTarget = true;
        } else if (candidates.elementAt(currentIndex) instanceof Mob) {
            focusedNpc = null;
            releaseMob();
            focusedMob = (Mob) candidates.elementAt(currentIndex);
            focusedChar = null;
            focusedItem = null;
            manualTarget = true;
        } else if (candidates.elementAt(currentIndex) instanceof Npc) {
            focusedNpc = (Npc) candidates.elementAt(currentIndex);
            releaseMob();
            focusedChar = null;
            focusedItem = null;
            manualTarget = true;
        } else if (candidates.elementAt(currentIndex) instanceof MapItem) {
            focusedNpc = null;
            releaseMob();
            focusedChar = null;
            focusedItem = (MapItem) candidates.elementAt(currentIndex);
            manualTarget = true;
        }
    }


    /**
     * Only the local player's mob target is released. The mob's targetedBy link is cleared before
     * the reference is dropped.
     */
    public final void releaseMob()
    {
        if (!isLocalPlayer || focusedMob == null)
        {
            return;
        }
        focusedMob.targetedBy = null;
        focusedMob = null;
    }


    /**
     * Skipped entirely in low graphics. Checks the tile just below posY for flag 1024, and the
     * tiles one tileSize to the left and right for flag 512. Each hit also marks the point 2 above
     * posY.
     */
    private void markAdjacentTiles() {
        if (!GameCanvas.lowGraphics) {
            if (TileMap.hasFlag(posX, posY + 1, 1024)) {
                TileMap.markTile(posX, posY + 1);

                TileMap.markTile(posX, posY - 2);
            }

            if (TileMap.hasFlag(posX - TileMap.tileSize, posY + 1, 512)) {
                TileMap.markSideTile(posX - TileMap.tileSize, posY + 1);

                TileMap.markSideTile(posX - TileMap.tileSize, posY - 2);
            }

            if (TileMap.hasFlag(posX + TileMap.tileSize, posY + 1, 512)) {
                TileMap.markSideTile(posX + TileMap.tileSize, posY + 1);

                TileMap.markSideTile(posX + TileMap.tileSize, posY - 2);
            }
        }
    }


    /**
     * Reads, in this order: the readParam fields, hpRegen, mpRegen, the mount slot, then the
     * bag index. Moves the item from mountItems to the bag; location 3 marks a bag item. An empty
     * or out-of-range slot (mountItems holds 5) throws, which is printed and swallowed after
     * hpRegen and mpRegen are already set.
     */
    public final void unequipItem(Message msg) {
        try {
            readParam(msg);
            getInstance().hpRegen = msg.reader().readShort();
            getInstance().mpRegen = msg.reader().readShort();

            int equipmentSlot = msg.reader().readUnsignedByte();

            Item item = mountItems[equipmentSlot];
            item.location = 3;
            mountItems[equipmentSlot] = null;
            item.index = msg.reader().readUnsignedByte();
            bag[item.index] = item;

            // Emptying slot 4 also dismounts and drops the parked mount.
            if (equipmentSlot == 4)
            {
                mountParked = false;
                onMount = false;
                onVehicle = false;
            }
            GameScreen.showItemInfo = false;
            GameScreen.getInstance().updateBagView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void itemBodyToBag(Message msg) {
        try {
            readParam(msg);
            getInstance().hpRegen = msg.reader().readShort();
            getInstance().mpRegen = msg.reader().readShort();

            // Moves an item from wornItems to the bag. The old item.index picks the side effect
            // and the slot to clear, so both must run before item.index is overwritten with the
            // bag index.
            Item item = wornItems[msg.reader().readUnsignedByte()];
            item.location = 3;

            if (item.index == 1)
            {
                partType1 = 15;
            } else if (item.index == 2)
            {
                resetPartType2();
            } else if (item.index == 6)
            {
                resetPartType6();
            }
            wornItems[item.index] = null;
            // Message order here is the bag index, then bodyId.
            item.index = msg.reader().readUnsignedByte();
            getInstance().bodyId = msg.reader().readShort();
            bag[item.index] = item;

            GameScreen.getInstance().selectedItem = null;
            GameScreen.getInstance().selectedItemInfo = null;

            GameScreen.getInstance().updateBagView();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }


    /**
     * The first byte is the bag slot, the second the bank slot. The type 16 and 17 counters track
     * bag totals, so they drop by the moved quantity.
     */
    public final void moveBagItemToBox(Message msg) {
        try {
            int bagSlot = msg.reader().readUnsignedByte();
            int boxSlot = msg.reader().readUnsignedByte();
            Item item = bag[bagSlot];
            // An empty bag slot moves nothing, but the selection is still cleared and the view
            // refreshed.
            if (item != null)
            {
                if (item.template.type == 16)
                {
                    GameScreen.hpPotionCount -= item.quantity;
                }
                if (item.template.type == 17)
                {
                    GameScreen.mpPotionCount -= item.quantity;
                }
                bag[bagSlot] = null;
                // An occupied bank slot absorbs the quantity and the moved Item itself is
                // discarded; 3 moved onto a stack of 5 gives 8.
                if (bank[boxSlot] == null)
                {
                    item.index = boxSlot;
                    item.location = 4;
                    bank[boxSlot] = item;
                } else
                {
                    bank[boxSlot].quantity += item.quantity;
                }
            }
            GameScreen.getInstance().selectedItem = null;
            GameScreen.getInstance().selectedItemInfo = null;
            GameScreen.getInstance().updateBoxView();
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }


    /**
     * Mirror of moveBagItemToBox: the first byte is the bank slot, the second the bag slot. The
     * counters grow as items return to the bag.
     */
    public final void moveBoxItemToBag(Message msg) {
        try {
            int boxSlot = msg.reader().readUnsignedByte();
            int bagSlot = msg.reader().readUnsignedByte();
            Item item = bank[boxSlot];
            if (item != null)
            {
                if (item.template.type == 16)
                {
                    GameScreen.hpPotionCount += item.quantity;
                }
                if (item.template.type == 17)
                {
                    GameScreen.mpPotionCount += item.quantity;
                }
                bank[boxSlot] = null;
                if (bag[bagSlot] == null)
                {
                    item.index = bagSlot;
                    item.location = 3;
                    bag[bagSlot] = item;
                } else
                {
                    bag[bagSlot].quantity += item.quantity;
                }
            }
            GameScreen.getInstance().selectedItem = null;
            GameScreen.getInstance().selectedItemInfo = null;
            GameScreen.getInstance().updateBoxView();
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }


    /**
     * Reads the type byte, bag index, template id, locked and expiring flags, then one or two ints
     * depending on bagItem. Quantity is always 1.
     */
    public static void readItemPickup(Message msg, boolean bagItem) {
        try {

            // Old rewards are cleared before reading, so a failed read leaves the list empty.
            for (int i = 0; i < GameScreen.rewardItems.length; i++) {
                GameScreen.rewardItems[i] = null;
            }

            byte itemType = msg.reader().readByte();

            Item item = new Item();
            item.location = 3;
            item.index = msg.reader().readByte();
            item.template = ItemTemplates.get(msg.reader().readShort());
            item.locked = msg.reader().readBoolean();
            item.expires = msg.reader().readBoolean();
            item.quantity = 1;
            if (bagItem) {
                getInstance().poisonTicks = msg.reader().readInt();
            }
            else {
                getInstance().shieldTicks = msg.reader().readInt();
                // The trailing poisonTicks is optional; a failed read is ignored, so shorter
                // messages still pass.
                try {
                    getInstance().poisonTicks = msg.reader().readInt();
                } catch (Exception e) {
                }
            }

            GameScreen.rewardItems[0] = item;
            GameScreen.rewardTitle = GameScreen.texts[53];
            GameScreen.rewardScroll = 0;

            GameScreen.getInstance().selectedItem = null;
            GameScreen.getInstance().selectedItemInfo = null;

            GameScreen.getInstance().updateRewardView();

            GameCanvas.resetState();

            // Only type 1 puts the item into the bag. Other types only announce it, naming the
            // template with id + 1 and this one, and leave the item in rewardItems[0].
            if (itemType == 1) {
                getInstance().bag[item.index] = item;
                InfoDisplay.show(new StringBuffer().append(Texts.itemReceivedText).append(" ").append(item.template.name).toString());
            }
            else {
                InfoDisplay.show(new StringBuffer().append(Texts.itemChangedText).append(" ").append(ItemTemplates.get((short) (item.template.id + 1)).name).append(" ").append(Texts.itemChangedJoinText).append(" ").append(item.template.name).toString(), 25, Fonts.highlight);
                GameScreen.rewardItems[0] = item;
            }

            Feedback.onItemReceived();
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }


    /**
     * Resets every option of the item to inactive, then turns some back on. Type 2 options turn on
     * in list order up to count; with count 2 and three of them, the third stays off. Types 3 to 7
     * need upgrade of at least 4, 8, 12, 14 and 16. A null item or null options leaves everything
     * untouched, and a count of 0 or less keeps all type 2 options off.
     */
    private static void activateOptions(Item item, int count) {
        int activeCount = 0;

        if (item == null || item.options == null) {
            return;
        }

        for (int idx = 0; idx < item.options.size(); idx++) {
            ItemOption option = (ItemOption) item.options.elementAt(idx);
            option.active = 0;

            if (option.template.type == 2) {
                if (activeCount < count) {
                    option.active = 1;
                    activeCount++;
                }
                continue;
            }

            if (option.template.type == 3 && item.upgrade >= 4) {
                option.active = 1;
                continue;
            }

            if (option.template.type == 4 && item.upgrade >= 8) {
                option.active = 1;
                continue;
            }

            if (option.template.type == 5 && item.upgrade >= 12) {
                option.active = 1;
                continue;
            }

            if (option.template.type == 6 && item.upgrade >= 14) {
                option.active = 1;
                continue;
            }

            if (option.template.type == 7 && item.upgrade >= 16) {
                option.active = 1;
            }
        }
    }


    /**
     * Slots are handled in three groups of three: 0, 6, 5; then 2, 8, 7; then 4, 3, 9. Each
     * group's count starts at 2 and drops by one per empty slot, so it equals filled slots minus
     * one. All three filled gives 2; a lone item gives 0 and keeps its type 2 options off.
     */
    public final void refreshEquippedSkills() {
        int oneHandedSlots = 2;
        int secondGroupSlots = 2;
        int magicSlots = 2;

        // The count must be final before any activateOptions call in the group, since all three
        // calls share it.
        if (wornItems[0] == null) {
            oneHandedSlots--;
        }

        if (wornItems[6] == null) {
            oneHandedSlots--;
        }

        if (wornItems[5] == null) {
            oneHandedSlots--;
        }

        activateOptions(wornItems[0], oneHandedSlots);

        activateOptions(wornItems[6], oneHandedSlots);

        activateOptions(wornItems[5], oneHandedSlots);

        if (wornItems[2] == null) {
            secondGroupSlots--;
        }

        if (wornItems[8] == null) {
            secondGroupSlots--;
        }

        if (wornItems[7] == null) {
            secondGroupSlots--;
        }

        activateOptions(wornItems[2], secondGroupSlots);
        activateOptions(wornItems[8], secondGroupSlots);
        activateOptions(wornItems[7], secondGroupSlots);

        if (wornItems[4] == null) {
            magicSlots--;
        }

        if (wornItems[3] == null) {
            magicSlots--;
        }

        if (wornItems[9] == null) {
            magicSlots--;
        }

        // Slot 1 sits outside the groups. Its type 2 options are on exactly when its attackType
        // matches getAttackType(), and its other options are left as they are.
        if (wornItems[1] != null) {
            if (wornItems[1].attackType == getAttackType()) {
                if (wornItems[1].options != null) {
                    for (int i = 0; i < wornItems[1].options.size(); i++) {
                        ItemOption option = (ItemOption) wornItems[1].options.elementAt(i);
                        if (option.template.type == 2) {
                            option.active = 1;
                        }
                    }
                }
            }
            else if (wornItems[1].options != null) {
                for (int i = 0; i < wornItems[1].options.size(); i++) {
                    ItemOption option = (ItemOption) wornItems[1].options.elementAt(i);
                    if (option.template.type == 2) {
                        option.active = 0;
                    }
                }
            }
        }

        activateOptions(wornItems[4], magicSlots);
        activateOptions(wornItems[3], magicSlots);
        activateOptions(wornItems[9], magicSlots);
    }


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
            int movedX = MathUtil.abs(this.lastSyncX - this.posX);
            int movedY = MathUtil.abs(this.lastSyncY - this.posY);
            // A move is sent only after the player has left the last synced point and at least 250
            // ms have passed since the last send. Other code can also raise positionSendRequested
            // to force a send.
            if ((movedX > 0 || movedY > 0) && System.currentTimeMillis() - this.lastMoveTime >= 250L) {
                positionSendRequested = true;
            }
            if (positionSendRequested) {
                positionSendRequested = false;
                // While changingMap is set the packet is skipped, but the sync point still
                // advances, so the position is not resent later.
                if (!changingMap) {
                    Service.getInstance().sendMove(this.posX, this.posY);
                }
                this.lastMoveTime = System.currentTimeMillis();
                this.lastSyncX = this.posX;
                this.lastSyncY = this.posY;
            }
        }
        if (this.petMob != null) {
            // Pets with templateId 122 or 70, or with template type 1, hover above the owner. All
            // others trail 20 px behind the facing direction.
            if (this.petMob.templateId != 122 && this.petMob.templateId != 70 && (this.petMob.getTemplate() == null || this.petMob.getTemplate().type != 1)) {
                int offX;
                int offY;
                if (this.petMob.status != 3) {
                    if (this.facing == -1) {
                        this.petMob.targetX = this.posX + 20;
                        this.petMob.targetY = this.posY;
                        this.petMob.direction = this.facing;
                        this.petMob.y = this.posY - 20;
                    } else {
                        this.petMob.targetX = this.posX - 20;
                        this.petMob.targetY = this.posY;
                        this.petMob.direction = this.facing;
                        this.petMob.y = this.posY - 20;
                    }
                    offX = this.petMob.targetX - this.petMob.x;
                    offY = this.petMob.targetY - this.petMob.y;
                    // Far offsets close by a tenth per frame; near ones snap at once. Example:
                    // offX 200 moves the pet 20 px this frame, while offX 30 moves it the full 30.
                    if (offX > 50 || offX < -50) {
                        this.petMob.x += offX / 10;
                    } else {
                        this.petMob.x += offX;
                    }
                    if (offY > 50 || offY < -50) {
                        this.petMob.y += offY / 10;
                    }
                }
                this.petMob.update();
            } else {
                if (this.petMob.status != 3) {
                    // tick % 6 gives x offsets 18, 12, 6, 0, -6, -12, so the hovering pet sways
                    // around a point 60 px above the owner.
                    this.petMob.targetX = this.posX + (3 - GameCanvas.tick % 6) * 6;
                    this.petMob.targetY = this.posY - 60;
                    int offX = this.petMob.targetX - this.petMob.x;
                    int offY = this.petMob.targetY - this.petMob.y;
                    if (offX > 50 || offX < -50) {
                        this.petMob.x += offX / 10;
                    }
                    if (offY > 50 || offY < -50) {
                        this.petMob.y += offY / 10;
                    }
                }
                this.petMob.update();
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
        if (this.petMob != null) {
            this.petMob.update();
        }
        if (this.companion != null) {
            this.companion.update();
        }
        // The last option with template id 66 on slot 4 sets saveSlot. If no such option exists,
        // the previous value stays.
        if (this.mountItems[4] != null && this.mountItems[4].options != null) {
            for (int i = 0; i < this.mountItems[4].options.size(); ++i) {
                ItemOption option;
                if ((option = (ItemOption)this.mountItems[4].options.elementAt(i)).template.id != 66) {
                    continue;
                }
                this.saveSlot = option.param;
            }
        }
        // The trail effect needs saveSlot of at least 500. Every place that switches onVehicle on
        // checks the same bound.
        if (this.onVehicle && this.saveSlot < 500) {
            this.onVehicle = false;
        }
        if (this.onVehicle) {
            // Item 443 at upgrade 2 or more emits two particles per frame beside the projectile
            // point, mirrored by facing, except while action2 is 1 or 6. Particles reaching age 6
            // are dropped.
            if (this.mountItems[4].template.id == 443 && this.mountItems[4].upgrade >= 2) {
                if (this.animFrames[1] == 1737) {
                    this.trailY -= 5;
                }
                Particle first;
                Particle second;
                if (this.facing != 1) {
                    first = new Particle(this.trailX - 4, this.trailY, 0);
                    second = new Particle(this.trailX - 1, this.trailY, 0);
                } else {
                    first = new Particle(this.trailX + 4, this.trailY, 0);
                    second = new Particle(this.trailX + 1, this.trailY, 0);
                }
                if (this.action2 != 1 && this.action2 != 6) {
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
        } else if (this.onMount) {
            // Item 524 at upgrade 2 or more emits a pair every third tick, but only while action2
            // is 2 or 10.
            if (this.mountItems[4].template.id == 524 && this.mountItems[4].upgrade >= 2) {
                Particle first;
                Particle second;
                if (this.facing != 1) {
                    first = new Particle(this.trailX, this.trailY, 1);
                    second = new Particle(this.secondTrailX, this.secondTrailY, 1);
                } else {
                    first = new Particle(this.trailX, this.trailY, 1);
                    second = new Particle(this.secondTrailX, this.secondTrailY, 1);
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
        if (this.isLocalPlayer && Char.autoHpPotion && Dialog.current == null && this.currentHealth < this.maxHealth * Char.healThresholdPercent / 100 && System.currentTimeMillis() - this.lastSkillUse > 3000L && this.action2 != 14 && this.action2 != 5 && this.currentHealth > 0) {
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
                    if (((Effect)Char.getInstance().effects.elementAt(i)).template.type == 17) break;
                    if (i != this.effects.size() - 1) continue;
                    GameScreen.autoUseHpItem();
                    this.lastSkillUse = System.currentTimeMillis();
                }
            }
        }
        // Runs every 10 ticks. With a SpecialDialog open, the wanted item level is 10 from level 9
        // upward and 1 below that; otherwise specialItemLevel decides it.
        if (this.isLocalPlayer && (Char.autoSpecial || Dialog.current instanceof SpecialDialog) && GameCanvas.tick % 10 == 0 && !GameScreen.isBusy && this.action2 != 14 && this.action2 != 5 && this.currentHealth > 0) {
            int itemLevel = Dialog.current instanceof SpecialDialog ? (this.level >= 9 ? 10 : 1) : Char.specialItemLevel;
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
                    if (((Effect)Char.getInstance().effects.elementAt(i)).template.type == 0) break;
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
        if (this.isLocalPlayer && Char.autoUseSkill && Dialog.current == null && !TileMap.autoSkillBlocked && Char.getInstance().action2 != 14 && Char.getInstance().action2 != 5 && this.currentHealth > 0 && System.currentTimeMillis() - this.frameStartTime > 500L) {
            for (int i = 0; i < this.skills.size(); ++i) {
                boolean found = false;
                Skill skill;
                if ((skill = (Skill)this.skills.elementAt(i)).template.id >= 67 && skill.template.id <= 72) continue;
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
        // Every 4 ticks, an MP item is used when mana is below mpThresholdPercent percent of
        // maxMana. mana is capped at maxMana further down.
        if (this.isLocalPlayer && Char.autoMpPotion && Dialog.current == null && this.mana < this.maxMana * Char.mpThresholdPercent / 100 && GameCanvas.tick % 4 == 0 && this.action2 != 14 && this.action2 != 5 && this.currentHealth > 0) {
            GameScreen.autoUseMpItem();
        }
        Char target;
        // reviveTargetId is passed as the target id to findCharacter. The skill fires once the
        // target is dead, in state 5 or 14, or isReady is set; isReady is cleared after use.
        if (this.isLocalPlayer && Char.autoRevive && this.job.id == 6 && Char.reviveTargetId > 0 && (Char.getInstance().action2 != 14 && Char.getInstance().action2 != 5) && (target = GameScreen.findCharacter(Char.reviveTargetId)) != null && (target.currentHealth <= 0 || target.action2 == 14 || target.action2 == 5 || Char.isReady)) {
            for (int i = 0; i < this.skills.size(); ++i) {
                Skill skill;
                if ((skill = (Skill)Char.getInstance().skills.elementAt(i)) == null || skill.template.type != 4) continue;
                // Only the first type 4 skill is tried. If the target is out of its range, a
                // message is shown and no other skill is checked.
                if (MathUtil.abs(this.posX - target.posX) < skill.rangeX() && MathUtil.abs(this.posY - target.posY) < skill.rangeY()) {
                    Char.getInstance().activeSkill = skill;
                    GameScreen.getInstance().useSkillOn(Char.reviveTargetId);
                    Char.isReady = false;
                    this.syncSkill();
                    break;
                }
                InfoDisplay.show(Texts.outOfRange, 20, GameFont.defaultFont);
                break;
            }
        }
        // Effect types 0 and 12 add their value to currentHealth and mana on each regen tick.
        // Types 4 and 17 add it to currentHealth only. Type 7 marks poison.
        if (this.currentHealth > 0) {
            for (int i = 0; i < this.effects.size(); ++i) {
                Effect effect = (Effect)this.effects.elementAt(i);
                if (effect.template.type == 0 || effect.template.type == 12) {
                    if (GameCanvas.regenTick) {
                        this.currentHealth += effect.value;
                        this.mana += effect.value;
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
            // poisonedUpdates counts consecutive updates with a type 7 effect and returns to 0 once
            // none is present.
            if (this.hasPoison) {
                ++this.poisonedUpdates;
            } else {
                this.poisonedUpdates = 0;
            }
            if (this.hpRegen > 0 && GameCanvas.passiveRegenTick) {
                this.currentHealth += this.hpRegen;
            }
            if (this.mpRegen > 0 && GameCanvas.passiveRegenTick) {
                this.mana += this.mpRegen;
            }
            // The caps come after every addition, so neither effects nor passive regen can exceed
            // maxHealth or maxMana.
            if (this.currentHealth > this.maxHealth) {
                this.currentHealth = this.maxHealth;
            }
            if (this.mana > this.maxMana) {
                this.mana = this.maxMana;
            }
        }
        if (this.followCamera) {
            // The camera leads by cameraLead px in the facing direction.
            GameScreen.cameraTargetX = this.posX - GameScreen.cameraOffsetX + GameScreen.cameraLead * this.facing;
            GameScreen.cameraTargetY = this.posY - GameScreen.cameraOffsetY;
        }
        this.retryCount = (this.retryCount + 1) % 100;
        if (this.isLocalPlayer) {
            // A focused character is dropped once it is flagged invulnerable or no longer in
            // GameScreen.characters.
            if (this.focusedChar != null && (this.focusedChar.invulnerable || !GameScreen.characters.contains(this.focusedChar))) {
                this.focusedChar = null;
            }
            // Keeps the local player 10 px inside the map edges and stops horizontal speed there.
            if (this.posX < 10) {
                this.velocityX = 0;
                this.posX = 10;
            } else if (this.posX > TileMap.pixelWidth - 10) {
                this.posX = TileMap.pixelWidth - 10;
                this.velocityX = 0;
            }
            // changingMap makes the map change request go out only once. Input is cleared and the
            // rest of this update is skipped.
            if (!changingMap && this.isInArea()) {
                exitRequested = true;
                changingMap = true;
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
                    this.velocityX = this.moveSpeed * this.facing;
                    this.velocityY = 0;
                }
            }
            this.updateTargets();
            // While moving, wasMoving is held. Once idle for over 500 ms, one more position send
            // is forced, so the resting position reaches the server.
            if (this.action2 == 1 || this.action2 == 6) {
                if (System.currentTimeMillis() - this.lastMovingTime > 500L && this.wasMoving) {
                    positionSendRequested = true;
                    this.wasMoving = false;
                    this.lastMovingTime = System.currentTimeMillis();
                }
            } else {
                this.lastMovingTime = System.currentTimeMillis();
                this.wasMoving = true;
            }
        } else {
            // Every 20 ticks, canAct is cleared if another character shares this row within 35 px,
            // or stands 1 to 31 px higher within 24 px.
            if (GameCanvas.tick % 20 == 0 && this.charId >= 0) {
                this.canAct = true;
                for (int i = 0; i < GameScreen.characters.size(); ++i) {
                    Char other = null;
                    // A failed lookup leaves other null, so that entry is simply skipped.
                    try {
                        other = (Char)GameScreen.characters.elementAt(i);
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
                    if (Char.abs(this.goal.x - this.posX) < 4 && Char.abs(this.goal.y - this.posY) < 4) {
                        this.posX = this.goal.x;
                        this.posY = this.goal.y;
                        this.goal = null;
                        if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                            this.resetAction();
                            GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
                            GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                        } else {
                            this.action2 = 4;
                            this.velocityY = 0;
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
                        if (this.velocityY < 0) {
                            this.velocityY = 0;
                        }
                        this.posY += this.velocityY;
                        if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                            GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
                            GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                        }
                        ++this.velocityY;
                        if (this.velocityY > 16) {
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
                        this.velocityX = 5 * this.facing;
                        this.velocityY = 0;
                    } else if (this.goal.type == 3) {
                        this.action2 = 3;
                        GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
                        GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                        if (this.posX - this.goal.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.goal.x < 0) {
                            this.facing = 1;
                        }
                        this.velocityX = Char.abs(this.posX - this.goal.x) / 9 * this.facing;
                        this.velocityY = -10;
                    } else if (this.goal.type == 4) {
                        this.action2 = 4;
                        if (this.posX - this.goal.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.goal.x < 0) {
                            this.facing = 1;
                        }
                        this.velocityX = Char.abs(this.posX - this.goal.x) / 9 * this.facing;
                        this.velocityY = 0;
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
                        ++this.actionTicks;
                        if (this.frame > 11) {
                            this.frame = 8;
                        }
                        if (this.actionTicks > 5) {
                            this.frame = 0;
                        }
                    }
                    if (this.frame <= 1) {
                        ++this.actionTicks;
                        if (this.actionTicks > 6) {
                            this.frame = 0;
                        } else {
                            this.frame = 1;
                        }
                        if (this.actionTicks > 10) {
                            this.actionTicks = 0;
                        }
                    }
                }
                this.idleX = this.posX;
                this.idleY = this.posY;
                // After 7 s without idleTime being refreshed, idle characters start their trail or
                // charge effects.
                if (System.currentTimeMillis() - this.idleTime > 7000L) {
                    if (!this.onVehicle && this.hasVehicleItem() && this.saveSlot >= 500) {
                        this.onVehicle = true;
                        EffectManager.add(60, this, 1);
                    }
                    if (this.onMount && this.hasMountItem()) {
                        this.onMount = false;
                        this.mountParked = true;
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
                    if (this.onVehicle) {
                        if (this.facing == 1) {
                            this.trailX = this.posX + 21 + 4;
                            this.trailY = this.posY - 15;
                        } else {
                            this.trailX = this.posX - 24 - 4;
                            this.trailY = this.posY - 15;
                        }
                    }
                    for (int i = 0; i < this.effectList.size(); ++i) {
                        Particle particle = (Particle)this.effectList.elementAt(i);
                        particle.update();
                        if (particle.age < 6) continue;
                        this.effectList.removeElementAt(i);
                    }
                    this.velocityX = 0;
                    this.velocityY = 0;
                    ++this.actionTicks;
                    this.idleX = this.posX;
                    this.idleY = this.posY;
                    if (this.actionTicks > 30) {
                        this.actionTicks = 0;
                    }
                    // The counter wraps after 30. Frame 0 shows for the first 5 of each 15 counts
                    // and frame 1 for the other 10.
                    if (this.actionTicks % 15 < 5) {
                        this.frame = 0;
                    } else {
                        this.frame = 1;
                    }
                    this.markAdjacentTiles();
                    if (System.currentTimeMillis() - this.idleTime > 7000L) {
                        if (!this.onVehicle && this.hasVehicleItem() && this.saveSlot >= 500) {
                            this.onVehicle = true;
                            EffectManager.add(60, this, 1);
                        }
                        if (this.onMount && this.hasMountItem()) {
                            this.onMount = false;
                            this.mountParked = true;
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
                    this.posX += this.velocityX * this.facing;
                    this.posY += this.fallVelocity;
                    ++this.fallVelocity;
                    if (this.actionTicks == 0) {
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
                    this.actionTicks = 0;
                    this.velocityY = 1;
                    break;
                }
                case 5: {
                    this.altMode = false;
                    this.animTimer = 0;
                    ++this.actionTicks;
                    // The x gap closes by a quarter per frame. For the first 7 frames y rises by
                    // actionTicks - 10 (9 px, then 8, down to 3), after which y also closes by a
                    // quarter.
                    this.posX += (this.airTime - this.posX) / 4;
                    if (this.actionTicks > 7) {
                        this.posY += (this.animTick - this.posY) / 4;
                    } else {
                        this.posY += this.actionTicks - 10;
                    }
                    // Arrival within 4 px in x and 10 px in y snaps to the target and enters state
                    // 14. The local player also triggers the death handling.
                    if (MathUtil.abs(this.airTime - this.posX) < 4 && MathUtil.abs(this.animTick - this.posY) < 10) {
                        this.posX = this.airTime;
                        this.posY = this.animTick;
                        this.action2 = 14;
                        this.setEffect(60);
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
                    if (this.onMount) {
                        ++this.animTimer;
                        if (this.mountItems[4].template.id == 485 && this.mountItems[4].upgrade >= 4) {
                            this.altMode = true;
                        }
                        if (this.animTimer > 20) {
                            this.altMode = false;
                        }
                    }
                    if (this.onVehicle) {
                        if (this.facing == 1) {
                            if (this.animFrames[this.frameIndex2] == 1737) {
                                this.trailX = this.posX + 21 + 4;
                                this.trailY = this.posY - 19;
                            } else {
                                this.trailX = this.posX + 21 + 4;
                                this.trailY = this.posY - 16;
                            }
                        } else if (this.animFrames[this.frameIndex2] == 1737) {
                            this.trailX = this.posX - 24 - 4;
                            this.trailY = this.posY - 19;
                        } else {
                            this.trailX = this.posX - 24 - 4;
                            this.trailY = this.posY - 16;
                        }
                    } else if (this.onMount) {
                        if (this.facing == 1) {
                            this.trailX = this.posX + 15;
                            this.secondTrailX = this.posX - 25;
                            this.trailY = this.posY;
                            this.secondTrailY = this.posY;
                        } else {
                            this.trailX = this.posX - 18;
                            this.secondTrailX = this.posX + 25;
                            this.trailY = this.posY;
                            this.secondTrailY = this.posY;
                        }
                    }
                    int limitX = 0;
                    if (!this.isLocalPlayer && this.goal != null) {
                        limitX = Char.abs(this.posX - this.goal.x);
                    }
                    ++this.actionTicks;
                    // The counter runs 0 to 9, giving walk frames 2 to 6, each shown for two
                    // updates.
                    if (this.actionTicks >= 10) {
                        this.actionTicks = 0;
                    }
                    this.frame = (this.actionTicks >> 1) + 2;
                    // Tile flag 0x40 at the feet halves horizontal speed.
                    if ((TileMap.flagsAt(this.posX, this.posY - 1) & 0x40) == 64) {
                        this.posX += this.velocityX >> 1;
                    } else {
                        this.posX += this.velocityX;
                    }
                    // Facing right checks type 4 wall tiles at hitboxLeft ahead and hitboxUp above
                    // the feet; facing left checks type 8. jumpMode 1 turns the bump into a jump
                    // for the local player.
                    if (this.facing == 1) {
                        if (GameScreen.jumpMode != 1) {
                            if (TileMap.hasFlag(this.posX + this.hitboxLeft, this.posY - this.hitboxUp, 4)) {
                                if (this.isLocalPlayer) {
                                    this.velocityX = 0;
                                    this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
                                } else {
                                    this.setIdleState();
                                }
                            }
                        } else if (TileMap.hasFlag(this.posX + this.hitboxLeft, this.posY - this.hitboxUp, 4)) {
                            if (this.isLocalPlayer) {
                                this.action2 = 3;
                                if (this.action2 == 3) {
                                    this.velocityY -= 10;
                                }
                            } else {
                                this.setIdleState();
                            }
                        }
                    } else if (GameScreen.jumpMode != 1) {
                        if (TileMap.hasFlag(this.posX - this.hitboxLeft - 1, this.posY - this.hitboxUp, 8)) {
                            if (this.isLocalPlayer) {
                                this.velocityX = 0;
                                // tileStart + tileSize is the wall tile's right edge, so the
                                // body's left side rests against it.
                                this.posX = TileMap.tileStart(this.posX - this.hitboxLeft - 1) + TileMap.tileSize + this.hitboxLeft;
                            } else {
                                this.setIdleState();
                            }
                        }
                    } else if (TileMap.hasFlag(this.posX - this.hitboxLeft - 1, this.posY - this.hitboxUp, 8)) {
                        if (this.isLocalPlayer) {
                            this.action2 = 3;
                            if (this.action2 == 3) {
                                this.velocityY -= 10;
                            }
                        } else {
                            this.setIdleState();
                        }
                    }
                    if (!this.onMount && this.hasMountItem()) {
                        this.onMount = true;
                        this.mountParked = false;
                    }
                    // The trail starts once the larger of dx and dy from the last idle spot
                    // exceeds 150 px for the local player or 40 px for others.
                    if (!this.onVehicle && this.hasVehicleItem() && this.saveSlot >= 500) {
                        this.idleDistance = MathUtil.abs(this.posX - this.idleX);
                        this.idleDistanceY = MathUtil.abs(this.posY - this.idleY);
                        this.idleDistance = this.idleDistance > this.idleDistanceY ? this.idleDistance : this.idleDistanceY;
                        if (this.isLocalPlayer && this.idleDistance > 150 || !this.isLocalPlayer && this.idleDistance > 40) {
                            this.onVehicle = true;
                            EffectManager.add(60, this, 1);
                        }
                        this.idleDistance = 0;
                        this.idleDistanceY = 0;
                    }
                    // The local player's speed decays by 1 per frame. Reaching 0 ends the walk.
                    if (this.isLocalPlayer) {
                        if (this.velocityX > 0) {
                            --this.velocityX;
                        } else if (this.velocityX < 0) {
                            ++this.velocityX;
                        } else {
                            this.resetAction();
                        }
                    }
                    // With no ground flag under the feet, a local player who has moved since the
                    // last sync starts falling at speed 3 in the facing direction.
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                        if (this.isLocalPlayer) {
                            if ((this.posX - this.lastSyncX != 0 || this.posY - this.lastSyncY != 0) && this.isLocalPlayer) {
                                this.frame = 7;
                                this.action2 = 4;
                                this.velocityX = 3 * this.facing;
                                this.airTime = 0;
                            }
                        } else {
                            this.setIdleState();
                        }
                    }
                    // limitX is taken before this frame's move, so a remote character that moved
                    // farther from its goal goes idle.
                    if (!this.isLocalPlayer && this.goal != null && Char.abs(this.posX - this.goal.x) > limitX) {
                        this.setIdleState();
                    }
                    if (this.onMount) {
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
                    if (!this.onVehicle || this.mountItems[4].upgrade < 4 || this.getAttackType() <= 0 || GameCanvas.tick % 8 != 0) break;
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
                    if (this.onVehicle) {
                        if (this.facing == 1) {
                            this.trailX = this.posX + 21 + 4;
                            this.trailY = this.posY - 19;
                        } else {
                            this.trailX = this.posX - 24;
                            this.trailY = this.posY - 20;
                        }
                    }
                    this.updateAirborne();
                    break;
                }
                case 3: {
                    this.altMode = false;
                    this.animTimer = 0;
                    if (this.onVehicle) {
                        if (this.facing == 1) {
                            this.trailX = this.posX + 21 + 4;
                            this.trailY = this.posY - 30;
                        } else {
                            this.trailX = this.posX - 23 - 4;
                            this.trailY = this.posY - 30;
                        }
                    }
                    if (GameScreen.jumpMode == 1) {
                        if (this.facing == 1) {
                            this.velocityX = 5;
                        } else {
                            this.velocityX = -5;
                        }
                    }
                    if (this.hasMountItem()) {
                        this.onMount = true;
                        this.mountParked = false;
                    }
                    this.posX += this.velocityX;
                    this.posY += this.velocityY;
                    // At the top of the map the speed is set to -1 and then incremented to 0, so
                    // the apex handling below runs in this same frame.
                    if (this.posY < 0) {
                        this.posY = 0;
                        this.velocityY = -1;
                    }
                    ++this.velocityY;
                    // For remote characters, horizontal speed never overshoots the goal x; a speed
                    // pointing away from it is replaced by the exact remaining distance.
                    if (!this.isLocalPlayer && this.goal != null) {
                        int diffToGoal;
                        if ((diffToGoal = this.goal.x - this.posX) > 0) {
                            if (this.velocityX > diffToGoal) {
                                this.velocityX = diffToGoal;
                            }
                            if (this.velocityX < 0) {
                                this.velocityX = diffToGoal;
                            }
                        } else if (diffToGoal < 0) {
                            if (this.velocityX < diffToGoal) {
                                this.velocityX = diffToGoal;
                            }
                            if (this.velocityX > 0) {
                                this.velocityX = diffToGoal;
                            }
                        } else {
                            this.velocityX = diffToGoal;
                        }
                    }
                    if (this.actionTicks == 0) {
                        this.frame = 7;
                    } else {
                        this.frame = 23;
                    }
                    if (this.soundOn) {
                        if (this.velocityY == -3) {
                            this.frame = 8;
                        } else if (this.velocityY == -2) {
                            this.frame = 9;
                        } else if (this.velocityY == -1) {
                            this.frame = 10;
                        } else if (this.velocityY == 0) {
                            this.frame = 11;
                        }
                    }
                    if (this.facing == 1) {
                        // A wall stops the jump only while the character is within 12 px of the
                        // tile's start.
                        if ((TileMap.flagsAt(this.posX + this.hitboxLeft, this.posY - 1) & 4) == 4 && this.posX <= TileMap.tileStart(this.posX + this.hitboxLeft) + 12) {
                            this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
                            this.velocityX = 0;
                        }
                    } else if ((TileMap.flagsAt(this.posX - this.hitboxLeft, this.posY - 1) & 8) == 8 && this.posX >= TileMap.tileStart(this.posX - this.hitboxLeft) + 12) {
                        this.posX = TileMap.tileStart(this.posX + TileMap.tileSize - this.hitboxLeft) + this.hitboxLeft;
                        this.velocityX = 0;
                    }
                    // At the apex the local player switches to falling. dropLimit records the
                    // height the fall starts from, and soundOn selects airTime 1.
                    if (this.velocityY == 0) {
                        if (this.isLocalPlayer) {
                            this.dropLimit = this.posY;
                            this.action2 = 4;
                            this.actionTicks = 0;
                            if (this.soundOn) {
                                this.airTime = 1;
                            } else {
                                this.airTime = 0;
                            }
                            this.velocityY = 1;
                        } else {
                            this.setIdleState();
                        }
                    }
                    // Same region exit as above, but break lets the rest of the update run.
                    if (this.isLocalPlayer && !changingMap && this.isInArea()) {
                        changingMap = true;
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
                    if (this.posY > this.height && TileMap.hasFlag(this.posX, this.posY - this.height, 8192)) {
                        if (this.isLocalPlayer) {
                            this.action2 = 4;
                            this.actionTicks = 0;
                            this.airTime = 0;
                            this.velocityY = 1;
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
                    if (!TileMap.hasFlag(this.posX, this.posY, 64)) {
                        this.action2 = 4;
                    }
                    ++this.actionTicks;
                    if (this.actionTicks >= 5) {
                        this.actionTicks = 0;
                    }
                    this.frame = this.actionTicks + 2;
                    if (this.facing == 1) {
                        if (TileMap.hasFlag(this.posX + this.hitboxLeft, this.posY - 1, 4)) {
                            this.velocityX = 0;
                            this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
                        }
                    } else if (TileMap.hasFlag(this.posX - this.hitboxLeft - 1, this.posY - 1, 8)) {
                        this.velocityX = 0;
                        this.posX = TileMap.tileStart(this.posX - this.hitboxLeft - 1) + TileMap.tileSize + this.hitboxLeft;
                    }
                    this.posX += this.velocityX;
                    if (this.velocityX > 0) {
                        --this.velocityX;
                    } else if (this.velocityX < 0) {
                        ++this.velocityX;
                    } else if (this.posX - this.lastSyncX != 0) {
                        if (this.isLocalPlayer && System.currentTimeMillis() - (this.lastPositionSendTime + positionSendDelay) >= 0L) {
                            positionSendRequested = true;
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
        if (!(this.driftTargetX == 0 && this.driftTargetY == 0)) {
            if (this.isLocalPlayer) {
                exitRequested = true;
                for (int i = 0; i < GameScreen.characters.size(); ++i) {
                    ((Char)GameScreen.characters.elementAt(i)).altTargetId = -9999;
                }
            }
            this.action2 = 5;
            this.airTime = this.driftTargetX;
            this.animTick = this.driftTargetY;
            this.actionTicks = 0;
            this.currentHealth = 0;
            this.lastLeftX = -9999;
            this.altTargetId = -9999;
            this.driftTargetX = 0;
            this.driftTargetY = 0;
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
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                        this.action2 = 4;
                        Char.getInstance().addEffectImage(GameScreen.animations[38], 1);
                    } else {
                        Char.getInstance().addEffectImage(GameScreen.animations[38], 0);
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


    // Draws the character's body parts together with its mount, equipment and effect sprites.
    private void drawCharacter(GameGraphics canvas) {
        // Any exception inside this block, such as a bad index or a null slot, is caught and
        // dropped, so nothing after the failing draw call appears this frame. That includes the
        // aura at the end.
        try {
            // bodyId, partType6, partType2 and partType1 must be valid indices into
            // Assets.bodyParts. A negative or too-large value throws and ends the draw.
            BodyPart partA = Assets.bodyParts[bodyId];
            BodyPart partB = Assets.bodyParts[partType6];
            BodyPart partC = Assets.bodyParts[partType2];
            BodyPart partD = Assets.bodyParts[partType1];
            int[] heldItemSprites = null;

            // Slot 11 overrides partA and also writes its appearance id into bodyId, so the
            // override persists in bodyId for later reads.
            if (wornItems != null && wornItems[11] != null) {
                partA = Assets.bodyParts[wornItems[11].template.part];
                bodyId = wornItems[11].template.part;
            }

            // Fall back to a default part when any frame sprite is missing or not loaded
            if (partA.frames != null && partA.frames.length >= 8) {
                for (int k = 0; k < partA.frames.length; k++) {
                    if (partA.frames[k] == null || !ImageRes.isLoaded(partA.frames[k].spriteId)) {
                        partA = selectSprite(combatTimer);
                        break;
                    }
                }
            } else {
                partA = selectSprite(combatTimer);
            }

            // heldItemSprites stays null unless the sprite id of partA's current frame is above 4.
            // While it is null, heldItemFrame neither advances nor draws.
            if (partA.frames[drawOffsets[frame][0][0]].spriteId > 4) heldItemSprites = getHeldItemFrames();

            // Each action has its own rate for stepping heldItemFrame. Actions 1/6 step every 10
            // ticks, 2/10 every 2 ticks and 3/4 every 3 ticks. Other actions hold the current
            // frame.
            if ((((action2 == 1 || action2 == 6) && GameCanvas.tick % 10 == 0) || ((action2 == 2 || action2 == 10) && GameCanvas.tick % 2 == 0) || (GameCanvas.tick % 3 == 0 && (action2 == 4 || action2 == 3))) && heldItemSprites != null) {
                heldItemFrame++;
                // Wraps against the current heldItemSprites length, so the index stays in range
                // after each step.
                if (heldItemFrame >= heldItemSprites.length) {
                    heldItemFrame = 0;
                }
            }

            // Action 14 draws only the charge effect and sprite 1040, with no body parts. 1040
            // comes second, so it covers the effect.
            if (action2 == 14) {
                if (hasMountItem()) {
                    // mountItems[4] must hold an item whenever the charge, mount, vehicle or
                    // parked-mount branches read it. A null slot throws and ends the draw.
                    if ((mountItems[4].template.id == 485)) {
                        if (mountItems[4].upgrade < 2) {
                            // idleX and idleY fill the coordinate arguments that take posX and
                            // posY elsewhere.
                            ImageRes.drawImage(canvas, 1800, idleX, idleY, 2, 33);
                        } else {
                            ImageRes.drawImage(canvas, 2063, idleX, idleY, 2, 33);
                        }
                    } else if ((mountItems[4].template.id == 524)) {
                        if (mountItems[4].upgrade < 2) {
                            ImageRes.drawImage(canvas, 2064, idleX, idleY, 2, 33);
                        } else {
                            ImageRes.drawImage(canvas, 2068, idleX, idleY, 2, 33);
                        }
                    }
                }
                ImageRes.drawImage(canvas, 1040, posX, posY, 0, 33);
            } else {
                // Dead characters that are not the local player draw nothing here. Only the aura
                // check below can still draw for them.
                if (dead) {
                    if (isLocalPlayer) {
                        // Sprite 1196 replaces 1195 only on the tick where tick % 50 is 48, giving
                        // a one-tick swap every 50 ticks.
                        if (GameCanvas.tick % 50 == 48 || GameCanvas.tick % 50 == 90) {
                            ImageRes.drawImage(canvas, 1196, posX, posY - 18, 0, 3);
                        } else {
                            ImageRes.drawImage(canvas, 1195, posX, posY - 18, 0, 3);
                        }
                    }
                } else {
                    int bob = 0;
                    int yShift = 0;
                    int xShift = 0;
                    int yLift = 0;
                    int[] upgradeSprites;

                    // mountFrame is shared with the mount sprites at the level-2-and-up 524
                    // branches. In those branches it can advance twice in one draw, once against
                    // each array's length.
                    if ((upgradeSprites = getMountUpgradeFrames()) != null) {
                        mountFrame++;
                        if (mountFrame >= upgradeSprites.length) {
                            mountFrame = 0;
                        }
                    }

                    // On the mount, only slot-4 ids 485 and 524 draw anything. Any other id leaves
                    // the character undrawn in this branch.
                    if (onMount) {
                        if (mountItems[4].template.id == 485) {
                            if (mountItems[4].upgrade < 2) {
                                if (action2 == 1 || action2 == 6) {
                                    // bob is 1 on ticks 13..19 of each 20 for actions 1/6, and on
                                    // ticks 4..5 of each 6 for actions 2/10. Otherwise it is 0.
                                    bob = GameCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    // Action 3 pulls the rider back 5 px. With facing 1 this is
                                    // -5.
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 1711, posX, posY + 2, 0, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, bob == 0 ? 1709 : 1710, posX, posY, 0, 33);
                                    }
                                    // Uses drawOffsets[0] rather than the current frame, so the
                                    // rider's head position does not follow the walk frames while
                                    // mounted. Anchor 17 hangs this sprite from its y, and bob and
                                    // mountedOffsetYA shift it down.
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 0, 17);
                                    // Placed above the head by the height of the getSpriteHeight()
                                    // sprite plus 8 px. For example, a 20 px sprite with bob 1 and
                                    // mountedOffsetYC 0 gives posY - 27.
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 1711, posX, posY + 2, 2, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, bob == 0 ? 1709 : 1710, posX, posY, 2, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 2, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 2, 33);
                                }
                            } else {
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2057, posX, posY + 2, 0, 33);
                                    } else if (!altMode) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, 2057, posX, posY, 0, 33);
                                    }
                                    // The upgrade sprite shows only during action 2, 25 px behind
                                    // the mount on whichever side it faces.
                                    if (action2 == 2 && upgradeSprites != null) {
                                        ImageRes.drawImage(canvas, upgradeSprites[mountFrame], posX - 25, posY - 2, 0, 33);
                                    }
                                    if (!altMode) {
                                        ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 0, 17);
                                        ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 0, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing - 3, posY - 1 - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 0, 17);
                                        ImageRes.drawImage(canvas, mountedFrameC(), posX - 3 + mountedOffsetXC * facing, posY - 1 - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 0, 33);
                                    }
                                } else {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2057, posX, posY + 2, 2, 33);
                                    } else if (!altMode) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, 2057, posX, posY, 2, 33);
                                    }
                                    if (action2 == 2 && upgradeSprites != null) {
                                        ImageRes.drawImage(canvas, upgradeSprites[mountFrame], posX + 25, posY - 2, 2, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 2, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 2, 33);
                                }
                            }
                        } else if (mountItems[4].template.id == 524) {
                            if (mountItems[4].upgrade < 2) {
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2066, posX, posY + 2, 0, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 0, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2066, posX, posY + 2, 2, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 2, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 2, 33);
                                }
                            } else if (mountItems[4].upgrade >= 2 && mountItems[4].upgrade < 4) {
                                int[] sprites2;
                                // In this branch the array only drives mountFrame. It is not
                                // drawn.
                                if ((sprites2 = getMountFrames()) != null) {
                                    mountFrame++;
                                    if (mountFrame >= sprites2.length) {
                                        mountFrame = 0;
                                    }
                                }
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    // action2 5, the initial value, matches none of these cases,
                                    // so only the rider is drawn with no mount.
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2070, posX, posY + 2, 0, 33);
                                    } else if (action2 == 4) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 0, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2070, posX, posY + 2, 2, 33);
                                    }
                                    if (action2 == 4) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 2, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 2, 33);
                                }
                            } else {
                                int[] sprites2;
                                // sprites2 must be non-null for the draws below. A null array
                                // throws and ends the draw for this frame.
                                if ((sprites2 = getMountFrames()) != null) {
                                    mountFrame++;
                                    if (mountFrame >= sprites2.length) {
                                        mountFrame = 0;
                                    }
                                }
                                if (action2 == 1 || action2 == 6) {
                                    bob = GameCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if (action2 == 2 || action2 == 10) {
                                    bob = GameCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if (action2 == 3) {
                                    xShift = (-5 * facing);
                                }
                                if (facing == 1) {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2070, posX, posY + 2, 0, 33);
                                        // For action 3 the two mount sprites sit 13 px ahead and
                                        // 17 px up, and 24 px behind and 2 px down. The other
                                        // actions use +15 and -27 at posY.
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 13, posY - 17, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 24, posY + 2, 0, 33);
                                    } else if (action2 == 4) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 15, posY, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 27, posY, 0, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 15, posY, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 27, posY, 0, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 15, posY, 0, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 27, posY, 0, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 0, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 0, 33);
                                } else {
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2070, posX, posY + 2, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 12, posY - 17, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 25, posY + 3, 2, 33);
                                    }
                                    if (action2 == 4) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 15, posY, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 27, posY, 2, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 15, posY, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 27, posY, 2, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        ImageRes.drawImage(canvas, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX - 15, posY, 2, 33);
                                        ImageRes.drawImage(canvas, sprites2[mountFrame], posX + 27, posY, 2, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xShift + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 + bob + mountedOffsetYA, 2, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 8 + bob + mountedOffsetYC, 2, 33);
                                }
                            }
                        }
                    } else {
                        // The vehicle draws only for slot-4 ids 523 and 443. Any
                        // other id draws nothing in this branch.
                        if (onVehicle) {
                            int[] sprites2;
                            // Advances vehicleFrame once per draw on the vehicle, wrapping at the
                            // array length.
                            if ((sprites2 = getVehicleFrames()) != null) {
                                vehicleFrame++;
                                if (vehicleFrame >= sprites2.length) {
                                    vehicleFrame = 0;
                                }
                            }
                            // frameIndex2 stays in 0..3, matching the four-entry arrays it
                            // indexes. Actions 1/6 use 0 or 1. Actions 2/10 cycle through all
                            // four.
                            if (action2 == 1 || action2 == 6) {
                                if ((GameCanvas.tick % 20) > 12) {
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
                                if ((GameCanvas.tick % 12) <= 3) {
                                    frameIndex2 = 0;
                                } else if ((GameCanvas.tick % 12) <= 6) {
                                    frameIndex2 = 1;
                                    yShift = 2;
                                } else if ((GameCanvas.tick % 12) <= 9) {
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
                            if (mountItems[4].template.id == 523) {
                                if (facing == 1) {
                                    // partD is drawn before the mount and 10 px higher so the
                                    // mount covers it. The mirrored branch negates its x offsets
                                    // and passes 2 and 24 where this passes 0 and 0.
                                    ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2051, posX, posY, 0, 33);
                                    } else if (action2 == 4) {
                                        ImageRes.drawImage(canvas, 2052, posX, posY, 0, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        ImageRes.drawImage(canvas, frameIndex2 == 0 ? 2047 : 2048, posX, posY, 0, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        ImageRes.drawImage(canvas, fireFrames[frameIndex2], posX, posY - yShift, 0, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xBase + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + mountedOffsetYA, 0, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + xBase + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 9 - yLift - yShift + mountedOffsetYC, 0, 33);
                                } else {
                                    // Mirrored partD also subtracts offsetX and uses anchor 24 so
                                    // it flips around posX.
                                    ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                    if (action2 == 3) {
                                        ImageRes.drawImage(canvas, 2051, posX, posY, 2, 33);
                                    } else if (action2 == 4) {
                                        ImageRes.drawImage(canvas, 2052, posX, posY, 2, 33);
                                    } else if (action2 == 1 || action2 == 6) {
                                        ImageRes.drawImage(canvas, frameIndex2 == 0 ? 2047 : 2048, posX, posY, 2, 33);
                                    } else if (action2 == 2 || action2 == 10) {
                                        ImageRes.drawImage(canvas, fireFrames[frameIndex2], posX, posY - yShift, 2, 33);
                                    }
                                    ImageRes.drawImage(canvas, mountedFrameA(), posX + xBase + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + mountedOffsetYA, 2, 17);
                                    ImageRes.drawImage(canvas, mountedFrameC(), posX + xBase + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 9 - yLift - yShift + mountedOffsetYC, 2, 33);
                                }
                            } else if (mountItems[4].template.id == 443) {
                                // Levels below 3 use the plain sprites. Level 3 and up switch
                                // sprite sets and add the effect-sheet cell at a position that
                                // depends on the action.
                                if (mountItems[4].upgrade < 3) {
                                    if (facing == 1) {
                                        ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                        if (action2 == 3) {
                                            ImageRes.drawImage(canvas, 1716, posX, posY, 0, 33);
                                        } else if (action2 == 4) {
                                            ImageRes.drawImage(canvas, 1717, posX, posY, 0, 33);
                                        } else if (action2 == 1 || action2 == 6) {
                                            ImageRes.drawImage(canvas, frameIndex2 == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                        } else if (action2 == 2 || action2 == 10) {
                                            ImageRes.drawImage(canvas, animFrames[frameIndex2], posX, posY - yShift, 0, 33);
                                        }
                                        ImageRes.drawImage(canvas, mountedFrameA(), posX + xBase + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + mountedOffsetYA, 0, 17);
                                        ImageRes.drawImage(canvas, mountedFrameC(), posX + xBase + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 9 - yLift - yShift + mountedOffsetYC, 0, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                        if (action2 == 3) {
                                            ImageRes.drawImage(canvas, 1716, posX, posY, 2, 33);
                                        } else if (action2 == 4) {
                                            ImageRes.drawImage(canvas, 1717, posX, posY, 2, 33);
                                        } else if (action2 == 1 || action2 == 6) {
                                            ImageRes.drawImage(canvas, frameIndex2 == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                        } else if (action2 == 2 || action2 == 10) {
                                            ImageRes.drawImage(canvas, animFrames[frameIndex2], posX, posY - yShift, 2, 33);
                                        }
                                        ImageRes.drawImage(canvas, mountedFrameA(), posX + xBase + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + mountedOffsetYA, 2, 17);
                                        ImageRes.drawImage(canvas, mountedFrameC(), posX + xBase + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 9 - yLift - yShift + mountedOffsetYC, 2, 33);
                                    }
                                } else {
                                    if (facing == 1) {
                                        ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 0, 0);
                                        if (action2 == 3) {
                                            ImageRes.drawImage(canvas, 2077, posX, posY, 0, 33);
                                            // Copies a 3x3 cell from column 0 and row animFrame*3
                                            // of the effect sheet. For example, animFrame 2 reads
                                            // source y 6.
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                        } else if (action2 == 4) {
                                            ImageRes.drawImage(canvas, 2076, posX, posY, 0, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                        } else if (action2 == 1 || action2 == 6) {
                                            ImageRes.drawImage(canvas, frameIndex2 == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                        } else if (action2 == 2 || action2 == 10) {
                                            ImageRes.drawImage(canvas, fireFrames2[frameIndex2], posX, posY - yShift, 0, 33);
                                            // Uses the per-frame y table, so the cell rises and
                                            // falls with the walk frame instead of using the fixed
                                            // posY - 19.
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX + 21, yOffsets[frameIndex2], 0);
                                        }
                                        ImageRes.drawImage(canvas, mountedFrameA(), posX + xBase + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + mountedOffsetYA, 0, 17);
                                        ImageRes.drawImage(canvas, mountedFrameC(), posX + xBase + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 9 - yLift - yShift + mountedOffsetYC, 0, 33);
                                    } else {
                                        ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY - 10, 2, 24);
                                        if (action2 == 3) {
                                            ImageRes.drawImage(canvas, 2077, posX, posY, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                        } else if (action2 == 4) {
                                            ImageRes.drawImage(canvas, 2076, posX, posY, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                        } else if (action2 == 1 || action2 == 6) {
                                            ImageRes.drawImage(canvas, frameIndex2 == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                        } else if (action2 == 2 || action2 == 10) {
                                            ImageRes.drawImage(canvas, fireFrames2[frameIndex2], posX, posY - yShift, 2, 33);
                                            canvas.drawRegion(Assets.effectSheet, 0, animFrame * 3, 3, 3, 0, posX - 24, yOffsets2[frameIndex2], 0);
                                        }
                                        ImageRes.drawImage(canvas, mountedFrameA(), posX + xBase + mountedOffsetXA * facing, posY - drawOffsets[0][0][2] + partA.frames[drawOffsets[0][0][0]].offsetY - 12 - yLift - yShift + mountedOffsetYA, 2, 17);
                                        ImageRes.drawImage(canvas, mountedFrameC(), posX + xBase + mountedOffsetXC * facing, posY - ImageRes.getHeight(getSpriteHeight()) - 9 - yLift - yShift + mountedOffsetYC, 2, 33);
                                    }
                                }
                            }
                        } else {
                            // The on-foot branch. Each draw covers the earlier ones, so this order
                            // sets the layering: parked mount, held item sprite, partD, partB,
                            // wings, partA, partC, then the front wings or turned wings and the
                            // shadow.
                            if (facing == 1) {
                                if (mountParked && !onMount && !onVehicle) {
                                    if ((mountItems[4].template.id == 485)) {
                                        if (mountItems[4].upgrade <= 1) {
                                            ImageRes.drawImage(canvas, 1800, idleX, idleY, 2, 33);
                                        } else {
                                            ImageRes.drawImage(canvas, 2063, idleX, idleY, 2, 33);
                                        }
                                    } else if ((mountItems[4].template.id == 524)) {
                                        if (mountItems[4].upgrade <= 1) {
                                            ImageRes.drawImage(canvas, 2067, idleX, idleY, 2, 33);
                                        } else {
                                            ImageRes.drawImage(canvas, 2071, idleX, idleY, 2, 33);
                                        }
                                    }
                                }
                                // The held item sprite x depends on its frame: frame 0 at -14,
                                // frame 2 at -25, any other at -22. The mirrored branch uses -7 for
                                // all frames.
                                if (heldItemSprites != null) {
                                    if (heldItemFrame == 0) {
                                        ImageRes.drawImage(canvas, heldItemSprites[heldItemFrame], posX - 14, posY - 18, 0, 20);
                                    } else if (heldItemFrame == 2) {
                                        ImageRes.drawImage(canvas, heldItemSprites[heldItemFrame], posX - 25, posY - 18, 0, 20);
                                    } else {
                                        ImageRes.drawImage(canvas, heldItemSprites[heldItemFrame], posX - 22, posY - 18, 0, 20);
                                    }
                                }
                                ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX + drawOffsets[frame][3][1] + partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY, 0, 0);
                                ImageRes.drawImage(canvas, partB.frames[drawOffsets[frame][1][0]].spriteId, posX + drawOffsets[frame][1][1] + partB.frames[drawOffsets[frame][1][0]].offsetX, posY - drawOffsets[frame][1][2] + partB.frames[drawOffsets[frame][1][0]].offsetY, 0, 0);
                                // During action 2 the back wings draw is skipped and
                                // drawWingsFacing is drawn in front of partC instead.
                                if (action2 != 2) {
                                    drawWings(canvas, posX + 7, posY - 2);
                                }
                                ImageRes.drawImage(canvas, partA.frames[drawOffsets[frame][0][0]].spriteId, posX + drawOffsets[frame][0][1] + partA.frames[drawOffsets[frame][0][0]].offsetX, posY - drawOffsets[frame][0][2] + partA.frames[drawOffsets[frame][0][0]].offsetY, 0, 0);
                                ImageRes.drawImage(canvas, partC.frames[drawOffsets[frame][2][0]].spriteId, posX + drawOffsets[frame][2][1] + partC.frames[drawOffsets[frame][2][0]].offsetX, posY - drawOffsets[frame][2][2] + partC.frames[drawOffsets[frame][2][0]].offsetY, 0, 0);
                                // With action 2 the front piece is drawWingsFacing offset 14 px,
                                // and the shadow moves to +7.
                                if (action2 == 2) {
                                    drawWingsFacing(canvas, posX - 14, posY - 2);
                                    drawShadow(canvas, posX + 7, posY - 1);
                                } else {
                                    drawWings(canvas, posX - 7, posY - 2);
                                    drawShadow(canvas, posX + 11, posY - 2);
                                }
                            } else {
                                if (mountParked && !onMount && !onVehicle) {
                                    if ((mountItems[4].template.id == 485)) {
                                        if (mountItems[4].upgrade <= 0) {
                                            ImageRes.drawImage(canvas, 1800, idleX, idleY, 2, 33);
                                        } else {
                                            ImageRes.drawImage(canvas, 2063, idleX, idleY, 2, 33);
                                        }
                                    } else if ((mountItems[4].template.id == 524)) {
                                        if (mountItems[4].upgrade <= 0) {
                                            ImageRes.drawImage(canvas, 2067, idleX, idleY, 2, 33);
                                        } else {
                                            ImageRes.drawImage(canvas, 2071, idleX, idleY, 2, 33);
                                        }
                                    }
                                }
                                if (heldItemSprites != null) {
                                    ImageRes.drawImage(canvas, heldItemSprites[heldItemFrame], posX - 7, posY - 18, 2, 20);
                                }
                                // Mirrored parts subtract both the table x offset and the frame's
                                // own offsetX, so each part flips around posX.
                                ImageRes.drawImage(canvas, partD.frames[drawOffsets[frame][3][0]].spriteId, posX - drawOffsets[frame][3][1] - partD.frames[drawOffsets[frame][3][0]].offsetX, posY - drawOffsets[frame][3][2] + partD.frames[drawOffsets[frame][3][0]].offsetY, 2, 24);
                                ImageRes.drawImage(canvas, partB.frames[drawOffsets[frame][1][0]].spriteId, posX - drawOffsets[frame][1][1] - partB.frames[drawOffsets[frame][1][0]].offsetX, posY - drawOffsets[frame][1][2] + partB.frames[drawOffsets[frame][1][0]].offsetY, 2, 24);
                                if (action2 != 2) {
                                    drawWings(canvas, posX - 7, posY - 2);
                                }
                                ImageRes.drawImage(canvas, partA.frames[drawOffsets[frame][0][0]].spriteId, posX - drawOffsets[frame][0][1] - partA.frames[drawOffsets[frame][0][0]].offsetX, posY - drawOffsets[frame][0][2] + partA.frames[drawOffsets[frame][0][0]].offsetY, 2, 24);
                                ImageRes.drawImage(canvas, partC.frames[drawOffsets[frame][2][0]].spriteId, posX - drawOffsets[frame][2][1] - partC.frames[drawOffsets[frame][2][0]].offsetX, posY - drawOffsets[frame][2][2] + partC.frames[drawOffsets[frame][2][0]].offsetY, 2, 24);
                                // Mirrored counterparts of the facing-1 offsets, with signs
                                // flipped and small adjustments.
                                if (action2 == 2) {
                                    drawWingsFacing(canvas, posX + 14, posY - 2);
                                    drawShadow(canvas, posX - 3, posY - 2);
                                } else {
                                    drawWings(canvas, posX + 5, posY - 2);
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
            ImageRes.drawImage(canvas, 290, posX, posY, 0, 33);
        } catch (Exception e) {
        }
    }


    // Sprite whose height places the head overlay for the current frame set
    private int getSpriteHeight() {
        // The value returned is a sprite id handed to ImageRes.getHeight, not a height. For
        // example, partType6 4 measures sprite 58. Any partType6 not listed falls back to the same
        // sprite as case 0.
        switch (partType6) {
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


	/**
	 * Returns the frame id for the current body and sets the two draw offsets,
	 * shifted by the item held in slot 4.
	 */
	private int mountedFrameA() {
		// Returns the same frame id for a given bodyId on every path. action2, altMode and the item
		// in slot 4 only decide the pair left in mountedOffsetXA and mountedOffsetYA. Every path
		// assigns both fields before returning, so callers must read them after this call and will
		// see only the values from the most recent call. A body's frame id appears once in each of
		// the three switches below, so changing it means changing it in all three; otherwise the id
		// would start to depend on the mode. mountItems[4] and its item must be non-null here,
		// because the array begins with five null entries and nothing here checks before reading
		// item.id. Across all paths mountedOffsetXA ends between -12 and 3, and mountedOffsetYA
		// between -6 and 1.
		mountedOffsetYA = 0;
		mountedOffsetXA = 0;
		// action2 is tested before altMode, so when action2 is 3 the altMode flag has no effect
		// and this table is used. With the field's initial value of 5 this branch is skipped.
		if (action2 == 3) {
		// Every case ends in a return, so no case falls into the next one. A new case must also
		// return, or it would run the following case's assignments and return that case's frame
		// id.
		switch (bodyId) {
			case 2:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				// Only ids 485 and 524 change the base pair. Ids 443 and 523 return it unchanged.
				// Any other id gets that same result by reaching the return below without matching
				// either adjustment.
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 33;
				// In this table, 485 moves mountedOffsetXA by -2 and mountedOffsetYA by +1, and 524
				// moves them by -7 and -1. For body 25 the base (3, -4) becomes (1, -3) with 485
				// and (-4, -5) with 524, while the frame stays 433.
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 33;
			case 11:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 147;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 147;
			case 23:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 427;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 427;
			case 24:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 430;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 430;
			case 25:
				mountedOffsetXA = 3;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 433;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 433;
			case 26:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 436;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 436;
			case 28:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 442;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 442;
			case 27:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 439;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 439;

			case 112:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 148;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 148;

			case 113:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 443;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 443;

			case 124:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1235;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1235;
			case 125:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1237;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1237;
			case 126:
				mountedOffsetXA = -1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1255;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1255;
			case 127:
				mountedOffsetXA = -1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1257;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1257;
			case 137:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1309;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1309;

			case 138:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1311;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1311;

			case 139:
				mountedOffsetXA = 2;
				// Base -5 with item 524 gives mountedOffsetYA -6, the lowest any path produces.
				// Body 210 and the fallback for unlisted bodies reach it too.
				mountedOffsetYA = -5;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1315;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1315;
			case 140:
				mountedOffsetXA = 3;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1313;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1313;
			case 146:
				mountedOffsetXA = 1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1416;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1416;
			case 147:
				mountedOffsetXA = -2;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1418;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1418;
			case 148:
				mountedOffsetXA = 0;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1422;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1422;
			case 149:
				mountedOffsetXA = -2;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1424;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1424;
			case 150:
				mountedOffsetXA = 0;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1441;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1441;
			case 151:
				mountedOffsetXA = -2;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1439;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1439;
			case 152:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1447;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1447;
			case 153:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1445;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1445;
			case 158:
				mountedOffsetXA = -2;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1585;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1585;
			case 159:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1589;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1589;
			case 160:
				mountedOffsetXA = 2;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1587;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1587;
			case 161:
				mountedOffsetXA = 3;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1595;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1595;
			case 162:
				mountedOffsetXA = -5;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1597;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1597;
			case 163:
				mountedOffsetXA = -3;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1604;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1604;
			case 179:
				mountedOffsetXA = 3;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1978;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1978;
			case 182:
				mountedOffsetXA = 3;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2006;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2006;
			case 185:
				mountedOffsetXA = -4;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2129;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2129;
			case 188:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2156;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2156;
			case 205:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2451;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2451;
			case 210:
				mountedOffsetXA = 0;
				mountedOffsetYA = -5;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2519;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2519;
			case 211:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2521;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2521;
			case 212:
				mountedOffsetXA = -2;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2523;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2523;
			case 213:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2525;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2525;
			case 214:
				mountedOffsetXA = 1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2526;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2526;
			}
			// Body ids with no case here land on base (2, -5) and frame 33. That differs from case
			// 2 in this table, which also returns 33 but starts from (0, -3). With item 524 an
			// unlisted body ends at (-5, -6) and body 2 at (-7, -4).
			mountedOffsetXA = 2;
			mountedOffsetYA = -5;
			if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
				return 33;
			if (mountItems[4].template.id == 485) {
				mountedOffsetXA -= 2;
				mountedOffsetYA++;
			} else if (mountItems[4].template.id == 524) {
				mountedOffsetXA -= 7;
				mountedOffsetYA--;
			} else
				return 33;
			return 33;
		}
		// This table serves altMode false, which is also the field's initial value. Its adjustments
		// differ from the other two tables: 485 raises only mountedOffsetYA and leaves
		// mountedOffsetXA alone, and 524 lowers mountedOffsetXA by 5 instead of 7. Many base pairs
		// are the alternate table's pair shifted by -2 and +2, as for body 11, which is (0, -3)
		// there and (-2, -1) here. Not all are: body 125 is (-1, -3) there and (-1, -2) here, so
		// each pair has to be read from its own case.
		if (!altMode) {
			switch (bodyId) {
			case 2:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 33;
				// For body 25 the base (1, -2) becomes (1, -1) with 485 and (-4, -3) with 524.
				// With 443, 523 or any other id it stays (1, -2).
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 33;
			case 11:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 147;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 147;
			case 23:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 427;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 427;
			case 24:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 430;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 430;
			case 25:
				mountedOffsetXA = 1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 433;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 433;
			case 26:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 436;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 436;
			case 28:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 442;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 442;
			case 27:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 439;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 439;

			case 112:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 148;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 148;

			case 113:
				mountedOffsetXA = -3;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 443;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 443;

			case 124:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1235;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1235;
			case 125:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1237;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1237;
			case 126:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1255;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1255;
			case 127:
				mountedOffsetXA = -3;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1257;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1257;
			case 137:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1309;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1309;

			case 138:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1311;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1311;

			case 139:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1315;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1315;
			case 140:
				mountedOffsetXA = 1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1313;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1313;
			case 146:
				mountedOffsetXA = -1;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1416;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1416;
			case 147:
				mountedOffsetXA = -4;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1418;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1418;
			case 148:
				mountedOffsetXA = -2;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1422;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1422;

			case 149:
				mountedOffsetXA = -4;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1424;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1424;

			case 150:
				mountedOffsetXA = -2;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1441;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1441;
			case 151:
				mountedOffsetXA = -4;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1439;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1439;
			case 152:
				mountedOffsetXA = -1;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1447;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1447;
			case 153:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1445;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1445;
			case 158:
				mountedOffsetXA = -4;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1585;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1585;
			case 159:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1589;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1589;
			// Highest mountedOffsetYA of any path: base 0 plus 1 from item 485 gives 1.
			case 160:
				mountedOffsetXA = 0;
				mountedOffsetYA = 0;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1587;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1587;
			case 161:
				mountedOffsetXA = 1;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1595;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1595;
			// Lowest mountedOffsetXA of any path: base -7 minus 5 from item 524 gives -12. The
			// other two tables reach the same floor for this body with -5 minus 7.
			case 162:
				mountedOffsetXA = -7;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1597;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1597;
			case 163:
				mountedOffsetXA = -5;
				mountedOffsetYA = 0;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1604;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1604;
			case 179:
				mountedOffsetXA = 1;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1978;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 1978;
			case 182:
				mountedOffsetXA = 1;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2006;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2006;
			case 185:
				mountedOffsetXA = -6;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2129;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2129;
			case 188:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2156;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2156;
			case 205:
				mountedOffsetXA = -2;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2451;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2451;
			case 210:
				mountedOffsetXA = -2;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2519;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2519;
			case 211:
				mountedOffsetXA = -3;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2521;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2521;
			case 212:
				mountedOffsetXA = -4;
				mountedOffsetYA = 0;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2523;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2523;
			case 213:
				mountedOffsetXA = 0;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2525;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2525;
			case 214:
				mountedOffsetXA = -1;
				mountedOffsetYA = -1;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2526;
				if (mountItems[4].template.id == 485) {
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 5;
					mountedOffsetYA--;
				}
				return 2526;
			}
			// Unlisted body ids get (-1, -3) and frame 33, exactly what case 2 gives in this
			// table, so body 2 and an unknown body produce identical results here.
			mountedOffsetXA = -1;
			mountedOffsetYA = -3;
			if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
				return 33;
			if (mountItems[4].template.id == 485) {
				mountedOffsetYA++;
			} else if (mountItems[4].template.id == 524) {
				mountedOffsetXA -= 5;
				mountedOffsetYA--;
			} else
				return 33;
			return 33;
		}
		// Reached only with altMode true and action2 other than 3. This switch has no default, so
		// body ids it does not list continue to the block after it.
		switch (bodyId) {
			// Body 2 starts from (2, -5) here, matching the fallback after this switch, whereas
			// the action2 == 3 table starts it from (0, -3). Every other listed body has the same
			// base pair, adjustments and frame id as in that table.
			case 2:
				mountedOffsetXA = 2;
				mountedOffsetYA = -5;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 33;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 33;
			case 11:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 147;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 147;
			case 23:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 427;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 427;
			case 24:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 430;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 430;
			case 25:
				mountedOffsetXA = 3;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 433;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 433;
			case 26:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 436;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 436;
			case 27:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 439;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 439;
			case 28:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 442;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 442;
			case 112:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 148;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 148;
			case 113:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 443;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 443;
			case 124:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1235;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1235;
			case 125:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1237;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1237;
			case 126:
				mountedOffsetXA = -1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1255;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1255;
			case 127:
				mountedOffsetXA = -1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1257;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1257;
			case 137:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1309;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1309;
			case 138:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1311;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1311;
			case 139:
				mountedOffsetXA = 2;
				mountedOffsetYA = -5;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1315;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1315;
			case 140:
				mountedOffsetXA = 3;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1313;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1313;
			case 146:
				mountedOffsetXA = 1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1416;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1416;
			case 147:
				mountedOffsetXA = -2;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1418;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1418;
			case 148:
				mountedOffsetXA = 0;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1422;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1422;
			case 149:
				mountedOffsetXA = -2;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1424;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1424;
			case 150:
				mountedOffsetXA = 0;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1441;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1441;
			case 151:
				mountedOffsetXA = -2;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1439;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1439;
			case 152:
				mountedOffsetXA = 1;
				mountedOffsetYA = -4;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1447;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1447;
			case 153:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1445;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1445;
			case 158:
				mountedOffsetXA = -2;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1585;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1585;
			case 159:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1589;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1589;
			case 160:
				mountedOffsetXA = 2;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1587;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1587;
			case 161:
				mountedOffsetXA = 3;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1595;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1595;
			case 162:
				mountedOffsetXA = -5;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1597;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1597;
			case 163:
				mountedOffsetXA = -3;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1604;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1604;
			case 179:
				mountedOffsetXA = 3;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 1978;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 1978;
			case 182:
				mountedOffsetXA = 3;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2006;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2006;
			case 185:
				mountedOffsetXA = -4;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2129;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2129;
			case 188:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2156;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2156;
			case 205:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2451;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2451;
			case 210:
				mountedOffsetXA = 0;
				mountedOffsetYA = -5;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2519;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2519;
			case 211:
				mountedOffsetXA = -1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2521;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2521;
			case 212:
				mountedOffsetXA = -2;
				mountedOffsetYA = -2;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2523;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2523;
			case 213:
				mountedOffsetXA = 0;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2525;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2525;
			case 214:
				mountedOffsetXA = 1;
				mountedOffsetYA = -3;
				if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
					return 2526;
				if (mountItems[4].template.id == 485) {
					mountedOffsetXA -= 2;
					mountedOffsetYA++;
				} else if (mountItems[4].template.id == 524) {
					mountedOffsetXA -= 7;
					mountedOffsetYA--;
				}
				return 2526;
		}
		// Fallback for unlisted bodies in altMode, starting from (2, -5). With item 524 it ends at
		// (-5, -6), and with 485 at (0, -4).
		mountedOffsetXA = 2;
		mountedOffsetYA = -5;
		if (mountItems[4].template.id == 443 || mountItems[4].template.id == 523)
			return 33;
		if (mountItems[4].template.id == 485) {
			mountedOffsetXA -= 2;
			mountedOffsetYA++;
		} else if (mountItems[4].template.id == 524) {
			mountedOffsetXA -= 7;
			mountedOffsetYA--;
		} else
			return 33;
		return 33;
	}


    // Sprite ids of the item in slot 13 (or of wingsItemId for other characters), only for actions that show it
    private int[] getWingFrames(){
        // Wings show only for actions 6, 1, 2, 10 and 11; item ids other than 425-427 also give
        // null.
        if(this.action2 != 6 && this.action2 != 1 && this.action2 != 2 && this.action2 != 10 && this.action2 != 11){
            return null;
        }
        int[] arrayWing = null;
        if(this.isLocalPlayer){
            // The local player reads slot 13 directly, so wornItems must hold at least 14
            // entries.
            if(this.wornItems[13] != null){
                if(this.wornItems[13].template.id == 425){
                    arrayWing = new int[]{1687, 1688, 1689, 1690, 1691};
                }
                else if(this.wornItems[13].template.id == 426){
                    arrayWing = new int[]{1682, 1683, 1684, 1685, 1686};
                }
                else if(this.wornItems[13].template.id == 427){
                    arrayWing = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        }
        else{
            if(this.wingsItemId == -1){
                return null;
            }
            if(this.wingsItemId == 425){
                arrayWing = new int[]{1687, 1688, 1689, 1690, 1691};
            }
            else if(this.wingsItemId == 426){
                arrayWing = new int[]{1682, 1683, 1684, 1685, 1686};
            }
            else if(this.wingsItemId == 427){
                arrayWing = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        }
        return arrayWing;
    }


    public final void drawWings(GameGraphics g, int xPos, int yPos) {
        int[] array;
        if((array = this.getWingFrames()) != null){
            int imgId;
            // GameCanvas.tick % 13 cycles 0..12: values 10-12 draw frame 0, 7-9 frame 1, 4-6 frame
            // 2 and 0-3 frame 3, so the last frame holds one tick longer.
            if((imgId = GameCanvas.tick % 13) > 9){
                ImageRes.drawImage(g, array[0], xPos, yPos, 0, 33); return;
            }
            else if(imgId > 6){
                ImageRes.drawImage(g, array[1], xPos, yPos + 2, 0, 33); return;
            }
            else if(imgId > 3){
                ImageRes.drawImage(g, array[2], xPos - 2, yPos + 1, 0, 33); return;
            }
            ImageRes.drawImage(g, array[3], xPos - 2, yPos, 0, 33); return;
        }
    }


    private void drawWingsFacing(GameGraphics bs, int xPos, int yPos) {
        int[] array;
        if((array = this.getWingFrames()) != null){
            // Any facing other than 1 gets transform 5, and any facing other than -1 gets anchor
            // 36.
            int transform = (this.facing == 1 ? 6 : 5);
            int anchor = (this.facing == -1 ? 40 : 36);
            int imgId;
            if((imgId = GameCanvas.tick % 13) > 9){
                ImageRes.drawImage(bs, array[0], xPos, yPos, transform, anchor); return;
            }
            else if(imgId > 6){
                ImageRes.drawImage(bs, array[1], xPos, yPos, transform, anchor); return;
            }
            else if(imgId > 3){
                ImageRes.drawImage(bs, array[2], xPos, yPos, transform, anchor); return;
            }
            ImageRes.drawImage(bs, array[3], xPos, yPos, transform, anchor); return;
        }
    }


    public final void drawShadow(GameGraphics g, int xPos, int yPos){
        int[] array;
        if((array = this.getWingFrames()) != null){
            // The fifth id is drawn only here; the drawWings cycle never uses it.
            ImageRes.drawImage(g, array[4], xPos - 2, yPos, 0, 33);
        }
    }


    private void setEffect(int animIndex) {
        this.effectFrame = 0;
        this.effectAnim = GameScreen.animations[animIndex];
    }


    public final void setSecondaryEffect(int animIndex) {
        this.secondaryEffectFrame = 0;
        this.secondaryEffectAnim = GameScreen.animations[animIndex];
    }


    /**
     * Matches on charId and returns the first index in GameScreen.characters, or -1 when none
     * matches.
     */
    public static int findIndexBySerial(int serial) {
        for (int i = 0; i < GameScreen.characters.size(); i++) {
            if (((Char) GameScreen.characters.elementAt(i)).charId == serial) {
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
                Waypoint lastStep = null;
                try {
                    // This is the step queued before this one, since the new step is added
                    // afterwards.
                    lastStep = (Waypoint) this.path.lastElement();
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
        this.path.addElement(new Waypoint(newPosX, newPosY, direction));
        // Action 6 is one of the actions that lets getWingFrames return sprites.
        this.action2 = 6;
    }


    /**
     * Runs one targeting pass. It keeps at most one candidate per slot: 0 map object, 1 monster, 2
     * character, 3 ground item. Each slot's distance goes into bestDistances, and the nearest slot
     * goes to clearTargets. If an existing target in the slot being checked is still in
     * its box, the method returns early and passes only that slot, so the slots after it are not
     * scanned.
     */
    private void updateTargets() {
        // Drop the current enemy once it is flagged inactive
        if (focusedChar != null && focusedChar.invulnerable) {
            focusedChar = null;
        }

        // Under manualTarget, an enemy whose action2 is 15 or that is dead is also dropped before
        // the scan.
        if (Char.manualTarget) {
            if (focusedChar != null && focusedChar.action2 == 15) {
                focusedChar = null;
            } else if (focusedChar != null && focusedChar.dead) {
                focusedChar = null;
            }
        }

        // Scanning happens only on odd frames, and only while canAttack rejects the current enemy,
        // so a pass runs at most every other frame.
        if (GameCanvas.tick % 2 != 0 && !canAttack(focusedChar)) {
            // Only classes 0, 1, 3 and 5 can get the 40 extra pixels, and only when the control
            // mode is not 1. The extra range widens the object box upward only.
            int extraRange = 0;

            // Extend the upward scan range for these jobs unless the control mode is 1
            if (job.id == 0 || job.id == 1 || job.id == 3 || job.id == 5) {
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
            int rightBound = GameScreen.cameraX + GameCanvas.width + 10;
            int topBound = GameScreen.cameraY;
            int bottomBound = GameScreen.cameraY + GameCanvas.height - GameScreen.hudHeight + 10;

            // While manualTarget is set, any current target still inside the camera rectangle
            // ends the pass unchanged. The flag is cleared only when none of them is.
            if (Char.manualTarget) {
                // Check if current targets are still in range
                if (focusedNpc != null && focusedNpc.status != 1 && focusedNpc.status != 8 && focusedNpc.status != 0
                        && leftBound <= focusedNpc.x && focusedNpc.x <= rightBound
                        && topBound <= focusedNpc.y && focusedNpc.y <= bottomBound) {
                    // A map object in state 0, 1 or 8 does not hold the pass here, even when it is
                    // on screen.
                    return;
                }

                if (focusedMob != null && leftBound <= focusedMob.x && focusedMob.x <= rightBound
                        && topBound <= focusedMob.y && focusedMob.y <= bottomBound) {
                    return;
                }

                if (focusedChar != null && leftBound <= focusedChar.posX && focusedChar.posX <= rightBound
                        && topBound <= focusedChar.posY && focusedChar.posY <= bottomBound) {
                    return;
                }

                if (focusedItem != null && leftBound <= focusedItem.x && focusedItem.x <= rightBound
                        && topBound <= focusedItem.y && focusedItem.y <= bottomBound) {
                    return;
                }

                // Cleared only after every current target has left the camera rectangle.
                Char.manualTarget = false;
            }

            int dx;
            int dy;
            int distance;

            // Slot 3 comes first, and a kept ground item returns before any object, monster or
            // character scan.
            if (focusedItem == null) {
                for (int tick = 0; tick < GameScreen.mapItems.size(); ++tick) {
                    MapItem item = (MapItem) GameScreen.mapItems.elementAt(tick);

                    // Every distance and scan box is measured from getInstance(), not from this,
                    // but the picked targets are stored on this object.
                    int myX = getInstance().posX;
                    dx = Math.abs(myX - item.x);
                    int myY = getInstance().posY;
                    dy = Math.abs(myY - item.y);
                    // Distance is the larger of the two axis gaps. For example, dx 30 and dy 12
                    // give 30, so a target 30 away diagonally counts the same as one 30 away
                    // straight across.
                    distance = (dx > dy) ? dx : dy;

                    // The first ground-item pick uses a 48-pixel box around the player rather than
                    // the camera rectangle. An item at dx 50 and dy 0 is skipped here even when it
                    // is on screen.
                    if (dx <= 48 && dy <= 48 && (bestDistances[3] == -1 || distance < bestDistances[3])) {
                        // In a non-zero control mode that isRestricted() reports, only type 19
                        // items qualify, whatever the save toggles say.
                        if (GameScreen.controlMode != 0 && GameScreen.isRestricted()) {
                            if (item.template.type == 19) {
                                focusedItem = GameScreen.autoMode ? null : item;
                                bestDistances[3] = distance;
                            }
                        } else if (!Char.saveAutoHeal && !Char.saveAutoSkill && !Char.saveAutoMove
                                && !Char.saveShowNames && !Char.saveShowMiniMap && !Char.saveShowLog) {
                            // When no save toggle is set, any item within range qualifies. In auto
                            // mode the slot object stays null, but its distance is still recorded,
                            // so slot 3 can win the final pick while focusedItem is null.
                            focusedItem = GameScreen.autoMode ? null : item;
                            bestDistances[3] = distance;
                        } else if ((Char.saveAutoHeal && item.template.type == 19)
                                || (Char.saveAutoSkill && (item.template.type == 16 || item.template.type == 17))
                                || (Char.saveAutoMove && item.template.type == 26)
                                || (Char.saveShowNames && item.template.isEquipment())
                                || (Char.saveShowMiniMap && item.template.isQuestItem())) {
                            // Each enabled toggle admits only its own item types. If saveShowLog
                            // is the only toggle set, no item qualifies, because no filter here
                            // tests it.
                            focusedItem = GameScreen.autoMode ? null : item;
                            bestDistances[3] = distance;
                        }
                    }
                }
            } else if (leftBound <= focusedItem.x && focusedItem.x <= rightBound
                    && topBound <= focusedItem.y && focusedItem.y <= bottomBound) {
                // The current ground item is still on screen, so it is kept and its slot alone is
                // passed on.
                this.clearTargets(3);
                return;
            } else {
                // It is cleared before the rescan so that the first qualifying item is accepted.
                // The rescan uses the camera rectangle instead of the 48-pixel box.
                focusedItem = null;

                for (int i = 0; i < GameScreen.mapItems.size(); ++i) {
                    MapItem item = (MapItem) GameScreen.mapItems.elementAt(i);

                    int myX = getInstance().posX;
                    dx = Math.abs(myX - item.x);
                    int myY = getInstance().posY;
                    dy = Math.abs(myY - item.y);
                    distance = (dx > dy) ? dx : dy;

                    // Same filters as the first scan, but the position test is the camera
                    // rectangle.
                    if (leftBound <= item.x && item.x <= rightBound
                            && topBound <= item.y && item.y <= bottomBound
                            && (bestDistances[3] == -1 || distance < bestDistances[3])) {

                        GameScreen.getSession();
                        if (GameScreen.controlMode != 0) {
                            GameScreen.getSession();
                            if (GameScreen.isRestricted()) {
                                if (item.template.type == 19) {
                                    focusedItem = GameScreen.autoMode ? null : item;
                                    bestDistances[3] = distance;
                                }
                                // Restricted mode skips the toggle filters entirely, including for
                                // items that are not type 19.
                                continue;
                            }
                        }
                        if (!Char.saveAutoHeal && !Char.saveAutoSkill && !Char.saveAutoMove
                                && !Char.saveShowNames && !Char.saveShowMiniMap && !Char.saveShowLog) {
                            focusedItem = GameScreen.autoMode ? null : item;
                            bestDistances[3] = distance;
                        } else if ((Char.saveAutoHeal && item.template.type == 19)
                                || (Char.saveAutoSkill && (item.template.type == 16 || item.template.type == 17))
                                || (Char.saveAutoMove && item.template.type == 26)
                                || (Char.saveShowNames && item.template.isEquipment())
                                || (Char.saveShowMiniMap && item.template.isQuestItem())) {
                            focusedItem = GameScreen.autoMode ? null : item;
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
            if (TileMap.mapType != 3 && TileMap.mapId != 111) {
                // The object box is the body size plus 10 on each side. For example, posX 100 and
                // body width 16 give 74 to 126.
                leftScan = getInstance().posX - getInstance().getSkillWidth() - 10;
                rightScan = getInstance().posX + getInstance().getSkillWidth() + 10;
                topScan = getInstance().posY - getInstance().getSkillHeight() - extraRange;

                bottomScan = getInstance().posY + getInstance().getSkillHeight();
                // The bottom edge is capped at 30 below the player. A body height of 50 still
                // gives a bottom of posY plus 30.
                if (bottomScan > getInstance().posY + 30) {
                    bottomScan = getInstance().posY + 30;
                }

                if (focusedNpc == null) {
                    for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                        Npc object = (Npc) GameScreen.npcs.elementAt(i);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        // Some object types are excluded for side 4 or side 5. Type 202 never
                        // qualifies, objects in state 0 or 1 never qualify, and in auto mode
                        // faction 3 objects are skipped.
                        if ((object.templateId != 97 || getInstance().side != 4)
                                && (object.templateId != 96 || getInstance().side != 5)
                                && (object.templateId != 98 || getInstance().side != 4)
                                && (object.templateId != 167 || getInstance().side != 4)
                                && (object.templateId != 99 || getInstance().side != 5)
                                && (object.templateId != 166 || getInstance().side != 5)
                                && (object.templateId != 202 || object.status != 8 || object.isActive())
                                && (!GameScreen.autoMode || object.faction != 3)
                                && object.templateId != 202
                                && leftScan <= object.x && object.x <= rightScan
                                && topScan <= object.y && object.y <= bottomScan
                                && object.status != 0 && object.status != 1
                                && (focusedNpc == null || distance < bestDistances[0])) {
                            focusedNpc = object;
                            bestDistances[0] = distance;
                        }
                    }
                } else if (focusedNpc.status != 1 && focusedNpc.status != 0
                        && leftScan <= focusedNpc.x && focusedNpc.x <= rightScan
                        && topScan <= focusedNpc.y && focusedNpc.y <= bottomScan) {
                    // The current object is still in the box and active, so it is kept and slot 0
                    // alone is passed on.
                    this.clearTargets(0);
                    return;
                } else {
                    // It is reset so that the rescan accepts the first qualifying object.
                    // bestDistances[0] is still -1 at this point.
                    focusedNpc = null;

                    for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                        Npc object = (Npc) GameScreen.npcs.elementAt(i);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        if ((object.templateId != 97 || getInstance().side != 4)
                                && (object.templateId != 96 || getInstance().side != 5)
                                && (object.templateId != 98 || getInstance().side != 4)
                                && (object.templateId != 167 || getInstance().side != 4)
                                && (object.templateId != 99 || getInstance().side != 5)
                                && (object.templateId != 166 || getInstance().side != 5)
                                && (object.templateId != 202 || object.status != 8 || object.isActive())
                                && (!GameScreen.autoMode || object.faction != 3)
                                && object.templateId != 202
                                && leftScan <= object.x && object.x <= rightScan
                                && topScan <= object.y && object.y <= bottomScan
                                && object.status != 0 && object.status != 1
                                && (focusedNpc == null || distance < bestDistances[0])) {
                            focusedNpc = object;
                            bestDistances[0] = distance;
                        }
                    }
                }

                // The monster box is 80 by 30 around the player, and 20 by 10 for kind 13. The
                // character scan below uses the 80 by 30 box.
                int animLeft = getInstance().posX - 80;
                int animRight = getInstance().posX + 80;
                int animTop = getInstance().posY - 30;
                int animBottom = getInstance().posY + 30;

                // The narrow box applies when the current monster is kind 13. It is used only to
                // decide whether that monster is kept.
                if (focusedMob != null && focusedMob.getTemplate().kind == 13) {
                    animLeft = getInstance().posX - 20;
                    animRight = getInstance().posX + 20;
                    animTop = getInstance().posY - 10;
                    animBottom = getInstance().posY + 10;
                }

                int i;
                if (focusedMob == null) {
                    for (i = 0; i < GameScreen.mobs.size(); ++i) {
                        Mob monster = (Mob) GameScreen.mobs.elementAt(i);
                        // In zone type 1, no monster is ever picked by this branch.
                        if (monster.status != 15 && TileMap.mapType != 1) {
                            dx = Math.abs(getInstance().posX - monster.x);
                            dy = Math.abs(getInstance().posY - monster.y);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.getTemplate().kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.x && monster.x <= animRight
                                    && animTop <= monster.y && monster.y <= animBottom
                                    && (focusedMob == null || distance < bestDistances[1])) {
                                // In auto mode with control mode 1, the first in-box monster ends
                                // the loop before it is stored. Since the mode cannot change
                                // inside the loop, no monster is picked here in that mode.
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                focusedMob = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                } else if (animLeft <= focusedMob.x && focusedMob.x <= animRight
                        && animTop <= focusedMob.y && focusedMob.y <= animBottom) {
                    this.clearTargets(1);
                    return;
                } else {
                    // The monster rescan compares against bestDistances[1], which is still -1
                    // here.
                    this.releaseMob();

                    for (i = 0; i < GameScreen.mobs.size(); ++i) {
                        Mob monster = (Mob) GameScreen.mobs.elementAt(i);
                        if (monster.status != 15 && TileMap.mapType != 1) {
                            dx = Math.abs(getInstance().posX - monster.x);
                            dy = Math.abs(getInstance().posY - monster.y);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.getTemplate().kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.x && monster.x <= animRight
                                    && animTop <= monster.y && monster.y <= animBottom
                                    && (focusedMob == null || distance < bestDistances[1])) {
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                focusedMob = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                }

                animLeft = getInstance().posX - 80;
                animRight = getInstance().posX + 80;
                animTop = getInstance().posY - 30;
                animBottom = getInstance().posY + 30;

                if (focusedChar == null) {
                    for (i = 0; i < GameScreen.characters.size(); ++i) {
                        Char character = (Char) GameScreen.characters.elementAt(i);
                        // The first character pick needs charId of -2 or lower. The rescan after
                        // dropping an enemy also accepts -1. A non-zero drift target on this
                        // object blocks every character from being picked.
                        if (!character.invulnerable && character.action2 != 15 && !character.dead
                                && character.charId < -1 && this.driftTargetX == 0 && this.driftTargetY == 0
                                && character.action2 != 14 && character.action2 != 5) {

                            dx = Math.abs(getInstance().posX - character.posX);
                            dy = Math.abs(getInstance().posY - character.posY);
                            distance = (dx > dy) ? dx : dy;

                            if (animLeft <= character.posX && character.posX <= animRight
                                    && animTop <= character.posY && character.posY <= animBottom
                                    && (focusedChar == null || distance < bestDistances[2])) {
                                focusedChar = character;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                } else if (animLeft <= focusedChar.posX && focusedChar.posX <= animRight
                        && animTop <= focusedChar.posY && focusedChar.posY <= animBottom
                        && focusedChar.action2 != 15 && !focusedChar.dead) {
                    // A kept enemy must also be alive and must not be in action2 15.
                    this.clearTargets(2);
                    return;
                } else {
                    focusedChar = null;

                    for (i = 0; i < GameScreen.characters.size(); ++i) {
                        Char character = (Char) GameScreen.characters.elementAt(i);

                        // This rescan accepts charId -1, which the first character scan above
                        // does not.
                        if (!character.invulnerable && character.action2 != 15 && !character.dead
                                && character.charId < 0 && this.driftTargetX == 0 && this.driftTargetY == 0
                                && character.action2 != 14 && character.action2 != 5) {

                            dx = Math.abs(getInstance().posX - character.posX);
                            dy = Math.abs(getInstance().posY - character.posY);
                            distance = (dx > dy) ? dx : dy;

                            if (animLeft <= character.posX && character.posX <= animRight
                                    && animTop <= character.posY && character.posY <= animBottom
                                    && (focusedChar == null || distance < bestDistances[2])) {
                                focusedChar = character;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                }

                // Pick the kind of target with the smallest distance, or -1 if none was found
                int selected = -1;

                // A slot replaces the current choice only when its distance is strictly smaller,
                // so ties keep the lower slot. For example, {-1, 20, 20, 35} selects 1.
                for (i = 0; i < 4; ++i) {
                    if (selected == -1) {
                        if (bestDistances[i] != -1) {
                            selected = i;
                        }
                    } else if (bestDistances[i] < bestDistances[selected]
                            && bestDistances[i] != -1) {
                        selected = i;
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
                leftScan = getInstance().posX - getInstance().getSkillWidth();
                rightScan = getInstance().posX + getInstance().getSkillWidth();
                topScan = getInstance().posY - getInstance().getSkillHeight() - extraRange;
                bottomScan = getInstance().posY + getInstance().getSkillHeight();

                if (bottomScan > getInstance().posY + 30) {
                    bottomScan = getInstance().posY + 30;
                }

                if (focusedNpc == null) {
                    for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                        Npc object = (Npc) GameScreen.npcs.elementAt(i);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        // This branch checks only the side-specific exclusions. Type 202 and
                        // faction 3 objects can be picked here.
                        boolean skip = ((object.templateId == 97 && getInstance().side == 4)
                                || (object.templateId == 96 && getInstance().side == 5)
                                || (object.templateId == 98 && getInstance().side == 4)
                                || (object.templateId == 167 && getInstance().side == 4)
                                || (object.templateId == 99 && getInstance().side == 5)
                                || (object.templateId == 166 && getInstance().side == 5));

                        if (!skip) {
                            if (leftScan <= object.x && object.x <= rightScan
                                    && topScan <= object.y && object.y <= bottomScan
                                    && object.status != 0 && object.status != 1
                                    && (focusedNpc == null || distance < bestDistances[0])) {
                                focusedNpc = object;
                                bestDistances[0] = distance;
                            }
                        }
                    }
                } else if (focusedNpc.status != 1 && focusedNpc.status != 0
                        && leftScan <= focusedNpc.x && focusedNpc.x <= rightScan
                        && topScan <= focusedNpc.y && focusedNpc.y <= bottomScan) {
                    this.clearTargets(0);
                    return;
                } else {
                    focusedNpc = null;

                    for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                        Npc object = (Npc) GameScreen.npcs.elementAt(i);

                        int myX = getInstance().posX;
                        dx = Math.abs(myX - object.x);
                        int myY = getInstance().posY;
                        dy = Math.abs(myY - object.y);
                        distance = (dx > dy) ? dx : dy;

                        boolean skip = ((object.templateId == 97 && getInstance().side == 4)
                                || (object.templateId == 96 && getInstance().side == 5)
                                || (object.templateId == 98 && getInstance().side == 4)
                                || (object.templateId == 167 && getInstance().side == 4)
                                || (object.templateId == 99 && getInstance().side == 5)
                                || (object.templateId == 166 && getInstance().side == 5));

                        if (!skip) {
                            if (leftScan <= object.x && object.x <= rightScan
                                    && topScan <= object.y && object.y <= bottomScan
                                    && object.status != 0 && object.status != 1
                                    && (focusedNpc == null || distance < bestDistances[0])) {
                                focusedNpc = object;
                                bestDistances[0] = distance;
                            }
                        }
                    }
                }

                int animLeft = getInstance().posX - 80;
                int animRight = getInstance().posX + 80;
                int animTop = getInstance().posY - 30;
                int animBottom = getInstance().posY + 30;

                if (focusedMob != null && focusedMob.getTemplate().kind == 13) {
                    animLeft = getInstance().posX - 20;
                    animRight = getInstance().posX + 20;
                    animTop = getInstance().posY - 10;
                    animBottom = getInstance().posY + 10;
                }

                int i;
                if (focusedMob == null) {
                    for (i = 0; i < GameScreen.mobs.size(); ++i) {
                        Mob monster = (Mob) GameScreen.mobs.elementAt(i);
                        if (monster.status != 15) {
                            dx = Math.abs(getInstance().posX - monster.x);
                            dy = Math.abs(getInstance().posY - monster.y);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.getTemplate().kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.x && monster.x <= animRight
                                    && animTop <= monster.y && monster.y <= animBottom
                                    && (focusedMob == null || distance < bestDistances[1])) {
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                focusedMob = monster;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                } else if (animLeft <= focusedMob.x && focusedMob.x <= animRight
                        && animTop <= focusedMob.y && focusedMob.y <= animBottom) {
                    this.clearTargets(1);
                    return;
                } else {
                    this.releaseMob();

                    for (i = 0; i < GameScreen.mobs.size(); ++i) {
                        Mob monster = (Mob) GameScreen.mobs.elementAt(i);
                        if (monster.status != 15) {
                            dx = Math.abs(getInstance().posX - monster.x);
                            dy = Math.abs(getInstance().posY - monster.y);
                            distance = (dx > dy) ? dx : dy;

                            animLeft = getInstance().posX - 80;
                            animRight = getInstance().posX + 80;
                            animTop = getInstance().posY - 30;
                            animBottom = getInstance().posY + 30;

                            if (monster.getTemplate().kind == 13) {
                                animLeft = getInstance().posX - 20;
                                animRight = getInstance().posX + 20;
                                animTop = getInstance().posY - 10;
                                animBottom = getInstance().posY + 10;
                            }

                            if (animLeft <= monster.x && monster.x <= animRight
                                    && animTop <= monster.y && monster.y <= animBottom
                                    && (focusedMob == null || distance < bestDistances[1])) {
                                if (GameScreen.autoMode && GameScreen.controlMode == 1) {
                                    break;
                                }
                                focusedMob = monster;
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

                if (focusedChar == null) {
                    for (i = 0; i < GameScreen.characters.size(); ++i) {
                        Char character = (Char) GameScreen.characters.elementAt(i);
                        if (!character.invulnerable) {
                            boolean shouldCheck = false;
                            // Off map 111, a character must be on a different side from instance
                            // and must not be in action2 14 or 5.
                            if (TileMap.mapId != 111) {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && character.side != instance.side
                                        && this.driftTargetX == 0 && this.driftTargetY == 0
                                        && character.action2 != 14 && character.action2 != 5);
                            } else {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && this.driftTargetX == 0 && this.driftTargetY == 0);

                                if (shouldCheck) {
                                    // On map 111, side is tested after the base checks, and class
                                    // 6 is handled apart from the other jobs. The other jobs still
                                    // need an opposing side and action2 other than 14 or 5.
                                    if (instance.job.id == 6) {
                                        if (instance.side == character.side) {
                                            shouldCheck = (character.action2 == 14 || character.action2 == 5);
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
                                        && (focusedChar == null || distance < bestDistances[2])) {
                                    focusedChar = character;
                                    bestDistances[2] = distance;
                                }
                            }
                        }
                    }
                } else if (leftScan <= focusedChar.posX && focusedChar.posX <= rightScan
                        && topScan <= focusedChar.posY && focusedChar.posY <= bottomScan
                        && focusedChar.action2 != 15 && !focusedChar.dead
                        && focusedChar.action2 != 14 && focusedChar.action2 != 5) {
                    // A kept enemy here must also not be in action2 14 or 5, in addition to being
                    // in the box and alive.
                    this.clearTargets(2);
                    return;
                } else {
                    focusedChar = null;

                    for (i = 0; i < GameScreen.characters.size(); ++i) {
                        Char character = (Char) GameScreen.characters.elementAt(i);
                        if (!character.invulnerable) {
                            boolean shouldCheck = false;
                            if (TileMap.mapId != 111) {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && character.side != instance.side
                                        && this.driftTargetX == 0 && this.driftTargetY == 0
                                        && character.action2 != 14 && character.action2 != 5);
                            } else {
                                shouldCheck = (character.action2 != 15 && !character.dead
                                        && this.driftTargetX == 0 && this.driftTargetY == 0);

                                if (shouldCheck) {
                                    if (instance.job.id == 6) {
                                        if (instance.side == character.side) {
                                            shouldCheck = (character.action2 == 14 || character.action2 == 5);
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
                                        && (focusedChar == null || distance < bestDistances[2])) {
                                    focusedChar = character;
                                    bestDistances[2] = distance;
                                }
                            }
                        }
                    }
                }

                // Pick the kind of target with the smallest distance, or -1 if none was found
                int selected = -1;

                for (i = 0; i < 4; ++i) {
                    if (selected == -1) {
                        if (bestDistances[i] != -1) {
                            selected = i;
                        }
                    } else if (bestDistances[i] < bestDistances[selected]
                            && bestDistances[i] != -1) {
                        selected = i;
                    }
                }

                // Unlike the first branch, this branch never hides UI elements before applying the
                // choice.
                this.clearTargets(selected);
            }
        }
    }


    // Returns the frame index for the current state and sets the offsets for the item in slot 4.
    private int mountedFrameC() {
        // The pair is cleared first because every branch below sets it only when the slot 4 item
        // has one of four ids. Without the reset, any other id would keep the pair from the
        // previous call. A pair of 0 and 0 is also a listed result (partType2 1 with id 485 when
        // altMode is off), so a zero pair does not show that the id was unlisted.
        mountedOffsetXC = 0;
        mountedOffsetYC = 0;
        // action2 == 3 is tested before altMode, so altMode has no effect while action2 is 3.
        // action2 starts at 5 and altMode at false, so a new instance takes the !altMode branch.
        if (action2 == 3) {
            // Any partType2 without its own case, negative values included, goes to default. Every
            // case ends in a return, so nothing falls through. A new case without a return would
            // run on into the code of the next label. Each of the three switches needs its
            // returning default: without it the method could reach its end without returning a
            // value and would not compile.
            switch (partType2) {
            case 1:
                // mountItems[4] and its item are read on every path, including default and ids
                // that match nothing. Both must be non-null before this method runs, or it throws
                // NullPointerException, and the array starts with all five entries null. The item
                // id only chooses the pair; the returned frame depends on action2, altMode and
                // partType2 alone.
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -6;
                }
                return 13;

            case 3:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -6;
                }
                // In this branch the frame rises strictly with partType2, from 13 for case 1 up to
                // 2459 for case 206. Default, at 13, is the only value that repeats.
                return 45;

            case 5:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 73;

            case 7:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 101;

            case 10:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 137;

            case 18:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 365;

            case 20:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 391;

            case 22:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 417;

            // Cases 29 and 32 give ids 443 and 523 a mountedOffsetXC of 1 rather than the 3 or 4 of
            // the cases around them. Id 524 drops to -11.
            case 29:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -11;
                    mountedOffsetYC = -6;
                }
                return 472;

            case 32:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -11;
                    mountedOffsetYC = -6;
                }
                return 506;

            case 34:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 531;

            case 36:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 559;

            case 38:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 798;

            case 42:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 970;

            // Ids 443 and 523 get mountedOffsetXC 0 in this case; the neighbouring cases give 3 or
            // 4. Id 524 gets -12 and -7. For example, action2 3, partType2 94 and id 524 return
            // frame 1142 with mountedOffsetXC -12 and mountedOffsetYC -7; id 443 returns the same
            // frame with 0 and -4.
            case 94:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -12;
                    mountedOffsetYC = -7;
                }
                return 1142;

            case 141:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 1348;

            // In this branch, 154 is the only case where ids 443, 523 and 485 get mountedOffsetYC
            // 0. It also gives id 524 the lowest mountedOffsetXC anywhere in the method, -15.
            case 154:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -15;
                    mountedOffsetYC = -3;
                }
                return 1487;

            case 156:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -7;
                }
                return 1507;

            case 157:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1812;

            case 173:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1838;

            case 180:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1959;

            case 183:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1987;

            // Cases 186 and 189 share one set of pairs, with mountedOffsetXC negative for all four
            // ids. They still return different frames, 2117 and 2144.
            case 186:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -14;
                    mountedOffsetYC = -5;
                }
                return 2117;

            case 189:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -14;
                    mountedOffsetYC = -5;
                }
                return 2144;

            // Cases 197, 199 and 206 share one set of pairs, so changing the pair for one of these
            // partType2 values means choosing whether the other two follow.
            case 197:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -6;
                }
                return 2342;

            case 199:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -6;
                }
                return 2373;

            case 206:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -6;
                }
                return 2459;

            // Default returns case 1's frame, 13, but not case 1's pair. Here ids 443 and 523 give
            // 3 and -3, 485 gives 0 and -4, and 524 gives -7 and -6. Under case 1 the same ids
            // give 4 and -4, -1 and -4, and -8 and -6. A partType2 with no case of its own
            // therefore draws frame 13 with a slightly different pair.
            default:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -7;
                    mountedOffsetYC = -6;
                }
                return 13;
            }
        } else
        if (!altMode) {
            // Frames in this branch are not a fixed distance from the other two branches: 9 against
            // 13, 369 against 365, 540 against 531. So each return is set on its own and cannot be
            // derived by adding an offset. Pairs here also stay in a narrower range:
            // mountedOffsetXC from -9 to 3 and mountedOffsetYC from -3 to 2. In the action2 == 3
            // branch the ranges are -15 to 4 and -7 to 0.
            switch (partType2) {
            case 1:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 9;

            case 3:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -3;
                }
                return 41;

            case 5:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 70;

            case 7:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 97;

            case 10:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 133;

            case 18:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 369;

            case 20:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 395;

            case 22:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 421;

            case 29:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 468;

            case 32:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 502;

            case 34:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 540;

            case 36:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 555;

            case 38:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 794;

            case 42:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 966;

            case 94:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 1139;

            case 141:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -7;
                    mountedOffsetYC = -1;
                }
                return 1343;

            // With altMode off, id 485 gets mountedOffsetYC 1 here and 2 under case 156. These are
            // the only positive mountedOffsetYC values the method can produce.
            case 154:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = 1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -1;
                }
                return 1479;

            // Ids 443 and 523 get mountedOffsetXC 3 here, the highest value this branch gives,
            // while 524 gets only -3.
            case 156:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = 2;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                }
                return 1502;

            case 157:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 1808;

            case 173:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 1834;

            case 180:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 1955;

            case 183:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                }
                return 1983;

            case 186:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -2;
                }
                return 2135;

            // With altMode off, 189 returns the same frame as 186, 2135, with the same pairs. In
            // the other two branches these two partType2 values draw different frames.
            case 189:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -2;
                }
                return 2135;

            case 197:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -1;
                }
                return 2337;

            case 199:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -1;
                }
                return 2363;

            // Here id 524 gets mountedOffsetXC -9, while under 197 and 199 it gets -5. For the
            // other three ids, 206 matches 197 and 199 exactly.
            case 206:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -1;
                }
                return 2456;

            // Unlike the other two branches, this default matches case 1 in both frame and pair.
            // With altMode off and action2 not 3, an unlisted partType2 draws exactly like
            // partType2 1.
            default:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 2;
                    mountedOffsetYC = -1;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -2;
                }
                return 9;
            }
        } else {
            // Every case in this branch gives the same frame and the same pair as the matching case
            // of the action2 == 3 branch. For example, partType2 154 with id 524 returns 1487 with
            // mountedOffsetXC -15 and mountedOffsetYC -3 in both. So when action2 is not 3, turning
            // altMode on gives exactly the results action2 == 3 would give.
            switch (partType2) {
            
            // Case 3 is listed before case 1 here. Every case returns, so the order of labels has
            // no effect on the result.
            case 3: 
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -6;
                }
                return 45;

            case 1:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -6;
                }
                return 13;

            case 5:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 73;

            case 7:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 101;

            case 10:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 137;

            case 18:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 365;

            case 20:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 391;

            case 22:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 417;

            case 29:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -11;
                    mountedOffsetYC = -6;
                }
                return 472;

            case 32:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -11;
                    mountedOffsetYC = -6;
                }
                return 506;

            case 34:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 531;

            case 36:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 559;

            case 38:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 798;

            case 42:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 970;

            case 94:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -12;
                    mountedOffsetYC = -7;
                }
                return 1142;

            case 141:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -9;
                    mountedOffsetYC = -7;
                }
                return 1348;

            case 154:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = 0;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -15;
                    mountedOffsetYC = -3;
                }
                return 1487;

            case 156:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 1;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -4;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -7;
                }
                return 1507;

            case 157:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1812;

            case 173:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1838;

            case 180:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1959;

            case 183:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 4;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -8;
                    mountedOffsetYC = -7;
                }
                return 1987;

            case 186:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -14;
                    mountedOffsetYC = -5;
                }
                return 2117;

            case 189:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -3;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -6;
                    mountedOffsetYC = -2;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -14;
                    mountedOffsetYC = -5;
                }
                return 2144;

            case 197:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -6;
                }
                return 2342;

            case 199:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -6;
                }
                return 2373;

            case 206:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = -1;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = -5;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -10;
                    mountedOffsetYC = -6;
                }
                return 2459;

            default:
                if (mountItems[4].template.id == 443) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 523) {
                    mountedOffsetXC = 3;
                    mountedOffsetYC = -3;
                } else
                if (mountItems[4].template.id == 485) {
                    mountedOffsetXC = 0;
                    mountedOffsetYC = -4;
                } else
                if (mountItems[4].template.id == 524) {
                    mountedOffsetXC = -7;
                    mountedOffsetYC = -6;
                }
                return 13;
            }
        }
    }


	/**
	 * Tries to free a non-local actor that looks stuck. A tick counts as stuck when the actor is
	 * in frame 12 without having moved since the last recorded position, or in frame 0 with no
	 * flag 2 under it. Two stuck ticks in a row are needed before anything is moved. The local
	 * player is never touched.
	 */
	private void checkStuck() {
		if (this.isLocalPlayer) {
			return;
		} else {
			if (this.frame == 12 && this.lastFrameX == this.posX
					&& this.lastFrameY == this.posY) {
				++this.stuckTicks;
			} else if (this.frame == 0
					&& (TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
				++this.stuckTicks;
			} else {
				this.stuckTicks = 0;
			}

			if (this.stuckTicks > 1) {
				int scanY;
				int groundY;
				// search downwards for the first free tile below the actor
				for (scanY = this.posY; scanY < this.posY + 150; scanY += TileMap.tileSize) {
					if ((TileMap.flagsAt(this.posX, scanY) & 2) != 2) {
						// If the ground found is more than 24 px below, the actor moves only half
						// the gap per call. For example, a gap of 60 moves it 30. A nearer ground
						// is snapped to at once, with all motion state cleared.
						if ((groundY = TileMap.tileStart(scanY) + TileMap.tileSize) - this.posY > 24) {
							this.posY += (groundY - this.posY) / 2;
							if (!this.onMount && !this.onVehicle) {
								this.frame = 12;
							}

							this.path.removeAllElements();
							this.goal = null;
						} else {
							this.action2 = 1;
							this.path.removeAllElements();
							this.goal = null;
							this.velocityX = 0;
							this.velocityY = 0;
							this.actionTicks = 0;
							this.airTime = 0;
							this.animTick = 0;
							this.stuckTicks = 0;
							this.fallCount = 0;
							this.homeY = 0;
							this.posY = groundY;
						}

						this.idleY = this.posY;
						return;
					}
				}

			}
		}
	}


	/**
	 * Runs nothing while action2 is 14 or 5. An action ends early when its attached object reaches
	 * state 0, and normally when skillFrameIndex runs past the last frame. A non-local actor then
	 * resets if flag 2 is under it, otherwise it switches to action2 6.
	 */
	private void updateAction() {
		if (this.action2 != 14 && this.action2 != 5) {
			if (this.action != null && this.focusedMob != null
					&& this.focusedMob.status == 0) {
				if (!this.isLocalPlayer) {
					if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
						this.resetAction();
					} else {
						this.action2 = 6;
					}
				}

				this.skillFrameIndex = 0;
				this.action = null;
				this.cancelAnim = null;
				this.currentHit = null;
				this.nextAnim = null;
				this.frameD = 0;
				this.frameC = 0;
				this.attackStep = 0;
				this.focusedMob = null;
				this.hitTargets = null;
				this.companion = null;
			}

			if (this.action != null && this.companion == null
					&& this.skillFrameIndex >= this.getActionFrames().length) {
				if (!this.isLocalPlayer) {
					if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
						this.resetAction();
					} else {
						this.action2 = 6;
					}
				}

				this.skillFrameIndex = 0;
				this.action = null;
				this.cancelAnim = null;
				this.currentHit = null;
				this.nextAnim = null;
				this.frameD = 0;
				this.frameC = 0;
				this.attackStep = 0;
				this.companion = null;
			}

			ActionFrame[] frames;
			if ((frames = this.getActionFrames()) != null) {
				if (this.isLocalPlayer
						&& this.activeSkill.template.kind == 2) {
					// The hit lands two thirds through the action, with the division rounded down.
					// For example, 9 frames hit at frame 6 and 10 frames at frame 7.
					if (this.skillFrameIndex == frames.length - frames.length / 3) {
						Service.getInstance().sendSkillEnd();
						this.syncSkill();
						return;
					}
				} else if ((this.focusedMob != null
						|| !this.isLocalPlayer && this.focusedChar != null
						|| this.isLocalPlayer && this.focusedChar != null
						&& canAttack(this.focusedChar)) && this.companion == null
						&& this.skillFrameIndex == frames.length - frames.length / 3) {
					this.findTargets();
					if (this.isLocalPlayer) {
						this.syncSkill();
					}
				}
			}

		}
	}


	/**
	 * Throttled to one run per 500 ms. The timestamp is only refreshed when the body runs.
	 * chosenSkill holds the skill to restore, and activeSkill must be non-null whenever chosenSkill
	 * is set.
	 */
	public final void syncSkill() {
		if (System.currentTimeMillis() - this.lastSkillSyncTime > 500L) {
			if (this.chosenSkill != null
					&& this.activeSkill.template.kind != 1 && this.chosenSkill != null) {
				this.activeSkill = this.chosenSkill;
				Service.getInstance().selectSkill(this.activeSkill.template.id);
			}
			if (this.isPaused) {
				if (this.chosenSkill != null) {
					this.activeSkill = this.chosenSkill;
					Service.getInstance().selectSkill(this.activeSkill.template.id);
				}
			} else if (GameScreen.controlMode != 1) {
				this.chosenSkill = this.activeSkill;
			}

			this.lastSkillSyncTime = System.currentTimeMillis();
		}
	}


	private void updateJumping() {
		++this.actionTicks;
		if (this.facing == 1) {
			if ((TileMap.flagsAt(this.posX + this.hitboxLeft, this.posY - this.hitboxUp) & 4) == 4) {
				this.velocityX = 0;
			}
		} else if ((TileMap.flagsAt(this.posX - this.hitboxLeft, this.posY - this.hitboxUp) & 8) == 8) {
			this.velocityX = 0;
		}

		if (this.posY > this.height
				&& TileMap.hasFlag(this.posX, this.posY - this.height, 8192)) {
			if (!TileMap.hasFlag(this.posX, this.posY, 2)) {
				this.action2 = 4;
				this.actionTicks = 0;
				this.airTime = 0;
				this.velocityY = 1;
			} else {
				this.posY = TileMap.tileStart(this.posY);
			}
		}

		// In this movement code, velocityX and velocityY are in pixels per tick. Positive values
		// mean right and down.
		this.posX += this.velocityX;
		this.posY += this.velocityY;
		if (this.posY < 0) {
			this.velocityY = 0;
			this.posY = 0;
		}

		if (this.velocityY == 0) {
			if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
				this.action2 = 4;
				// Starts a fall with half the total armour, rounded down, as horizontal speed in
				// the facing direction. For example, 7 gives 3 or -3.
				this.velocityX = (this.getTotalArmor() >> 1) * this.facing;
				this.airTime = 0;
				this.actionTicks = 0;
			}
		} else if (this.velocityY < 0) {
			++this.velocityY;
			if (this.velocityY == 0) {
				this.velocityY = 1;
			}
		} else {
			// Falling speed grows by one only on every fifth tick of the jump counter, and is
			// capped at 3.
			if (this.velocityY < 20
					&& this.actionTicks % 5 == 0) {
				++this.velocityY;
			}

			if (this.velocityY > 3) {
				this.velocityY = 3;
			}

			if ((TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2
					&& this.posY <= TileMap.tileStart(this.posY + 3)) {
				this.velocityY = 0;
				this.velocityX = 0;
				this.posY = TileMap.tileStart(this.posY + 3);
			}

			if (TileMap.hasFlag(this.posX, this.posY, '@')
					&& this.posY % TileMap.tileSize > 8) {
				this.action2 = 10;
				this.velocityX = this.facing << 1;
				this.velocityY >>= 2;
				this.posY = TileMap.tileStart(this.posY) + 12;
				this.action2 = 11;
				return;
			}

			if (TileMap.hasFlag(this.posX, this.posY, 2048)) {
				this.action2 = 11;
				return;
			}
		}

		// Horizontal speed decays by 1 per tick toward zero.
		if (this.velocityX > 0) {
			--this.velocityX;
		} else if (this.velocityX < 0) {
			++this.velocityX;
		}

	}


	private void setIdleState() {
		this.action2 = 6;
		this.velocityX = 0;
		this.velocityY = 0;
		this.airTime = 0;
		this.actionTicks = 0;
	}


	private static int abs(int value) {
		return value > 0 ? value : -value;
	}


	private void updateAirborne() {
		// Within 4 px of the map bottom the fall ends in place, with no landing check.
		if (this.posY + 4 >= TileMap.mapHeight) {
			this.resetAction();
			this.velocityY = 0;
			this.velocityX = 0;
		} else {
			if (this.posY % 24 == 0
					&& (TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
				if (this.isLocalPlayer) {
					this.velocityY = 0;
					this.velocityX = 0;
					this.airTime = 0;
					this.actionTicks = 0;
					this.resetAction();
					return;
				}

				this.setIdleState();
				this.frame = 0;
				// Landing puffs are placed 8 px to either side of the actor.
				GameCanvas.getInstance().addDust(-1,
						this.posX - -8, this.posY);
				GameCanvas.getInstance().addDust(1,
						this.posX - 8, this.posY);
				return;
			}

			this.frame = 12;
			this.posX += this.velocityX;
			int distance;
			// do not move past the goal horizontally
			if (!this.isLocalPlayer && this.goal != null) {
				if ((distance = this.goal.x - this.posX) > 0) {
					if (this.velocityX > distance) {
						this.velocityX = distance;
					}

					if (this.velocityX < 0) {
						this.velocityX = distance;
					}
				} else if (distance < 0) {
					if (this.velocityX < distance) {
						this.velocityX = distance;
					}

					if (this.velocityX > 0) {
						this.velocityX = distance;
					}
				} else {
					this.velocityX = distance;
				}
			}

			this.posY += this.velocityY;
			// Gravity adds 1 per tick, up to a fall speed of 20.
			if (this.velocityY < 20) {
				++this.velocityY;
			}

			if (this.facing == 1) {
				if ((TileMap.flagsAt(this.posX + this.hitboxLeft, this.posY - 1) & 4) == 4
						&& this.posX <= TileMap.tileStart(this.posX + this.hitboxLeft) + 12) {
					this.posX = TileMap.tileStart(this.posX + this.hitboxLeft) - this.hitboxLeft;
					this.velocityX = 0;
				}
			} else if ((TileMap.flagsAt(this.posX - this.hitboxLeft, this.posY - 1) & 8) == 8
					&& this.posX >= TileMap.tileStart(this.posX - this.hitboxLeft) + 12) {
				this.posX = TileMap.tileStart(this.posX + TileMap.tileSize - this.hitboxLeft) + this.hitboxLeft;
				this.velocityX = 0;
			}

			// Landing needs a fall speed above 4. A non-zero dropLimit lets the actor fall through
			// ground whose tile starts above dropLimit. Only the local player clears dropLimit on
			// landing.
			if (this.velocityY > 4
					&& (this.dropLimit == 0 || this.dropLimit <= TileMap.tileStart(this.posY + 3))
					&& (TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2) {
				if (this.isLocalPlayer) {
					this.dropLimit = 0;
					this.velocityY = 0;
					this.velocityX = 0;
					this.airTime = 0;
					this.actionTicks = 0;
					this.posY = TileMap.tileStart(this.posY + 3);
					this.resetAction();
					GameCanvas.getInstance().addDust(-1,
							this.posX - -8, this.posY);
					GameCanvas.getInstance().addDust(1,
							this.posX - 8, this.posY);
					return;
				}

				this.setIdleState();
				this.posY = TileMap.tileStart(this.posY + 3);
				this.frame = 0;
				GameCanvas.getInstance().addDust(-1,
						this.posX - -8, this.posY);
				GameCanvas.getInstance().addDust(1,
						this.posX - 8, this.posY);
				return;
			}

			// On the airTime == 1 path the frame follows the vertical speed. Any other speed
			// leaves frame 12 from above.
			if (this.airTime == 1) {
				if (this.velocityY == 3) {
					this.frame = 11;
				} else if (this.velocityY == 2) {
					this.frame = 8;
				} else if (this.velocityY == 1) {
					this.frame = 9;
				} else if (this.velocityY == 0) {
					this.frame = 10;
				}
			} else {
				this.frame = 12;
			}

			if (this.velocityY > 6
					&& TileMap.hasFlag(this.posX, this.posY, '@')
					&& this.posY % TileMap.tileSize > 8) {
				this.posY = TileMap.tileStart(this.posY) + 8;
				this.action2 = 10;
				this.velocityX = this.facing << 1;
				this.velocityY >>= 2;
				this.posY = TileMap.tileStart(this.posY) + 12;
			}

			if (!this.isLocalPlayer) {
				if ((TileMap.flagsAt(this.posX, this.posY + 1) & 2) == 2) {
					this.frame = 0;
				}

				// A non-local actor that has dropped below its goal stops and goes idle.
				if (this.goal != null && this.posY > this.goal.y) {
					this.setIdleState();
				}
			}

		}
	}


	/**
	 * Gravity here only grows on even global effect ticks, so this fall accelerates at half the
	 * airborne rate. Leaving the map bottom or touching flag 2048 zeroes currentHealth.
	 */
	private void updateDropping() {
		this.posY += this.velocityY;
		if (this.velocityY < 20 && GameCanvas.tick % 2 == 0) {
			++this.velocityY;
		}

		this.frame = 7;
		if (this.posY >= TileMap.mapHeight) {
			this.currentHealth = 0;
			this.action2 = 5;
		} else if (TileMap.hasFlag(this.posX, this.posY, 2)) {
			this.resetAction();
			this.velocityY = 0;
			this.velocityX = 0;
			this.airTime = 0;
			this.actionTicks = 0;
			this.posY = TileMap.tileStart(this.posY);
		} else if (TileMap.hasFlag(this.posX, this.posY, 2048)) {
			this.currentHealth = 0;
			this.action2 = 5;
		}

	}


	public final void resetParts() {
		this.partType1 = 15;
		this.resetPartType2();
		this.resetPartType6();
	}


	public final void resetPartType1() {
		this.partType1 = 15;
	}


	/**
	 * Variant 0 selects image 27 and any other value image 2. If the image table is missing or too
	 * short, null is returned instead of an exception.
	 */
	public static BodyPart selectSprite(
			int variant) {
		try {
			return variant == 0 ? Assets.bodyParts[27]
					: Assets.bodyParts[2];
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * The default part is 10 outside combat, when combatTimer is 0, and 1 during it.
	 */
	public final void resetPartType2() {
		if (this.combatTimer == 0) {
			this.partType2 = 10;
		} else {
			this.partType2 = 1;
		}

	}


	public final void resetPartType6() {
		if (this.combatTimer == 0) {
			this.partType6 = 9;
		} else {
			this.partType6 = 0;
		}

	}


	/**
	 * Only the local player is gated by cooldown and cost. A call inside the cooldown marks the
	 * skill blocked and starts nothing. The cost is taken from mana, which never drops below 0.
	 */
	public final void startAction(ActionData newAction, int variant) {
		long now = System.currentTimeMillis();
		if (this.isLocalPlayer) {
			if (now - this.activeSkill.lastUseTime < this.activeSkill.cooldown) {
				this.activeSkill.blocked = true;
				return;
			}

			this.activeSkill.lastUseTime = now;
			this.mana -= this.activeSkill.cost;
			if (this.mana < 0) {
				this.mana = 0;
			}
		}

		this.setAction(newAction, variant);
	}


	/**
	 * Restarts the action from frame 0 with all combo and hit state cleared. An actionSet of 0
	 * plays frames, and any other value plays altFrames.
	 */
	public final void setAction(ActionData action, int actionSet) {
		this.action = action;
		this.actionSet = actionSet;
		this.skillFrameIndex = 0;
		this.comboF = 0;
		this.comboE = 0;
		this.idleDistanceY = 0;
		this.comboC = 0;
		this.comboB = 0;
		this.idleDistance = 0;
		this.frameD = 0;
		this.frameC = 0;
		this.attackStep = 0;
		this.nextAnim = null;
		this.currentHit = null;
		this.cancelAnim = null;
	}


	private ActionFrame[] getActionFrames() {
		return this.action == null ? null
				: (this.actionSet == 0 ? this.action.frames
						: this.action.altFrames);
	}


	/**
	 * For the local player, this collects the primary target plus nearby extras up to maxTargets,
	 * with the primary counted. The extras must lie within the skill range of the primary and on
	 * the side the actor faces, same x included. The result is sent to the server. Other actors
	 * take their targets from hitMobs and hitChars instead.
	 */
	public final void findTargets() {
		try {
			if (this.isLocalPlayer) {
				if (this.activeSkill.template.kind == 2) {
					return;
				}

				if (this.activeSkill.template.id == 42
						&& !this.activeSkill.isReady()) {
					this.attacking2 = true;
					this.chatTime = System.currentTimeMillis();
				}

				if (this.action != null
						&& (this.focusedMob != null || this.focusedChar != null && canAttack(this.focusedChar))) {
					if (SpecialMode.current != null) {
						SpecialModeHandler.handleAction(this.action);
						return;
					}

					int rangeX = this.activeSkill.rangeX();
					int rangeY = this.activeSkill.rangeY();
					ObjectList objectTargets = new ObjectList();
					ObjectList actorTargets = new ObjectList();
					int i;
					Mob object;
					Char other;
					if (this.focusedChar != null) {
						actorTargets.addElement(this.focusedChar);

						// When an enemy is the primary target, extra actors are scanned before
						// objects. With an object as primary the order is reversed, which changes
						// which kind fills the cap first.
						for (i = 0; i < GameScreen.characters.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((other = (Char) GameScreen.characters.elementAt(i)).action2 != 14
									&& other.action2 != 5
									&& other.action2 != 15
									&& !other.dead
									&& !other.equals(this.focusedChar)
									&& canAttack(other)
									&& this.focusedChar.posX
											- rangeX <= other.posX
									&& other.posX <= this.focusedChar.posX
											+ rangeX
									&& this.focusedChar.posY
											- rangeY <= other.posY
									&& other.posY <= this.focusedChar.posY
											+ rangeY
									&& (this.facing == -1
											&& other.posX <= this.posX
											|| this.facing == 1
													&& other.posX >= this.posX)) {
								actorTargets.addElement(other);
							}
						}

						for (i = 0; i < GameScreen.mobs.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((object = (Mob) GameScreen.mobs
									.elementAt(i)).status != 1
									&& object.status != 0
									&& this.focusedChar.posX
											- rangeX <= object.x
									&& object.x <= this.focusedChar.posX + rangeX
									&& this.focusedChar.posY
											- rangeY <= object.y
									&& object.y <= this.focusedChar.posY + rangeY
									&& (this.facing == -1 && object.x <= this.posX
											|| this.facing == 1
													&& object.x >= this.posX)) {
								objectTargets.addElement(object);
							}
						}
					} else if (this.focusedMob != null
							&& this.focusedMob.status != 1
							&& this.focusedMob.status != 0) {
						objectTargets.addElement(this.focusedMob);

						// Extra objects around an attached object use a fixed box of ±100 by ±50,
						// not the skill range.
						for (i = 0; i < GameScreen.mobs.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((object = (Mob) GameScreen.mobs
									.elementAt(i)).status != 1
									&& object.status != 0
									&& !object.equals(this.focusedMob)
									&& this.focusedMob.x
											- 100 <= object.x
									&& object.x <= this.focusedMob.x + 100
									&& this.focusedMob.y
											- 50 <= object.y
									&& object.y <= this.focusedMob.y + 50) {
								objectTargets.addElement(object);
							}
						}

						for (i = 0; i < GameScreen.characters.size()
								&& objectTargets.size() + actorTargets.size() < this.activeSkill
										.maxTargets(); ++i) {
							if ((other = (Char) GameScreen.characters
									.elementAt(i)).action2 != 14
									&& other.action2 != 5
									&& other.action2 != 15
									&& !other.dead
									&& (this.side == 4
											&& other.side == 5
											|| this.side == 5
													&& other.side == 4
											|| other.side == 3
											|| this.side == 3
											|| other.side == 1
													&& this.side == 1
											|| this.lastLeftX >= 0
													&& this.lastLeftX == other.charId || this.altTargetId >= 0
											&& this.altTargetId == other.charId)
									&& this.focusedMob.x
											- rangeX <= other.posX
									&& other.posX <= this.focusedMob.x + rangeX
									&& this.focusedMob.y
											- rangeY <= other.posY
									&& other.posY <= this.focusedMob.y + rangeY
									&& (this.facing == -1
											&& other.posX <= this.posX
											|| this.facing == 1
													&& other.posX >= this.posX)) {
								actorTargets.addElement(other);
							}
						}
					}

					// Objects always come first in hitTargets, followed by actors.
					this.hitTargets = new HitTarget[objectTargets.size()
							+ actorTargets.size()];

					for (i = 0; i < objectTargets.size(); ++i) {
						this.hitTargets[i] = new HitTarget();
						// effectIndex is 1-based.
						this.hitTargets[i].effect = GameScreen.animations[this.action.effectIndex
								- 1];
						this.hitTargets[i].object = (Mob) objectTargets
								.elementAt(i);
					}

					for (i = 0; i < actorTargets.size(); ++i) {
						this.hitTargets[i + objectTargets.size()] = new HitTarget();
						this.hitTargets[i + objectTargets.size()].effect = GameScreen.animations[this.action.effectIndex
								- 1];
						this.hitTargets[i
								+ objectTargets.size()].actor = (Char) actorTargets
								.elementAt(i);
					}

					Point origin;
					if (this.hitTargets.length > 1) {
						origin = new Point();
						if (this.hitTargets[0].object != null) {
							origin = new Point(
									this.hitTargets[0].object.x,
									this.hitTargets[0].object.y);
						} else if (this.hitTargets[0].actor != null) {
							origin = new Point(
									this.hitTargets[0].actor.posX,
									this.hitTargets[0].actor.posY);
						}

						ObjectList linked = new ObjectList();

						for (int j = 1; j < this.hitTargets.length; ++j) {
							if (this.hitTargets[j].object != null) {
								linked.addElement(new Point(
										this.hitTargets[j].object.x,
										this.hitTargets[j].object.y));
							} else if (this.hitTargets[j].actor != null) {
								linked.addElement(
										new Point(
												this.hitTargets[j].actor.posX,
												this.hitTargets[j].actor.posY));
							}

							// At most six linked points are drawn from the first target, whatever
							// the number of targets.
							if (j > 5) {
								break;
							}
						}

						TargetLinkEffect.show(linked, origin, this.getFactionColor());
					}

					// 1: aimed at an object, 2: aimed at an actor
					i = 0;
					if (this.focusedMob != null) {
						i = 1;
					} else if (this.focusedChar != null) {
						i = 2;
					}

					if (this.isLocalPlayer) {
						Service.getInstance().sendTargets(objectTargets, actorTargets, i);
						return;
					}

					return;
				}

				return;
			}
			// The hit mob and character lists are consumed here and nulled, so each delivered list
			// produces one set of hits.
			if (this.action != null
					&& (this.focusedMob != null || this.focusedChar != null)) {
				int i;
				if (this.hitMobs != null && this.hitChars != null) {
					this.hitTargets = new HitTarget[this.hitMobs.length
							+ this.hitChars.length];

					for (i = 0; i < this.hitMobs.length; ++i) {
						this.hitTargets[i] = new HitTarget();
						this.hitTargets[i].effect = GameScreen.animations[this.action.effectIndex
								- 1];
						this.hitTargets[i].object = this.hitMobs[i];
					}

					for (i = 0; i < this.hitChars.length; ++i) {
						this.hitTargets[i + this.hitMobs.length] = new HitTarget();
						this.hitTargets[i + this.hitMobs.length].effect = GameScreen.animations[this.action.effectIndex
								- 1];
						this.hitTargets[i
								+ this.hitMobs.length].actor = this.hitChars[i];
					}

					this.hitMobs = null;
					this.hitChars = null;
				} else if (this.hitMobs != null) {
					this.hitTargets = new HitTarget[this.hitMobs.length];

					for (i = 0; i < this.hitMobs.length; ++i) {
						this.hitTargets[i] = new HitTarget();
						this.hitTargets[i].effect = GameScreen.animations[this.action.effectIndex
								- 1];
						this.hitTargets[i].object = this.hitMobs[i];
					}

					this.hitMobs = null;
				} else if (this.hitChars != null) {
					this.hitTargets = new HitTarget[this.hitChars.length];

					for (i = 0; i < this.hitChars.length; ++i) {
						this.hitTargets[i] = new HitTarget();
						this.hitTargets[i].effect = GameScreen.animations[this.action.effectIndex
								- 1];
						this.hitTargets[i].actor = this.hitChars[i];
					}

					this.hitChars = null;
				}

				if (this.hitTargets.length > 1 && this.hitTargets[0] != null) {
					Point origin = new Point();
					if (this.hitTargets[0].object != null) {
						origin = new Point(
								this.hitTargets[0].object.x,
								this.hitTargets[0].object.y);
					} else if (this.hitTargets[0].actor != null) {
						origin = new Point(
								this.hitTargets[0].actor.posX,
								this.hitTargets[0].actor.posY);
					}

					ObjectList linked = new ObjectList();

					for (int j = 1; j < this.hitTargets.length; ++j) {
						if (this.hitTargets[j].object != null) {
							linked.addElement(new Point(
									this.hitTargets[j].object.x,
									this.hitTargets[j].object.y));
						} else if (this.hitTargets[j].actor != null) {
							linked.addElement(
									new Point(
											this.hitTargets[j].actor.posX,
											this.hitTargets[j].actor.posY));
						}

						if (j > 5) {
							break;
						}
					}

					TargetLinkEffect.show(linked, origin, this.getFactionColor());
				}

				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public final boolean hasVehicleItem() {
		return this.mountItems != null
				&& this.mountItems[4] != null
				&& this.mountItems[4].template != null
				&& (this.mountItems[4].template.id == 443
						|| this.mountItems[4].template.id == 523);
	}


	public final boolean hasMountItem() {
		return this.mountItems != null
				&& this.mountItems[4] != null
				&& this.mountItems[4].template != null
				&& (this.mountItems[4].template.id == 485
						|| this.mountItems[4].template.id == 524);
	}


	/**
	 * Bounds are inclusive, and 30 px below the bottom edge still count as on screen.
	 */
	public final boolean isOnScreen() {
		return this.posX >= GameScreen.cameraX
				&& this.posX <= GameScreen.cameraX
						+ GameCanvas.width
				&& this.posY >= GameScreen.cameraY
				&& this.posY <= GameScreen.cameraY
						+ GameScreen.viewHeight + 30;
	}


	/**
	 * A positive amount shows "-amount" (35 becomes "-35") and sets actionType to 4; zero or
	 * negative shows an empty floating text in style 7 for the local player and style 4 for
	 * others.
	 */
	public final void takeDamage(int amount, int drain, boolean special, int effectCode) {
		this.currentHealth -= amount;
		this.mana -= drain;
		if (!(this.isLocalPlayer)) {
			this.currentHealth = this.maxHp;
		}
		if (this.currentHealth < 0) {
			this.currentHealth = 0;
		}
		if (this.mana < 0) {
			this.mana = 0;
		}
		// Health only stays at 0 when action2 is 14 or 5; in any other state it is raised back to
		// 1.
		if ((this.currentHealth <= 0) && (this.action2 != 14) && (this.action2 != 5)) {
			this.currentHealth = 1;
		}
		if (amount <= 0) {
			if (this.isLocalPlayer) {
				GameScreen.showFloatingText("", this.posX, this.posY - this.height, 7);
			} else {
				GameScreen.showFloatingText("", this.posX, this.posY - this.height,
						4);
			}
		} else {
			GameScreen.showFloatingText(new StringBuffer(
					"-").append(amount).toString(),
					this.posX, this.posY - this.height, 0);
		}
		if (amount > 0) {
			this.actionType = 4;
		}
		// With special set, only effect codes 114, 115, 139 and 144 play anything, and only 139
		// also starts a screen effect. Without special, primary effect 49 is always set.
		if (special) {
			if (effectCode == 114) {
				EffectManager.add(32, this.posX,
						this.posY - this.hitboxUp, 1);
			} else if (effectCode == 115) {
				EffectManager.add(85, this.posX, this.posY, 1);
			} else if (effectCode == 139) {
				GameScreen.screenEffect = 1;
				GameScreen.screenEffectTick = 0;
				EffectManager.add(91, this, 2);
			} else if (effectCode == 144) {
				EffectManager.add(91, this, 1);
			}
		} else {
			setEffect(49);
		}
	}


	public final void setDriftTarget(short x, short y) {
		this.driftTargetX=x;
		this.driftTargetY=y;
	}


	/**
	 * Puts action2 back to 1 and restarts the idle clock from now.
	 */
	private void resetAction() {
		this.animTimer=0;
		this.action2=1;
		this.idleTime=System
				.currentTimeMillis();
	}


	public final void respawn() {
		this.currentHealth=this.maxHealth;
		this.mana=this.maxMana;
		resetAction();
		this.animTick=0;
		this.airTime=0;
		this.actionTicks=0;
		EffectManager.add(20, this, 2);
		Dialog.current=null;
	}


	/**
	 * Sends the first bag slot whose item has this type and whose required level is within the
	 * static instance's attackPower3, not this actor's. Returns false with no bag or no match.
	 */
	public final boolean useItem(int type) {
		if (this.bag==null) {
			return false;
		}
		for (int index = 0; index < this.bag.length; index++) {
			if ((this.bag[index]!=null) && (this.bag[index].template.type==type) && (this.bag[index].template.level<=instance.attackPower3)) {
				Service.getInstance().useItem(index);
				return true;
			}
		}
		return false;
	}


	private static boolean isRestrictedScreen() {
		if ((TileMap.mapId==1) || (TileMap.mapId==27) || (TileMap.mapId==72) || (TileMap.mapId==10) || (TileMap.mapId==17) || (TileMap.mapId==22) || (TileMap.mapId==32) || (TileMap.mapId==38) || (TileMap.mapId==43) || (TileMap.mapId==48)) {
			return true;
		}
		return false;
	}


	/**
	 * Rejects invulnerable or null targets, a missing skill, and skill target types 2 and 3 before
	 * any hostility check. Any match in the hostility rules still fails when other's action2 is 14
	 * or 5.
	 */
	public static boolean canAttack(Char other) {
		if ((other!=null) && (other.invulnerable)) {
			return false;
		}
		if ((other==null) || (getInstance().activeSkill==null) || (getInstance().activeSkill.template.targetType==2) || (getInstance().activeSkill.template.targetType==3) || ((getInstance().activeSkill.template.targetType==4) && ((other.action2!=14) && (other.action2!=5)))) {
			return false;
		}
		// hostile through opposing sides or an attack link between the two
		if (((((getInstance().side==4) && (other.side==5)) || ((getInstance().side==5) && (other.side==4))) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((other.side==3) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((getInstance().side==3) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((getInstance().side==1) && (other.side==1) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((getInstance().lastLeftX>=0) && (getInstance().lastLeftX==other.charId))
				|| ((getInstance().altTargetId>=0) && (getInstance().altTargetId==other.charId) && (!isRestrictedScreen()))
				|| ((other.altTargetId>=0) && (other.altTargetId==getInstance().charId) && (!isRestrictedScreen()))) {
			if ((other.action2!=14) && (other.action2!=5)) {
				return true;
			}
			return false;
		}
		return false;
	}


	/**
	 * Party members are matched by charId against the party entry id; the side-based rules
	 * exclude them.
	 */
	private static boolean isKnownTarget(Char other) {
		for (int i = 0; i < GameScreen.partyList.size(); i++) {
			PartyMember entry = (PartyMember) GameScreen.partyList.elementAt(i);
			if (other.charId==entry.id) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Drops bag items of categories 23, 24 and 25 and clears npcTarget before the inventory view
	 * is redrawn.
	 */
	public static void clearTemporaryItems() {
		getInstance().setSecondaryEffect(21);
		getInstance().npcTarget=null;
		for (int i = 0; i < getInstance().bag.length; i++) {
			if ((getInstance().bag[i]!=null) && ((getInstance().bag[i].template.type==25) || (getInstance().bag[i].template.type==23) || (getInstance().bag[i].template.type==24))) {
				getInstance().bag[i]=null;
			}
		}
		GameScreen.getInstance().updateBagView();
	}


	/**
	 * Thresholds are inclusive: experience 600 gives tier 2, 1499 still gives 2, and 1500 gives 3.
	 */
	public static int getExperienceTier() {
		if (experience>=4000) {
			return 4;
		}
		if (experience>=1500) {
			return 3;
		}
		if (experience>=600) {
			return 2;
		}
		if (experience>=200) {
			return 1;
		}
		return 0;
	}


	public final boolean isVisible() {
		return this.active;
	}


	public final boolean isInvulnerable() {
		return this.invulnerable;
	}


	public static int sumFoodValue() {
		Item[] bag=getInstance().bag;
		int total=0;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			// Ids above 4 are never counted, so only foodValues entries 0 to 4 are read.
			if (((item=bag[index])!=null) && (item.template.type==26) && (item.template.id<=4)) {
				total+=GameScreen.foodValues[item.template.id];
			}
		}
		return total;
	}


	public static Item findBagItemByIdAndQuantity(int templateId, int quantity) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			if (((item=bag[index])!=null) && (item.template.id==templateId) && (item.quantity==quantity)) {
				return item;
			}
		}
		return null;
	}


	public static Item findBagItemById(int templateId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			if (((item=bag[index])!=null) && (item.template.id==templateId)) {
				return item;
			}
		}
		return null;
	}


	public static Item findUnlockedBagItem(int templateId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			// Locked items are skipped.
			if (((item=bag[index])!=null) && (item.template.id==templateId) && (!item.locked)) {
				return item;
			}
		}
		return null;
	}


	public static ObjectList listBagItemsById(int templateId) {
		Item[] bag=getInstance().bag;
		ObjectList list=new ObjectList();
		for (int index = 0; index < bag.length; index++) {
			Item item;
			if (((item=bag[index])!=null) && (item.template.id==templateId)) {
				list.addElement(item);
			}
		}
		return list;
	}


	public static int indexOfBagItem(int templateId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			if ((bag[index]!=null) && (bag[index].template.id==templateId)) {
				return index;
			}
		}
		return-1;
	}


	public static boolean hasBagItem(int templateId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			if ((bag[index]!=null) && (bag[index].template.id==templateId)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Stackable items add their quantity and other items add 1 each. Stacks of 5 and 3 count as 8.
	 */
	public static int countBagQuantity(int templateId) {
		Item[] bag=getInstance().bag;
		int count=0;
		for (int index = 0; index < bag.length; index++) {
			if ((bag[index]!=null) && (bag[index].template.id==templateId)) {
				if (bag[index].template.stackable)
					count+=bag[index].quantity;
				else {
					count++;
				}
			}
		}
		return count;
	}


	public static int countEmptyBagSlots() {
		Item[] bag=getInstance().bag;
		int count=0;
		for (int index = 0; index < bag.length; index++) {
			if (bag[index]==null) {
				count++;
			}
		}
		return count;
	}


	public static int countEmptyBankSlots() {
		Item[] bank=getInstance().bank;
		int count=0;
		if (bank!=null) {
			for (int index = 0; index < bank.length; index++) {
				if (bank[index]==null) {
					count++;
				}
			}
			return count;
		}
		return count;
	}


	public static Item findBankItem(int templateId) {
		// An unloaded bank sends request 4 and shows the loading screen; until the box arrives
		// nothing is found.
		if (getInstance().bank==null) {
			Service.getInstance().sendRequest(4);
			LoadingScreen.show();
			System.out.println(new StringBuffer(
					"Get box ").append(getInstance().bank).toString());
		}
		Item[] bank=getInstance().bank;
		if (bank==null) {
			return null;
		}
		for (int index = 0; index < bank.length; index++) {
			Item item;
			if (((item=bank[index])!=null) && (item.template.id==templateId)) {
				return item;
			}
		}
		return null;
	}


	public static GameEvent findEventById(int eventId) {
		for (int index = 0; index < getInstance().eventList.size(); index++) {
			GameEvent event;
			if (((event=(GameEvent) getInstance().eventList.elementAt(index))!=null) && (event.id==eventId)) {
				return event;
			}
		}
		return null;
	}


	/**
	 * -1 keeps the current coordinate. Returns false without sending anything when already at the
	 * target.
	 */
	public static boolean travelTo(int targetX, int targetY) {
		Char player=getInstance();
		if (targetX==-1) {
			targetX=player.posX;
		}
		if (targetY==-1) {
			targetY=player.posY;
		}
		if ((targetX==player.posX) && (targetY==player.posY)) {
			return false;
		}
		int steps=0;
		int curX=player.posX;
		// When the tile 12 above the target has flag 64, intermediate points use a row 24 above
		// the target's tile top.
		int rowY=TileMap.hasFlag(targetX, targetY-12, 64) ? TileMap.tileStart(targetY)-24 : targetY;
		// Points are sent every 50 along x, snapped to ground. After 50 points each send sleeps
		// 200 ms on the calling thread. From x 0 to 3000, 59 points are sent and the last 9 add
		// 1.8 s.
		if (targetX > curX) {
			while (true) {
				curX+=50;
				if (curX>=targetX) {
					break;
				}
				int groundY=TileMap.groundY(curX, rowY);
				Service.getInstance().sendMove(curX, groundY);
				// slow down once the walk gets long
				if (++steps>50) {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		} else {
			while (true) {
				curX-=50;
				if (curX<=targetX) {
					break;
				}
				int groundY=TileMap.groundY(curX, rowY);
				Service.getInstance().sendMove(curX, groundY);
				if (++steps>50) {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		// The target is sent once before and once after the local position and sync fields are
		// updated.
		Service.getInstance().sendMove(targetX, targetY);
		player.lastMoveTime=System.currentTimeMillis();
		player.lastSyncX=targetX;
		player.posX=targetX;
		player.lastSyncY=targetY;
		player.posY=targetY;
		Service.getInstance().sendMove(player.posX, player.posY);
		return true;
	}


	public static boolean tryTravelTo(int x, int y) {
		if (x==-1) {
			x=instance.posX;
		}
		if (y==-1) {
			y=instance.posY;
		}
		int[] target=new int[2];
		// findStandPoint writes the point into target; without one, nothing is sent.
		if (!TileMap.findStandPoint(x, y, target)) {
			return false;
		}
		return travelTo(target[0], target[1]);
	}


	/**
	 * x moves in steps of 50 and y in steps of 10. Remainders are covered by the jumps to targetX
	 * and targetY.
	 */
	public static void walkTo(int targetX, int targetY) {
		int stepsX=MathUtil.abs(targetX-instance.posX)/50;
		int stepsY=MathUtil.abs(targetY-instance.posY)/10;
		int curX=instance.posX;
		int curY=instance.posY;
		// A vertical gap under 30 first lifts to targetY-60 and then takes 3 steps. The y
		// direction comes from the starting position. From y 100 to 120 this sends 60, then 70,
		// 80, 90, then 120.
		if (stepsY<3) {
			Service.getInstance().sendMove(instance.posX, curY=targetY-60);
			stepsY=3;
		}
		for (int index = 0; index < stepsX; index++) {
			if (targetX > instance.posX)
				curX+=50;
			else {
				curX-=50;
			}
			Service.getInstance().sendMove(curX, curY);
		}
		Service.getInstance().sendMove(targetX, curY);
		for (int index = 0; index < stepsY; index++) {
			if (targetY > instance.posY)
				curY+=10;
			else {
				curY-=10;
			}
			Service.getInstance().sendMove(targetX, curY);
		}
		Service.getInstance().sendMove(targetX, targetY);
		instance.lastMoveTime=System.currentTimeMillis();
		instance.lastSyncX=targetX;
		instance.posX=targetX;
		instance.lastSyncY=targetY;
		instance.posY=targetY;
	}

    // Under the body: its shadow and the trail particles of its mount.
    private void paintUnder(GameGraphics g, int x, int y) {
        g.setColor(0x303030);
        g.fillRect(x - 8, y - 1, 16, 2);
        for (int i = 0; i < effectList.size(); i++) {
            Particle p = (Particle) effectList.elementAt(i);
            g.setColor(p.kind == 0 ? 0xE0E0E0 : 0xA08060);
            g.fillRect(p.x, p.y, 2, 2);
        }
    }

    // Over the body: a red frame for a few paints after a hit.
    private void paintOver(GameGraphics g, int x, int y) {
        if (hurtState > 0) {
            hurtState--;
            g.setColor(0xFF2020);
            g.drawRect(x - 8, y - height, 16, height);
        }
    }

    // Plays anim once on this character, at the feet (mode 0) or in the air (mode 1).
    public final void addEffectImage(Animation anim, int mode) {
        EffectManager.play(anim, posX, mode == 0 ? posY : posY - (height >> 1), null, 1, facing);
    }
}
