/*
 * Covers the way into the app: the splash hands over to the main screen, the main screen builds
 * five tabs in the language saved in preferences, and back on a tab's first page asks before
 * quitting. Each test builds its own activities through Robolectric or AppTestSupport.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TabHost;

import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.NewsActivity;
import com.orange.itlabs.louvrelens.activity.SplashScreenActivity;
import com.orange.itlabs.louvrelens.model.Configuration;
import com.orange.itlabs.louvrelens.model.Language;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing is started straight away, so the handover waits for the delay.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        Thread.sleep(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back from the main screen does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenHasFiveTabsInTheSavedLanguage() {
        // Written with commit before startMain so that the main screen reads English when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Configuration.APP_LANG, Language.ENGLISH.name()).commit();
        MainActivity main = AppTestSupport.startMain();
        TabHost tabHost = main.getTabHost();
        for (String tag : new String[] {MainActivity.TAB_NEWS, MainActivity.TAB_AGENDA, MainActivity.TAB_MUSEUM,
                MainActivity.TAB_SITE, MainActivity.TAB_PRATIQUE}) {
            assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
        }
        // The saved language also changes the default locale, and with it the string resources.
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("News", main.getString(R.string.tab_news));
    }

    @Test
    public void backOnATabsFirstPageAsksToQuit() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        NewsActivity news = AppTestSupport.<NewsActivity>startTab(main, MainActivity.TAB_NEWS).get();
        news.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exit_message), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, which finishes the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
