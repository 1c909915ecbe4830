/*
 * Legal credits page in the practical section: it shows the HTML-formatted legal notice and
 * returns to the section home when the back button is pressed.
 */
package com.orange.itlabs.louvrelens.view;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.PratiqueActivity;

/**
 * Pratique credit view
 * 
 * 
 */
public class PratiqueCreditView extends AbstractView<PratiqueActivity> implements View.OnClickListener{

    private ImageButton backButton;
    private TextView tvText;

    public PratiqueCreditView(PratiqueActivity activity) {
        super(activity, R.layout.pratique_credit);
        this.backButton = (ImageButton) findViewById(R.id.btn_back_credits);
        this.backButton.setOnClickListener(this);
        tvText = (TextView) findViewById(R.id.tv_text_credit);
        // The string resource is parsed as HTML, so its markup is rendered rather than shown as
        // text.
        tvText.setText(Html.fromHtml(getResources().getString(R.string.mention_legal)));
    }

    public void onClick(View v) {
        // Only the back button is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_back_credits: activity.selectFlipperChild(getChildOnBack());
                break;
            default: break;
        }
    }

	@Override
	public int getChildOnBack() {
		// Back returns to the section home page.
		return PratiqueActivity.ACCUEIL;
	}

}
