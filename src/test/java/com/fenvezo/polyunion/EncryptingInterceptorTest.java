/*
 * Sends requests through HttpClientProvider's shared client to the stub server. Using the server's
 * decode, it checks that the query and body leave encoded and decode back to the originals. A
 * request with neither a query nor a body arrives with a null query and an empty body.
 */
package com.fenvezo.polyunion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static stubserver.StubServer.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EncryptingInterceptorTest {

    @Test
    public void queryAndBodyAreSentEncoded() throws Exception {
        String base = StubServer.start();
        Request withQuery = new Request.Builder().url(base + "/poly/echo-a?slotId=s1&guid=g")
                .put(RequestBody.create(MediaType.parse("text/plain"), "{\"a\":1}")).build();
        // The response is closed at once to release the connection; only what the server recorded
        // is checked.
        HttpClientProvider.getClient().newCall(withQuery).execute().close();
        StubServer.Request got = StubServer.requests("/poly/echo-a").get(0);
        assertEquals("slotId=s1&guid=g", decode(got.query));
        assertEquals("{\"a\":1}", decode(got.body));
        // whatever the method, a body is re-sent as a POST
        assertEquals("POST", got.method);

        HttpClientProvider.getClient().newCall(new Request.Builder().url(base + "/poly/echo-b").build()).execute().close();
        got = StubServer.requests("/poly/echo-b").get(0);
        assertNull(got.query);
        assertEquals("", got.body);
    }
}
