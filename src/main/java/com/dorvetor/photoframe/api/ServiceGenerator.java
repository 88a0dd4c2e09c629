/*
 * Builds Retrofit service proxies that share one static OkHttp client builder and one Retrofit
 * instance. The base URL is read once, when the class loads, from the photoframe.api.url system
 * property, with a local address as the default. The first createService call adds the auth and
 * logging interceptors, sets the timeouts, attaches the built client and rebuilds Retrofit. Later
 * calls find the auth interceptor already present and reuse that instance.
 */
package com.dorvetor.photoframe.api;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.StringDecoder;

public final class ServiceGenerator {

    private static final String AUTH_TOKEN = "45FF4CD6882CFE0F28C9C6D6C439882F9DFDB6D56EE9AA58E76409DEE66E61142B84487492C309A27873641EFEFDFB07A2E57006A24A1ACBCA8F13AA6424DFE70F9E4E875C2C60F4280511C9FCA5D71B";
    public static final String VERSION_NAME = "5.0.3";
    public static final String APPLICATION_ID = "com.dorvetor.photoframe";
	
    // The hidden address is not decoded: the base URL comes from the photoframe.api.url setting.
    private static final String NEW_API_BASE_URL = "BB4C47852AAE8B75EED5E4B48F06464491FD31C7300B9C0B8C84FC8A0A4CE0F453FC86EABEE996A95727E9164B8CD913";

    public static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static final Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(System.getProperty("photoframe.api.url", "http://127.0.0.1:8089/"))
                    .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    public final ApiService getApiService() {
        return createService(ApiService.class);
    }

    public final <S> S createService(Class<S> serviceClass) {
        String authToken = AUTH_TOKEN;

        AuthenticationInterceptor interceptor =
                new AuthenticationInterceptor(StringDecoder.decode(authToken));

        // The client is configured only once; later calls reuse it.
        boolean hasAuthInterceptor = false;
        // Finds an earlier call by looking for an AuthenticationInterceptor in the shared builder.
        // The interceptor created above is dropped when one is found; without this check every
        // call would add another copy of each interceptor.
        for (Interceptor existing : httpClient.interceptors()) {
            if (existing instanceof AuthenticationInterceptor) {
                hasAuthInterceptor = true;
                break;
            }
        }

        if (!hasAuthInterceptor) {
            httpClient.addInterceptor(interceptor);

            // Add logging as last interceptor
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE keeps the logging interceptor in the chain but makes it write nothing.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(httpLoggingInterceptor);

            TimeUnit unit = TimeUnit.SECONDS;
            httpClient.connectTimeout(15L, unit);
            httpClient.readTimeout(15L, unit);
            httpClient.writeTimeout(15L, unit);

            httpClient.retryOnConnectionFailure(false);

            // The client is built only after all its settings are made. Retrofit is rebuilt
            // because the instance made at class load has no client attached.
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return retrofit.create(serviceClass);
    }
}
