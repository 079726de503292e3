/*
 * Stand-in for the game's leaderboard server: on 127.0.0.1, it keeps players and their scores in
 * memory and answers the four paths the app posts JSON to: /mobile/users (register: an id,
 * registration number and rank), /leaderboards/list and /leaderboards/page (ranked entries, best
 * score first) and /leaderboards/score (a new score and the player's rank).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardServer {
    private final HttpServer server;
    /** Player id to name and score. */
    private final LinkedHashMap<String, Object[]> players = new LinkedHashMap<>();

    public LeaderboardServer() throws IOException {
        // Binding to the loopback address with port 0 lets the system pick a free port, so the
        // server is reachable only from this machine, and baseUrl reads that port back after
        // binding.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path lands in answer, which rejects any path it doesn't know.
        server.createContext("/", this::answer);
        server.start();
    }

    /** Adds a player who has already played, as other players of the game would be. */
    public synchronized void addPlayer(String id, String name, int score) {
        // Reusing an id replaces its name and score, but the LinkedHashMap keeps its first
        // insertion position, which later sets its registration number.
        players.put(id, new Object[] {name, score});
    }

    /** The base address, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized ArrayList<String> ranking() {
        ArrayList<String> ids = new ArrayList<>(players.keySet());
        // Sorts best score first; List.sort is stable, so equal scores keep insertion order.
        ids.sort((a, b) -> (Integer) players.get(b)[1] - (Integer) players.get(a)[1]);
        return ids;
    }

    /**
     * Callers must hold the lock: answer calls this inside its synchronized block, and ranking's
     * own lock is reentrant.
     */
    private JSONArray entries(int offset, int count) throws JSONException {
        ArrayList<String> ranking = ranking();
        JSONArray entries = new JSONArray();
        // Ranks are 0-based and the range is clipped to the list: with 4 players, offset 2 and
        // count 5 give ranks 2 and 3; offset -1 and count 3 give ranks 0 and 1.
        for (int rank = Math.max(0, offset); rank < Math.min(ranking.size(), offset + count); rank++) {
            Object[] player = players.get(ranking.get(rank));
            entries.put(new JSONObject().put("rank", rank).put("name", player[0]).put("score", player[1]));
        }
        return entries;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            // Every request body must be a JSON object; an empty or non-object body throws
            // JSONException and gets a 400.
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject();
            synchronized (this) {
                if (path.equals("/mobile/users")) {
                    JSONObject user = body.getJSONObject("user");
                    // Without a player_id a new one is made from the count, so with two players it
                    // is "player3".
                    String id = user.optString("player_id", "player" + (players.size() + 1));
                    Object[] known = players.get(id);
                    // Registering again keeps the stored score; the name falls back to the id.
                    players.put(id, new Object[] {user.optString("player_name", id), known == null ? 0 : known[1]});
                    // The registration number is the 1-based insertion position, e.g. the third id
                    // ever added gets 3.
                    reply.put("player_id", id).put("registration_id", new ArrayList<>(players.keySet()).indexOf(id) + 1);
                } else if (path.equals("/leaderboards/score")) {
                    // An unknown player_id gives a NullPointerException, answered with a 400.
                    players.get(body.getString("player_id"))[1] = body.getInt("score");
                } else if (path.equals("/leaderboards/list")) {
                    reply.put("entries", entries(0, body.getInt("per_page")));
                } else if (path.equals("/leaderboards/page")) {
                    reply.put("entries", entries(body.getInt("offset"), body.getInt("per_page")));
                } else {
                    throw new JSONException("unknown path " + path);
                }
                // The register path's own id wins; otherwise the body's id is used, and an id not
                // in the ranking gives rank -1.
                String id = reply.optString("player_id", body.optString("player_id"));
                reply.put("rank", ranking().indexOf(id));
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        } catch (JSONException | RuntimeException e) {
            // A length of -1 sends the 400 with no body.
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }
}
