/**
 * pickFrameIndex picks a frame from action2, altMode and healRate. It also stores delayCounter and
 * offsetY2 chosen by the id of the item in actionSlots[4].
 */
public class PlayerCharacter extends GameEntity {

    /**
     * pickFrameIndex only compares this with 3. Every other value, including the starting 5, takes
     * the altMode test instead.
     */
    public int action2 = 5;
    /**
     * The array has five entries, and all are null until filled. pickFrameIndex reads entry 4 and
     * its item on every call, so that entry must be set before the first call.
     */
    public EquipmentSlot[] actionSlots = new EquipmentSlot[5];
    public int hurtDelay;
    /**
     * This is the switch key of pickFrameIndex. Only 1, 3, 5, 7, 10, 18, 20, 22, 29, 32, 34, 36,
     * 38, 42, 94, 141, 154, 156, 157, 173, 180, 183, 186, 189, 197, 199 and 206 have their own
     * case. Every other value of the short, negatives included, shares default.
     */
    public short healRate;
    /**
     * pickFrameIndex reads this only when action2 is not 3. While it is true, results equal those
     * for action2 == 3.
     */
    private boolean altMode;
    /**
     * offsetY2 is set together with delayCounter on every pickFrameIndex call. Both are reset to 0
     * first, so after a call they reflect only the current state and item. Across the method
     * offsetY2 ranges from -7 to 2.
     */
    private int offsetY2 = 0;
    /**
     * This is set in step with offsetY2 by pickFrameIndex and holds a per-item value from -15 to
     * 4. Negative values are normal here, so code reading it must not treat a negative as unset.
     */
    private int delayCounter = 0;

    // Returns the frame index for the current state and sets the offsets for the item in slot 4.
    private int pickFrameIndex() {
        // The pair is cleared first because every branch below sets it only when the slot 4 item
        // has one of four ids. Without the reset, any other id would keep the pair from the
        // previous call. A pair of 0 and 0 is also a listed result (healRate 1 with id 485 when
        // altMode is off), so a zero pair does not show that the id was unlisted.
        delayCounter = 0;
        offsetY2 = 0;
        // action2 == 3 is tested before altMode, so altMode has no effect while action2 is 3.
        // action2 starts at 5 and altMode at false, so a new instance takes the !altMode branch.
        if (action2 == 3) {
            // Any healRate without its own case, negative values included, goes to default. Every
            // case ends in a return, so nothing falls through. A new case without a return would
            // run on into the code of the next label. Each of the three switches needs its
            // returning default: without it the method could reach its end without returning a
            // value and would not compile.
            switch (healRate) {
            case 1:
                // actionSlots[4] and its item are read on every path, including default and ids
                // that match nothing. Both must be non-null before this method runs, or it throws
                // NullPointerException, and the array starts with all five entries null. The item
                // id only chooses the pair; the returned frame depends on action2, altMode and
                // healRate alone.
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -6;
                }
                return 13;

            case 3:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -6;
                }
                // In this branch the frame rises strictly with healRate, from 13 for case 1 up to
                // 2459 for case 206. Default, at 13, is the only value that repeats.
                return 45;

            case 5:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 73;

            case 7:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 101;

            case 10:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 137;

            case 18:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 365;

            case 20:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 391;

            case 22:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 417;

            // Cases 29 and 32 give ids 443 and 523 a delayCounter of 1 rather than the 3 or 4 of
            // the cases around them. Id 524 drops to -11.
            case 29:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -11;
                    offsetY2 = -6;
                }
                return 472;

            case 32:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -11;
                    offsetY2 = -6;
                }
                return 506;

            case 34:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 531;

            case 36:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 559;

            case 38:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 798;

            case 42:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 970;

            // Ids 443 and 523 get delayCounter 0 in this case; the neighbouring cases give 3 or 4.
            // Id 524 gets -12 and -7. For example, action2 3, healRate 94 and id 524 return frame
            // 1142 with delayCounter -12 and offsetY2 -7; id 443 returns the same frame with 0 and
            // -4.
            case 94:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -12;
                    offsetY2 = -7;
                }
                return 1142;

            case 141:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 1348;

            // In this branch, 154 is the only case where ids 443, 523 and 485 get offsetY2 0. It
            // also gives id 524 the lowest delayCounter anywhere in the method, -15.
            case 154:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -8;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -15;
                    offsetY2 = -3;
                }
                return 1487;

            case 156:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -7;
                }
                return 1507;

            case 157:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1812;

            case 173:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1838;

            case 180:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1959;

            case 183:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1987;

            // Cases 186 and 189 share one set of pairs, with delayCounter negative for all four
            // ids. They still return different frames, 2117 and 2144.
            case 186:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -6;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -14;
                    offsetY2 = -5;
                }
                return 2117;

            case 189:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -6;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -14;
                    offsetY2 = -5;
                }
                return 2144;

            // Cases 197, 199 and 206 share one set of pairs, so changing the pair for one of these
            // healRate values means choosing whether the other two follow.
            case 197:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -5;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -6;
                }
                return 2342;

            case 199:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -5;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -6;
                }
                return 2373;

            case 206:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -5;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -6;
                }
                return 2459;

            // Default returns case 1's frame, 13, but not case 1's pair. Here ids 443 and 523 give
            // 3 and -3, 485 gives 0 and -4, and 524 gives -7 and -6. Under case 1 the same ids
            // give 4 and -4, -1 and -4, and -8 and -6. A healRate with no case of its own
            // therefore draws frame 13 with a slightly different pair.
            default:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -7;
                    offsetY2 = -6;
                }
                return 13;
            }
        } else
        if (!altMode) {
            // Frames in this branch are not a fixed distance from the other two branches: 9
            // against 13, 369 against 365, 540 against 531. So each return is set on its own and
            // cannot be derived by adding an offset. Pairs here also stay in a narrower range:
            // delayCounter from -9 to 3 and offsetY2 from -3 to 2. In the action2 == 3 branch the
            // ranges are -15 to 4 and -7 to 0.
            switch (healRate) {
            case 1:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 9;

            case 3:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -3;
                }
                return 41;

            case 5:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 70;

            case 7:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 97;

            case 10:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 133;

            case 18:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 369;

            case 20:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 395;

            case 22:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 421;

            case 29:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 468;

            case 32:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 502;

            case 34:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 540;

            case 36:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 555;

            case 38:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 794;

            case 42:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 966;

            case 94:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 1139;

            case 141:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -7;
                    offsetY2 = -1;
                }
                return 1343;

            // With altMode off, id 485 gets offsetY2 1 here and 2 under case 156. These are the
            // only positive offsetY2 values the method can produce.
            case 154:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = 1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -3;
                    offsetY2 = -1;
                }
                return 1479;

            // Ids 443 and 523 get delayCounter 3 here, the highest value this branch gives, while
            // 524 gets only -3.
            case 156:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = 2;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -3;
                    offsetY2 = 0;
                }
                return 1502;

            case 157:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 1808;

            case 173:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 1834;

            case 180:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 1955;

            case 183:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -6;
                    offsetY2 = -2;
                }
                return 1983;

            case 186:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -2;
                }
                return 2135;

            // With altMode off, 189 returns the same frame as 186, 2135, with the same pairs. In
            // the other two branches these two healRate values draw different frames.
            case 189:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -2;
                }
                return 2135;

            case 197:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -1;
                }
                return 2337;

            case 199:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -1;
                }
                return 2363;

            // Here id 524 gets delayCounter -9, while under 197 and 199 it gets -5. For the other
            // three ids, 206 matches 197 and 199 exactly.
            case 206:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -1;
                }
                return 2456;

            // Unlike the other two branches, this default matches case 1 in both frame and pair.
            // With altMode off and action2 not 3, an unlisted healRate draws exactly like healRate
            // 1.
            default:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 2;
                    offsetY2 = -1;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -5;
                    offsetY2 = -2;
                }
                return 9;
            }
        } else {
            // Every case in this branch gives the same frame and the same pair as the matching
            // case of the action2 == 3 branch. For example, healRate 154 with id 524 returns 1487
            // with delayCounter -15 and offsetY2 -3 in both. So when action2 is not 3, turning
            // altMode on gives exactly the results action2 == 3 would give.
            switch (healRate) {
            
            // Case 3 is listed before case 1 here. Every case returns, so the order of labels has
            // no effect on the result.
            case 3: 
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -6;
                }
                return 45;

            case 1:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -6;
                }
                return 13;

            case 5:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 73;

            case 7:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 101;

            case 10:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 137;

            case 18:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 365;

            case 20:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 391;

            case 22:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 417;

            case 29:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -11;
                    offsetY2 = -6;
                }
                return 472;

            case 32:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -11;
                    offsetY2 = -6;
                }
                return 506;

            case 34:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 531;

            case 36:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 559;

            case 38:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 798;

            case 42:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 970;

            case 94:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 0;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 0;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -12;
                    offsetY2 = -7;
                }
                return 1142;

            case 141:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -9;
                    offsetY2 = -7;
                }
                return 1348;

            case 154:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -8;
                    offsetY2 = 0;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -15;
                    offsetY2 = -3;
                }
                return 1487;

            case 156:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 1;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -4;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -7;
                }
                return 1507;

            case 157:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1812;

            case 173:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1838;

            case 180:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1959;

            case 183:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 4;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -8;
                    offsetY2 = -7;
                }
                return 1987;

            case 186:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -6;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -14;
                    offsetY2 = -5;
                }
                return 2117;

            case 189:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -3;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -6;
                    offsetY2 = -2;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -14;
                    offsetY2 = -5;
                }
                return 2144;

            case 197:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -5;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -6;
                }
                return 2342;

            case 199:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -5;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -6;
                }
                return 2373;

            case 206:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = -1;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = -5;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -10;
                    offsetY2 = -6;
                }
                return 2459;

            default:
                if (actionSlots[4].item.id == 443) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 523) {
                    delayCounter = 3;
                    offsetY2 = -3;
                } else
                if (actionSlots[4].item.id == 485) {
                    delayCounter = 0;
                    offsetY2 = -4;
                } else
                if (actionSlots[4].item.id == 524) {
                    delayCounter = -7;
                    offsetY2 = -6;
                }
                return 13;
            }
        }
    }
}
