/*
 * Checks the news tab: the feed loading into the list, the first item's picture saved in the image
 * cache, the same list coming back from the data cache once the network is switched off, and the
 * flip between list and detail. Loading is background work, so loadedList polls through waitUntil
 * until the list has an adapter. Each startTab call builds a fresh NewsActivity under the same
 * main screen, which lets the first test load once online and again offline.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.NewsActivity;
import com.orange.itlabs.louvrelens.task.DownloadPictureTask;
import com.orange.itlabs.louvrelens.view.HeaderView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The list gets its adapter once loading has finished, so the adapter's presence is the
     * signal; waitUntil fails after ten seconds.
     */
    private static ListView loadedList(NewsActivity news) throws Exception {
        final ListView list = (ListView) news.findViewById(R.id.newslist);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsLoadFromTheFeedThenFromTheCacheWhenOffline() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        // The type argument is written out because the result is chained with get() and passed on,
        // so Java cannot infer T from an assignment.
        ListView list = loadedList(AppTestSupport.<NewsActivity>startTab(main, MainActivity.TAB_NEWS).get());
        assertEquals(3, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row to read from.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Nouvelle exposition", text(row, R.id.tv_news_title));
        assertEquals("Une exposition ouvre ses portes.", text(row, R.id.tv_news_content));
        assertTrue(new File(DownloadPictureTask.IMAGE_CACHE_FOLDER + "news_1.png").exists());
        assertTrue(((ImageView) row.findViewById(R.id.iv_news)).getDrawable() != null);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so this second load must come from the cache and
        // still give three items, the third titled "Nocturne".
        shadowOf(cm).setActiveNetworkInfo(null);
        list = loadedList(AppTestSupport.<NewsActivity>startTab(main, MainActivity.TAB_NEWS).get());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Nocturne", text(list.getAdapter().getView(2, null, list), R.id.tv_news_title));
    }

    @Test
    public void newsItemShowsItsDetailAndBackReturnsToTheList() throws Exception {
        NewsActivity news = AppTestSupport.<NewsActivity>startTab(AppTestSupport.startMain(), MainActivity.TAB_NEWS).get();
        ListView list = loadedList(news);
        final ImageView picture = (ImageView) news.findViewById(R.id.iv_news_detail);
        // The placeholder is captured before the click so the wait can tell, by identity, when the
        // downloaded picture replaces it.
        final Drawable placeholder = picture.getDrawable();
        list.performItemClick(null, 1, 1);

        ViewFlipper flipper = (ViewFlipper) news.findViewById(R.id.fl);
        // The item click flips to the detail child, titled from the second item with its text in
        // the body.
        assertEquals(NewsActivity.DETAIL, flipper.getDisplayedChild());
        assertEquals("Visites en famille", ((HeaderView) news.findViewById(R.id.header_news_detail)).getText());
        assertTrue(text(news.findViewById(R.id.fl), R.id.tv_text_nd).contains("Des visites pour petits et grands."));
        AppTestSupport.waitUntil(() -> picture.getDrawable() != placeholder);
        assertNotSame(placeholder, picture.getDrawable());

        // Back from the detail flips to the list child.
        news.onBackPressed();
        assertEquals(NewsActivity.LIST, flipper.getDisplayedChild());
    }
}
