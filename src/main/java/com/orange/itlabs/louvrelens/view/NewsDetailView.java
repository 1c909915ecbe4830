/*
 * Shows one news item. The constructor finds the header, image and text views, sizes the image
 * with the shared width ratio, and wires a back button that asks the activity for its LIST child.
 * setActu fetches the header picture when online and fills the title and HTML body in the device
 * language. It can be called repeatedly to show another item.
 */
package com.orange.itlabs.louvrelens.view;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.NewsActivity;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.Actu;
import com.orange.itlabs.louvrelens.task.DownloadPictureTask;

/**
 * Display the news detail.
 *
 */
public class NewsDetailView extends AbstractView<NewsActivity> {

    private final TextView tvText;

    private final HeaderView header;

    private final ImageView ivHeader;

    public NewsDetailView(final NewsActivity activity) {
        super(activity, R.layout.news_detail);

        header = (HeaderView) findViewById(R.id.header_news_detail);
        ivHeader = (ImageView) findViewById(R.id.iv_news_detail);

        tvText = (TextView) findViewById(R.id.tv_text_nd);
        findViewById(R.id.btn_back_news).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.selectFlipperChild(getChildOnBack());
                    }
                });


        ivHeader.setLayoutParams(getImageLayoutParam());
    }

    public void setActu(Actu actu) {
        // When offline, no picture is requested and the image view keeps its current drawable.
        if (Utils.isOnline(activity)) {
            DownloadPictureTask downloadPictureTask = new DownloadPictureTask() {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // result is the downloaded file's path. createFromPath returns null for an
                    // unreadable file, which empties the image view.
                    Drawable d = Drawable.createFromPath(result);
                    ivHeader.setImageDrawable(d);
                }
            };
            downloadPictureTask.execute(actu.getHeader_url());
        }

        // Both title and body are looked up with the same device language key.
        String titleStr = actu.getTitre().get(Utils.getLanguage(activity));
        header.setText(titleStr);

        String actuStr = actu.getContenu().get(Utils.getLanguage(activity));
        // Html.fromHtml turns the feed's markup into styled text for the TextView.
        tvText.setText(Html.fromHtml(actuStr));
    }

    @Override
    public int getChildOnBack() {
        return NewsActivity.LIST;
    }
}
