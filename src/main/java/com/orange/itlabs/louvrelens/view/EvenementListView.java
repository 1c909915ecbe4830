/*
 * Shows the agenda as a list. Construction starts a LoadAgendaTask whose UI-thread callbacks show
 * and hide the progress bar, remove events that have already ended, and bind an EventAdapter.
 * Tapping a row passes that adapter's Evenement to the activity's displayEventDetail.
 * refreshListView prunes ended events again and notifies the adapter. isTaskRunning and cancelTask
 * let the owner check or stop the load.
 */
package com.orange.itlabs.louvrelens.view;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.AgendaActivity;
import com.orange.itlabs.louvrelens.helpers.EventAdapter;
import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.model.Evenements;
import com.orange.itlabs.louvrelens.task.LoadAgendaTask;

import java.util.Date;
import java.util.List;

/**
 * Display list of events
 * 
 */
public class EvenementListView extends AbstractView<AgendaActivity> {

    private List<Evenement> evenements;

    private EventAdapter adapter;

    /**
     * Field initializers run after the superclass constructor has inflated the layout, so these
     * lookups find the inflated children.
     */
    private final ListView lvEvent = (ListView) findViewById(R.id.lv_event);

    private final ProgressBar pb = (ProgressBar) findViewById(R.id.pb_event);

    private ImageView ivHeader;

    private LoadAgendaTask loadAgendaTask;

    public EvenementListView(final AgendaActivity activity) {
        super(activity, R.layout.evenement_view);

        loadAgenda();

        // Rows exist only after onPostExecute sets the adapter, so this listener runs only once
        // adapter is assigned.
        lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.displayEventDetail((Evenement) adapter.getItem(position));
            }
        });

        ivHeader = (ImageView) findViewById(R.id.im_header_event);
        ivHeader.setLayoutParams(getImageLayoutParam());
    }

    @Override
    public int getChildOnBack() {
        return -1;
    }

    /**
     * Load events from the web or cache <br/>
     *
     */
    private void loadAgenda() {
        loadAgendaTask = new LoadAgendaTask(activity) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Evenements result) {
                super.onPostExecute(result);
                // A null result leaves the list without an adapter. This happens when offline with
                // no cache, or on any failure. The progress bar is still hidden.
                if (result != null) {
                    evenements = result.getEvenements();
                    cleanOldEvents();
                    adapter = new EventAdapter(activity, evenements);
                    lvEvent.setAdapter(adapter);

                }
                pb.setVisibility(View.INVISIBLE);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                pb.setVisibility(View.INVISIBLE);
            }
        };
        loadAgendaTask.execute((Void) null);
    }

    public void setEvenements(List<Evenement> evenements) {
        this.evenements = evenements;
    }

    public boolean isTaskRunning() {
        // Returns true only while the task is in the RUNNING state. PENDING and FINISHED both
        // count as not running.
        return loadAgendaTask != null && loadAgendaTask.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public void cancelTask() {
        loadAgendaTask.cancel(true);
    }

    public void refreshListView() {
        if (lvEvent != null && adapter != null) {
            cleanOldEvents();
            adapter.notifyDataSetChanged();
        }
    }

    private void cleanOldEvents() {
        if (evenements != null) {
            long now = new Date().getTime();
            // The loop runs backwards so that removing index i does not shift elements not yet
            // checked. For example, with 3 events where index 1 has ended, removing it still
            // leaves index 0 to test.
            for (int i = evenements.size() - 1; i >= 0; i--) {
                // Events without an end calendar are kept. An end time exactly equal to now counts
                // as ended.
                if (evenements.get(i).getCalFin() != null && evenements.get(i).getCalFin().getTimeInMillis() <= now) {
                    evenements.remove(i);
                }
            }
        }
    }
}
