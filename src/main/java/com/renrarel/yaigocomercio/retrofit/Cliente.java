package com.renrarel.yaigocomercio.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on the current BaseUrl; a new base URL set with
 * BaseUrl.setBaseUrl gets a new client.
 */
public class Cliente {

    private static Retrofit retrofit = null;

    public static YaigoService getClient() {
        // Compared on every call, so a base URL changed with BaseUrl.setBaseUrl takes effect on
        // the next request.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BaseUrl.getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new service proxy on each call; callers do not share one.
        return retrofit.create(YaigoService.class);
    }
}
