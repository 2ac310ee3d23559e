/*
 * Stand-in for the game's score server (www.northstudio.example/backend), which no machine
 * here can reach. It plays that server on this machine, keeping the scores in memory while
 * it runs. The game is pointed at it through the JVM's http.proxyHost/http.proxyPort, so a
 * request may name the absolute URL as its target.
 *
 *   GET /backend/scoresubmission.asp?game=..&name=..&score=..&series=..&email=..&country=..
 *       records the score for that game and series
 *   GET /backend/globalhighscore.asp?game=..&series=..&top=N
 *       answers the best N scores, highest first: name~~score~~name~~score
 *       in ISO-8859-1, a byte for each character, as the game reads it
 *
 * Start: java stubs/ScoreServer.java [port]   (port 8080 when none is given)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {

    // "game/series" -> entries {name, score}, highest score first
    private final Map<String, List<Object[]>> boards = new HashMap<String, List<Object[]>>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/backend/", new ScoreServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Score server stand-in listening on port " + port);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String board = params.get("game") + "/" + params.get("series");
        int status = 200;
        String body = "";
        try {
            if (path.endsWith("/scoresubmission.asp")) {
                addScore(board, params.get("name"), Integer.parseInt(params.get("score")));
            } else if (path.endsWith("/globalhighscore.asp")) {
                body = topScores(board, Integer.parseInt(params.get("top")));
            } else {
                status = 404;
            }
        } catch (NumberFormatException e) {
            status = 400;
        }
        byte[] bytes = body.getBytes("ISO-8859-1");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized void addScore(String board, String name, int score) {
        List<Object[]> entries = boards.get(board);
        if (entries == null) {
            entries = new ArrayList<Object[]>();
            boards.put(board, entries);
        }
        int at = 0;
        while (at < entries.size() && ((Integer) entries.get(at)[1]).intValue() >= score) {
            at++;
        }
        entries.add(at, new Object[] {name, Integer.valueOf(score)});
    }

    private synchronized String topScores(String board, int top) {
        List<Object[]> entries = boards.get(board);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; entries != null && i < entries.size() && i < top; i++) {
            if (i > 0) {
                sb.append("~~");
            }
            sb.append(entries.get(i)[0]).append("~~").append(entries.get(i)[1]);
        }
        return sb.toString();
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null) {
            return params;
        }
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                params.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
