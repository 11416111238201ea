/*
 * Rewrites each outgoing OkHttp request to carry an Accept header asking for JSON replies.
 */
package com.zaldalor.wiring;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every API call as JSON.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept value already present rather than adding a second one.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
