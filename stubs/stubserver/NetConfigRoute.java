/*
 * Stand-in for the remote-config server that CommonNetConfig.postNetConfig posts to
 * (/phonemanager/info). It answers {code, data: {versionCode, config: [{key, value, status}]}} from
 * the switches that stubs/data/netconfig.json holds for the request's channel: every switch when
 * the request's versionCode is older than the channel's, none when it is current. A channel the
 * file doesn't know gets code 1; a body that isn't the JSON it expects gets no answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class NetConfigRoute implements StubServer.Route {
    @Override
    public void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        JsonObject channels = JsonParser.parseString(StubServer.data("netconfig.json")).getAsJsonObject();
        JsonObject sent = JsonParser.parseString(request.body).getAsJsonObject();
        String channel = sent.get("channel").getAsString();
        JsonObject answer = new JsonObject();
        if (!channels.has(channel)) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "unknown channel " + channel);
        } else {
            JsonObject known = channels.getAsJsonObject(channel);
            int versionCode = known.get("versionCode").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("versionCode", versionCode);
            data.add("config", sent.get("versionCode").getAsInt() < versionCode ? known.get("config") : new JsonArray());
            answer.addProperty("code", 0);
            answer.add("data", data);
        }
        StubServer.replyJson(exchange, answer.toString());
    }
}
