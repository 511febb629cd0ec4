/**
 * Turns pointer drags into a scroll offset and item picks for a list or grid clipped to the
 * rectangle left, top, width, height. setLayout fixes item size and the largest offset; each frame
 * updateScroll reads Pointer to drag, detect taps and long presses or start a fling, and reports
 * the pick in a ScrollResult, then animateScroll applies fling velocity and eases the shown
 * offset. Each axis keeps two offsets: targetX/Y stays between 0 and the maximum, while displayX/Y
 * may overshoot during a drag and is eased back. paint and paintInRange shift the graphics by the
 * shown offset, and only the axis chosen by vertical is scrolled.
 */
public final class Scroller {
    // Scroll targets and on-screen positions (px)
    private int targetX;
    /**
     * Target offset; the drag code clamps it to 0..maxY while displayY can overshoot.
     */
    private int targetY;
    public int displayX;  // current on-screen scroll position (X axis)
    public int displayY;  // current on-screen scroll position (Y axis)
    private int velocityX;
    private int velocityY;
    /**
     * Sub-pixel carry of the easing step in sixteenths of a pixel, kept between 0 and 15.
     */
    private int fractionX;
    private int fractionY;

    // Layout geometry (px)
    public int left;
    public int top;
    public int width;
    public int height;

    /**
     * Largest offset, item count times itemSize minus the view size, set by setLayout and floored
     * at 0.
     */
    private int maxX;
    private int maxY;
    public static Scroller sharedInstance;
    /**
     * Drag frames since the press; more than 5 with the pointer still at anchorPos counts as a
     * long press.
     */
    private int stillCount;
    /**
     * Pointer coordinate at the press; set to -1000 once an item is picked so the long-press
     * equality test stops matching on-screen coordinates.
     */
    private int anchorPos;
    private int[] history = new int[3]; // pointer position history for velocity estimation
    private boolean dragging;
    /**
     * True when the press caught a running fling; such a drag then picks nothing and starts no
     * fling or snap-back on release.
     */
    private boolean wasMoving;
    private int velocity; // fling speed, scaled by 100
    /**
     * Picked item index, -1 for none; returned as ScrollResult.selected on each call and kept
     * until a new press or any drag movement clears it.
     */
    private int snapIndex;
    public int itemSize;
    /**
     * Above 1, vertical picks become row * gridCols + col; horizontal mode ignores it.
     */
    private int gridCols;
    private boolean vertical = true;

    /**
     * Leaves left, top, itemSize, gridCols, vertical, history, stillCount, anchorPos and wasMoving
     * as they were.
     */
    public final void reset() {
        targetX = targetY = displayX = displayY = 0;
        velocityX = velocityY = fractionX = fractionY = 0;
        maxX = maxY = 0;
        width = height = 0;
        velocity = 0;
        snapIndex = -1;
        dragging = false;
    }

    /**
     * Clips one pixel short of the given height, cancels any existing translation, then shifts by
     * the shown offset so content drawn at its own coordinates appears scrolled; callers draw
     * after this.
     */
    public final void paintInRange(GameGraphics g, int clipLeft, int clipTop, int clipWidth, int clipHeight) {
        g.setClip(clipLeft, clipTop, clipWidth, clipHeight - 1);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-displayX, -displayY);
    }

    public final void paint(GameGraphics g) {
        // Same steps as paintInRange, using the scroller's own rectangle.
        g.setClip(left, top, width, height - 1);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-displayX, -displayY);
    }

    public final ScrollResult updateScroll() {
        if (vertical) {
            if (Pointer.isDown) {
                // A press starts a drag only inside the area; filling history with the press y
                // makes the first delta zero.
                if (!dragging && Pointer.isInside(left, top, width, height)) {
                    for (int i = 0; i < history.length; i++) {
                        history[i] = Pointer.y;
                    }
                    anchorPos = Pointer.y;
                    dragging = true;
                    snapIndex = -1;
                    wasMoving = velocity != 0;
                    velocity = 0;
                } else if (dragging) {
                    stillCount++;
                    // Long press: with targetY 40, top 100, itemSize 30 and the pointer held at y
                    // 130, the pick is (40 + 130 - 100) / 30 = 2.
                    if (stillCount > 5 && anchorPos == Pointer.y && !wasMoving) {
                        anchorPos = -1000;
                        if (gridCols > 1) {
                            int row = (targetY + Pointer.y - top) / itemSize;
                            int col = (this.targetX + Pointer.x - left) / itemSize;
                            snapIndex = row * gridCols + col;
                        } else {
                            snapIndex = (targetY + Pointer.y - top) / itemSize;
                        }
                    }
                    int delta;
                    // Any movement since the previous sample cancels a pick.
                    if ((delta = Pointer.y - history[0]) != 0 && snapIndex != -1) {
                        snapIndex = -1;
                    }
                    for (int i = history.length - 1; i > 0; i--) {
                        history[i] = history[i - 1];
                    }
                    history[0] = Pointer.y;
                    // The target is clamped, but the shown offset moves by half the delta while
                    // past either edge, giving resistance; a delta of -6 at displayY -8 changes it
                    // by 3 instead of 6.
                    targetY -= delta;
                    if (targetY < 0) {
                        targetY = 0;
                    }
                    if (targetY > maxY) {
                        targetY = maxY;
                    }
                    if (displayY < 0 || displayY > maxY) {
                        delta /= 2;
                    }
                    displayY -= delta;
                }
            }
            boolean clicked = false;
            if (Pointer.isReleased && dragging) {
                // Compares with the last sample only, while the next test compares with anchorPos
                // over the whole drag.
                int delta = Pointer.y - history[0];
                Pointer.isReleased = false;
                // A tap is a release within 20 px of both the last sample and the press point,
                // when no fling was interrupted. It selects the item shown under the pointer and
                // stops the list where it is, or at the edge it was pulled past.
                if (MathUtil.abs(delta) < 20 && MathUtil.abs(Pointer.y - anchorPos) < 20 && !wasMoving) {
                    velocity = 0;
                    // A tap stops where the list is shown; the clamp after the pick brings an
                    // overshot offset back to the edge.
                    targetY = displayY;
                    anchorPos = -1000;
                    if (gridCols > 1) {
                        int row = (targetY + Pointer.y - top) / itemSize;
                        int col = (targetX + Pointer.x - left) / itemSize;
                        snapIndex = row * gridCols + col;
                    } else {
                        snapIndex = (targetY + Pointer.y - top) / itemSize;
                    }
                    targetY = Math.max(0, Math.min(targetY, maxY));
                    stillCount = 0;
                    clicked = true;
                } else if (snapIndex != -1 && stillCount > 5) {
                    stillCount = 0;
                    clicked = true;
                } else if (snapIndex == -1 && !wasMoving) {
                    if (displayY < 0) {
                        targetY = 0;
                    } else if (displayY > maxY) {
                        targetY = maxY;
                    } else {
                        int moved;
                        int flingStep;
                        // Beyond ±10 px from the oldest sample it starts a fixed-speed fling
                        // opposite to the finger, whatever the actual speed.
                        if ((moved = Pointer.y - history[2]) > 10) {
                            flingStep = 10;
                        } else if (moved < -10) {
                            flingStep = -10;
                        } else {
                            flingStep = 0;
                        }
                        // Moving the finger down 15 px from history[2] gives flingStep 10 and
                        // velocity -1000, so animateScroll lowers targetY by 10 px on its first
                        // tick.
                        velocity = -flingStep * 100;
                    }
                }
                // Clearing dragging and Pointer.isReleased keeps the same release from being
                // handled again next frame.
                dragging = false;
                stillCount = 0;
                Pointer.isReleased = false;
            }
            // A new result each call; clicked is true only on the frame of the release.
            ScrollResult result = new ScrollResult();
            result.selected = snapIndex;
            result.clicked = clicked;
            result.dragging = dragging;
            return result;
        }
        // Horizontal mode mirrors the vertical one using x, targetX and maxX; picks are column
        // indexes only.
        if (Pointer.isDown) {
            if (!dragging && Pointer.isInside(left, top, width, height)) {
                for (int i = 0; i < history.length; i++) {
                    history[i] = Pointer.x;
                }
                anchorPos = Pointer.x;
                dragging = true;
                snapIndex = -1;
                wasMoving = velocity != 0;
                velocity = 0;
            } else if (dragging) {
                stillCount++;
                if (stillCount > 5 && anchorPos == Pointer.x && !wasMoving) {
                    anchorPos = -1000;
                    snapIndex = (this.targetX + Pointer.x - left) / itemSize;
                }
                int delta;
                if ((delta = Pointer.x - history[0]) != 0 && snapIndex != -1) {
                    snapIndex = -1;
                }
                for (int i = history.length - 1; i > 0; i--) {
                    history[i] = history[i - 1];
                }
                history[0] = Pointer.x;
                targetX -= delta;
                if (targetX < 0) {
                    targetX = 0;
                }
                if (targetX > maxX) {
                    targetX = maxX;
                }
                if (displayX < 0 || displayX > maxX) {
                    delta /= 2;
                }
                displayX -= delta;
            }
        }
        boolean clicked = false;
        if (Pointer.isReleased && dragging) {
            int delta = Pointer.x - history[0];
            Pointer.isReleased = false;
            if (MathUtil.abs(delta) < 20 && MathUtil.abs(Pointer.x - anchorPos) < 20 && !wasMoving) {
                velocity = 0;
                targetX = displayX;
                anchorPos = -1000;
                snapIndex = (targetX + Pointer.x - left) / itemSize;
                targetX = Math.max(0, Math.min(targetX, maxX));
                stillCount = 0;
                clicked = true;
            } else if (snapIndex != -1 && stillCount > 5) {
                stillCount = 0;
                clicked = true;
            } else if (snapIndex == -1 && !wasMoving) {
                if (displayX < 0) {
                    targetX = 0;
                } else if (displayX > maxX) {
                    targetX = maxX;
                } else {
                    int moved;
                    int flingStep;
                    if ((moved = Pointer.x - history[2]) > 10) {
                        flingStep = 10;
                    } else if (moved < -10) {
                        flingStep = -10;
                    } else {
                        flingStep = 0;
                    }
                    velocity = -flingStep * 100;
                }
            }
            dragging = false;
            stillCount = 0;
            Pointer.isReleased = false;
        }
        ScrollResult result = new ScrollResult();
        result.selected = snapIndex;
        result.clicked = clicked;
        result.dragging = dragging;
        return result;
    }

    /** Physics tick: apply fling velocity, then ease the displayed position toward the target */
    public final void animateScroll() {
        // A fling runs only while not dragging: velocity 1000 moves 10, 9, 8 and so on down to 1
        // px over 22 ticks, 81 px in all, before decay takes it below 100 and to 0.
        if (velocity != 0 && !dragging) {
            if (vertical) {
                targetY += velocity / 100;
                if (targetY < 0) {
                    targetY = 0;
                } else if (targetY > maxY) {
                    targetY = maxY;
                } else {
                    // Inside the range the shown offset jumps with the target; at an edge only the
                    // clamped target changes and the easing below brings the shown offset in.
                    displayY = targetY;
                }
            } else {
                targetX += velocity / 100;
                if (targetX < 0) {
                    targetX = 0;
                } else if (targetX > maxX) {
                    targetX = maxX;
                } else {
                    displayX = targetX;
                }
            }
            // velocity decays 10% per tick
            velocity = velocity * 9 / 10;
            if (velocity < 100 && velocity > -100) {
                velocity = 0;
            }
        }
        if (displayX != targetX && !dragging) {
            // Easing step in sixteenths is four times the gap, so about a quarter of the gap
            // closes per tick; a gap of 40 moves 10 px, while a gap of 3 moves 0 then 1 px as the
            // 12/16 carry builds up.
            velocityX = targetX - displayX << 2;
            fractionX += velocityX;
            displayX += fractionX >> 4;
            fractionX &= 0xf;  // keep 4-bit fraction for smooth scroll
        }
        if (displayY != targetY && !dragging) {
            velocityY = targetY - displayY << 2;
            fractionY += velocityY;
            // For a negative gap the shift floors toward minus infinity and the mask keeps a carry
            // of 0 to 15, so the same code eases in both directions.
            displayY += fractionY >> 4;
            fractionY &= 0xf;
        }
    }

    /**
     * Only the maximum of the chosen axis is recomputed; 10 items of 30 px in a 200 px tall view
     * give maxY 100. Offsets are not touched, so a target past a smaller new maximum stays until
     * the next clamp.
     */
    public final void setLayout(int totalItems, int itemSize, int left, int top, int width, int height, boolean vertical, int gridCols) {
        this.left = left;
        this.top = top;
        this.itemSize = itemSize;
        this.width = width;
        this.height = height;
        this.vertical = vertical;
        this.gridCols = gridCols;
        if (vertical) {
            maxY = totalItems * itemSize - height;
        } else {
            maxX = totalItems * itemSize - width;
        }
        // Both maxima are floored at 0, which covers content shorter than the view.
        if (maxY < 0) {
            maxY = 0;
        }
        if (maxX < 0) {
            maxX = 0;
        }
    }

    public final void centerOn(int position) {
        if (vertical) {
            // Sets only the target so animateScroll eases to it; position 300, height 200 and
            // itemSize 30 give 300 - 85 = 215 before clamping to maxY.
            targetY = position - (height - itemSize) / 2;
            if (targetY < 0) {
                targetY = 0;
            }
            if (targetY > maxY) {
                targetY = maxY;
                return;
            }
        } else {
            targetX = position - (width - itemSize) / 2;
            if (targetX < 0) {
                targetX = 0;
            }
            if (targetX > maxX) {
                targetX = maxX;
            }
        }
    }
}
