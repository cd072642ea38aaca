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

    // name only labels the call; the endpoint comes from NetworkInterface. Callbacks run on the main
    // thread, as Retrofit does by itself only on an Android VM (not on the JVM under Robolectric).
    public static Retrofit getClient(Context context, String name) {
        Log.d(TAG, "getClient: " + name);
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
