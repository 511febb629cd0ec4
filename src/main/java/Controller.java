/*
 * Reads each server message by its command string and applies it to the local player, another
 * character, the map lists of GameScreen, TileMap or AutoUtil's quest fields. Fields are read from
 * the message's data stream in the order each command's layout fixes, so any change to a layout
 * must change the reads in the same order. Any exception while reading is caught and printed;
 * whatever the message had already set stays set and later messages are handled as usual. Unknown
 * commands are only printed.
 */
import java.io.DataInputStream;

// Hands each message of the server to the code that reads it, by its command.
public class Controller {
    private static Controller instance;

    /**
     * Creates the one shared instance on first call.
     */
    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    // The character a message names: the local player by its own id, or another character.
    private static Char findChar(int id) {
        Char me = Char.getInstance();
        // Ids equal to the player's own charId go to the local player; every other id is looked up
        // among GameScreen's characters.
        return id == me.charId ? me : GameScreen.findCharacter(id);
    }

    public void onMessage(Message msg) {
        Char me = Char.getInstance();
        String c = msg.command;
        // Inline branches read their fields from this stream in order, while the Char handlers are
        // given the whole message instead.
        DataInputStream in = msg.reader();
        try {
            if (c.equals("param")) {
                me.readParam(msg);
            } else if (c.equals("unequip")) {
                me.unequipItem(msg);
            } else if (c.equals("bodytobag")) {
                me.itemBodyToBag(msg);
            } else if (c.equals("bagtobox")) {
                me.moveBagItemToBox(msg);
                // After moving between bag and box, the bag view is rebuilt so it shows the
                // change.
                GameScreen.getInstance().updateBagView();
            } else if (c.equals("boxtobag")) {
                me.moveBoxItemToBag(msg);
                GameScreen.getInstance().updateBagView();
            } else if (c.equals("pickup")) {
                // pickup and reward share one reader; the boolean tells the two apart.
                Char.readItemPickup(msg, true);
            } else if (c.equals("reward")) {
                Char.readItemPickup(msg, false);
            } else if (c.equals("move")) {
                // Java evaluates left to right, so the id is read first, then x, then y;
                // reordering these reads would mix up the fields.
                findChar(in.readInt()).queueMove(in.readShort(), in.readShort());
            } else if (c.equals("damage")) {
                // Reads the id, then two ints, a boolean and a short, in that order.
                findChar(in.readInt()).takeDamage(in.readInt(), in.readInt(), in.readBoolean(), in.readShort());
            } else if (c.equals("respawn")) {
                findChar(in.readInt()).respawn();
            } else if (c.equals("die")) {
                // A die message carries the point the character drifts to.
                findChar(in.readInt()).setDriftTarget(in.readShort(), in.readShort());
            } else if (c.equals("teleport")) {
                findChar(in.readInt()).pathPoints = new short[]{0, in.readShort(), in.readShort()};
            } else if (c.equals("bagsort")) {
                me.bagSort();
                GameScreen.getInstance().updateBagView();
            } else if (c.equals("boxsort")) {
                me.boxSort();
                GameScreen.getInstance().updateBoxView();
            } else if (c.equals("equip")) {
                me.equipItem(in.readByte());
                GameScreen.getInstance().updateBagView();
            } else if (c.equals("refreshskills")) {
                me.refreshEquippedSkills();
            } else if (c.equals("cleartemp")) {
                Char.clearTemporaryItems();
            } else if (c.equals("map")) {
                // Loading a map empties the character, mob, npc and ground item lists, so the
                // messages that follow rebuild them; both map-change flags are cleared once the
                // new map is in place.
                TileMap.load(in.readShort(), in.readByte(), in.readShort(), in.readShort(), in.readShort());
                GameScreen.characters.removeAllElements();
                GameScreen.mobs.removeAllElements();
                GameScreen.npcs.removeAllElements();
                GameScreen.mapItems.removeAllElements();
                Char.changingMap = false;
                Char.exitRequested = false;
            } else if (c.equals("area")) {
                // Each area message adds one rectangle (x1, y1, x2, y2) to the current map.
                TileMap.areas.addElement(new Area(in.readShort(), in.readShort(), in.readShort(), in.readShort()));
            } else if (c.equals("player")) {
                readPlayer(me, in);
            } else if (c.equals("item")) {
                readItem(me, in);
            } else if (c.equals("option")) {
                int location = in.readByte();
                int index = in.readByte();
                // Location 3 picks the bag, 4 the box, 5 the worn items and any other value the
                // mount items; the slot must already hold an item from an item message, else
                // adding the option throws and the message is printed as bad.
                Item item = location == 3 ? me.bag[index] : location == 4 ? me.bank[index] : location == 5 ? me.wornItems[index] : me.mountItems[index];
                // Read in order: option template id, its byte, then the option value.
                item.options.addElement(new ItemOption(new ItemOptionTemplate(in.readShort(), in.readByte()), in.readShort()));
            } else if (c.equals("skill")) {
                readSkill(me, in);
            } else if (c.equals("buff")) {
                // A buff on the local player: template id and type, then the value it adds on each
                // regen tick.
                me.effects.addElement(new Effect(new EffectTemplate(in.readShort(), in.readByte()), in.readShort(), me));
            } else if (c.equals("npc")) {
                Npc npc = new Npc();
                npc.templateId = in.readShort();
                npc.x = in.readShort();
                npc.y = in.readShort();
                npc.status = in.readByte();
                // Labels come as one string split on '|'; for example "Buy|Sell" gives two
                // options, each a one-element array.
                String[] labels = in.readUTF().split("\\|");
                NpcMenu menu = new NpcMenu();
                menu.options = new String[labels.length][];
                for (int i = 0; i < labels.length; i++) {
                    menu.options[i] = new String[]{labels[i]};
                }
                // Menus are stored by template id, so a later npc of the same template replaces
                // the earlier menu.
                GameScreen.npcMenus[npc.templateId] = menu;
                GameScreen.npcs.addElement(npc);
            } else if (c.equals("mob")) {
                Mob mob = new Mob();
                mob.id = in.readInt();
                mob.templateId = in.readShort();
                // Target starts at the spawn point.
                mob.x = mob.targetX = in.readShort();
                mob.y = mob.targetY = in.readShort();
                mob.template.kind = in.readByte();
                GameScreen.mobs.addElement(mob);
            } else if (c.equals("char")) {
                Char other = new Char();
                other.charId = in.readInt();
                other.displayName = in.readUTF();
                other.side = in.readByte();
                other.posX = in.readShort();
                other.posY = in.readShort();
                // Other characters arrive at full health: current, max and maxHp all take the one
                // value sent.
                other.currentHealth = other.maxHealth = other.maxHp = in.readInt();
                other.job = new JobInfo();
                other.faction = new Faction();
                other.faction.type = other.side;
                // Sixteen empty worn slots, the size readPlayer gives the local player too.
                other.wornItems = new Item[16];
                GameScreen.characters.addElement(other);
            } else if (c.equals("pet")) {
                Char owner = findChar(in.readInt());
                owner.petMob = new Mob();
                owner.petMob.templateId = in.readShort();
                // The pet starts on its owner's position, with its target there as well.
                owner.petMob.x = owner.petMob.targetX = owner.posX;
                owner.petMob.y = owner.petMob.targetY = owner.posY;
            } else if (c.equals("grounditem")) {
                MapItem item = new MapItem();
                item.template = ItemTemplates.get(in.readShort());
                item.x = in.readShort();
                item.y = in.readShort();
                GameScreen.mapItems.addElement(item);
            } else if (c.equals("quest")) {
                me.questStage = in.readByte();
                AutoUtil.questNpcMapId = in.readByte();
                AutoUtil.questNpcId = in.readByte();
                // A positive step count gives the player an npc target of the quest npc's
                // template, with step as its index and an empty step array of that length; zero or
                // less leaves the target null.
                int step = in.readByte();
                int steps = in.readByte();
                me.npcTarget = null;
                if (steps > 0) {
                    me.npcTarget = new Npc();
                    me.npcTarget.templateId = AutoUtil.questNpcId;
                    me.npcTarget.index = step;
                    me.npcTarget.steps = new String[steps];
                }
            } else if (c.equals("exp")) {
                // Experience is stored statically on Char, not on the local instance.
                Char.experience = in.readInt();
            } else {
                System.out.println("unknown command " + c);
            }
        } catch (Exception e) {
            // Reading past the end or a null lookup lands here; fields already set by this message
            // stay set.
            System.out.println("bad message " + c + ": " + e);
        }
    }

    // id name job jobType side level hp maxHp mp maxMp speed x y head body legs feet bagSize boxSize
    private static void readPlayer(Char me, DataInputStream in) throws Exception {
        me.charId = in.readInt();
        me.displayName = in.readUTF();
        me.job = new JobInfo();
        me.job.id = in.readByte();
        me.job.type = in.readByte();
        me.side = in.readByte();
        me.faction = new Faction();
        me.faction.type = me.side;
        // level and attackPower3 take the same byte.
        me.level = me.attackPower3 = in.readByte();
        me.currentHealth = in.readInt();
        me.maxHealth = me.maxHp = in.readInt();
        me.mana = in.readInt();
        me.maxMana = in.readInt();
        me.moveSpeed = in.readByte();
        me.posX = me.lastSyncX = in.readShort();
        me.posY = me.lastSyncY = in.readShort();
        // The head, body, legs and feet of the layout go to bodyId, partType6, partType2 and
        // partType1 in that order.
        me.bodyId = in.readShort();
        me.partType6 = in.readShort();
        me.partType2 = in.readShort();
        me.partType1 = in.readShort();
        // Bag and box sizes are signed bytes, so at most 127 slots each; a negative size throws
        // and the rest of the player is not read.
        me.bag = new Item[in.readByte()];
        me.bank = new Item[in.readByte()];
        // The worn array is replaced, so the player message must come before its item messages or
        // those items are lost.
        me.wornItems = new Item[16];
        // falls to the ground it was placed above
        me.action2 = 4;
    }

    // location index templateId quantity upgrade; location 3 bag, 4 box, 5 worn, 41 mount
    private static void readItem(Char me, DataInputStream in) throws Exception {
        Item item = new Item();
        item.location = in.readByte();
        item.index = in.readByte();
        item.template = ItemTemplates.get(in.readShort());
        item.quantity = in.readShort();
        item.upgrade = in.readByte();
        // Options start empty; option messages then add to them by location and index.
        item.options = new ObjectList();
        if (item.location == 3) {
            me.bag[item.index] = item;
            // Potion counts add up the quantities of bag items of type 16 (hp) and 17 (mp); for
            // example two stacks of 5 hp potions add 10.
            if (item.template.type == 16) {
                GameScreen.hpPotionCount += item.quantity;
            } else if (item.template.type == 17) {
                GameScreen.mpPotionCount += item.quantity;
            }
        } else if (item.location == 4) {
            me.bank[item.index] = item;
        } else if (item.location == 5) {
            // Worn items are placed by template type, not by the sent index: a type 3 item goes to
            // slot 3 whatever index came.
            item.index = item.template.type;
            me.wornItems[item.index] = item;
        } else {
            // Any other location places by type minus 29: a type 31 item goes to mount slot 2.
            item.index = item.template.type - 29;
            me.mountItems[item.index] = item;
        }
        // Both views are rebuilt after every item, whichever store changed.
        GameScreen.getInstance().updateBagView();
        GameScreen.getInstance().updateBoxView();
    }

    // id type kind targetType effectId cooldown cost rangeX rangeY maxTargets frames frameEffect
    private static void readSkill(Char me, DataInputStream in) throws Exception {
        Skill skill = new Skill();
        skill.template = new SkillTemplate();
        skill.template.id = in.readShort();
        skill.template.type = in.readByte();
        skill.template.kind = in.readByte();
        skill.template.targetType = in.readByte();
        skill.template.effectId = in.readShort();
        skill.cooldown = in.readInt();
        skill.cost = in.readShort();
        skill.dx = in.readShort();
        skill.dy = in.readShort();
        skill.maxFight = in.readByte();
        skill.action = new ActionData();
        skill.action.effectIndex = 1;
        // The frame count is a byte; with zero frames the frames[0] write below throws and the
        // skill is dropped.
        skill.action.frames = new ActionFrame[in.readByte()];
        for (int i = 0; i < skill.action.frames.length; i++) {
            skill.action.frames[i] = new ActionFrame();
            // the attack poses of the body frame table
            skill.action.frames[i].frame = 13 + i % 8;
        }
        // the first frame starts the frame effect: an animation beside the body and a skill effect
        skill.action.frames[0].effect1 = skill.action.frames[0].effectId = in.readShort();
        // The alternate frames are the same array, so a change to one shows in both.
        skill.action.altFrames = skill.action.frames;
        me.skills.addElement(skill);
        // The first skill read becomes the active skill; later ones only join the list.
        if (me.activeSkill == null) {
            me.activeSkill = skill;
        }
    }
}
