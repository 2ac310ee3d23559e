import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts ArcticRun in MicroEmulator, once for each test class (its own JVM), and plays it. */
public abstract class GameHarness {

    /**
     * Key codes as the game receives them from the emulated device. Number keys are pressed by
     * their character codes instead, such as 50 for '2'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static ArcticRun game;
    static DisplayAccess keys;

    @BeforeClass
    public static void launch() throws Exception {
        // The system class loader makes the game the same ArcticRun class the tests see. Otherwise
        // the cast below would fail, and the static fields the tests set would belong to another
        // copy.
        Headless.main(new String[] {"--device", "org/microemu/device/default/n60.xml", "--usesystemclassloader", "ArcticRun"});
        game = (ArcticRun) MIDletBridge.getCurrentMIDlet();
        keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits for a state of the game, up to a deadline. */
    static void await(String what, Callable<Boolean> state) throws Exception {
        // A state gets 20 seconds, polled every 20 ms. fail throws, so a timeout ends the test
        // rather than the loop.
        long deadline = System.currentTimeMillis() + 20000;
        while (!state.call().booleanValue()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void press(int key) {
        // Pressed and released at once. A key that must stay held across frames is pressed with
        // keyPressed alone and released later.
        keys.keyPressed(key);
        keys.keyReleased(key);
    }

    static Displayable current() {
        return game.display.getCurrent();
    }

    /** The main menu, as the intro's FIRE or a Back leaves it. */
    static void toMenu() throws Exception {
        // The state is set before the canvas is shown, so the first paint already draws the menu.
        ArcticRun.screenState = 2;
        game.display.setCurrent(game.menuCanvas);
        await("the menu", () -> current() == game.menuCanvas);
    }

    /** Picks a main menu item with DOWN and FIRE. */
    static void choose(int item) throws Exception {
        toMenu();
        // item must be a menu index. The menu wraps, so any other value keeps pressing DOWN
        // forever.
        while (ArcticRun.menuIndex != item) {
            // Waiting for the index to change keeps each DOWN from landing before the game has
            // handled the last one.
            final int before = ArcticRun.menuIndex;
            press(DOWN);
            await("the menu to move", () -> ArcticRun.menuIndex != before);
        }
        press(FIRE);
    }

    /** Start Game after a finished run, with the story skipped; waits for the run to go. */
    static void startRun() throws Exception {
        ArcticRun.needsReset = 1;
        choose(0);
        await("the game canvas", () -> current() == game.gameCanvas);
        // FIRE skips the story, so the run starts at once.
        press(FIRE);
        await("the run", () -> game.distance > 0);
    }

    /** Plays a run until the game is over, with a distance to show. */
    static void finishRun() throws Exception {
        startRun();
        // The game ends the run on its own next check of the lives.
        game.lives = 0;
        await("game over", () -> ArcticRun.screenState == 10 && current() == game.menuCanvas);
    }

    /** After game over, FIRE and the submit prompt's Yes (left soft key) or No (right soft key). */
    static void answerSubmitPrompt(int answer) throws Exception {
        press(FIRE);
        await("the submit prompt", () -> ArcticRun.screenState == 14);
        press(answer);
    }

    static Form scoreForm(int answer) throws Exception {
        answerSubmitPrompt(answer);
        await("the score form", () -> current() instanceof ArcticRun.ScoreEntryForm);
        return (Form) current();
    }

    static void openPauseMenu() throws Exception {
        press(SOFT_LEFT);
        await("the pause menu", () -> ArcticRun.screenState == 9 && current() == game.menuCanvas);
    }

    /** Stops the game's timer from painting the run, so that a test paints each frame itself. */
    static Graphics stepByFrame() {
        // Screen state 13 leaves the timer nothing to paint. The 176x208 image matches the 176 px
        // width the tests check edges against.
        ArcticRun.screenState = 13;
        return Image.createImage(176, 208).getGraphics();
    }

    static void frames(Graphics g, int count) {
        for (int i = 0; i < count; i++) {
            game.gameCanvas.paint(g);
        }
    }

    static String text(Form form) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            // Only StringItems count; text fields and other items add nothing.
            if (form.get(i) instanceof StringItem) {
                sb.append(((StringItem) form.get(i)).getText());
            }
        }
        return sb.toString();
    }

    /**
     * Takes the score form's first three items to be the name, e-mail and country fields, in that
     * order.
     */
    static void type(Form form, String name, String email, String country) {
        ((TextField) form.get(0)).setString(name);
        ((TextField) form.get(1)).setString(email);
        ((TextField) form.get(2)).setString(country);
    }

    /** The soft key command of the current screen with this label, or null. */
    static Command command(String label) throws Exception {
        // MIDP's Displayable has no public way to list its commands, so the emulator's own method
        // is read by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(current());
        for (int i = 0; i < list.size(); i++) {
            if (((Command) list.elementAt(i)).getLabel().equals(label)) {
                return (Command) list.elementAt(i);
            }
        }
        return null;
    }

    static void select(String label) throws Exception {
        Command c = command(label);
        if (c == null) {
            fail("no command " + label + " on " + current());
        }
        // Delivers the command to the current screen's listener, as a soft key would.
        keys.commandAction(c, current());
    }
}
