package com.dorvetor.photoframe.api;

import unnamed.HttpInterceptor;
import unnamed.HttpRequest;
import unnamed.HttpResponse;

public class AuthenticationInterceptor implements HttpInterceptor {

    private String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public HttpResponse intercept(HttpInterceptor.Chain chain) {
        HttpRequest original = chain.request();

        // Request customization: add request headers
        HttpRequest.Builder requestBuilder = original.newBuilder()
                .header("Authorization", authToken)
                .header("X-APP-VERSION", ServiceGenerator.VERSION_NAME)
                .header("X-APP-ID", ServiceGenerator.APPLICATION_ID);

        HttpRequest request = requestBuilder.build();
        return chain.proceed(request);
    }
}
