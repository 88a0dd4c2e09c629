/*
 * Adds fixed headers to each OkHttp request before it goes on down the chain: the token given to
 * the constructor goes into Authorization, and ServiceGenerator's version and app id constants go
 * into X-APP-VERSION and X-APP-ID.
 */
package com.dorvetor.photoframe.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .header("Authorization", authToken)
                .header("X-APP-VERSION", ServiceGenerator.VERSION_NAME)
                .header("X-APP-ID", ServiceGenerator.APPLICATION_ID);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
