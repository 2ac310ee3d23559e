/*
 * Checks the Global Scorecard and online score submission against a ScoreServer handler that a
 * local HttpServer runs, started afresh before each test. The JVM's http proxy properties send the
 * game's requests to that server. Its context records each raw query in requests and can answer
 * with an error status (refuse) or send its reply in two parts (slow) before ScoreServer handles
 * it. Tests seed scores through the submission URL directly, then drive the game's menus and forms
 * and compare the screen text and the last query received.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Jobs 7 and 11: the Global Scorecard and online submission, against stubs/ScoreServer on this machine. */
public class OnlineScoresTest extends GameHarness {

    HttpServer server;
    /**
     * 0 on the first start, which asks for any free port; afterwards it holds the bound port, so a
     * restart within a test binds the same one.
     */
    int port;
    /**
     * Raw queries in arrival order, in a copy-on-write list because the server thread adds to it
     * while the test thread reads.
     */
    final List<String> requests = new CopyOnWriteArrayList<String>();
    /** An error status the server answers instead of the stand-in, or 0. */
    volatile int refuse;
    /** Whether the stand-in's answer comes as a slow network brings it: its first bytes, then the rest. */
    volatile boolean slow;

    @Before
    public void startScoreServer() throws Exception {
        // A new ScoreServer for each test, so every test starts with no scores.
        final ScoreServer scores = new ScoreServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/", exchange -> {
            requests.add(exchange.getRequestURI().getRawQuery());
            if (refuse != 0) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(refuse, -1);
                exchange.close();
                return;
            }
            if (slow) {
                // Each write sends its first 4 bytes, flushes, waits 500 ms and then sends the
                // rest, so the game has to read a reply that arrives in parts.
                exchange.setStreams(null, new FilterOutputStream(exchange.getResponseBody()) {
                    public void write(byte[] b, int off, int len) throws IOException {
                        out.write(b, off, 4);
                        out.flush();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                        out.write(b, off + 4, len - 4);
                    }
                });
            }
            scores.handle(exchange);
        });
        server.start();
        // Read after start, because on the first start port is 0 and the system picks the port.
        port = server.getAddress().getPort();
        // as the README's start does: the game's own URLs go through this machine
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @After
    public void stopScoreServer() {
        server.stop(0);
    }

    /**
     * Seeds a score through the same submission URL, with series N60 as the game sends, so it
     * lands on the board the scorecard reads; the name must already be percent-encoded.
     */
    private void record(String name, int score) throws Exception {
        new URL("http://127.0.0.1:" + port + "/backend/scoresubmission.asp?game=ArcticRun&name=" + name
                + "&score=" + score + "&series=N60&email=&country=").openStream().close();
    }

    /**
     * Menu item 4 opens the scorecard prompt (state 6), and the given key answers it; FIRE and the
     * left soft key both serve as yes.
     */
    private void askScorecard(int yesKey) throws Exception {
        choose(4);
        await("the scorecard prompt", () -> ArcticRun.screenState == 6);
        press(yesKey);
    }

    private Form scorecard(int yesKey) throws Exception {
        askScorecard(yesKey);
        await("the scorecard", () -> current() == game.scoreboardForm && command("Back") != null);
        return (Form) current();
    }

    @Test
    public void scorecardListsTopTenHighestFirstWithBack() throws Exception {
        // Scores 10 to 110 are recorded; the highest has a UTF-8 percent-encoded name the game
        // must show as Zoë, and with only ten returned P1's 10 is left out.
        for (int i = 1; i <= 11; i++) {
            record(i == 11 ? "Zo%C3%AB" : "P" + i, i * 10);
        }
        // Set after seeding, so only the game's own request gets a split reply.
        slow = true;
        Form form = scorecard(FIRE);
        String text = text(form);
        assertTrue(text, text.startsWith("Top 10 scores\n1. Zo\u00eb - 110\n2. P10 - 100\n"));
        assertTrue(text, text.endsWith("10. P2 - 20\n"));
        // The game asks for ten scores with top=10 in its query.
        assertTrue(requests.get(requests.size() - 1).contains("top=10"));
        select("Back");
        await("the menu", () -> current() == game.menuCanvas && ArcticRun.screenState == 2);
    }

    @Test
    public void emptyScorecardListsNoEntry() throws Exception {
        Form form = scorecard(SOFT_LEFT);
        // With no scores at all only the heading line appears.
        assertEquals("Top 10 scores\n", text(form));
        select("Back");
    }

    @Test
    public void scorecardWithServerDownShowsConnectionErrorThenMenu() throws Exception {
        // With the server stopped the request fails: a Connection Error alert shows while the
        // state is already back at 2, and the menu follows.
        server.stop(0);
        askScorecard(FIRE);
        await("the Connection Error alert", () -> current() instanceof Alert);
        assertEquals("Connection Error", ((Alert) current()).getTitle());
        assertEquals(2, ArcticRun.screenState);
        await("the menu", () -> current() == game.menuCanvas);
    }

    @Test
    public void submittedScoreReachesServerEncoded() throws Exception {
        finishRun();
        final int score = game.lastScore;
        // The space, the & and the non-ASCII letters test the game's encoding: in the name a space
        // becomes _ and & becomes %26, in the email a space becomes %20, and é and ô go out as
        // UTF-8 escapes.
        type(scoreForm(SOFT_LEFT), "A b&\u00e9", "x y@z.org", "C\u00f4te");
        select("OK");
        // Yes on the prompt leads from the score form to Submit Points, which lists the details;
        // its OK sends them.
        await("Submit Points", () -> current() == game.submitForm);
        assertTrue(text(game.submitForm).contains("\nCountry: C\u00f4te\n"));
        select("OK");
        await("the menu", () -> current() == game.menuCanvas && ArcticRun.screenState == 2);
        String query = requests.get(requests.size() - 1);
        assertEquals("game=ArcticRun&name=A_b%26%C3%A9&score=" + score + "&series=N60&email=x%20y@z.org&country=C%C3%B4te", query);
    }

    @Test
    public void submissionRefusedOrWithServerDownFailsThenTryAgainSends() throws Exception {
        finishRun();
        type(scoreForm(SOFT_LEFT), "Bo", "", "");
        select("OK");
        await("Submit Points", () -> current() == game.submitForm);
        // An error status 500 must leave Connection Failed, with a Try Again command, on the same
        // form.
        refuse = 500;
        select("OK");
        await("Connection Failed", () -> text(game.submitForm).equals("Connection Failed\n") && command("Try Again") != null);
        assertEquals(game.submitForm, current());

        // With the server down, Try Again first clears Connection Failed for a new attempt, which
        // then fails again.
        server.stop(0);
        select("Try Again");
        await("a new try", () -> !text(game.submitForm).equals("Connection Failed\n"));
        await("Connection Failed", () -> text(game.submitForm).equals("Connection Failed\n"));

        refuse = 0;
        // Restarting on the same port with refuse off lets the third attempt succeed and return to
        // the menu.
        startScoreServer();
        select("Try Again");
        await("the menu", () -> current() == game.menuCanvas && ArcticRun.screenState == 2);
        assertTrue(requests.get(requests.size() - 1).contains("name=Bo&"));
    }
}
