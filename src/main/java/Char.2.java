public class Char extends Entity {

	public long timestamp;

	public short partType6;
	public short partType2;
	public short partType1;

	public Npc focusNpc;

	public int posX = 24;
	public int posY = 24;

	public ObjectVector actions = new ObjectVector();
	public Item[] bagItems;
	public Item[] boxItems;
	public Item[] wornItems; // indexed by item type
	public Item[] specialItems = new Item[5]; // indexed by item type - 29

	public boolean enabled;
	private int driftX = 0;
	private int driftY = 0;
	public int zoneId;

	public final void bagSort() {
		try {
			ObjectVector list = new ObjectVector();

			for (int i = 0; i < bagItems.length; i++) {
				Item item;
				// Only stackable items without expiry are merged; all others keep their own items
				// but are still compacted below.
				if ((item = bagItems[i]) != null && item.template.stackable && !item.expires) {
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
								&& tempItem.bound == item.bound) {
							tempItem.quantity += item.quantity;
							// Nulling the bag slot relies on each item's index matching its slot
							// in bagItems; the merged quantity stays on the earlier item.
							bagItems[item.index] = null;
							list.setElementAt(null, j);
						}
					}
				}
			}

			// move items into the first free slots
			for (int k = 0; k < bagItems.length; k++) {
				if (bagItems[k] != null) {
					// Scanning up to k finds the first empty slot before k; if there is none, the
					// item stays put, so the order of items is kept.
					for (int l = 0; l <= k; l++) {
						if (bagItems[l] == null) {
							bagItems[l] = bagItems[k];
							bagItems[l].index = l;
							bagItems[k] = null;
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
			ObjectVector list = new ObjectVector();

			for (int i = 0; i < boxItems.length; i++) {
				Item tempItem;
				if ((tempItem = boxItems[i]) != null && tempItem.template.stackable && !tempItem.expires) {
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
								&& tempItem.bound == item.bound) {
							tempItem.quantity += item.quantity;
							boxItems[item.index] = null;
							list.setElementAt(null, k);
						}
					}
				}
			}

			for (int l = 0; l < boxItems.length; l++) {
				if (boxItems[l] != null) {
					for (int i1 = 0; i1 <= l; i1++) {
						if (boxItems[i1] == null) {
							boxItems[i1] = boxItems[l];
							boxItems[i1].index = i1;
							boxItems[l] = null;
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
		if ((tempItem = bagItems[i]).isWornType()) {
			tempItem.bound = true;
			tempItem.uiType = 5;
			Item oldItem = wornItems[tempItem.template.type];

			// The vacated bag slot receives the previously worn item, so equipping is a swap and
			// needs no free bag slot.
			bagItems[i] = null;
			if (oldItem != null) {
				oldItem.uiType = 3;
				wornItems[tempItem.template.type] = null;
				oldItem.index = i;
				bagItems[i] = oldItem;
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
			tempItem.bound = true;
			tempItem.uiType = 41;

			bagItems[i] = null;

			for (int i1 = 0; i1 < specialItems.length; i1++) {
				int j1;
				// Special types map to slots by subtracting 29, so types 29 to 33 fill the five
				// slots; for example, type 31 goes to slot 2.
				if ((j1 = tempItem.template.type - 29) == i1) {
					Item oldItem;
					if ((oldItem = specialItems[j1]) != null) {
						oldItem.uiType = 41;
						specialItems[j1] = null;
						oldItem.index = i;
						bagItems[i] = oldItem;
					}

					tempItem.index = tempItem.template.type;
					specialItems[j1] = tempItem;
					return;
				}
			}
		}
	}

	// finds the action whose template equals the given one
	public final Action findAction(final ActionTemplate template) {
		for (int i = 0; i < actions.size(); i++) {
			Action action;
			if ((action = (Action) actions.elementAt(i)).template.equals(template)) {
				return action;
			}
		}

		return null;
	}

	// whether the current position lies inside one of the map's areas
	private boolean isInArea() {
		int count;
		if ((count = MapData.areas.size()) > 0) {
			Area area;
			for (byte i = 0; i < count; i++) {
				area = (Area) MapData.areas.elementAt(i);
				// Area bounds are inclusive on both ends.
				if (posX >= area.x1 && posX <= area.x2)
					if (posY >= area.y1 && posY <= area.y2)
						return true;
			}
		}
		return false;
	}

}
