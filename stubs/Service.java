// Stand-in for the game's server, requests side: the server is not part of this program, so every
// request the client sends is printed as one line "server <- ..." and nothing is computed.
public class Service {
    private static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    private void send(String request) {
        System.out.println("server <- " + request);
    }

    public void sendMove(int x, int y) {
        send("move " + x + " " + y);
    }

    public void requestMapChange() {
        send("mapChange");
    }

    public void changeMap(int mapId, int zone) {
        send("changeMap " + mapId + " " + zone);
    }

    public void useItem(int bagIndex) {
        send("useItem " + bagIndex);
    }

    public void sendSkillSelect() {
        send("selectSkill " + Char.getInstance().activeSkill.template.id);
    }

    public void selectSkill(int skillId) {
        send("selectSkill " + skillId);
    }

    public void sendSkillEnd() {
        send("skillEnd");
    }

    public void useSkillOn(int charId) {
        send("useSkillOn " + charId);
    }

    // kind 1 aimed at a mob, 2 at a character
    public void sendTargets(ObjectList mobs, ObjectList chars, int kind) {
        StringBuffer line = new StringBuffer("targets ").append(kind).append(" mobs");
        for (int i = 0; i < mobs.size(); i++) {
            line.append(' ').append(((Mob) mobs.elementAt(i)).id);
        }
        line.append(" chars");
        for (int i = 0; i < chars.size(); i++) {
            line.append(' ').append(((Char) chars.elementAt(i)).charId);
        }
        send(line.toString());
    }

    public void selectMenu(int npcId, int option, int subOption) {
        send("menu " + npcId + " " + option + " " + subOption);
    }

    public void confirmMenu(int npcId, int option) {
        send("confirmMenu " + npcId + " " + option);
    }

    public void sendAction(int action, int a, int b) {
        send("action " + action + " " + a + " " + b);
    }

    public void sendRequest(int request) {
        send("request " + request);
    }

    public void revive(boolean atHome) {
        send("revive " + atHome);
    }
}
