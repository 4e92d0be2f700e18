package com.component.flexible.island.util;

import android.app.Application;

import com.component.flexible.island.model.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp once, from App: its HTTP client, and ApiConfig.baseUrl as the domain that relative
 * request paths are joined to.
 */
public class RxHttpManager {

    /**
     * Timeouts apply to each connect, read and write step; a request that stalls for 10 s fails.
     */
    public static void init(Application context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
        // The value of ApiConfig.baseUrl is taken now; assigning the field later does not move the
        // domain.
        RxHttp.setDefaultDomain(ApiConfig.baseUrl);
    }
}
