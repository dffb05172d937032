/*
 * Stand-in for the app-recommend API (paths /appmarket/...), answering from the apps of
 * stubs/data/recommend_apps.json: the list (recommend/list), each app's detail for the request's
 * packageName (recommend/detail: the entry's errCode when it has one, no download URL when its
 * downUrl is false), the reports (recommend/report), and the files the details point at: a small
 * body for apk/<package>.apk and stubs/data/app_icon.png for icon/<package>.png.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Every icon/ path gets the same image whatever the package, and the apk/ body is only the text
 * "APK of <package>", not a real archive. A detail starts as errCode 1 and is replaced by the last
 * app whose packageName matches, with a 1-based id taken from its place in the file. Any downUrl
 * key, whatever its value, gives an empty download URL.
 */
final class RecommendRoute implements StubServer.Route {
    @Override
    public void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/appmarket/";
        String path = request.path.substring("/appmarket/".length());
        if (path.startsWith("apk/")) {
            StubServer.reply(exchange, 200, "application/vnd.android.package-archive",
                    ("APK of " + path.substring(4)).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("icon/")) {
            StubServer.reply(exchange, 200, "image/png", StubServer.dataBytes("app_icon.png"));
            return;
        }
        JsonArray apps = JsonParser.parseString(StubServer.data("recommend_apps.json")).getAsJsonArray();
        JsonObject answer = new JsonObject();
        if (path.equals("recommend/list")) {
            JsonArray list = new JsonArray();
            for (JsonElement app : apps) {
                String packageName = app.getAsJsonObject().get("packageName").getAsString();
                JsonObject entry = new JsonObject();
                entry.addProperty("icon", base + "icon/" + packageName + ".png");
                entry.addProperty("apkName", app.getAsJsonObject().get("name").getAsString());
                entry.addProperty("packageName", packageName);
                list.add(entry);
            }
            answer.addProperty("errCode", 0);
            answer.add("data", list);
        } else if (path.equals("recommend/detail")) {
            String packageName = JsonParser.parseString(request.body).getAsJsonObject().get("packageName").getAsString();
            answer.addProperty("errCode", 1);
            answer.addProperty("msg", "unknown package " + packageName);
            for (int i = 0; i < apps.size(); i++) {
                JsonObject app = apps.get(i).getAsJsonObject();
                if (app.get("packageName").getAsString().equals(packageName)) {
                    answer = detail(app, i + 1, base);
                }
            }
        } else {
            answer.addProperty("errCode", 0);
        }
        StubServer.replyJson(exchange, answer.toString());
    }

    private static JsonObject detail(JsonObject app, int id, String base) {
        JsonObject answer = new JsonObject();
        String packageName = app.get("packageName").getAsString();
        if (app.has("errCode")) {
            answer.addProperty("errCode", app.get("errCode").getAsInt());
            answer.addProperty("msg", "no detail for " + packageName);
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("pName", packageName);
        data.addProperty("name", app.get("name").getAsString());
        data.addProperty("brief", app.get("brief").getAsString());
        data.addProperty("verCode", 1);
        data.addProperty("imgUrl", base + "icon/" + packageName + ".png");
        data.addProperty("downUrl", app.has("downUrl") ? "" : base + "apk/" + packageName + ".apk");
        answer.addProperty("errCode", 0);
        answer.add("data", data);
        return answer;
    }
}
