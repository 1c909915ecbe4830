/*
 * Walks the same launch path as StartTest without asserting anything, and prints the splash text,
 * the five tab labels and the news items. It reads the splash's next intent by hand and builds
 * MainActivity from it, then opens the news tab through AppTestSupport. It waits until the list
 * has an adapter before reading it.
 */
package com.orange.itlabs.louvrelens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.NewsActivity;
import com.orange.itlabs.louvrelens.activity.SplashScreenActivity;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.Actu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does, with Robolectric as its host: the splash screen, the main screen
 * that it opens after 2 s, and the news tab under it; prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.tv_dev)).getText() + " ...");
        // Sleeping 2.5 s leaves a margin over the 2 s delay. The started intent is only recorded,
        // so MainActivity is built from it below.
        Thread.sleep(2500);
        Intent started = shadowOf(splash).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        TabHost tabs = main.getTabHost();
        StringBuilder labels = new StringBuilder("Tabs:");
        for (String tag : new String[] {MainActivity.TAB_NEWS, MainActivity.TAB_AGENDA, MainActivity.TAB_MUSEUM,
                MainActivity.TAB_SITE, MainActivity.TAB_PRATIQUE}) {
            // The outer shadow finds the spec by its tag, and the inner one reads that spec's
            // label.
            labels.append(" [").append(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel()).append(']');
        }
        System.out.println(labels);

        NewsActivity news = AppTestSupport.<NewsActivity>startTab(main, MainActivity.TAB_NEWS).get();
        final ListView list = (ListView) news.findViewById(R.id.newslist);
        // The adapter is checked for null first, so the list has to be filled before it can be
        // read.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        ListAdapter items = list.getAdapter();
        System.out.println("News (" + items.getCount() + "):");
        for (int i = 0; i < items.getCount(); i++) {
            Actu actu = (Actu) items.getItem(i);
            // Title and synthesis are looked up by the current app language; a language without an
            // entry gives whatever the map returns for a missing key.
            String language = Utils.getLanguage(news);
            System.out.println("  " + actu.getTitre().get(language) + " - " + actu.getSynthese().get(language));
        }
    }
}
