/*
 * Shows the latest news as a list. Construction sizes the header image, shows the progress bar and
 * starts a LoadNewsTask. A non-null result binds a NewsAdapter and swaps the progress bar for the
 * list. Tapping a row passes that adapter's Actu to the activity's displayActuDetail.
 */
package com.orange.itlabs.louvrelens.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.NewsActivity;
import com.orange.itlabs.louvrelens.helpers.NewsAdapter;
import com.orange.itlabs.louvrelens.model.Actu;
import com.orange.itlabs.louvrelens.model.Actus;
import com.orange.itlabs.louvrelens.task.LoadNewsTask;

import java.util.List;

/**
 * Display the latest news of the museum.
 *
 */
public class NewsView extends AbstractView<NewsActivity> {

    /**
     * This initializer runs after the superclass constructor has inflated R.layout.newslist, so
     * findViewById finds the list.
     */
    private final ListView lvNews = (ListView) findViewById(R.id.newslist);

    private List<Actu> actus;

    private final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_news);

    private NewsAdapter adapter;

    private ImageView ivHeader;

    public NewsView(final NewsActivity activity) {
        super(activity, R.layout.newslist);
        ivHeader = (ImageView) findViewById(R.id.im_header_event);
        ivHeader.setLayoutParams(getImageLayoutParam());
        // The bar is shown before the task starts, and only showListView hides it.
        progressBar.setVisibility(View.VISIBLE);
        loadNews();

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.displayActuDetail((Actu) adapter.getItem(position));
            }
        });
    }

    @Override
    public int getChildOnBack() {
        return -1;
    }


    private void loadNews() {
        LoadNewsTask loadNewsTask = new LoadNewsTask(activity) {
            @Override
            protected void onPostExecute(Actus result) {
                super.onPostExecute(result);
                // On a null result nothing is bound, and the progress bar stays visible with the
                // list unchanged.
                if (result != null) {
                    actus = result.getActus();
                    // Logs the loaded items under the "Acme" tag.
                    Log.i("Acme", actus.toString());
                    adapter = new NewsAdapter(activity, actus);
                    lvNews.setAdapter(adapter);
                    showListView();
                }
            }
        };
        loadNewsTask.execute((Void) null);
    }

    private void showListView() {
        // GONE removes the progress bar from the layout so the list takes its space.
        progressBar.setVisibility(View.GONE);
        lvNews.setVisibility(View.VISIBLE);

    }

    public void setActus(List<Actu> actus) {
        this.actus = actus;
    }
}
