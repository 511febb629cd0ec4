/**
 * What Scroller.updateScroll reports: the row under the pointer, a click, and a drag.
 */
public class ScrollResult {
    public int selected;
    public boolean clicked;
    public boolean dragging;
}
