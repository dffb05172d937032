/*
 * Stand-in for the ad SDK's servers (polyunion): the ad-mediation config, the SDK's own e-commerce
 * (EC) native ads, tracking and event reports. Answers come from stubs/data/poly_slots.json and
 * from the request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

final class PolyRoute implements StubServer.Route {
    private final AtomicInteger searches = new AtomicInteger();

    /**
     * /poly/config answers a slot's channels as the SDK's config JSON; a slot that the data file
     * doesn't list gets no config (404). /poly/ec answers a slot's EC ads. Tracking and events are
     * only kept.
     */
    @Override
    public void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        try {
            if (request.path.startsWith("/poly/config")) {
                answerConfig(exchange, StubServer.decode(request.query));
            } else if (request.path.equals("/poly/ec")) {
                answerEc(exchange, StubServer.decode(request.query));
            } else {
                StubServer.replyJson(exchange, "{}");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The request's count of EC ads for a non-empty slot id (none for an empty one), each titled
     * after the slot and opening a page named after it.
     */
    private void answerEc(HttpExchange exchange, String query) throws IOException, JSONException {
        String slotId = param(query, "slotId");
        JSONArray ads = new JSONArray();
        int count = slotId.isEmpty() ? 0 : Math.max(1, Integer.parseInt(param(query, "count")));
        for (int i = 0; i < count; i++) {
            String title = "EC ad " + slotId + (i == 0 ? "" : " #" + (i + 1));
            ads.put(new JSONObject().put("title", title).put("desc", title)
                    .put("imageUrls", new JSONArray()).put("url", "https://ec.example/item/" + slotId + "/" + (i + 1)));
        }
        StubServer.replyJson(exchange, new JSONObject().put("ads", ads).toString());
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
                .put("adParallel", slot.optInt("adParallel", 2))
                .put("isCacheConfig", slot.optInt("isCacheConfig"));
        JSONObject answer = new JSONObject()
                .put("code", 0)
                .put("guid", guid.isEmpty() ? "guid-" + slotId : guid)
                .put("result", result);
        StubServer.replyJson(exchange, answer.toString());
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
