/*
 * Builds a new OkHttp client on each call, with 30-second connect, read and write timeouts and a
 * RequestInterceptor on every request.
 */
package com.zaldalor.wiring;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(new RequestInterceptor());

        return builder.build();
    }
}
