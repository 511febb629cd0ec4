import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class ItemsTest {
    // bagSort merges two stacks of one template and compacts the bag, keeping the order.
    @Test
    void bagSortMergesStacksAndCompacts() {
        Char me = World.start();
        World.send("item 3 2 16 5 0");
        World.send("item 3 4 10 1 0");
        World.send("item 3 6 16 3 0");
        // Stacks of 5 and 3 of template 16 merge into 8 in slot 0; template 10 moves from slot 4
        // to slot 1 and its index follows.
        World.send("bagsort");
        assertEquals(8, me.bag[0].quantity);
        assertEquals(16, me.bag[0].template.id);
        assertEquals(10, me.bag[1].template.id);
        assertEquals(1, me.bag[1].index);
        assertNull(me.bag[2]);
        assertNull(me.bag[6]);
    }

    // boxSort does the same in the box; items that expire are not merged.
    @Test
    void boxSortLeavesExpiringStacks() {
        Char me = World.start();
        World.send("item 4 1 16 2 0");
        World.send("item 4 3 16 4 0");
        // Only slot 3 expires, yet neither stack merges: the 2 and the 4 stay apart, compacted
        // into slots 0 and 1.
        me.bank[3].expires = true;
        World.send("boxsort");
        assertEquals(2, me.bank[0].quantity);
        assertEquals(4, me.bank[1].quantity);
    }

    // Bag to box and back, onto an empty slot and onto a stack; the view refreshes.
    @Test
    void bagAndBoxMoves() {
        Char me = World.start();
        GameScreen screen = GameScreen.getInstance();
        // View 2 is opened so the moves refresh viewItems.
        screen.view = 2;
        World.send("item 3 0 16 3 0");
        World.send("item 4 1 16 5 0");
        int potions = GameScreen.hpPotionCount;
        // The 3 potions land on the box stack of 5, which makes 8, and the hp potion count drops
        // by the same 3.
        World.send("bagtobox 0 1");
        assertNull(me.bag[0]);
        assertEquals(8, me.bank[1].quantity);
        assertEquals(potions - 3, GameScreen.hpPotionCount);
        // The stack goes to the empty bag slot 4 and takes that index and location 3, the bag's
        // code in the item messages.
        World.send("boxtobag 1 4");
        assertEquals(4, me.bag[4].index);
        assertEquals(3, me.bag[4].location);
        assertNull(me.bank[1]);
        assertEquals(0, screen.viewItems.size());
    }

    // The open bag view loses the item that bagtobox moved and lists the one boxtobag brought.
    @Test
    void openBagViewFollowsMoves() {
        Char me = World.start();
        GameScreen screen = GameScreen.getInstance();
        World.send("item 3 0 16 2 0");
        World.send("item 3 1 2 3 0");
        World.send("item 4 0 211 1 0");
        GameCanvas.keyQueue.addElement(new Integer(KeyEvent.VK_B));
        World.ticks(1);
        World.send("bagtobox 1 3");
        // The bag view held two items; one moved to the box, so one is still listed.
        assertEquals(1, screen.viewItems.size());
        World.send("boxtobag 0 5");
        // The item brought to slot 5 is listed after the potion in slot 0.
        assertSame(me.bag[5], screen.viewItems.elementAt(1));
    }

    // equipItem(int) swaps the worn item back into the bag and sets the body parts;
    // itemBodyToBag takes a worn item off; unequipItem takes the mount off.
    @Test
    void equipTakeOffAndUnmount() {
        Char me = World.start();
        World.send("item 5 0 11 1 0");
        // The worn item and bag slot 2 share template 11; after the swap bag[2] still holds
        // template 11, but it is the other item.
        World.send("item 3 2 11 1 0");
        Item second = me.bag[2];
        World.send("equip 2");
        assertSame(second, me.wornItems[1]);
        assertEquals(11, me.bag[2].template.id);
        assertEquals(21, me.partType1);
        // These values set max hp 2000, hp regen 7 and body 12, and move worn slot 1 to bag slot
        // 5.
        World.send("bodytobag 3 2000 600 7 8 1 5 12");
        assertSame(second, me.bag[5]);
        assertNull(me.wornItems[1]);
        assertEquals(15, me.partType1);
        assertEquals(12, me.bodyId);
        assertEquals(7, me.hpRegen);
        assertEquals(2000, me.maxHealth);
        World.send("item 41 0 485 1 0");
        // mountParked is set first so that the unequip can be seen to clear it.
        me.mountParked = true;
        World.send("unequip 3 2000 600 0 0 4 6");
        assertEquals(485, me.bag[6].template.id);
        assertNull(me.mountItems[4]);
        assertFalse(me.mountParked);
    }

    // A picked-up item of type 1 goes into the bag; another type is only announced, and
    // both show in the reward view.
    @Test
    void itemPickupBothKinds() {
        Char me = World.start();
        // Pickup type 1 stores template 209 in bag slot 8, and its last value sets poisonTicks to
        // 100.
        World.send("pickup 1 8 209 0 0 100");
        assertEquals(209, me.bag[8].template.id);
        assertEquals(100, me.poisonTicks);
        assertEquals("Received Wolf fang", InfoDisplay.text);
        // A type 2 reward leaves the bag untouched, sets shieldTicks to 50 and opens view 3 with
        // template 420.
        World.send("reward 2 0 420 0 0 50 60");
        assertNull(me.bag[0]);
        assertEquals(50, me.shieldTicks);
        assertEquals(3, GameScreen.getInstance().view);
        assertEquals(420, ((Item) GameScreen.getInstance().viewItems.elementAt(0)).template.id);
        assertEquals("Changed Torch into Lantern", InfoDisplay.text);
    }

    // refreshEquippedSkills turns on type 2 options by group fill, the others by upgrade.
    @Test
    void equippedSkillOptions() {
        Char me = World.start();
        World.send("item 5 0 10 1 4");
        World.send("item 5 0 14 1 0");
        World.send("option 5 0 1 2 10");
        World.send("option 5 0 2 3 5");
        World.send("option 5 0 3 4 5");
        World.send("option 5 6 1 2 10");
        World.send("refreshskills");
        // slots 0 and 6 are filled, so their group count is 1: one type 2 option each
        assertEquals(1, ((ItemOption) me.wornItems[0].options.elementAt(0)).active);
        assertEquals(1, ((ItemOption) me.wornItems[6].options.elementAt(0)).active);
        // type 3 needs upgrade 4, type 4 needs 8
        assertEquals(1, ((ItemOption) me.wornItems[0].options.elementAt(1)).active);
        assertEquals(0, ((ItemOption) me.wornItems[0].options.elementAt(2)).active);
    }

    // clearTemporaryItems drops the quest items and the quest npc.
    @Test
    void clearTemporaryItems() {
        Char me = World.start();
        // Template 194 is dropped as a quest item, and the potion in slot 1 stays.
        World.send("item 3 0 194 1 0");
        World.send("item 3 1 16 1 0");
        World.send("quest 2 21 5 0 3");
        World.send("cleartemp");
        assertNull(me.bag[0]);
        assertNotNull(me.bag[1]);
        assertNull(me.npcTarget);
    }

    // takeDamage on the local player and on others, and its special effect codes;
    // respawn refills hp and mp.
    @Test
    void damageAndRespawn() {
        Char me = World.start();
        // 40 damage and 10 mana take 500 to 460 and 300 to 290.
        World.send("damage 1 40 10 0 0");
        assertEquals(460, me.currentHealth);
        assertEquals(290, me.mana);
        // 600 damage on 460 hp stops at 1 instead of going to 0 or below.
        World.send("damage 1 600 0 0 0");
        assertEquals(1, me.currentHealth);
        World.send("char 2 Foe 5 250 264 400");
        // Another character's hp stays at 400 after this damage; code 139 sets screenEffect to 1.
        World.send("damage 2 30 0 1 139");
        assertEquals(400, GameScreen.findCharacter(2).currentHealth);
        assertEquals(1, GameScreen.screenEffect);
        World.send("respawn 1");
        assertEquals(500, me.currentHealth);
        assertEquals(300, me.mana);
        assertEquals(1, me.action2);
    }

    // The item and world queries of the auto-play code, and the box search before the box
    // is loaded.
    @Test
    void itemQueries() {
        Char me = World.start();
        World.send("item 3 0 16 5 0");
        World.send("item 3 1 16 3 0");
        World.send("item 3 2 10 1 0");
        World.send("item 3 3 10 1 0");
        World.send("item 3 4 2 2 0");
        World.send("item 4 0 211 1 0");
        // With slot 0 locked, the unlocked search returns slot 1, while findBagItemById still
        // returns slot 0.
        me.bag[0].locked = true;
        assertEquals(8, Char.countBagQuantity(16));
        assertEquals(2, Char.countBagQuantity(10));
        assertSame(me.bag[1], Char.findUnlockedBagItem(16));
        assertSame(me.bag[1], Char.findBagItemByIdAndQuantity(16, 3));
        assertSame(me.bag[0], Char.findBagItemById(16));
        assertEquals(2, Char.listBagItemsById(10).size());
        assertEquals(2, Char.indexOfBagItem(10));
        assertFalse(Char.hasBagItem(211));
        // Five bag items leave 15 of 20 slots empty, and one box item leaves 9 of 10.
        assertEquals(15, Char.countEmptyBagSlots());
        assertEquals(9, Char.countEmptyBankSlots());
        assertSame(me.bank[0], Char.findBankItem(211));
        assertEquals(30, Char.sumFoodValue());
        // 1499 is still tier 2 and 1500 is already tier 3.
        Char.experience = 1499;
        assertEquals(2, Char.getExperienceTier());
        Char.experience = 1500;
        assertEquals(3, Char.getExperienceTier());
        GameEvent event = new GameEvent();
        event.id = 4;
        me.eventList.addElement(event);
        assertSame(event, Char.findEventById(4));
        World.send("skill 1 0 0 0 0 500 5 60 30 3 9 0");
        assertSame(me.activeSkill, me.findSkill(me.activeSkill.template));
        World.send("char 7 Foe 5 250 264 400");
        // The first character added sits at index 0.
        assertEquals(0, Char.findIndexBySerial(7));
        // Slot 0 is used even though it is locked; template 18 is not in the bag, so that use
        // fails.
        assertTrue(me.useItem(16));
        assertFalse(me.useItem(18));
        assertEquals(1, World.count("server <- useItem 0"));
        // before the box is loaded the search asks the server for it and finds nothing
        me.bank = null;
        assertNull(Char.findBankItem(211));
        assertEquals(1, World.count("server <- request 4"));
    }
}
