/*
 * Lazily builds one shared OkHttpClient with short timeouts, and OkHttp's own retry after a
 * connection failure is turned off. Each request passes through EncryptingInterceptor and then
 * ExtraInterceptor, in the order they were added. Later calls return the same instance.
 */
package com.fenvezo.polyunion;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetryHttpClientProvider {

    private static OkHttpClient client;

    public static OkHttpClient getClient(){
        if(client == null){
            synchronized (RetryHttpClientProvider.class){
                if(client == null){
                    client = new OkHttpClient.Builder()
                            .connectTimeout(2, TimeUnit.SECONDS) //设置连接超时时间, 2秒
                            .readTimeout(2, TimeUnit.SECONDS) //设置读取超时时间, 2秒
                            .retryOnConnectionFailure(false)
                            .addInterceptor(new EncryptingInterceptor())
                            .addInterceptor(new ExtraInterceptor())
                            .build();
                }
            }
        }
        return client;
    }
}
