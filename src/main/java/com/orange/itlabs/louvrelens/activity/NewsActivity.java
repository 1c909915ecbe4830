package com.orange.itlabs.louvrelens.activity;

import android.os.Bundle;

import com.orange.itlabs.louvrelens.model.Actu;
import com.orange.itlabs.louvrelens.view.NewsDetailView;
import com.orange.itlabs.louvrelens.view.NewsView;

/**
 * News tab: child 0 is the news list and child 1 is a news item's detail, added in that order so
 * they match LIST and DETAIL.
 */
public class NewsActivity extends FlipperActivity {

    public static final int LIST = 0;
    public static final int DETAIL = 1;

    private NewsView newsView;
    private NewsDetailView newsDetailView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsView = new NewsView(this);
        newsDetailView = new NewsDetailView(this);
        // Added in this order so the child indexes match LIST and DETAIL.
        flipper.addView(newsView);
        flipper.addView(newsDetailView);
        flipper.setDisplayedChild(LIST);
    }

    public void displayActuDetail(Actu actu) {
        // The item is set before flipping, so the detail opens on the new item.
        newsDetailView.setActu(actu);
        selectFlipperChild(DETAIL);
    }
}
