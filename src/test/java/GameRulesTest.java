/*
 * Checks the rules of a run frame by frame: collision boxes, runner movement, jumping and falling,
 * shooting, the shark's return, seal contact, food and energy. Before each test a run is started
 * through the menu, the timer is stopped from painting with stepByFrame, and the game is reset
 * with the story off. After that only frames advances the run, painting onto an off-screen 176x208
 * Graphics.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

/** The rules a run rests on; each test paints the run's frames itself, one at a time. */
public class GameRulesTest extends GameHarness {

    /**
     * The off-screen Graphics from stepByFrame, handed to paint and to collidesWith.
     */
    Graphics g;

    @Before
    public void newRun() throws Exception {
        startRun();
        g = stepByFrame();
        Thread.sleep(200);
        // The reset comes after the 200 ms wait, and showIntro is cleared so the first painted
        // frame is already in play.
        game.resetGame();
        game.showIntro = false;
    }

    @Test
    public void collidesWithEachCornerAndCentrePoint() {
        // a 20x20 box at (10,10) and a 4x4 box with only one of its points inside
        assertTrue("top left", game.collidesWith(g, 10, 10, 28, 28, 20, 20, 4, 4));
        // Each corner case puts one corner of the 4x4 box inside 10..30: at (8,28) its corner
        // (12,28) is inside.
        assertTrue("top right", game.collidesWith(g, 10, 10, 8, 28, 20, 20, 4, 4));
        assertTrue("bottom right", game.collidesWith(g, 10, 10, 8, 8, 20, 20, 4, 4));
        assertTrue("bottom left", game.collidesWith(g, 10, 10, 28, 8, 20, 20, 4, 4));
        // The 40x40 box at (0,0) has no corner inside 10..30, but its centre (20,20) is.
        assertTrue("centre", game.collidesWith(g, 10, 10, 0, 0, 20, 20, 40, 40));
        assertFalse("miss", game.collidesWith(g, 10, 10, 50, 50, 20, 20, 4, 4));
        // At x 30 the small box only meets the far edge, 10 + 20, which must not count as a hit.
        assertFalse("edge", game.collidesWith(g, 10, 10, 30, 12, 20, 20, 4, 4));
    }

    @Test
    public void runnerMovesWhileKeyHeldAndStopsAtTheEdges() {
        // Holding 54 moves the runner right: one frame takes it to 66, and it stops at 176 - 20.
        game.gameCanvas.keyPressed(54);
        frames(g, 1);
        assertEquals(66, game.playerX);
        frames(g, 30);
        assertEquals(176 - 20, game.playerX);
        game.gameCanvas.keyReleased(54);
        game.startTimer = 0; // keep the ice of the start under the runner
        // 40 frames of LEFT are more than enough to reach the left limit 0, and one frame after
        // release must not move it.
        game.gameCanvas.keyPressed(LEFT);
        frames(g, 40);
        assertEquals(0, game.playerX);
        game.gameCanvas.keyReleased(LEFT);
        frames(g, 1);
        assertEquals(0, game.playerX);
    }

    @Test
    public void jumpCarriesOverWaterThenRunnerFallsAndLosesLife() {
        game.startTimer = 45; // the ice of the start is gone
        game.playerX = 0;     // and no ice here
        // Key 50 starts a jump: manState stays 1 for nine frames, then turns 2 as the runner lands
        // on water and falls.
        game.gameCanvas.keyPressed(50);
        for (int i = 0; i < 9; i++) {
            frames(g, 1);
            assertEquals("jumping at frame " + i, 1, game.manState);
        }
        frames(g, 2);
        assertEquals("falling after landing", 2, game.manState);
        // Nineteen more frames end the fall: a life is lost and the runner is put back at x 60.
        frames(g, 19);
        assertEquals(4, game.lives);
        assertEquals(60, game.playerX);
    }

    @Test
    public void shotsBlowUpSealBearAndShip() {
        // ship0X and ship0Y are changed in place, so copies are put back in finally for later
        // tests on the shared game.
        int[] shipX = (int[]) game.ship0X.clone();
        int[] shipY = (int[]) game.ship0Y.clone();
        try {
            // Seal and ship y values take lane0Offset off, while the bear's y is used as it is;
            // each target sits near x 55..60 and y 40.
            game.sealX0 = 60;
            game.sealY0 = 40 - game.lane0Offset;
            shoot();
            assertTrue(game.sealEffect);
            // Moving the seal off screen keeps it out of the path of the next shot.
            game.sealX0 = -100;

            game.polarX1 = 60;
            game.polarY1 = 40;
            shoot();
            assertEquals(-300, game.polarX1);

            game.ship0X[0] = 55;
            game.ship0Y[0] = 40 - game.lane0Offset;
            shoot();
            assertTrue(game.blastActive);
            assertEquals(55 - 150, game.ship0X[0]);
        } finally {
            game.ship0X = shipX;
            game.ship0Y = shipY;
        }
    }

    /**
     * Paints frames with the fire key held until bulletX is -300 again, at most 30 frames, and
     * fails if it never gets there.
     */
    private void shoot() {
        game.gameCanvas.keyPressed(53);
        for (int i = 0; i < 30 && game.bulletX != -300; i++) {
            frames(g, 1);
        }
        game.gameCanvas.keyReleased(53);
        assertEquals("the shot hit", -300, game.bulletX);
    }

    @Test
    public void sharkComesBackInsideTheScreen() {
        // A fixed seed gives the same 50 shark positions on every run, and sharkY -100 makes each
        // frame place the shark anew.
        game.random = new java.util.Random(1);
        for (int i = 0; i < 50; i++) {
            game.sharkY = -100;
            frames(g, 1);
            assertTrue("shark at x " + game.sharkX, game.sharkX + game.sharkImage.getWidth() <= 176);
        }
    }

    @Test
    public void runningIntoSealCostsLife() {
        game.sealX0 = 50;
        // The seal is set where the runner is, so the first frame hits: the runner blows up and is
        // moved to -500, and 12 frames later a life is gone.
        game.sealY0 = 120 - (game.lane0Offset + 5);
        frames(g, 1);
        assertTrue(game.manBlastActive);
        assertEquals(-500, game.playerX);
        frames(g, 12);
        assertTrue(game.lives < 5);
    }

    @Test
    public void foodCellGivesEnergy() {
        // Only cell0Y is swapped back, while cell0X keeps the change the test checks.
        int[] cellY = (int[]) game.cell0Y.clone();
        try {
            game.energy = 20;
            game.cell0X[0] = 55;
            // The cell meets the runner in one frame: energy rises by at least 14 from 20, and the
            // cell moves 200 to the left.
            game.cell0Y[0] = 100 - (game.lane0Offset + 5);
            frames(g, 1);
            assertTrue(game.energy >= 34);
            assertEquals(55 - 200, game.cell0X[0]);
        } finally {
            game.cell0Y = cellY;
        }
    }

    @Test
    public void energyDrainsAndEmptyEnergyCostsLifeAndRefills() {
        game.energy = 30;
        game.frameCount = 0;
        // From frameCount 0, fifteen frames take 2 off the energy: 30 becomes 28.
        frames(g, 15);
        assertEquals(28, game.energy);
        game.energy = 1;
        // frameCount 14 makes the next frame drain energy, so 1 runs out, a life is lost and
        // energy refills to 56.
        game.frameCount = 14;
        frames(g, 1);
        assertEquals(4, game.lives);
        assertEquals(56, game.energy);
    }
}
