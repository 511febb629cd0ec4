/*
 * Keeps the world as static lists (characters, mobs, npcs, map items, floating texts) plus one
 * screen object that runs updates and painting. update drains the key queue into keyAction, steers
 * the local player, then updates the player, other characters, mobs and effects, ages the floating
 * texts, eases the camera toward its target and reacts to clicks in the open item view. paint
 * draws the world shifted by the camera, undoes the shift, and draws the HUD in screen
 * coordinates. The bag, box and reward views share one viewItems list and one scroller, refilled
 * by listItems whenever the view changes.
 */
import java.awt.event.KeyEvent;

// The world screen: what is on the map, the camera, the bag and box views, and the keys.
public class GameScreen {
    /**
     * Created on the first getInstance call; static helpers such as hideUIElements reach the open
     * view through it.
     */
    private static GameScreen instance;
    private static GameSession session = new GameSession();
    /** the other characters; the local player is Char.getInstance() */
    public static ObjectList characters = new ObjectList();
    public static ObjectList mobs = new ObjectList();
    public static ObjectList npcs = new ObjectList();
    public static ObjectList mapItems = new ObjectList();
    public static ObjectList partyList = new ObjectList();
    /**
     * Added only by showFloatingText; update drifts each text up one pixel per call and drops it
     * once its tick count passes 15.
     */
    private static ObjectList floatingTexts = new ObjectList();
    /** menus by npc template id */
    public static NpcMenu[] npcMenus = new NpcMenu[256];
    public static Animation[] animations = Assets.placeholderAnimations(200, 1300);
    public static Animation[] skillEffectData = Assets.placeholderAnimations(100, 1400);
    public static Item[] rewardItems = new Item[1];
    public static String rewardTitle;
    public static int rewardScroll;
    /**
     * Only slot 53 gets a value in this class; every other slot stays null until something assigns
     * it.
     */
    public static String[] texts = new String[54];
    /** food value of the food templates 0 to 4 */
    public static int[] foodValues = {10, 20, 30, 40, 50};
    public static int cameraX;
    public static int cameraY;
    public static int cameraTargetX;
    public static int cameraTargetY;
    public static int hudHeight = 40;
    /**
     * Worked out once when the class loads, so it does not follow later changes to
     * GameCanvas.height unless reassigned.
     */
    public static int viewHeight = GameCanvas.height - hudHeight;
    public static int cameraOffsetX = GameCanvas.width / 2;
    /**
     * Two thirds down the world view: a 320 px screen with the 40 px HUD gives viewHeight 280 and
     * an offset of 560 / 3 = 186.
     */
    public static int cameraOffsetY = viewHeight * 2 / 3;
    public static int cameraLead = 20;
    /** 0 plays by hand, 1 lets the auto-play code pick the mobs */
    public static int controlMode;
    public static int gameMode;
    public static int jumpMode;
    public static boolean autoMode;
    public static boolean isBusy;
    /** how many hp (16) and mp (17) potions the bag holds */
    public static int hpPotionCount;
    public static int mpPotionCount;
    public static boolean showItemInfo;
    public static int screenEffect;
    public static int screenEffectTick;
    public boolean modeFlag;
    public Item selectedItem;
    public String selectedItemInfo;
    /** open view: 0 none, 1 bag, 2 box, 3 reward */
    public int view;
    public ObjectList viewItems = new ObjectList();
    public Scroller scroller = new Scroller();

    static {
        texts[53] = "Reward";
    }

    /**
     * Returns the same screen on every call after the first.
     */
    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    public static GameSession getSession() {
        return session;
    }

    /**
     * Sets the shared session flag and closes whichever bag, box or reward view is open.
     */
    public static void hideUIElements() {
        session.popupsHidden = true;
        getInstance().view = 0;
    }

    // Only gold is picked up while the bag is full.
    public static boolean isRestricted() {
        // True exactly when Char reports no empty bag slot.
        return Char.countEmptyBagSlots() == 0;
    }

    public static void showFloatingText(String text, int x, int y, int style) {
        floatingTexts.addElement(new FloatingText(text, x, y, style));
    }

    public static void autoUseHpItem() {
        // 16 is the number ItemTemplate lists for hp potions; autoUseMpItem passes 17 for mp
        // potions.
        Char.getInstance().useItem(16);
    }

    public static void autoUseMpItem() {
        Char.getInstance().useItem(17);
    }

    public static Char findCharacter(int id) {
        int i = Char.findIndexBySerial(id);
        // A negative index means no character has that serial, so the result is null; otherwise
        // the index is read from the characters list.
        return i < 0 ? null : (Char) characters.elementAt(i);
    }

    public static void startHitEffect(int x, int y, int facing) {
        EffectManager.add(24, x, y, 1, (byte) facing);
    }

    public void onPlayerDeath() {
        InfoDisplay.show(Texts.deadText);
    }

    // keep: the skill is used once and the skill in use is restored by Char.syncSkill
    public void selectSkill(Skill skill, boolean keep) {
        // activeSkill always changes, but chosenSkill only when keep is false, so with keep set
        // the earlier choice survives for Char.syncSkill to restore.
        Char me = Char.getInstance();
        if (!keep) {
            me.chosenSkill = skill;
        }
        me.activeSkill = skill;
    }

    public void useSkillOn(int charId) {
        Service.getInstance().useSkillOn(charId);
    }

    public void updateBagView() {
        // Refills only while the bag is the open view, so callers can call this and updateBoxView
        // after any change without opening anything.
        if (view == 1) {
            listItems(Char.getInstance().bag);
        }
    }

    public void updateBoxView() {
        if (view == 2) {
            listItems(Char.getInstance().bank);
        }
    }

    public void updateRewardView() {
        // Opens the reward view scrolled back to the start and lists rewardItems.
        view = 3;
        scroller.reset();
        listItems(rewardItems);
    }

    private void listItems(Item[] items) {
        // Null slots are skipped, so a row number is not a slot number: a bag {A, null, B} lists A
        // at row 0 and B at row 1.
        viewItems.removeAllElements();
        // A null array leaves the list empty.
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] != null) {
                viewItems.addElement(items[i]);
            }
        }
        scroller.setLayout(viewItems.size(), 20, GameCanvas.width - 170, 30, 160, 180, true, 1);
    }

    // Keys on press: up jumps, T cycles the target, R names the focused character to revive (or, with
    // none focused, stops reviving), space uses the skill, B and X open and close the bag and the box,
    // Q starts and stops the quest bot. Left and right are read while held.
    public void keyAction(int key) {
        Char me = Char.getInstance();
        if (key == KeyEvent.VK_UP) {
            // Only a grounded, living player jumps; a press in mid-air is ignored, and action2 3
            // is not a grounded state, so jumps cannot be chained.
            if (onGround(me)) {
                me.action2 = 3;
                me.velocityY = -10;
                me.actionTicks = 0;
            }
        } else if (key == KeyEvent.VK_T) {
            me.cycleTarget();
        } else if (key == KeyEvent.VK_R) {
            // With nothing focused this turns auto-revive off and leaves the previous
            // reviveTargetId as it was.
            Char.autoRevive = me.focusedChar != null;
            if (me.focusedChar != null) {
                Char.reviveTargetId = me.focusedChar.charId;
            }
        } else if (key == KeyEvent.VK_SPACE) {
            // Ignored while another action is still running.
            if (me.activeSkill != null && me.action == null) {
                me.startAction(me.activeSkill.action, 0);
            }
        } else if (key == KeyEvent.VK_B || key == KeyEvent.VK_X) {
            // B maps to view 1 and X to view 2; pressing the key of the open view closes it, and
            // the other key switches directly. For example, with the bag open, X sets view 2 and
            // only updateBoxView refills the list.
            int wanted = key == KeyEvent.VK_B ? 1 : 2;
            view = view == wanted ? 0 : wanted;
            scroller.reset();
            updateBagView();
            updateBoxView();
        } else if (key == KeyEvent.VK_Q) {
            // Q toggles the quest bot on and off.
            if (AutoManager.isRunning()) {
                AutoManager.stop();
            } else {
                AutoManager.start(new AutoQuest10());
            }
        }
    }

    // Left and right run while held, on the ground only, so a jump keeps its course.
    private void steer(Char me) {
        boolean left = GameCanvas.keys[0];
        boolean right = GameCanvas.keys[1];
        // Both keys held or neither held changes nothing, so the player's velocity is left as it
        // was.
        if (onGround(me) && left != right) {
            me.facing = left ? -1 : 1;
            me.action2 = 2;
            me.velocityX = me.moveSpeed * me.facing;
        }
    }

    private static boolean onGround(Char me) {
        // Alive and in action2 1, 2 or 6; steer and the jump key both use this test.
        return me.currentHealth > 0 && (me.action2 == 1 || me.action2 == 2 || me.action2 == 6);
    }

    public void update() {
        Char me = Char.getInstance();
        // Each queued key is removed and handled once, in the order it was queued, before movement
        // is read.
        while (GameCanvas.keyQueue.size() > 0) {
            int key = ((Integer) GameCanvas.keyQueue.elementAt(0)).intValue();
            GameCanvas.keyQueue.removeElementAt(0);
            keyAction(key);
        }
        steer(me);
        me.update();
        for (int i = 0; i < characters.size(); i++) {
            ((Char) characters.elementAt(i)).update();
        }
        for (int i = 0; i < mobs.size(); i++) {
            ((Mob) mobs.elementAt(i)).update();
        }
        EffectManager.updateAll();
        // Walks backwards so that removing a text does not skip the one after it.
        for (int i = floatingTexts.size() - 1; i >= 0; i--) {
            FloatingText t = (FloatingText) floatingTexts.elementAt(i);
            t.y--;
            if (++t.ticks > 15) {
                floatingTexts.removeElementAt(i);
            }
        }
        // Moves a quarter of the remaining distance; integer division stops it within 3 px of the
        // target. From 0 toward 100 it goes 25, 43, 57, and so on.
        cameraX += (cameraTargetX - cameraX) / 4;
        cameraY += (cameraTargetY - cameraY) / 4;
        // The upper bound is applied before the lower one, so on a map narrower than the screen
        // cameraX ends at 0.
        if (cameraX > TileMap.pixelWidth - GameCanvas.width) {
            cameraX = TileMap.pixelWidth - GameCanvas.width;
        }
        if (cameraX < 0) {
            cameraX = 0;
        }
        // Clamped against viewHeight rather than the full screen height, because the HUD covers
        // the bottom strip.
        if (cameraY > TileMap.mapHeight - viewHeight) {
            cameraY = TileMap.mapHeight - viewHeight;
        }
        if (cameraY < 0) {
            cameraY = 0;
        }
        if (view != 0) {
            ScrollResult result = scroller.updateScroll();
            scroller.animateScroll();
            // A click selects only when the row index is inside the current list.
            if (result.clicked && result.selected >= 0 && result.selected < viewItems.size()) {
                selectedItem = (Item) viewItems.elementAt(result.selected);
                // The text shown on the HUD's second line until another item is picked.
                selectedItemInfo = selectedItem.template.name + " x" + selectedItem.quantity;
                showItemInfo = true;
            }
        }
    }

    public void paint(GameGraphics g) {
        g.setColor(0x88B8E8);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // Everything drawn from here until the reverse translate uses map coordinates.
        g.translate(-cameraX, -cameraY);
        TileMap.paint(g);
        for (int i = 0; i < npcs.size(); i++) {
            Npc npc = (Npc) npcs.elementAt(i);
            // Image ids come in bands of 100: npcs 700, mobs 800, map items 900, each plus
            // template id mod 100, so templates 5 and 105 share an image.
            ImageRes.drawImage(g, 700 + npc.templateId % 100, npc.x, npc.y, 0, 33);
        }
        for (int i = 0; i < mapItems.size(); i++) {
            MapItem item = (MapItem) mapItems.elementAt(i);
            ImageRes.drawImage(g, 900 + item.template.id % 100, item.x, item.y, 0, 33);
        }
        for (int i = 0; i < mobs.size(); i++) {
            ((Mob) mobs.elementAt(i)).paint(g);
        }
        for (int i = 0; i < characters.size(); i++) {
            ((Char) characters.elementAt(i)).paint(g);
        }
        // The local player is drawn after the other characters so it appears on top of them.
        Char.getInstance().paint(g);
        EffectManager.paintAll(g);
        TargetLinkEffect.paint(g);
        for (int i = 0; i < floatingTexts.size(); i++) {
            FloatingText t = (FloatingText) floatingTexts.elementAt(i);
            // Style 0 is drawn in red; every other style uses the outline color.
            Fonts.plainFont.drawString(g, t.text, t.x, t.y, 2, t.style == 0 ? 0xC00000 : Fonts.outline);
        }
        g.translate(cameraX, cameraY);
        paintHud(g);
    }

    private void paintHud(GameGraphics g) {
        Char me = Char.getInstance();
        g.setColor(0x303030);
        // The HUD bar fills the strip below the world view.
        g.fillRect(0, viewHeight, GameCanvas.width, hudHeight);
        Fonts.plainFont.drawString(g, "HP " + me.currentHealth + "/" + me.maxHealth + "  MP " + me.mana + "/" + me.maxMana
                + "  map " + TileMap.mapId + (AutoManager.isRunning() ? "  auto" : ""), 6, viewHeight + 4, 0, Fonts.outline);
        if (showItemInfo && selectedItemInfo != null) {
            Fonts.plainFont.drawString(g, selectedItemInfo, 6, viewHeight + 20, 0, Fonts.outline);
        }
        if (view != 0) {
            g.setColor(0x202840);
            // The panel starts 20 px above the list to leave room for the title.
            g.fillRect(scroller.left, scroller.top - 20, scroller.width, scroller.height + 20);
            // The reward view shows rewardTitle, which can be null.
            String title = view == 1 ? "Bag" : view == 2 ? "Box" : rewardTitle;
            Fonts.plainFont.drawString(g, title, scroller.left + 4, scroller.top - 18, 0, Fonts.outline);
            scroller.paint(g);
            for (int i = 0; i < viewItems.size(); i++) {
                Item item = (Item) viewItems.elementAt(i);
                // Each row sits itemSize pixels below the previous one, starting at the scroller's
                // top.
                int y = scroller.top + i * scroller.itemSize;
                // The selection is matched by identity, so after a refill only the same Item
                // object stays highlighted.
                if (item == selectedItem) {
                    g.setColor(0x405080);
                    g.fillRect(scroller.left, y, scroller.width, scroller.itemSize);
                }
                Fonts.plainFont.drawString(g, item.template.name + " x" + item.quantity, scroller.left + 4, y + 3, 0, Fonts.outline);
            }
            // Resets translation and clip so the info and loading notices drawn next use screen
            // coordinates with no clip left over from the list.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        }
        // Drawn last so these notices appear above the HUD and the open view.
        InfoDisplay.paint(g);
        LoadingScreen.paint(g);
    }
}
