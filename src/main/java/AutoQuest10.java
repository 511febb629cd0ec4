/**
 * Quest bot driven by player.questStage as the stage and player.npcTarget.index as the sub-step
 * within that stage; each tick issues at most one action.
 */
public class AutoQuest10 extends AutoTask {
public AutoQuest10() {
super.init();
}

/** @return true once the quests handled by this bot are finished */
public boolean isQuestDone(Char player) {
// Stages 0 to 8 are handled in handleStep, so a questStage of 9 or more means there is nothing
// left to do.
return player.questStage >= 9;
}

/** One step of the current quest: talk to NPCs, pick menu options, use items, travel to maps or hunt mobs. */
public void handleStep(Char player, byte npcMapId, byte npcIdx) throws InterruptedException {
// Each case picks its sub-step from player.npcTarget.index; every handled sub-step returns after
// one action, and an unlisted sub-step reaches break, so that tick sends nothing. executeTick
// reports the last sub-step of a stage itself, so only indices below steps.length - 1 arrive here.
switch (player.questStage) {
case 0: {
// Looks up the quest NPC's menu and selects the first option whose label equals the given text, by
// its position i; when no option matches, the loop ends and nothing is sent.
NpcMenu menu = GameScreen.npcMenus[npcIdx];
for (int i = 0; i < menu.options.length; i++) {
if (menu.options[i][0].equals("Nói chuyện")) {
AutoUtil.selectNpcMenu(npcIdx, i, 0);
ServerSync.waitReply();
return;
}
}
break;
}

case 1: {
// Only sub-step 0 opens the NPC menu before confirming; sub-steps 1 to 4 send a confirm choice
// alone, picking options 0, 1, 2 and 0 in turn.
if (player.npcTarget.index == 0) {
AutoUtil.selectNpcMenu(npcIdx, 0, 0);
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 1) {
Service.getInstance().confirmMenu(npcIdx, 0);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 2) {
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 3) {
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 4) {
Service.getInstance().confirmMenu(npcIdx, 0);
ServerSync.waitReply();
return;
}
break;
}

case 2: {
if (player.npcTarget.index == 0) {
// Uses only the first non-null bag item with template id 194, then stops scanning; the wait and
// return still happen when no such item is found.
for (int i = 0; i < player.bag.length; i++) {
Item item;
if ((item = player.bag[i]) != null && item.template.id == 194) {
Service.getInstance().useItem(item.index);
break;
}
}
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 1) {
// Hunting sub-steps share one pattern: when already on the required map, clear the target item
// with -1 and hunt; otherwise call goToMap and return, so the map check runs again on the next
// tick.
if (TileMap.mapId == 22) {
setTargetItem(-1);
hunt(0, 1);
return;
}
goToMap(22, -1, -1, -1);
return;
}
break;
}

case 3: {
if (player.npcTarget.index == 0) {
// Pauses two seconds, then opens the menu of NPC index 4 rather than npcIdx before sending the
// action.
AutoTask.sleep(2000L);
AutoUtil.selectNpcMenu(4, 0, 0);
Service.getInstance().sendAction(9, 0, 3);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 1) {
for (int i = 0; i < player.bag.length; i++) {
Item item;
if ((item = player.bag[i]) != null && item.template.id == 23) {
Service.getInstance().useItem(item.index);
break;
}
}
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 2) {
if (TileMap.mapId == 23) {
setTargetItem(-1);
hunt(1, 1);
return;
}
goToMap(23, -1, -1, -1);
return;
}
if (player.npcTarget.index == 3) {
if (TileMap.mapId == 23) {
setTargetItem(-1);
hunt(2, 1);
return;
}
goToMap(23, -1, -1, -1);
return;
}
break;
}

case 4: {
if (player.npcTarget.index == 0) {
if (TileMap.mapId == 21) {
setTargetItem(-1);
hunt(-1, 1);
return;
}
goToMap(21, -1, -1, -1);
return;
}
if (player.npcTarget.index == 1) {
if (TileMap.mapId == 21) {
// Unlike the other hunts, sub-steps 1 and 2 pass an item template id to setTargetItem instead of
// -1.
setTargetItem(209);
hunt(3, 1);
return;
}
goToMap(21, -1, -1, -1);
return;
}
if (player.npcTarget.index == 2) {
if (TileMap.mapId == 23) {
setTargetItem(210);
hunt(4, 1);
return;
}
goToMap(23, -1, -1, -1);
return;
}
break;
}

case 5: {
if (player.npcTarget.index == 0) {
if (TileMap.mapId == 20) {
setTargetItem(-1);
hunt(3, 1);
return;
}
goToMap(20, -1, -1, -1);
return;
}
if (player.npcTarget.index == 1) {
if (TileMap.mapId == 20) {
setTargetItem(211);
hunt(54, 1);
return;
}
goToMap(20, -1, -1, -1);
return;
}
break;
}

case 6: {
if (player.npcTarget.index == 0) {
if (TileMap.mapId == 26) {
setTargetItem(-1);
hunt(-1, 1);
return;
}
goToMap(26, -1, -1, -1);
return;
}
if (player.npcTarget.index == 1) {
// These travel sub-steps call the base goToMap with -2 and sleep 500 ms without checking the map
// first, so the same call repeats each tick until the sub-step index changes.
super.goToMap(2, -2, -1, -1);
AutoTask.sleep(500L);
return;
}
if (player.npcTarget.index == 2) {
super.goToMap(71, -2, -1, -1);
AutoTask.sleep(500L);
return;
}
if (player.npcTarget.index == 3) {
super.goToMap(26, -2, -1, -1);
AutoTask.sleep(500L);
return;
}
break;
}

case 7: {
if (player.npcTarget.index == 0) {
if (TileMap.mapId == 71) {
setTargetItem(-1);
hunt(-1, 1);
return;
}
goToMap(71, -1, -1, -1);
return;
}
if (player.npcTarget.index == 1) {
// Travels to the NPC's map and opens its menu in the same tick, where the other travel branches
// return right after goToMap.
super.goToMap(npcMapId, -2, -1, -1);
AutoUtil.selectNpcMenu(npcIdx, 0, 0);
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 2) {
// Sub-steps 2 to 15 answer dialog choices; only 6 and 11 reopen the NPC menu before confirming.
Service.getInstance().confirmMenu(npcIdx, 0);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 3) {
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 4) {
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 5) {
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 6) {
AutoUtil.selectNpcMenu(npcIdx, 0, 0);
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 7) {
Service.getInstance().confirmMenu(npcIdx, 0);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 8) {
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 9) {
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 10) {
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 11) {
AutoUtil.selectNpcMenu(npcIdx, 0, 0);
Service.getInstance().confirmMenu(npcIdx, 0);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 12) {
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 13) {
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 14) {
Service.getInstance().confirmMenu(npcIdx, 2);
ServerSync.waitReply();
return;
}
if (player.npcTarget.index == 15) {
Service.getInstance().confirmMenu(npcIdx, 1);
ServerSync.waitReply();
return;
}
break;
}

case 8: {
if (player.npcTarget.index == 0) {
if (TileMap.mapId == 26) {
setTargetItem(-1);
hunt(-1, 1);
return;
}
goToMap(26, -1, -1, -1);
return;
}
// Any sub-step other than 0 travels to the NPC, walks up to it and selects the matching option,
// then sleeps one second after the reply.
super.goToMap(npcMapId, -2, -1, -1);
AutoUtil.moveToNpc(npcIdx);
NpcMenu menu = GameScreen.npcMenus[npcIdx];
for (int i = 0; i < menu.options.length; i++) {
if (menu.options[i][0].equals("Nói chuyện")) {
AutoUtil.selectNpcMenu(npcIdx, i, 0);
ServerSync.waitReply();
AutoTask.sleep(1000L);
return;
}
}
break;
}

default:
break;
}
}

/** One tick: stop when done, revive when dead, otherwise report to the quest NPC or carry on with the current step. */
public final void executeTick() throws InterruptedException {
    // Checks run in a fixed order: finished quest, then death, then a missing target, then the
    // last sub-step, and only then handleStep.
    Char player = Char.getInstance();
    if (isQuestDone(player)) {
        AutoUtil.showMessage("Xong!");
        AutoManager.stop();
        return;
    }
    byte npcMapId = AutoUtil.getQuestNpcMapId();
    byte npcIdx = AutoUtil.getQuestNpcId();
    // A dead player is only revived this tick; travel and quest actions wait for a later tick.
    if (player.currentHealth <= 0) {
        AutoTask.revive(false);
        return;
    }

    // With no current target the bot travels to the quest NPC, opens its menu and confirms option
    // 0, the same report sequence used at the last sub-step, and sets the inherited state to -1.
    if (player.npcTarget == null) {
        if (TileMap.mapId != npcMapId) {
            super.goToMap(npcMapId, -2, -1, -1);
            return;
        }
        AutoUtil.selectNpcMenu(npcIdx, 0, 0);
        Service.getInstance().confirmMenu(npcIdx, 0);
        ServerSync.waitReply();
        state = -1;
        return;
    }
    // Reaching the last index of steps means the stage's work must be reported; for example with 4
    // steps, index 3 or higher reports here while indices 0 to 2 go to handleStep.
    if (player.npcTarget.index >= player.npcTarget.steps.length - 1) {
        if (TileMap.mapId != npcMapId) {
            super.goToMap(npcMapId, -2, -1, -1);
            return;
        }
        AutoUtil.selectNpcMenu(npcIdx, 0, 0);
        Service.getInstance().confirmMenu(npcIdx, 0);
        ServerSync.waitReply();
        state = -1;
        return;
    }
    handleStep(player, npcMapId, npcIdx);
}

@Override
public String toString() {
    return "Auto Nhiệm Vụ 10";
}
}
