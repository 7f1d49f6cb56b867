/*
 * Stores each app setting as a string in the private SharedPreferences file named "stattus",
 * reached through AppController.getApp, so every call needs the application's onCreate to have
 * run. Each public getter and setter pair wraps get and set with a fixed key; the two device-id
 * pairs take their keys from AppConstants instead. A read falls back to the empty string when the
 * key was never written.
 */
package com.syvivo.stattus.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

import com.halilibo.bettervideoplayer.AppConstants;
import com.syvivo.stattus.AppController;

/**
 * The app's stored values, kept in its SharedPreferences. A value never set reads "".
 */
public class Preference {

    /**
     * No instance is cached here; each read or write asks the application context for the file by
     * name.
     */
    private static SharedPreferences prefs() {
        return AppController.getApp().getSharedPreferences("stattus", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        // apply updates the in-memory map at once and writes to disk later, so a get right after a
        // set already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getAPP_ID() {
        return get("APP_ID");
    }

    public static void setAPP_ID(String value) {
        set("APP_ID", value);
    }

    public static String getbanner() {
        return get("banner");
    }

    public static void setbanner(String value) {
        set("banner", value);
    }

    public static String getfull() {
        return get("full");
    }

    public static void setfull(String value) {
        set("full", value);
    }

    public static String getSplash() {
        return get("Splash");
    }

    public static void setSplash(String value) {
        set("Splash", value);
    }

    public static String getWatch() {
        return get("Watch");
    }

    public static void setWatch(String value) {
        set("Watch", value);
    }

    public static String getURl() {
        return get("URl");
    }

    public static void setURl(String value) {
        set("URl", value);
    }

    public static String getlovestatus() {
        return get("lovestatus");
    }

    public static void setlovestatus(String value) {
        set("lovestatus", value);
    }

    public static String getSEC() {
        return get("SEC");
    }

    public static void setSEC(String value) {
        set("SEC", value);
    }

    public static String getpref_pub() {
        return get("pref_pub");
    }

    public static void setpref_pub(String value) {
        set("pref_pub", value);
    }

    public static String getnativead() {
        return get("nativead");
    }

    public static void setnativead(String value) {
        set("nativead", value);
    }

    public static String getFbBANNER() {
        return get("FbBANNER");
    }

    public static void setFbBANNER(String value) {
        set("FbBANNER", value);
    }

    public static String getAppNextad() {
        return get("AppNextad");
    }

    public static void setAppNextad(String value) {
        set("AppNextad", value);
    }

    public static String getFbfull() {
        return get("Fbfull");
    }

    public static void setFbfull(String value) {
        set("Fbfull", value);
    }

    /**
     * The key comes from AppConstants rather than a literal, so changing that constant moves the
     * value and makes old stored values read as empty.
     */
    public static String getM_imei() {
        return get(AppConstants.m_imei);
    }

    public static void setM_imei(String value) {
        set(AppConstants.m_imei, value);
    }

    public static String getM_imei2() {
        return get(AppConstants.m_imei2);
    }

    public static void setM_imei2(String value) {
        set(AppConstants.m_imei2, value);
    }

    /**
     * Counts are kept as text; callers that need numbers must parse them and handle the empty
     * default.
     */
    public static String getpendingcount() {
        return get("pendingcount");
    }

    public static void setpendingcount(String value) {
        set("pendingcount", value);
    }

    public static String getcompletedcount() {
        return get("completedcount");
    }

    public static void setcompletedcount(String value) {
        set("completedcount", value);
    }
}
