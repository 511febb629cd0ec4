// A task of the auto-play code. AutoManager calls executeTick on its own thread until the task
// stops itself; each tick does at most one step and may wait for the server's reply.
public abstract class AutoTask {
    /** -1 after a report to the quest npc */
    public int state;
    /** item the hunt collects, -1 for none */
    protected int targetItemId = -1;

    public void init() {
        // Clears the stage and the item, so hunt has no item limit until setTargetItem is called.
        state = 0;
        targetItemId = -1;
    }

    public abstract void executeTick() throws InterruptedException;

    public static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    // Asks the server to bring back the dead player, at home or where it fell.
    public static void revive(boolean atHome) throws InterruptedException {
        Service.getInstance().revive(atHome);
        // Blocks the task thread until the server answers.
        ServerSync.waitReply();
    }

    public void setTargetItem(int itemId) {
        targetItemId = itemId;
    }

    // Changes to the map unless the player is on it, else travels to (x, y); -1 keeps a
    // coordinate, so (-1, -1) only changes the map. zone -2 takes any zone.
    public void goToMap(int mapId, int zone, int x, int y) throws InterruptedException {
        if (TileMap.mapId != mapId) {
            Service.getInstance().changeMap(mapId, zone);
            ServerSync.waitReply();
            // Returns right after asking for the map, and a later tick travels once TileMap.mapId
            // matches.
            return;
        }
        if (x != -1 || y != -1) {
            Char.tryTravelTo(x, y);
        }
    }

    // Goes to the nearest live mob of the template (-1 any) and uses the active skill on it, until
    // count of the target item is in the bag.
    public void hunt(int mobTemplateId, int count) throws InterruptedException {
        // With no target item (-1) this check is skipped, so hunt keeps going on every call.
        if (targetItemId >= 0 && Char.countBagQuantity(targetItemId) >= count) {
            return;
        }
        Char me = Char.getInstance();
        Mob mob = AutoUtil.findMob(mobTemplateId);
        if (mob == null) {
            // No mob found, so wait and let the next tick look again.
            sleep(500L);
            return;
        }
        Char.tryTravelTo(mob.x, mob.y);
        me.focusedMob = mob;
        // The skill starts only when no action is running, so a tick never cuts one short.
        if (me.activeSkill != null && me.action == null) {
            me.startAction(me.activeSkill.action, 0);
        }
        sleep(500L);
    }
}
