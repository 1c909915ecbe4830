/*
 * Hosts the five tabs, each an activity started inside the tab host. It records the last tab
 * selected other than the museum one, which callers read through getLastTabId. It also reports
 * start and stop to the analytics tracker and can ask before finishing.
 */
package com.orange.itlabs.louvrelens.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.google.analytics.tracking.android.EasyTracker;
import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.helpers.Utils;

/**
 * Tabbed main screen: news, agenda, museum, site and practical info. The saved language is
 * applied before the tabs are built.
 */
public class MainActivity extends TabActivity {

    /**
     * Tags given to the tabs; the tab change listener compares against them, and callers select
     * tabs by these values.
     */
    public static final String TAB_NEWS = "news";
    public static final String TAB_AGENDA = "agenda";
    public static final String TAB_MUSEUM = "museum";
    public static final String TAB_SITE = "site";
    public static final String TAB_PRATIQUE = "pratique";

    /**
     * Tag of the last tab shown other than the museum tab, which hands back to it.
     */
    private String lastTabId = TAB_NEWS;

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(getApplicationContext()).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(getApplicationContext()).activityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before the addTab calls, which read their labels through getString.
        PratiqueActivity.setLocale(this, Utils.getLanguage(this));

        TabHost tabHost = getTabHost();
        // Tabs appear in the order added, and the first one added is shown first.
        addTab(tabHost, TAB_NEWS, R.string.tab_news, NewsActivity.class);
        addTab(tabHost, TAB_AGENDA, R.string.tab_agenda, AgendaActivity.class);
        addTab(tabHost, TAB_MUSEUM, R.string.tab_museum, MuseumActivity.class);
        addTab(tabHost, TAB_SITE, R.string.tab_site, SiteActivity.class);
        addTab(tabHost, TAB_PRATIQUE, R.string.tab_pratique, PratiqueActivity.class);
        // Set only after the tabs are added, so the first tab shown never passes through it and
        // lastTabId starts from its default. Selecting news, then museum, leaves lastTabId at
        // news.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (!TAB_MUSEUM.equals(tabId)) {
                    lastTabId = tabId;
                }
            }
        });
    }

    private void addTab(TabHost tabHost, String tag, int label, Class<?> activity) {
        // The tag identifies the tab; its content is an intent for that activity, run inside the
        // tab.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
                .setContent(new Intent(this, activity)));
    }

    public String getLastTabId() {
        return lastTabId;
    }

    /**
     * Asks whether to quit; yes finishes the application's main screen.
     */
    public void showExitPopup() {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }
}
