/*
 * Stand-in for the news report server (paths /news/report/...): takes the news kit's show, click,
 * request, stay and ad reports, which StubServer keeps, and answers {"code":0}.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class NewsReportRoute implements StubServer.Route {
    @Override
    public void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        StubServer.replyJson(exchange, "{\"code\":0}");
    }
}
