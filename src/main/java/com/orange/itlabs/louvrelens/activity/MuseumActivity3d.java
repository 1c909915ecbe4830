/*
 * Reads the museum's points from an XML raw resource and lists their titles in the saved language.
 * A tap starts DiaporamaActivity for a result, passing the whole list and the tapped index. When
 * that activity returns OK with a "poi" extra, the point's title and content are shown as HTML in
 * the text view.
 */
package com.orange.itlabs.louvrelens.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.PoiMusee;
import com.orange.itlabs.louvrelens.model.PoisMusee;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.core.Persister;

/**
 * Stand-in for the museum's 3D view, a renderer that is not rebuilt here: it lists the museum's
 * points by title, opens the slideshow at a tapped point, and shows the point that the slideshow's
 * detail button hands back.
 */
public class MuseumActivity3d extends Activity {

    /**
     * Request code for the slideshow, checked in onActivityResult to pick out its answer.
     */
    private static final int DIAPORAMA = 1;

    /**
     * Kept as an ArrayList so the whole list can go into the intent as one Serializable extra.
     */
    private ArrayList<PoiMusee> pois = new ArrayList<PoiMusee>();

    private TextView tvPoi;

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
        setContentView(R.layout.musee_3d);
        tvPoi = (TextView) findViewById(R.id.tv_poi_musee);

        InputStream is = getResources().openRawResource(R.raw.pois_musee);
        // If parsing fails, the error is logged and the list stays empty, because addAll only runs
        // after a full read; the screen then shows no rows.
        try {
            pois.addAll(new Persister().read(PoisMusee.class, is).getPois());
            is.close();
        } catch (Exception e) {
            Log.e("Musee", "Cannot read the museum's points", e);
        }
        String language = Utils.getLanguage(this);
        // Titles keep the order of pois, so a row's position is also the point's index in pois.
        List<String> titles = new ArrayList<String>();
        for (PoiMusee poi : pois) {
            titles.add(poi.getTitre(language));
        }
        ListView lvPoi = (ListView) findViewById(R.id.lv_poi_musee);
        lvPoi.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        lvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MuseumActivity3d.this, DiaporamaActivity.class);
                intent.putExtra("pois", pois);
                intent.putExtra("first", position);
                startActivityForResult(intent, DIAPORAMA);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results and a null intent are ignored, leaving the last text in
        // place.
        if (requestCode == DIAPORAMA && resultCode == RESULT_OK && data != null) {
            PoiMusee poi = (PoiMusee) data.getSerializableExtra("poi");
            // The language is read again here, so the current saved value is used for the shown
            // point.
            String language = Utils.getLanguage(this);
            tvPoi.setText(Html.fromHtml("<b>" + poi.getTitre(language) + "</b><br/>" + poi.getContenu(language)));
        }
    }
}
