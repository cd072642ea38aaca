package com.king.vipgameonline.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static final String TAG = "APIClient";

    // the one setting for the server address, always ending in "/"
    public static String baseUrl() {
        return System.getProperty("vipgame.server", "https://game-server.example/api/");
    }

    // name only labels the call; the endpoint comes from NetworkInterface
    public static Retrofit getClient(Context context, String name) {
        Log.d(TAG, "getClient: " + name);
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                // answers on the main thread, as Retrofit does on a device (a plain JVM would answer on OkHttp's threads)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
