/*
 * Shows the event agenda as two flipper pages, an event list and an event detail view, and fills
 * the detail view with its event before flipping to it. While the activity is in the foreground, a
 * receiver for the system's once-a-minute time tick asks the list to refresh. On the list page,
 * back first cancels a running list task; otherwise the base class's back handling applies.
 */
package com.orange.itlabs.louvrelens.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.view.EvenementListView;
import com.orange.itlabs.louvrelens.view.EventDetailView;

public class AgendaActivity extends FlipperActivity {

    /**
     * Flipper child indices; they match the order in which onCreate adds the two views, so
     * reordering those addView calls would change what each index shows.
     */
    public static final int LIST = 0;
    public static final int DETAIL = 1;

    private EvenementListView evenementListView;
    private EventDetailView eventDetailView;
    private BroadcastReceiver timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(evenementListView != null){
                evenementListView.refreshListView();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evenementListView = new EvenementListView(this);
        eventDetailView = new EventDetailView(this);
        flipper.addView(evenementListView);
        flipper.addView(eventDetailView);
        flipper.setDisplayedChild(LIST);

    }

    public void displayEventDetail(Evenement evenement){
        eventDetailView.setEvenement(evenement);
        selectFlipperChild(DETAIL);
    }

    public void onBackPressed() {
        // Back with a task running only cancels it and stays on the list; with no task, or on the
        // detail page, the base class flips to the page's back target or asks for the exit popup.
        if(flipper.getDisplayedChild() == LIST && evenementListView.isTaskRunning()){
            evenementListView.cancelTask();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so ticks arrive only while the
        // activity is in the foreground; the two calls must stay paired, because unregistering a
        // receiver that is not registered throws.
        registerReceiver(timeChangedReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(timeChangedReceiver);
    }
}
