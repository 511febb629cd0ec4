/**
 * A character whose equipment and body id decide the frame id and the two draw offsets computed by
 * lookupCode.
 */
public class GameCharacter extends Entity {

	/**
	 * Only the value 3 is checked here, and it switches lookupCode to its first table regardless
	 * of altMode. The initial 5 leaves the choice to altMode.
	 */
	public int action2 = 5;
	public int available;
	/**
	 * Read only when action2 is not 3. False, the default, selects the table whose 485 adjustment
	 * leaves drawOffset unchanged. True selects the table that matches the action2 == 3 one except
	 * for body 2.
	 */
	private boolean altMode;

	/**
	 * Fixed length of 5, with every entry null until assigned. lookupCode reads only index 4 and
	 * dereferences both the slot and its item.
	 */
	public EquipmentSlot[] actionSlots = new EquipmentSlot[5];

	/**
	 * Switch key for lookupCode. Values without a case fall to each table's trailing block, which
	 * always returns frame 33.
	 */
	public short bodyId;
	/**
	 * Written by every lookupCode call and holds the last result, from -12 to 3. The initializer
	 * value is replaced on the first call.
	 */
	private int drawOffset = 0;
	/**
	 * Assigned afresh by every lookupCode call rather than added to. Each call leaves a value from
	 * -6 to 1.
	 */
	private int chargeCounter = 0;

	/**
	 * Returns the frame id for the current body and sets the two draw offsets,
	 * shifted by the item held in slot 4.
	 */
	private int lookupCode() {
		// Returns the same frame id for a given bodyId on every path. action2, altMode and the
		// item in slot 4 only decide the pair left in drawOffset and chargeCounter. Every path
		// assigns both fields before returning, so callers must read them after this call and will
		// see only the values from the most recent call. A body's frame id appears once in each of
		// the three switches below, so changing it means changing it in all three; otherwise the
		// id would start to depend on the mode. actionSlots[4] and its item must be non-null here,
		// because the array begins with five null entries and nothing here checks before reading
		// item.id. Across all paths drawOffset ends between -12 and 3, and chargeCounter between
		// -6 and 1.
		chargeCounter = 0;
		drawOffset = 0;
		// action2 is tested before altMode, so when action2 is 3 the altMode flag has no effect
		// and this table is used. With the field's initial value of 5 this branch is skipped.
		if (action2 == 3) {
		// Every case ends in a return, so no case falls into the next one. A new case must also
		// return, or it would run the following case's assignments and return that case's frame
		// id.
		switch (bodyId) {
			case 2:
				drawOffset = 0;
				chargeCounter = -3;
				// Only ids 485 and 524 change the base pair. Ids 443 and 523 return it unchanged.
				// Any other id gets that same result by reaching the return below without matching
				// either adjustment.
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 33;
				// In this table, 485 moves drawOffset by -2 and chargeCounter by +1, and 524 moves
				// them by -7 and -1. For body 25 the base (3, -4) becomes (1, -3) with 485 and
				// (-4, -5) with 524, while the frame stays 433.
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 33;
			case 11:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 147;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 147;
			case 23:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 427;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 427;
			case 24:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 430;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 430;
			case 25:
				drawOffset = 3;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 433;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 433;
			case 26:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 436;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 436;
			case 28:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 442;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 442;
			case 27:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 439;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 439;

			case 112:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 148;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 148;

			case 113:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 443;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 443;

			case 124:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1235;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1235;
			case 125:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1237;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1237;
			case 126:
				drawOffset = -1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1255;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1255;
			case 127:
				drawOffset = -1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1257;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1257;
			case 137:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1309;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1309;

			case 138:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1311;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1311;

			case 139:
				drawOffset = 2;
				// Base -5 with item 524 gives chargeCounter -6, the lowest any path produces. Body
				// 210 and the fallback for unlisted bodies reach it too.
				chargeCounter = -5;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1315;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1315;
			case 140:
				drawOffset = 3;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1313;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1313;
			case 146:
				drawOffset = 1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1416;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1416;
			case 147:
				drawOffset = -2;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1418;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1418;
			case 148:
				drawOffset = 0;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1422;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1422;
			case 149:
				drawOffset = -2;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1424;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1424;
			case 150:
				drawOffset = 0;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1441;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1441;
			case 151:
				drawOffset = -2;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1439;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1439;
			case 152:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1447;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1447;
			case 153:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1445;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1445;
			case 158:
				drawOffset = -2;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1585;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1585;
			case 159:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1589;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1589;
			case 160:
				drawOffset = 2;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1587;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1587;
			case 161:
				drawOffset = 3;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1595;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1595;
			case 162:
				drawOffset = -5;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1597;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1597;
			case 163:
				drawOffset = -3;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1604;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1604;
			case 179:
				drawOffset = 3;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1978;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1978;
			case 182:
				drawOffset = 3;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2006;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2006;
			case 185:
				drawOffset = -4;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2129;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2129;
			case 188:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2156;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2156;
			case 205:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2451;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2451;
			case 210:
				drawOffset = 0;
				chargeCounter = -5;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2519;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2519;
			case 211:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2521;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2521;
			case 212:
				drawOffset = -2;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2523;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2523;
			case 213:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2525;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2525;
			case 214:
				drawOffset = 1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2526;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2526;
			}
			// Body ids with no case here land on base (2, -5) and frame 33. That differs from case
			// 2 in this table, which also returns 33 but starts from (0, -3). With item 524 an
			// unlisted body ends at (-5, -6) and body 2 at (-7, -4).
			drawOffset = 2;
			chargeCounter = -5;
			if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
				return 33;
			if (actionSlots[4].item.id == 485) {
				drawOffset -= 2;
				chargeCounter++;
			} else if (actionSlots[4].item.id == 524) {
				drawOffset -= 7;
				chargeCounter--;
			} else
				return 33;
			return 33;
		}
		// This table serves altMode false, which is also the field's initial value. Its
		// adjustments differ from the other two tables: 485 raises only chargeCounter and leaves
		// drawOffset alone, and 524 lowers drawOffset by 5 instead of 7. Many base pairs are the
		// alternate table's pair shifted by -2 and +2, as for body 11, which is (0, -3) there and
		// (-2, -1) here. Not all are: body 125 is (-1, -3) there and (-1, -2) here, so each pair
		// has to be read from its own case.
		if (!altMode) {
			switch (bodyId) {
			case 2:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 33;
				// For body 25 the base (1, -2) becomes (1, -1) with 485 and (-4, -3) with 524.
				// With 443, 523 or any other id it stays (1, -2).
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 33;
			case 11:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 147;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 147;
			case 23:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 427;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 427;
			case 24:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 430;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 430;
			case 25:
				drawOffset = 1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 433;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 433;
			case 26:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 436;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 436;
			case 28:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 442;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 442;
			case 27:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 439;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 439;

			case 112:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 148;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 148;

			case 113:
				drawOffset = -3;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 443;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 443;

			case 124:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1235;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1235;
			case 125:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1237;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1237;
			case 126:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1255;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1255;
			case 127:
				drawOffset = -3;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1257;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1257;
			case 137:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1309;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1309;

			case 138:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1311;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1311;

			case 139:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1315;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1315;
			case 140:
				drawOffset = 1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1313;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1313;
			case 146:
				drawOffset = -1;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1416;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1416;
			case 147:
				drawOffset = -4;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1418;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1418;
			case 148:
				drawOffset = -2;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1422;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1422;

			case 149:
				drawOffset = -4;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1424;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1424;

			case 150:
				drawOffset = -2;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1441;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1441;
			case 151:
				drawOffset = -4;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1439;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1439;
			case 152:
				drawOffset = -1;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1447;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1447;
			case 153:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1445;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1445;
			case 158:
				drawOffset = -4;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1585;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1585;
			case 159:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1589;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1589;
			// Highest chargeCounter of any path: base 0 plus 1 from item 485 gives 1.
			case 160:
				drawOffset = 0;
				chargeCounter = 0;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1587;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1587;
			case 161:
				drawOffset = 1;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1595;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1595;
			// Lowest drawOffset of any path: base -7 minus 5 from item 524 gives -12. The other
			// two tables reach the same floor for this body with -5 minus 7.
			case 162:
				drawOffset = -7;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1597;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1597;
			case 163:
				drawOffset = -5;
				chargeCounter = 0;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1604;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1604;
			case 179:
				drawOffset = 1;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1978;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 1978;
			case 182:
				drawOffset = 1;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2006;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2006;
			case 185:
				drawOffset = -6;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2129;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2129;
			case 188:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2156;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2156;
			case 205:
				drawOffset = -2;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2451;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2451;
			case 210:
				drawOffset = -2;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2519;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2519;
			case 211:
				drawOffset = -3;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2521;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2521;
			case 212:
				drawOffset = -4;
				chargeCounter = 0;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2523;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2523;
			case 213:
				drawOffset = 0;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2525;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2525;
			case 214:
				drawOffset = -1;
				chargeCounter = -1;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2526;
				if (actionSlots[4].item.id == 485) {
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 5;
					chargeCounter--;
				}
				return 2526;
			}
			// Unlisted body ids get (-1, -3) and frame 33, exactly what case 2 gives in this
			// table, so body 2 and an unknown body produce identical results here.
			drawOffset = -1;
			chargeCounter = -3;
			if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
				return 33;
			if (actionSlots[4].item.id == 485) {
				chargeCounter++;
			} else if (actionSlots[4].item.id == 524) {
				drawOffset -= 5;
				chargeCounter--;
			} else
				return 33;
			return 33;
		}
		// Reached only with altMode true and action2 other than 3. This switch has no default, so
		// body ids it does not list continue to the block after it.
		switch (bodyId) {
			// Body 2 starts from (2, -5) here, matching the fallback after this switch, whereas
			// the action2 == 3 table starts it from (0, -3). Every other listed body has the same
			// base pair, adjustments and frame id as in that table.
			case 2:
				drawOffset = 2;
				chargeCounter = -5;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 33;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 33;
			case 11:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 147;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 147;
			case 23:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 427;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 427;
			case 24:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 430;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 430;
			case 25:
				drawOffset = 3;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 433;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 433;
			case 26:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 436;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 436;
			case 27:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 439;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 439;
			case 28:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 442;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 442;
			case 112:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 148;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 148;
			case 113:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 443;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 443;
			case 124:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1235;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1235;
			case 125:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1237;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1237;
			case 126:
				drawOffset = -1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1255;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1255;
			case 127:
				drawOffset = -1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1257;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1257;
			case 137:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1309;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1309;
			case 138:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1311;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1311;
			case 139:
				drawOffset = 2;
				chargeCounter = -5;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1315;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1315;
			case 140:
				drawOffset = 3;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1313;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1313;
			case 146:
				drawOffset = 1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1416;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1416;
			case 147:
				drawOffset = -2;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1418;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1418;
			case 148:
				drawOffset = 0;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1422;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1422;
			case 149:
				drawOffset = -2;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1424;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1424;
			case 150:
				drawOffset = 0;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1441;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1441;
			case 151:
				drawOffset = -2;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1439;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1439;
			case 152:
				drawOffset = 1;
				chargeCounter = -4;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1447;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1447;
			case 153:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1445;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1445;
			case 158:
				drawOffset = -2;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1585;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1585;
			case 159:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1589;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1589;
			case 160:
				drawOffset = 2;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1587;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1587;
			case 161:
				drawOffset = 3;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1595;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1595;
			case 162:
				drawOffset = -5;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1597;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1597;
			case 163:
				drawOffset = -3;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1604;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1604;
			case 179:
				drawOffset = 3;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 1978;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 1978;
			case 182:
				drawOffset = 3;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2006;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2006;
			case 185:
				drawOffset = -4;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2129;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2129;
			case 188:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2156;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2156;
			case 205:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2451;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2451;
			case 210:
				drawOffset = 0;
				chargeCounter = -5;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2519;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2519;
			case 211:
				drawOffset = -1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2521;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2521;
			case 212:
				drawOffset = -2;
				chargeCounter = -2;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2523;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2523;
			case 213:
				drawOffset = 0;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2525;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2525;
			case 214:
				drawOffset = 1;
				chargeCounter = -3;
				if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
					return 2526;
				if (actionSlots[4].item.id == 485) {
					drawOffset -= 2;
					chargeCounter++;
				} else if (actionSlots[4].item.id == 524) {
					drawOffset -= 7;
					chargeCounter--;
				}
				return 2526;
		}
		// Fallback for unlisted bodies in altMode, starting from (2, -5). With item 524 it ends at
		// (-5, -6), and with 485 at (0, -4).
		drawOffset = 2;
		chargeCounter = -5;
		if (actionSlots[4].item.id == 443 || actionSlots[4].item.id == 523)
			return 33;
		if (actionSlots[4].item.id == 485) {
			drawOffset -= 2;
			chargeCounter++;
		} else if (actionSlots[4].item.id == 524) {
			drawOffset -= 7;
			chargeCounter--;
		} else
			return 33;
		return 33;
	}
}
