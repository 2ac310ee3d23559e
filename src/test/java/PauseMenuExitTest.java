import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 9 from the pause menu: EXIT ends the game, in a JVM of its own. */
public class PauseMenuExitTest extends GameHarness {

    @Test
    public void pauseMenuExitEndsTheGame() throws Exception {
        startRun();
        openPauseMenu();
        // Index 3 is EXIT, the last of the four pause items.
        ArcticRun.pauseMenuIndex = 3;
        press(FIRE);
        await("the game to end", () -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
