/*
 * Keeps the running Application in a static field set in onCreate, and builds the Retrofit Api
 * lazily on the first getApi call, against AppConstants.MainUrl with Gson conversion. Retrofit
 * callbacks are posted to the main looper. getInstance and getApp both return that field, so both
 * give null until onCreate has run.
 */
package com.syvivo.stattus;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.halilibo.bettervideoplayer.AppConstants;
import com.syvivo.stattus.InterFace.Api;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the running instance and the Retrofit api, built once on first use.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private Api api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls getApp, since Preference reaches SharedPreferences
        // through it.
        mInstance = this;
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public static AppController getApp() {
        return mInstance;
    }

    public Api getApi() {
        // Built on the first call only; later calls reuse the same Api object.
        if (api == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Callbacks are delivered on the main thread, as Retrofit does on a device.
            Executor mainThread = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
            api = new Retrofit.Builder()
                    .baseUrl(AppConstants.MainUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread)
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
