package com.orange.itlabs.louvrelens.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.orange.itlabs.louvrelens.activity.PratiqueActivity;
import com.orange.itlabs.louvrelens.model.Configuration;
import com.orange.itlabs.louvrelens.model.Language;

/**
 * Shared helpers: language, network, resources by name and fade animations.
 */
public class Utils {

    /** Duration of the fade animations, in milliseconds. */
    private static final int ALPHA_DURATION = 500;

    /**
     * @return the code of the language saved under {@link Configuration#APP_LANG}, French when none
     *         or an unknown one is saved
     */
    public static String getLanguage(Context context) {
        final String name = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Configuration.APP_LANG, Language.FRENCH.name());
        try {
            // The saved value is the constant's name, such as FRENCH, not its code. An unknown
            // name throws IllegalArgumentException and falls back to French.
            return Language.valueOf(name).getLanguage();
        } catch (IllegalArgumentException | NullPointerException e) {
            return Language.FRENCH.getLanguage();
        }
    }

    /**
     * @return true when the device's network is connected
     */
    public static boolean isOnline(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as offline.
        final NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return the id of the resource of that name and type in the application's package, 0 if none
     */
    public static int getIdentifier(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Fades the view in, and leaves it VISIBLE.
     */
    public static void showAlphaAnimation(View view) {
        final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(ALPHA_DURATION);
        // Made visible first, so the fade-in is seen from its start.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Fades the view out, and leaves it INVISIBLE.
     */
    public static void hideAlphaAnimation(View view) {
        final AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ALPHA_DURATION);
        view.startAnimation(animation);
        // Set invisible at once. The parent still draws the view while its animation runs, so the
        // fade is seen.
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the practical info tab's language picker.
     */
    public static void showLanguageDialog(PratiqueActivity activity) {
        activity.showDialog();
    }
}
