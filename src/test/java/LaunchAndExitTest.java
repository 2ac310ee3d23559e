import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 1 and 9: the launch, then Exit from the main menu; in this order, in a JVM of their own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchAndExitTest extends GameHarness {

    @Test
    public void launchShowsLoadingIntroThenMenuThatWraps() throws Exception {
        // The intro splash is state 1 on the menu canvas, and FIRE leaves it for the main menu at
        // index 0.
        await("the intro splash", () -> ArcticRun.screenState == 1);
        assertEquals(game.menuCanvas, current());
        press(FIRE);
        await("the main menu", () -> ArcticRun.screenState == 2);
        assertEquals(7, game.menuItems.length);
        assertEquals(0, ArcticRun.menuIndex);
        press(UP);
        // The menu's seven items wrap: UP from 0 goes to 6, DOWN from 6 back to 0.
        await("UP to wrap to the last item", () -> ArcticRun.menuIndex == 6);
        press(DOWN);
        await("DOWN to wrap to the first item", () -> ArcticRun.menuIndex == 0);
    }

    @Test
    public void menuExitEndsTheGame() throws Exception {
        // Item 6 is Exit, and the game has ended once MIDletBridge reports another current MIDlet.
        choose(6);
        await("the game to end", () -> MIDletBridge.getCurrentMIDlet() != game);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
