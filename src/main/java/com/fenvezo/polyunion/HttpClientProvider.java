/*
 * Lazily builds one shared OkHttpClient that passes every request through EncryptingInterceptor.
 * The second null check under the class lock keeps concurrent first calls from building more than
 * one client.
 */
package com.fenvezo.polyunion;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    private static OkHttpClient client;

    public static OkHttpClient getClient(){
        if(client == null){
            synchronized (HttpClientProvider.class){
                if(client == null){
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时时间, 10秒
                            .readTimeout(10, TimeUnit.SECONDS) //设置读取超时时间, 10秒
                            .addInterceptor(new EncryptingInterceptor())
                            .build();
                }
            }
        }
        return client;
    }
}
