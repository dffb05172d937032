/*
 * An OkHttp interceptor that replaces each request's query string and body with the output of
 * CipherUtil.encrypt before passing the request on down the chain.
 */
package com.fenvezo.polyunion;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class EncryptingInterceptor implements Interceptor {


    /**
     * Serializes the body into an in-memory okio Buffer and decodes it as UTF-8.
     */
    public static String bodyToString(final RequestBody request) throws IOException {
        Buffer buff = new Buffer();
        request.writeTo(buff);
        return buff.readUtf8();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        HttpUrl httpUrl = original.url();
        String scheme = httpUrl.scheme();
        String host = httpUrl.host();
        int port = httpUrl.port();
        String path = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();

        StringBuffer sb = new StringBuffer();
        sb.append(scheme).append("://").append(host).append(":").append(port).append(path).append("?");

        String url;
        // With no query, the URL is left as it was.
        if (StringUtils.isEmpty(query)) {
            url = httpUrl.toString();
        } else {
            String param = "";
            try {
                param = new String(CipherUtil.encrypt(query.getBytes()));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            url = sb.append(param).toString();
        }

        RequestBody requestBody = original.body();
        Request.Builder requestBuilder = original.newBuilder()
                .url(url);

        // A request with a body is rebuilt as a JSON POST carrying the encrypted text. If reading
        // or encrypting throws, the original method and body stay.
        if (requestBody != null) {
            try {
                String bdStr = bodyToString(requestBody);
                String encBdStr = new String(CipherUtil.encrypt(bdStr.getBytes()));
                requestBuilder.post(RequestBody.create(MediaType.parse("application/json"), encBdStr));
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
