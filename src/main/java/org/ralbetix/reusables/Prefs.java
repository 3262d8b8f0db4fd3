/*
 * Wraps one private SharedPreferences file with typed setters and getters for a signed-in flag, a
 * theme flag, a service flag and profile strings. Setters save asynchronously with apply. Getters
 * fall back to false or an empty string, except the image URL and id, which fall back to null.
 * with() hands out one shared instance, and clearSession wipes the whole file synchronously.
 */
package org.ralbetix.reusables;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static final String PREFS_NAME = "prefs";
    private static final String PRE_LOAD = "preLoad";
    private static final String PRE_THEME = "preTheme";
    private static final String PRE_SERVICE = "preservice";
    private static final String PRE_NAME = "prefname";
    private static final String PRE_EMAIL = "prefemail";
    private static final String PRE_PHONE = "prefphone";
    private static final String PRE_ADDRESS = "prefaddress";
    private static final String PRE_IMAGE_URL = "prefimage";
    private static final String PRE_ID = "prefid";


    /**
     * Obtained through the application context, so a Prefs kept in the static instance does not
     * hold an activity alive.
     */
    private final SharedPreferences sharedPreferences;
    private static Prefs instance;

    /**
     * Uses commit, so the file is empty before this returns. Any Prefs instance sees the change
     * because it reads the same named file.
     */
    public static void clearSession(Context context){
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }


    public Prefs(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static Prefs with(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }
        return instance;
    }

    /**
     * Written under PRE_LOAD, the key getSigned reads. SplashScreen checks it to decide whether
     * anonymous sign-in is needed.
     */
    public void setSignedin(boolean signedin){
        sharedPreferences.edit().putBoolean(PRE_LOAD, signedin).apply();
    }
    public void setTheme(boolean Theme){
        sharedPreferences.edit().putBoolean(PRE_THEME, Theme).apply();
    }

    public void setStartedService(boolean startedService){
        sharedPreferences.edit().putBoolean(PRE_SERVICE, startedService).apply();
    }

    public void setName(String name) {
        sharedPreferences.edit().putString(PRE_NAME, name).apply();
    }

    public void setEmail(String email) {
        sharedPreferences.edit().putString(PRE_EMAIL, email).apply();
    }

    public void setPhone(String phone) {
        sharedPreferences.edit().putString(PRE_PHONE, phone).apply();
    }

    public void setAddress(String address) {
        sharedPreferences.edit().putString(PRE_ADDRESS, address).apply();
    }
    public void setImageUrl(String imageUrl) {
        sharedPreferences.edit().putString(PRE_IMAGE_URL, imageUrl).apply();
    }

    /**
     * The argument is stored under PRE_ID and read back by getId.
     */
    public void setId(String referralId) {
        sharedPreferences.edit().putString(PRE_ID, referralId).apply();
    }


    public String getName() {
        return sharedPreferences.getString(PRE_NAME, "");
    }

    public String getEmail() {
        return sharedPreferences.getString(PRE_EMAIL, "");
    }

    public String getPhone() {
        return sharedPreferences.getString(PRE_PHONE, "");
    }

    public String getAddress() {
        return sharedPreferences.getString(PRE_ADDRESS, "");
    }
    public String getImageUrl() {
        // Unlike the name, email, phone and address getters, this returns null when unset, so
        // callers must handle null.
        return sharedPreferences.getString(PRE_IMAGE_URL, null);
    }

    public boolean getSigned(){
        return sharedPreferences.getBoolean(PRE_LOAD,false);
    }
    public boolean getTheme(){
        return sharedPreferences.getBoolean(PRE_THEME,false);
    }
    public  boolean getServiceState(){
        return sharedPreferences.getBoolean(PRE_SERVICE, false);
    }

    public String getId() {
        // Also returns null when no id was stored, not an empty string.
        return sharedPreferences.getString(PRE_ID, null);
    }


}
