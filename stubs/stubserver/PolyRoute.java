/*
 * Stand-in for the ad SDK's servers (polyunion): the ad-mediation config, tracking and event
 * reports. Answers come from stubs/data/poly_slots.json and from the request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

final class PolyRoute implements StubServer.Route {
    private final AtomicInteger searches = new AtomicInteger();

    /**
     * /poly/config answers a slot's channels as the SDK's config JSON; a slot that the data file
     * doesn't list gets no config (404). Tracking and events are only kept.
     */
    @Override
    public void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        if (!request.path.startsWith("/poly/config")) {
            StubServer.replyJson(exchange, "{}");
            return;
        }
        try {
            answerConfig(exchange, decode(request.query));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answerConfig(HttpExchange exchange, String query) throws IOException, JSONException {
        String slotId = param(query, "slotId");
        JSONObject slot = new JSONObject(StubServer.data("poly_slots.json")).optJSONObject(slotId);
        if (slot == null) {
            StubServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String guid = param(query, "guid");
        JSONObject result = new JSONObject()
                .put("dspSlots", slot.getJSONArray("dspSlots"))
                .put("searchId", slotId + "-" + searches.incrementAndGet())
                .put("criteriaId", 1)
                .put("adParallel", 2)
                .put("isCacheConfig", slot.optInt("isCacheConfig"));
        JSONObject answer = new JSONObject()
                .put("code", 0)
                .put("guid", guid.isEmpty() ? "guid-" + slotId : guid)
                .put("result", result);
        StubServer.replyJson(exchange, answer.toString());
    }

    /** The SDK sends its query as URL-safe Base64 (CipherUtil). */
    static String decode(String encoded) {
        return new String(Base64.getUrlDecoder().decode(encoded == null ? "" : encoded), StandardCharsets.UTF_8);
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
