/*
 * Drives the game on its own thread: run calls step, paints GameScreen into an off-screen image
 * and asks AWT to show it, then sleeps so each pass takes about 66 ms. step advances the tick
 * counter and its regen flags, delivers due script messages, updates the screen, then settles the
 * pointer state. The AWT listeners only record input in static fields, arrows in keys, other keys
 * in keyQueue and the pointer in Pointer, which the next tick reads.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

// The game's canvas and loop: about 15 ticks a second, each delivering what the server sends,
// updating the world and painting it.
public class GameCanvas extends Canvas implements Runnable, KeyListener, MouseListener, MouseMotionListener {
    public static int width = 480;
    public static int height = 320;
    public static int tick;
    /** buffs regenerate once a second, the passive regen every two */
    public static boolean regenTick;
    public static boolean passiveRegenTick;
    public static boolean lowGraphics;
    /** held arrows: left, right */
    public static boolean[] keys = new boolean[2];
    /**
     * Codes of non-arrow keys pressed, in order; clearKeyStates empties it.
     */
    public static ObjectList keyQueue = new ObjectList();
    /** a press no tick has seen yet, and its release, held back for one tick so quick taps count */
    private static boolean pressUnseen;
    private static boolean releasePending;
    private static GameCanvas instance;
    private BufferedImage screen = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    private GameCanvas() {
        setPreferredSize(new Dimension(width, height));
        addKeyListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public static void step() {
        tick++;
        // At 15 ticks a second, tick 30 sets both flags and tick 15 only regenTick.
        regenTick = tick % 15 == 0;
        passiveRegenTick = tick % 30 == 0;
        ScriptFeed.deliverDue();
        GameScreen.getInstance().update();
        // A release is seen for one tick only: isReleased is cleared after the update that saw it.
        Pointer.isReleased = false;
        pressUnseen = false;
        // For a tap pressed and released within one tick, this update saw isDown true and the held
        // release is delivered now, for the next update to see.
        if (releasePending) {
            releasePending = false;
            Pointer.isDown = false;
            Pointer.isReleased = true;
        }
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            step();
            GameScreen.getInstance().paint(new GameGraphics(screen.getGraphics()));
            repaint();
            try {
                // Sleeps the rest of a 66 ms frame, at least 10 ms: a tick taking 60 ms sleeps 10,
                // one taking 20 sleeps 46.
                Thread.sleep(Math.max(10, 66 - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Overridden so repaint draws the buffer without AWT clearing the canvas first.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        g.drawImage(screen, 0, 0, null);
    }

    // Dust puffs beside the feet, blown toward dir.
    public void addDust(int dir, int x, int y) {
        // Animation 5 played once, mirrored when dir is -1.
        EffectManager.add(5, x, y, 1, (byte) dir);
    }

    public static void addSplash(int x, int y) {
        // Animation 6 played once at the point.
        EffectManager.add(6, x, y, 1);
    }

    public static void clearKeyStates() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        keyQueue.removeAllElements();
    }

    public static void clearPointerStates() {
        Pointer.isDown = false;
        Pointer.isReleased = false;
    }

    public static void resetState() {
        clearKeyStates();
        clearPointerStates();
    }

    private static int arrow(int code) {
        // Left is 0, right 1, any other key -1.
        return code == KeyEvent.VK_LEFT ? 0 : code == KeyEvent.VK_RIGHT ? 1 : -1;
    }

    public void keyPressed(KeyEvent e) {
        int a = arrow(e.getKeyCode());
        if (a >= 0) {
            keys[a] = true;
        } else {
            // Non-arrow presses queue their key code; their releases are not tracked.
            keyQueue.addElement(new Integer(e.getKeyCode()));
        }
    }

    public void keyReleased(KeyEvent e) {
        int a = arrow(e.getKeyCode());
        if (a >= 0) {
            keys[a] = false;
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        Pointer.x = e.getX();
        Pointer.y = e.getY();
        Pointer.isDown = true;
        // Marks the press so a release before the next tick is held back.
        pressUnseen = true;
    }

    public void mouseReleased(MouseEvent e) {
        Pointer.x = e.getX();
        Pointer.y = e.getY();
        if (pressUnseen) {
            releasePending = true;
            return;
        }
        Pointer.isDown = false;
        Pointer.isReleased = true;
    }

    public void mouseDragged(MouseEvent e) {
        Pointer.x = e.getX();
        Pointer.y = e.getY();
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
