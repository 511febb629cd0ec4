/**
 * A character with its position, inventory arrays and current targets. Targets are split by kind:
 * attachedEntity for an npc, animation for a mob, engagedEnemy for a char and effect for a map
 * item.
 */
public class Char extends GameObject {
    public Char follower;
    public Char owner;
    public boolean active;
    public boolean active2;
    public boolean frozen;
    private int left             = 0;
    private int top              = 0;
    public CharSprite sprite;
    public long alarmTime;
    public int posX              = 24;
    public int posY              = 24;
    public int attacks;
    public int equip;
    public int free0;
    public int action2           = 5;
    public int facing            = 1;
    public int count;
    public int free2;
    public int banTicks;
    public int groupIndex;
    public int armorId;
    public long tempPoints;
    public int dexterity;
    public int avoidChance;
    public boolean isLocalPlayer;
    public boolean attackReady   = false;
    public boolean attacking     = false;
    public boolean casting;
    public JobInfo job;
    public Item[] bag;
    public Item[] bank;
    public Item[] equipment2;
    public Item[] actionSlots = new Item[5];
    public byte side;
    public Npc attachedEntity;
    public Mob animation;
    public Char engagedEnemy;
    public MapItem effect;
    public EntityList buffList = new EntityList();
    public boolean dead;
    private static Char myCharInstance;
    public short actionDelay;
    public Companion companion = null;
    public ActionState action;
    /**
     * Shared by all chars; set true whenever findTargets2 picks a target, false when none is in
     * view.
     */
    public static boolean forceRetarget;

    // Clears every target except the one of the given kind: 0 npc, 1 mob, 2 char, 3 map item
    private void updateTargetAfterRange(int range)
    {
        if (range == 0) {
            releaseItem();
            engagedEnemy = null;
            effect = null;
        } else if (range == 1) {
            attachedEntity = null;
            engagedEnemy = null;
            effect = null;
        } else if (range == 2) {
            attachedEntity = null;
            releaseItem();
            effect = null;
        } else if (range == 3) {
            attachedEntity = null;
            releaseItem();
            engagedEnemy = null;
        }
    }

    /**
     * Chars with action2 15 and dead chars never count. Unlike findTargets2, no side margin is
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

    public final void findTargets2() {
        if (engagedEnemy != null && engagedEnemy.active2) {
            engagedEnemy = null;
        }

        // No retargeting at all while the local character has an action or a companion, though an
        // engaged enemy with active2 is still dropped first.
        if (myChar().action != null || myChar().companion != null) {
            return;
        }

        // buffList is reused as scratch space, so after this call it holds the last candidate
        // list.
        EntityList candidates = buffList;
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
                MapItem effectEntity = (MapItem) GameScreen.mapItems.elementAt(i);

                if (viewLeft <= effectEntity.x
                        && effectEntity.x <= viewRight
                        && viewTop <= effectEntity.y
                        && effectEntity.y <= viewBottom) {

                    candidates.addElement(effectEntity);

                    if (effect != null && effectEntity.equals(effect)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.npcs.size(); i++) {
                Npc entity = (Npc) GameScreen.npcs.elementAt(i);
                boolean allowed = true;

                // Npc templates 97, 98 and 167 are never offered to side 4, and 96, 99 and 166
                // never to side 5.
                if ((entity.templateId == 97 && myChar().side == 4)
                        || (entity.templateId == 96 && myChar().side == 5)
                        || (entity.templateId == 98 && myChar().side == 4)
                        || (entity.templateId == 167 && myChar().side == 4)
                        || (entity.templateId == 99 && myChar().side == 5)
                        || (entity.templateId == 166 && myChar().side == 5)) {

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

                    if (attachedEntity != null && entity.equals(attachedEntity)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.mobs.size(); i++) {
                Mob animationEntity = (Mob) GameScreen.mobs.elementAt(i);

                if (animationEntity.status != 15
                        && viewLeft <= animationEntity.x
                        && animationEntity.x <= viewRight
                        && viewTop <= animationEntity.y
                        && animationEntity.y <= viewBottom) {

                    candidates.addElement(animationEntity);

                    if (animation != null && animationEntity.equals(animation)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Char monster = (Char) GameScreen.chars.elementAt(i);

                if (!monster.active2
                        && monster.action2 != 15
                        && !monster.dead
                        && viewLeft <= monster.posX
                        && monster.posX <= viewRight
                        && viewTop <= monster.posY
                        && monster.posY <= viewBottom) {

                    candidates.addElement(monster);

                    if (engagedEnemy != null && monster.equals(engagedEnemy)) {
                        currentIndex = candidates.size();
                    }
                }
            }

            // Nothing in view: drop every target and clear forceRetarget.
            if (candidates.size() <= 0) {
                attachedEntity = null;
                releaseItem();
                engagedEnemy = null;
                effect = null;
                forceRetarget = false;
                return;
            }

            // The current target was last in the list, or none was in view: start over at the
            // first.
            if (currentIndex >= candidates.size()) {
                currentIndex = 0;
            }

            // Each pick clears the other kinds before setting the new one. releaseItem runs before
            // a mob is assigned, so the old mob's targetedBy is cleared first.
            if (candidates.elementAt(currentIndex) instanceof Npc) {
                attachedEntity = (Npc) candidates.elementAt(currentIndex);
                releaseItem();
                engagedEnemy = null;
                effect = null;
                forceRetarget = true;
            } else if (candidates.elementAt(currentIndex) instanceof Mob) {
                attachedEntity = null;
                releaseItem();
                animation = (Mob) candidates.elementAt(currentIndex);
                engagedEnemy = null;
                effect = null;
                forceRetarget = true;
            } else if (candidates.elementAt(currentIndex) instanceof Char) {
                attachedEntity = null;
                releaseItem();
                engagedEnemy = (Char) candidates.elementAt(currentIndex);
                effect = null;
                forceRetarget = true;
            } else if (candidates.elementAt(currentIndex) instanceof MapItem) {
                attachedEntity = null;
                releaseItem();
                engagedEnemy = null;
                effect = (MapItem) candidates.elementAt(currentIndex);
                forceRetarget = true;
            }
            return;
        }

        // Maps 98 and 104 offer every visible char regardless of side; elsewhere the side rules
        // below apply.
        if (TileMap.mapId != 98 && TileMap.mapId != 104) {
            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Char monster = (Char) GameScreen.chars.elementAt(i);

                if (!monster.active2
                        && monster.action2 != 15
                        && !monster.dead
                        && viewLeft <= monster.posX
                        && monster.posX <= viewRight
                        && viewTop <= monster.posY
                        && monster.posY <= viewBottom) {

                    boolean allowed;

                    // Off map 111 (so on map type 3), only chars of another side count, and never
                    // those with action2 14 or 5.
                    if (TileMap.mapId != 111) {
                        allowed = (monster.side != myChar().side
                                && monster.action2 != 14
                                && monster.action2 != 5);
                    } else if (myCharInstance.side == 0) {
                        allowed = true;
                    } else if (myCharInstance.job.id == 6) {
                        allowed = (myCharInstance.side == monster.side)
                                ? (monster.action2 == 14 || monster.action2 == 5)
                                : (myCharInstance.side != 4 || monster.side == 5)
                                        && (myCharInstance.side != 5 || monster.side == 4)
                                        && monster.action2 != 14
                                        && monster.action2 != 5;
                    } else {
                        allowed = (myCharInstance.side != 4 || monster.side == 5)
                                && (myCharInstance.side != 5 || monster.side == 4)
                                && monster.action2 != 14
                                && monster.action2 != 5;
                    }

                    if (allowed) {
                        candidates.addElement(monster);

                        if (engagedEnemy != null && monster.equals(engagedEnemy)) {
                            currentIndex = candidates.size();
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < GameScreen.chars.size(); i++) {
                Char monster = (Char) GameScreen.chars.elementAt(i);

                if (!monster.active2
                        && monster.action2 != 15
                        && !monster.dead
                        && viewLeft <= monster.posX
                        && monster.posX <= viewRight
                        && viewTop <= monster.posY
                        && monster.posY <= viewBottom) {

                    candidates.addElement(monster);

                    if (engagedEnemy != null && monster.equals(engagedEnemy)) {
                        currentIndex = candidates.size();
                    }
                }
            }
        }

        for (int i = 0; i < GameScreen.mapItems.size(); i++) {
            MapItem effectEntity = (MapItem) GameScreen.mapItems.elementAt(i);

            if (viewLeft <= effectEntity.x
                    && effectEntity.x <= viewRight
                    && viewTop <= effectEntity.y
                    && effectEntity.y <= viewBottom) {

                candidates.addElement(effectEntity);

                if (effect != null && effectEntity.equals(effect)) {
                    currentIndex = candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            Npc entity = (Npc) GameScreen.npcs.elementAt(i);
            boolean allowed = true;

            if ((entity.templateId == 97 && myChar().side == 4)
                    || (entity.templateId == 96 && myChar().side == 5)
                    || (entity.templateId == 98 && myChar().side == 4)
                    || (entity.templateId == 167 && myChar().side == 4)
                    || (entity.templateId == 99 && myChar().side == 5)
                    || (entity.templateId == 166 && myChar().side == 5)) {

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

                if (attachedEntity != null && entity.equals(attachedEntity)) {
                    currentIndex = candidates.size();
                }
            }
        }

        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob animationEntity = (Mob) GameScreen.mobs.elementAt(i);

            if (animationEntity.status != 15
                    && viewLeft <= animationEntity.x
                    && animationEntity.x <= viewRight
                    && viewTop <= animationEntity.y
                    && animationEntity.y <= viewBottom) {

                candidates.addElement(animationEntity);

                if (animation != null && animationEntity.equals(animation)) {
                    currentIndex = candidates.size();
                }
            }
        }

        if (candidates.size() <= 0) {
            attachedEntity = null;
            releaseItem();
            engagedEnemy = null;
            effect = null;
            forceRetarget = false;
            return;
        }

        if (currentIndex >= candidates.size()) {
            currentIndex = 0;
        }

        // Same hand-off as above, tested in this branch's listing order.
        if (candidates.elementAt(currentIndex) instanceof Char) {
            attachedEntity = null;
            releaseItem();
            engagedEnemy = (Char) candidates.elementAt(currentIndex);
            effect = null;
            forceRetarget = true;
        } else if (candidates.elementAt(currentIndex) instanceof Mob) {
            attachedEntity = null;
            releaseItem();
            animation = (Mob) candidates.elementAt(currentIndex);
            engagedEnemy = null;
            effect = null;
            forceRetarget = true;
        } else if (candidates.elementAt(currentIndex) instanceof Npc) {
            attachedEntity = (Npc) candidates.elementAt(currentIndex);
            releaseItem();
            engagedEnemy = null;
            effect = null;
            forceRetarget = true;
        } else if (candidates.elementAt(currentIndex) instanceof MapItem) {
            attachedEntity = null;
            releaseItem();
            engagedEnemy = null;
            effect = (MapItem) candidates.elementAt(currentIndex);
            forceRetarget = true;
        }
    }

    /**
     * Only the local player's mob target is released. The mob's targetedBy link is cleared before
     * the reference is dropped.
     */
    public final void releaseItem()
    {
        if (!isLocalPlayer || animation == null)
        {
            return;
        }
        animation.targetedBy = null;
        animation = null;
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
     * Reads, in this order: the readParam fields, groupIndex, armorId, the action slot, then the
     * bag index. Moves the item from actionSlots to the bag; location 3 marks a bag item. An empty
     * or out-of-range slot (actionSlots holds 5) throws, which is printed and swallowed after
     * groupIndex and armorId are already set.
     */
    public final void unequipItem(Message session) {
        try {
            readParam(session);
            myChar().groupIndex = session.reader().readShort();
            myChar().armorId = session.reader().readShort();

            int equipmentSlot = session.reader().readUnsignedByte();

            Item item = actionSlots[equipmentSlot];
            item.location = 3;
            actionSlots[equipmentSlot] = null;
            item.index = session.reader().readUnsignedByte();
            bag[item.index] = item;

            // Emptying slot 4 also stops casting and the attack state.
            if (equipmentSlot == 4)
            {
                casting = false;
                attackReady = false;
                attacking = false;
            }
            GameScreen.showItemInfo = false;
            GameScreen.getInstance().updateBagView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void equipItem(Message session) {
        try {
            readParam(session);
            myChar().groupIndex = session.reader().readShort();
            myChar().armorId = session.reader().readShort();

            // Moves an item from equipment2 to the bag. The old item.index picks the side effect
            // and the slot to clear, so both must run before item.index is overwritten with the
            // bag index.
            Item item = equipment2[session.reader().readUnsignedByte()];
            item.location = 3;

            if (item.index == 1)
            {
                actionDelay = 15;
            } else if (item.index == 2)
            {
                updateHealRate();
            } else if (item.index == 6)
            {
                updateRestRate();
            }
            equipment2[item.index] = null;
            // Message order here is the bag index, then bodyId.
            item.index = session.reader().readUnsignedByte();
            myChar().bodyId = session.reader().readShort();
            bag[item.index] = item;

            GameScreen f = GameScreen.getInstance();
            GameScreen.getInstance().selectedItem = null;
            f.selectedItemInfo = null;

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
    public final void moveBagItemToBox(Message session) {
        try {
            int slot2 = session.reader().readUnsignedByte();
            int slot1 = session.reader().readUnsignedByte();
            Item item = bag[slot2];
            // An empty bag slot moves nothing, but the selection is still cleared and the view
            // refreshed.
            if (item != null)
            {
                if (item.template.type == 16)
                {
                    GameScreen.countType16 -= item.quantity;
                }
                if (item.template.type == 17)
                {
                    GameScreen.countType17 -= item.quantity;
                }
                bag[slot2] = null;
                // An occupied bank slot absorbs the quantity and the moved Item itself is
                // discarded; 3 moved onto a stack of 5 gives 8.
                if (bank[slot1] == null)
                {
                    item.index = slot1;
                    item.location = 4;
                    bank[slot1] = item;
                } else
                {
                    bank[slot1].quantity += item.quantity;
                }
            }
            GameScreen f = GameScreen.getInstance();
            GameScreen.getInstance().selectedItem = null;
            f.selectedItemInfo = null;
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
    public final void moveBoxItemToBag(Message session) {
        try {
            int boxSlot = session.reader().readUnsignedByte();
            int bagSlot = session.reader().readUnsignedByte();
            Item item = bank[boxSlot];
            if (item != null)
            {
                if (item.template.type == 16)
                {
                    GameScreen.countType16 += item.quantity;
                }
                if (item.template.type == 17)
                {
                    GameScreen.countType17 += item.quantity;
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
            GameScreen f = GameScreen.getInstance();
            GameScreen.getInstance().selectedItem = null;
            f.selectedItemInfo = null;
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
    public static void readItemPickup(Message session, boolean bagItem) {
        try {

            // Old rewards are cleared before reading, so a failed read leaves the list empty.
            for (int i = 0; i < GameScreen.rewardItems.length; i++) {
                GameScreen.rewardItems[i] = null;
            }

            byte itemType = session.reader().readByte();

            Item item = new Item();
            item.location = 3;
            item.index = session.reader().readByte();
            item.template = ItemTemplates.get(session.reader().readShort());
            item.locked = session.reader().readBoolean();
            item.expiring = session.reader().readBoolean();
            item.quantity = 1;
            if (bagItem) {
                myChar().poisonTicks = session.reader().readInt();
            }
            else {
                myChar().shieldTicks = session.reader().readInt();
                // The trailing poisonTicks is optional; a failed read is ignored, so shorter
                // messages still pass.
                try {
                    myChar().poisonTicks = session.reader().readInt();
                } catch (Exception e) {
                }
            }

            GameScreen.rewardItems[0] = item;
            GameScreen.rewardTitle = GameScreen.texts[53];
            GameScreen.rewardScroll = 0;

            GameScreen f = GameScreen.getInstance();
            GameScreen.getInstance().selectedItem = null;
            f.selectedItemInfo = null;

            GameScreen.getInstance().updateRewardView();

            GameCanvas.resetState();

            // Only type 1 puts the item into the bag. Other types only announce it, naming the
            // template with id + 1 and this one, and leave the item in rewardItems[0].
            if (itemType == 1) {
                myChar().bag[item.index] = item;
                InfoDisplay.show(new StringBuffer().append(TextRes.itemReceivedText).append(" ").append(item.template.name).toString());
            }
            else {
                InfoDisplay.show(new StringBuffer().append(TextRes.itemChangedText).append(" ").append(ItemTemplates.get((short) (item.template.id + 1)).name).append(" ").append(TextRes.itemChangedJoinText).append(" ").append(item.template.name).toString(), 25, TextStyles.highlight);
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
    private static void assignSkillSlot(Item gir, int count) {
        int activeCount = 0;

        if (gir == null || gir.options == null) {
            return;
        }

        for (int idx = 0; idx < gir.options.size(); idx++) {
            ItemOption si = (ItemOption) gir.options.elementAt(idx);
            si.active = 0;

            if (si.template.type == 2) {
                if (activeCount < count) {
                    si.active = 1;
                    activeCount++;
                }
                continue;
            }

            if (si.template.type == 3 && gir.upgrade >= 4) {
                si.active = 1;
                continue;
            }

            if (si.template.type == 4 && gir.upgrade >= 8) {
                si.active = 1;
                continue;
            }

            if (si.template.type == 5 && gir.upgrade >= 12) {
                si.active = 1;
                continue;
            }

            if (si.template.type == 6 && gir.upgrade >= 14) {
                si.active = 1;
                continue;
            }

            if (si.template.type == 7 && gir.upgrade >= 16) {
                si.active = 1;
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
        int assignSkillSlotsSlots = 2;
        int magicSlots = 2;

        // The count must be final before any assignSkillSlot call in the group, since all three
        // calls share it.
        if (equipment2[0] == null) {
            oneHandedSlots--;
        }

        if (equipment2[6] == null) {
            oneHandedSlots--;
        }

        if (equipment2[5] == null) {
            oneHandedSlots--;
        }

        assignSkillSlot(equipment2[0], oneHandedSlots);

        assignSkillSlot(equipment2[6], oneHandedSlots);

        assignSkillSlot(equipment2[5], oneHandedSlots);

        if (equipment2[2] == null) {
            assignSkillSlotsSlots--;
        }

        if (equipment2[8] == null) {
            assignSkillSlotsSlots--;
        }

        if (equipment2[7] == null) {
            assignSkillSlotsSlots--;
        }

        assignSkillSlot(equipment2[2], assignSkillSlotsSlots);
        assignSkillSlot(equipment2[8], assignSkillSlotsSlots);
        assignSkillSlot(equipment2[7], assignSkillSlotsSlots);

        if (equipment2[4] == null) {
            magicSlots--;
        }

        if (equipment2[3] == null) {
            magicSlots--;
        }

        if (equipment2[9] == null) {
            magicSlots--;
        }

        // Slot 1 sits outside the groups. Its type 2 options are on exactly when its attackType
        // matches getAttackType(), and its other options are left as they are.
        if (equipment2[1] != null) {
            if (equipment2[1].attackType == getAttackType()) {
                if (equipment2[1].options != null) {
                    for (int i = 0; i < equipment2[1].options.size(); i++) {
                        ItemOption si = (ItemOption) equipment2[1].options.elementAt(i);
                        if (si.template.type == 2) {
                            si.active = 1;
                        }
                    }
                }
            }
            else if (equipment2[1].options != null) {
                for (int i = 0; i < equipment2[1].options.size(); i++) {
                    ItemOption si = (ItemOption) equipment2[1].options.elementAt(i);
                    if (si.template.type == 2) {
                        si.active = 0;
                    }
                }
            }
        }

        assignSkillSlot(equipment2[4], magicSlots);
        assignSkillSlot(equipment2[3], magicSlots);
        assignSkillSlot(equipment2[9], magicSlots);
    }
}
