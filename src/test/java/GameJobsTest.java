/*
 * Plays the game through the harness's menu choices and key presses and checks the run with its
 * story, pausing and the pause menu, the info screens, the sound toggle, and the score entry into
 * the top five and the record store. Each test reaches its start through choose, startRun or
 * finishRun, which first force the main menu. Game fields such as soundOn, topScores and
 * savedDetails carry over between tests on the one shared ArcticRun, so a test that needs known
 * contents sets them itself.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;

import org.junit.Test;

/** Jobs 2-6, 8 and 10 of the game, played through MicroEmulator with its keys. */
public class GameJobsTest extends GameHarness {

    @Test
    public void runScrollsStoryThenCountsDistanceAndEndsWithNoLives() throws Exception {
        // Set as startRun sets it, but here the story is watched scrolling instead of being
        // skipped at once.
        ArcticRun.needsReset = 1;
        choose(0);
        // State 20 on the game canvas is the run, which opens with the story while showIntro is
        // true.
        await("the game canvas", () -> current() == game.gameCanvas && ArcticRun.screenState == 20);
        assertTrue(game.showIntro);
        // introY gets smaller as the story scrolls up, so any value below this first reading shows
        // it moving.
        final int storyTop = game.introY;
        await("the story to scroll", () -> game.introY < storyTop);
        press(FIRE);
        await("FIRE to skip the story", () -> !game.showIntro);
        await("the distance to count up", () -> game.distance > 2);
        // A run starts with 5 lives, and the next await counts on the runner, with no key held,
        // falling into the water and losing one.
        assertEquals(5, game.lives);
        await("a fall into the water", () -> game.lives == 4);
        // With 1 life the next loss ends the run, so the test does not wait for four more falls.
        game.lives = 1;
        await("the game-over screen", () -> ArcticRun.screenState == 10 && current() == game.menuCanvas);
        // At game over the run's distance is kept as lastScore, the value the score entry later
        // uses.
        assertEquals(game.distance, game.lastScore);
    }

    @Test
    public void rightSoftKeyPausesAndLeftSoftKeyOpensPauseMenu() throws Exception {
        startRun();
        // The right soft key toggles a plain pause, and 400 ms with the distance unchanged shows
        // the run is frozen.
        press(SOFT_RIGHT);
        await("PAUSED", () -> game.paused);
        final int frozen = game.distance;
        Thread.sleep(400);
        assertEquals(frozen, game.distance);
        // While paused the left soft key must not open the pause menu, so the second SOFT_RIGHT
        // resumes the run directly on state 20.
        press(SOFT_LEFT); // no pause menu while paused
        press(SOFT_RIGHT);
        await("the run to go on", () -> !game.paused && game.distance > frozen);
        assertEquals(20, ArcticRun.screenState);

        openPauseMenu();
        // The pause menu has four items, and its index wraps both ways: UP from 0 goes to 3
        // (EXIT), DOWN from 3 back to 0 (CONTINUE).
        assertEquals(4, game.pauseMenuItems.length);
        // Static, so it is set to 0 here to make the wrap from the top certain.
        ArcticRun.pauseMenuIndex = 0;
        press(UP);
        await("UP to wrap to EXIT", () -> ArcticRun.pauseMenuIndex == 3);
        press(DOWN);
        await("DOWN to wrap to CONTINUE", () -> ArcticRun.pauseMenuIndex == 0);
        final int kept = game.distance;
        // CONTINUE resumes the same run, so the distance can only have grown from kept.
        press(FIRE);
        await("CONTINUE", () -> ArcticRun.screenState == 20 && current() == game.gameCanvas);
        assertTrue(game.distance >= kept);
    }

    @Test
    public void pauseMenuNewGameAndMenu() throws Exception {
        startRun();
        openPauseMenu();
        // Moving one food cell and one ship off their start positions lets NEW GAME prove that the
        // positions come back from cell0XStart and ship2XStart.
        game.cell0X[0] -= 200; // a cell eaten
        game.ship2X[1] -= 150; // a ship shot
        // Item 1 is NEW GAME: the run restarts with its story, five lives, and every cell and ship
        // at its start.
        ArcticRun.pauseMenuIndex = 1;
        press(FIRE);
        await("NEW GAME", () -> ArcticRun.screenState == 20 && current() == game.gameCanvas);
        assertTrue(game.showIntro);
        assertEquals(5, game.lives);
        assertArrayEquals(game.cell0XStart, game.cell0X);
        assertArrayEquals(game.ship2XStart, game.ship2X);

        openPauseMenu();
        // Item 2 is MENU, which leaves the run for the main menu on state 2.
        ArcticRun.pauseMenuIndex = 2;
        press(FIRE);
        await("MENU", () -> ArcticRun.screenState == 2 && current() == game.menuCanvas);
    }

    @Test
    public void instructionsTopScoreAndAboutGoBackWithFire() throws Exception {
        // Menu items 1, 3 and 5 open screens 3, 5 and 7 in the same order, and each must go back
        // to the menu on FIRE.
        int[] items = {1, 3, 5};
        int[] screens = {3, 5, 7};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            final int screen = screens[i];
            await("screen " + screen, () -> ArcticRun.screenState == screen);
            press(FIRE);
            await("FIRE back to the menu", () -> ArcticRun.screenState == 2);
        }
    }

    @Test
    public void soundItemFlipsTextAndMusic() throws Exception {
        // The first choice must turn sound off, so the test needs sound on when it starts; it ends
        // with sound on again.
        choose(2);
        await("Sound OFF", () -> "Sound OFF".equals(game.menuItems[2]));
        assertFalse(game.soundOn);
        startRun();
        final int from = game.distance;
        await("some frames of the run", () -> game.distance > from + 2);
        // After a few frames of a run with sound off, the music Player must not be STARTED; with
        // sound on it must reach STARTED.
        assertTrue(game.music.getState() != Player.STARTED);

        choose(2);
        await("Sound ON", () -> "Sound ON".equals(game.menuItems[2]));
        assertTrue(game.soundOn);
        startRun();
        await("the music to play", () -> game.music.getState() == Player.STARTED);
    }

    @Test
    public void gameOverScoreGoesIntoTopFiveAndRecordStore() throws Exception {
        // With every top score at 0, any positive run score beats them all and lands in slot 0.
        java.util.Arrays.fill(game.topScores, 0);
        finishRun();
        final int score = game.lastScore;
        assertTrue(score > 0);
        // No on the submit prompt still opens the local score form here, because the score makes
        // the top five.
        Form form = scoreForm(SOFT_RIGHT);
        type(form, "", "ann@example.org", "Norway");
        select("OK");
        // An empty name is refused: OK leaves the same form showing.
        assertEquals(form, current());

        type(form, "Ann", "ann@example.org", "Norway");
        select("OK");
        await("the menu", () -> current() == game.menuCanvas && ArcticRun.screenState == 2);
        assertEquals("Ann", game.topNames[0]);
        assertEquals(score, game.topScores[0]);

        // the next start reads the record store back
        String[] names = (String[]) game.topNames.clone();
        // Copies are kept and the live arrays and savedDetails are overwritten, so equal values
        // afterwards can only come from parseRecord reading the record store.
        int[] scores = (int[]) game.topScores.clone();
        java.util.Arrays.fill(game.topNames, "X");
        java.util.Arrays.fill(game.topScores, -1);
        game.savedDetails = "";
        game.parseRecord();
        assertArrayEquals(names, game.topNames);
        assertArrayEquals(scores, game.topScores);
        // The details are stored as name, email and country, each followed by ::.
        assertEquals("Ann::ann@example.org::Norway::", game.savedDetails);
    }

    @Test
    public void scoreFormPrefillsLastEntryAndCancelGoesToMenu() throws Exception {
        // The saved details, in the name::email::country:: form, fill the score form's first and
        // third text fields.
        game.savedDetails = "Bo::bo@example.org::Iceland::";
        // Zeroing the fifth score lets this run enter the top five, so No on the prompt still
        // leads to the form.
        game.topScores[4] = 0;
        finishRun();
        Form form = scoreForm(SOFT_RIGHT);
        assertEquals("Bo", ((TextField) form.get(0)).getString());
        assertEquals("Iceland", ((TextField) form.get(2)).getString());
        select("Cancel");
        await("the menu", () -> current() == game.menuCanvas && ArcticRun.screenState == 2);
        // Cancel drops the entry, and lastScore is cleared to 0.
        assertEquals(0, game.lastScore);
    }

    @Test
    public void noOnSubmitPromptWithScoreThatBeatsNoneGoesToMenu() throws Exception {
        // With every top score at Integer.MAX_VALUE no run can enter the top five, so No goes
        // straight back to the menu with no form.
        java.util.Arrays.fill(game.topScores, Integer.MAX_VALUE);
        finishRun();
        answerSubmitPrompt(SOFT_RIGHT);
        await("the menu", () -> current() == game.menuCanvas && ArcticRun.screenState == 2);
    }

    @Test
    public void insertScoreShiftsLowerScoresDownAndKeepsNoneItBeatsNot() throws Exception {
        // An inner class, built on the shared game only to call insertScore directly.
        ArcticRun.ScoreEntryForm form = game.new ScoreEntryForm();
        int[] scores = {50, 40, 30, 20, 10};
        String[] names = {"A", "B", "C", "D", "E"};
        System.arraycopy(scores, 0, game.topScores, 0, 5);
        System.arraycopy(names, 0, game.topNames, 0, 5);
        game.playerName = "New";
        // 45 falls between 50 and 40, so it goes into slot 1, B, C and D shift down one place, and
        // E with 10 drops off.
        game.lastScore = 45;
        form.insertScore();
        assertEquals("[50, 45, 40, 30, 20]", java.util.Arrays.toString(game.topScores));
        assertEquals("[A, New, B, C, D]", java.util.Arrays.toString(game.topNames));

        // 5 is below the lowest kept score, 20, so the table must stay as it is.
        game.lastScore = 5;
        form.insertScore();
        assertEquals("[50, 45, 40, 30, 20]", java.util.Arrays.toString(game.topScores));
    }
}
