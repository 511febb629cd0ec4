import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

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
    public int posX = 24;
    public int posY = 24;
    public int health;
    public int attackPower2;
    public int defense;
    private int startX;
    private int startY;
    public int action2 = 5;
    public int facing = 1;
    public int aiState;
    public int combatTimer;
    public int statusFlag;
    public int armor2;
    public int armor3;
    public int defense2;
    public int attackPower3;
    public int damage;
    public int fastTickCount;
    public int maxHp;
    public int maxMp;
    public int maxHealth;
    private int regenTimer;
    public int groupIndex;
    public int armorId;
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
    private int frameIndex;
    public boolean hasArmour = false;
    public boolean attacking = false;
    public boolean casting;
    private boolean isStunned;
    public int moveFrame;
    public int attackFrame;
    public int standFrame;
    public int deadFrame;
    public JobInfo job;
    public ObjectList inventory = new ObjectList();
    public ObjectList equipment = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList effectList = new ObjectList();
    public Skill activeSkill;
    public Npc npcTarget;
    private boolean canMove = true;
    public Item[] bag;
    public Item[] bank;
    public Item[] equipment2;
    public Item[] actionSlots = new Item[5];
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
    public MapObject attachedEntity;
    public MapObject bodyBox;
    public Animation animation;
    public Char engagedEnemy;
    public Effect effect;
    public ObjectList buffList = new ObjectList();
    public MapObject[] boxes;
    public Char[] spawnedCreatures;
    public short[] pathPoints;
    public int lastLeftX = -9999;
    public int altTargetId = -9999;
    public byte actionState;
    public int jumpCount;
    public int flyTime;
    public int animFrame2;
    private int frameCount;
    private int fallCount2;
    public boolean dead;
    public static boolean autoAttack;
    public static boolean autoHeal;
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
    public static boolean isLoggedOut;
    public static boolean isReady;
    public static int healThresholdPercent;
    public static int attackThreshold;
    public static int defaultTargetClass;
    public static int skillThreshold;
    public static int buffSlotCount;
    public static int maxPotionSlots;
    public static int moveRange;
    public static int sessionLength;
    private long lastSyncTime = 0L;
    public ObjectList eventList = new ObjectList();
    public static int shopWindowX;
    public static int experience;
    private long lastRegenTime;
    public long lastHurtTime;
    public static int[][][] drawOffsets;
    private static Char instance;
    private int dropLimit;
    public int lastSyncX;
    public int lastSyncY;
    public int fallCount;
    public int homeY;
    public ObjectList path = new ObjectList();
    public static boolean gameOver;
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
    public short bodyId;
    public short frameSet;
    public short healRate;
    public short actionDelay;
    public short spellId = -1;
    public short itemId = -1;
    private int lastItemId = -1;
    public int targetId = -1;
    private Motion activeAnim;
    public Motion defaultAnim;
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
    private Motion nextAnim = null;
    private Motion currentHit = null;
    private Motion cancelAnim = null;
    public Companion companion = null;
    public Action action;
    public HitTarget[] hitTargets;
    private int actionIndex;
    private byte actionType;
    private int comboStep = 0;
    private int comboCount = 0;
    private int comboTimer = 0;
    private int comboX = 0;
    private int comboY = 0;
    private int[] specialFrameIds = {1715, 1737, 1714, 1738};
    public static boolean forceRetarget;
    public short lockA;
    public short lockB;
    public boolean isLocked;
    public Skill activeMap;
    public boolean isPaused;
    private int cameraX;
    private int cameraY;
    private int cameraDx;
    private int cameraDy;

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
        attackThreshold = 20;
        defaultTargetClass = 70;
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
        forceRetarget = false;
        System.out.println("Load Auto");
        // Defaults are assigned above before anything is read. If the record is missing or ends
        // early, every value read so far keeps its loaded value and the rest keep their defaults.
        // The exception is only printed.
        try {
            // read order must match saveSettings()
            byte[] tempByte = RecordStorage.load("V7ProSetting");
            ByteArrayInputStream inputByte = new ByteArrayInputStream(tempByte);
            DataInputStream data = new DataInputStream(inputByte);
            autoAttack = data.readBoolean();
            healThresholdPercent = data.readInt();
            autoHeal = data.readBoolean();
            attackThreshold = data.readInt();
            autoSpecial = data.readBoolean();
            defaultTargetClass = data.readInt();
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
            // is too small, and slots from lent onward keep whatever they held before.
            if (AutoConfig.pickItemIds.length < lent) {
                AutoConfig.pickItemIds = new short[10 * (lent / 10 + 1)];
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
            // past lent2 are left as they were.
            if (AutoConfig.dropItemIds.length < lent2) {
                AutoConfig.dropItemIds = new short[10 * (lent2 / 10 + 1)];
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
            data.writeBoolean(autoAttack);
            data.writeInt(healThresholdPercent);
            data.writeBoolean(autoHeal);
            data.writeInt(attackThreshold);
            data.writeBoolean(autoSpecial);
            data.writeInt(defaultTargetClass);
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
    public final int getBodyWidth() {
        if (activeSkill != null) {
            return activeSkill.getWidth();
        }
        return 0;
    }

    /**
     * Returns 0 when no skill is active, the same as getBodyWidth.
     */
    public final int getBodyHeight() {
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
     * attacking or hasArmour adds 2; for example, armor2 5 gives 7. Both flags together still add
     * only 2.
     */
    public final int getTotalArmor() {
        if (AutoConfig.useFixedArmor) {
            return AutoConfig.fixedArmor;
        } else {
            return attacking || hasArmour ? armor2 + 2 : armor2;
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
        Char.isLoggedOut = false;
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
            fastTickCount = data.reader().readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.readParam()");
        }
    }
}
