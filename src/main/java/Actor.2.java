public class Actor extends GameObject {
	public byte side;
	public boolean isLocalPlayer;
	public short lockA;
	public short lockB;
	public Sprite sprite;
	private byte actionType;
	public int action2=5;
	public int aiState;
	public int currentHealth;
	public int maxHealth;
	public int maxHp;
	public int posX=24;
	public int posY=24;
	public int height=32;
	private int hitboxUp=16;
	public boolean active;
	public boolean active2;
	public boolean frozen;
	public int lastLeftX=-9999;
	public int altTargetId=-9999;
	public int fastTickCount;
	public int damage;
	public int groupIndex;
	public Actor owner;
	public Actor follower;
	public int blinkTime;
	public long startTime;
	public long endTime;
	public long idleTime;
	public int armorId;
	private int animTick;
	private int airTime;
	public int defense;
	public int attack;
	public long alarmTime;
	private long lastMoveTime;
	public int attackPower3;
	public int attackPower2;
	public int range;
	public Skill activeSkill;
	public static int experience;
	public Item[] bag;
	public Item[] bank;
	private static Actor instance;
	private int animFrame=0;
	private int animTimer=0;
	public long lastTickTime;
	public int lastSyncX;
	public int lastSyncY;

	/**
	 * A positive amount shows "-amount" (35 becomes "-35") and sets actionType to 4; zero or
	 * negative shows an empty floating text in style 7 for the local player and style 4 for
	 * others.
	 */
	public final void takeDamage(int amount, int drain, boolean special, int effectCode) {
		this.currentHealth -= amount;
		this.damage -= drain;
		if (!(this.isLocalPlayer)) {
			this.currentHealth = this.maxHp;
		}
		if (this.currentHealth < 0) {
			this.currentHealth = 0;
		}
		if (this.damage < 0) {
			this.damage = 0;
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
				Effects.playAt(32, this.posX,
						this.posY - this.hitboxUp, 1);
			} else if (effectCode == 115) {
				Effects.playAt(85, this.posX, this.posY, 1);
			} else if (effectCode == 139) {
				GameScreen.screenEffect = 1;
				GameScreen.screenEffectTick = 0;
				Effects.playOn(91, this, 2);
			} else if (effectCode == 144) {
				Effects.playOn(91, this, 1);
			}
		} else {
			setPrimaryEffect(49);
		}
	}

	public final void setOffset(short lockA, short lockB) {
		this.lockA=lockA;
		this.lockB=lockB;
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
		// damage is refilled from fastTickCount, not from a maximum field.
		this.damage=this.fastTickCount;
		resetAction();
		this.animTick=0;
		this.airTime=0;
		this.defense=0;
		Effects.playOn(20, this, 2);
		GameScreen.getInstance().activeDialog=null;
	}

	/**
	 * Sends the first bag slot whose category equals itemId and whose required level is within the
	 * static instance's attackPower3, not this actor's. Returns false with no bag or no match.
	 */
	public final boolean useItem(int itemId) {
		if (this.bag==null) {
			return false;
		}
		for (int index = 0; index < this.bag.length; index++) {
			if ((this.bag[index]!=null) && (this.bag[index].info.category==itemId) && (this.bag[index].info.requiredLevel<=instance.attackPower3)) {
				Client.getInstance().sendUseItem(index);
				return true;
			}
		}
		return false;
	}

	private static boolean isRestrictedScreen() {
		if ((GameMap.mapId==1) || (GameMap.mapId==27) || (GameMap.mapId==72) || (GameMap.mapId==10) || (GameMap.mapId==17) || (GameMap.mapId==22) || (GameMap.mapId==32) || (GameMap.mapId==38) || (GameMap.mapId==43) || (GameMap.mapId==48)) {
			return true;
		}
		return false;
	}

	/**
	 * Rejects invulnerable or null targets, a missing skill, and skill target types 2 and 3 before
	 * any hostility check. Any match in the hostility rules still fails when other's action2 is 14
	 * or 5.
	 */
	public static boolean canAttack(Actor other) {
		if ((other!=null) && (other.active2)) {
			return false;
		}
		if ((other==null) || (getInstance().activeSkill==null) || (getInstance().activeSkill.info.targetType==2) || (getInstance().activeSkill.info.targetType==3) || ((getInstance().activeSkill.info.targetType==4) && ((other.action2!=14) && (other.action2!=5)))) {
			return false;
		}
		// hostile through opposing sides or an attack link between the two
		if (((((getInstance().side==4) && (other.side==5)) || ((getInstance().side==5) && (other.side==4))) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((other.side==3) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((getInstance().side==3) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((getInstance().side==1) && (other.side==1) && (!isKnownTarget(other)) && (!isRestrictedScreen()))
				|| ((getInstance().lastLeftX>=0) && (getInstance().lastLeftX==other.aiState))
				|| ((getInstance().altTargetId>=0) && (getInstance().altTargetId==other.aiState) && (!isRestrictedScreen()))
				|| ((other.altTargetId>=0) && (other.altTargetId==getInstance().aiState) && (!isRestrictedScreen()))) {
			if ((other.action2!=14) && (other.action2!=5)) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Party members are matched by aiState against the party entry id; the side-based rules
	 * exclude them.
	 */
	private static boolean isKnownTarget(Actor other) {
		for (int i = 0; i < GameScreen.partyList.size(); i++) {
			PartyMember entry = (PartyMember) GameScreen.partyList.elementAt(i);
			if (other.aiState==entry.id) {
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
			if ((getInstance().bag[i]!=null) && ((getInstance().bag[i].info.category==25) || (getInstance().bag[i].info.category==23) || (getInstance().bag[i].info.category==24))) {
				getInstance().bag[i]=null;
			}
		}
		InventoryView.refresh();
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
		return this.active2;
	}

	public static int sumFoodValue() {
		Item[] bag=getInstance().bag;
		int total=0;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			// Ids above 4 are never counted, so only foodValues entries 0 to 4 are read.
			if (((item=bag[index])!=null) && (item.info.category==26) && (item.info.id<=4)) {
				total+=GameScreen.foodValues[item.info.id];
			}
		}
		return total;
	}

	public static Item findBoxByIdAndSlot(int typeId, int slot) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			// The slot argument is compared against the item's quantity.
			if (((item=bag[index])!=null) && (item.info.id==typeId) && (item.quantity==slot)) {
				return item;
			}
		}
		return null;
	}

	public static Item findBoxById(int typeId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			if (((item=bag[index])!=null) && (item.info.id==typeId)) {
				return item;
			}
		}
		return null;
	}

	public static Item findActiveBox(int typeId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			Item item;
			// Locked items are skipped.
			if (((item=bag[index])!=null) && (item.info.id==typeId) && (!item.locked)) {
				return item;
			}
		}
		return null;
	}

	public static ItemList listBoxesById(int typeId) {
		Item[] bag=getInstance().bag;
		ItemList list=new ItemList();
		for (int index = 0; index < bag.length; index++) {
			Item item;
			if (((item=bag[index])!=null) && (item.info.id==typeId)) {
				list.addElement(item);
			}
		}
		return list;
	}

	public static int indexOfBox(int typeId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			if ((bag[index]!=null) && (bag[index].info.id==typeId)) {
				return index;
			}
		}
		return-1;
	}

	public static boolean hasBox(int typeId) {
		Item[] bag=getInstance().bag;
		for (int index = 0; index < bag.length; index++) {
			if ((bag[index]!=null) && (bag[index].info.id==typeId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stackable items add their quantity and other items add 1 each. Stacks of 5 and 3 count as 8.
	 */
	public static int countBoxQuantity(int typeId) {
		Item[] bag=getInstance().bag;
		int count=0;
		for (int index = 0; index < bag.length; index++) {
			if ((bag[index]!=null) && (bag[index].info.id==typeId)) {
				if (bag[index].info.stackable)
					count+=bag[index].quantity;
				else {
					count++;
				}
			}
		}
		return count;
	}

	public static int countEmptyBoxes() {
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

	public static Item findBankItem(int typeId) {
		// An unloaded bank sends request 4 and shows the loading screen before the search.
		if (getInstance().bank==null) {
			Client.getInstance().sendRequest(4);
			LoadingScreen.show();
			System.out.println(new StringBuffer(
					"Get box ").append(getInstance().bank).toString());
		}
		Item[] bank=getInstance().bank;
		for (int index = 0; index < bank.length; index++) {
			Item item;
			if (((item=bank[index])!=null) && (item.info.id==typeId)) {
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
		Actor player=getInstance();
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
		int rowY=GameMap.hasTileFlag(targetX, targetY-12, 64) ? GameMap.tileTop(targetY)-24 : targetY;
		// Points are sent every 50 along x, snapped to ground. After 50 points each send sleeps
		// 200 ms on the calling thread. From x 0 to 3000, 59 points are sent and the last 9 add
		// 1.8 s.
		if (targetX > curX) {
			while (true) {
				curX+=50;
				if (curX>=targetX) {
					break;
				}
				int groundY=GameMap.groundY(curX, rowY);
				Client.getInstance().sendMove(curX, groundY);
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
				int groundY=GameMap.groundY(curX, rowY);
				Client.getInstance().sendMove(curX, groundY);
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
		Client.getInstance().sendMove(targetX, targetY);
		player.lastMoveTime=System.currentTimeMillis();
		player.lastSyncX=targetX;
		player.posX=targetX;
		player.lastSyncY=targetY;
		player.posY=targetY;
		Client.getInstance().sendMove(player.posX, player.posY);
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
		if (!GameMap.findStandPoint(x, y, target)) {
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
			Client.getInstance().sendMove(instance.posX, curY=targetY-60);
			stepsY=3;
		}
		for (int index = 0; index < stepsX; index++) {
			if (targetX > instance.posX)
				curX+=50;
			else {
				curX-=50;
			}
			Client.getInstance().sendMove(curX, curY);
		}
		Client.getInstance().sendMove(targetX, curY);
		for (int index = 0; index < stepsY; index++) {
			if (targetY > instance.posY)
				curY+=10;
			else {
				curY-=10;
			}
			Client.getInstance().sendMove(targetX, curY);
		}
		Client.getInstance().sendMove(targetX, targetY);
		instance.lastMoveTime=System.currentTimeMillis();
		instance.lastSyncX=targetX;
		instance.posX=targetX;
		instance.lastSyncY=targetY;
		instance.posY=targetY;
	}
}
