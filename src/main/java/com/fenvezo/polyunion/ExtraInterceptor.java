package com.fenvezo.polyunion;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Marks a request sent by the retry client, so the server can tell a second attempt from a first.
 */
public class ExtraInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("retry", "1").build());
    }
}
