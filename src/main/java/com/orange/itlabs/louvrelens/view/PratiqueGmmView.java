/*
 * Contact page of the practical section, whose only behaviour is a back button that returns to the
 * section home.
 */
package com.orange.itlabs.louvrelens.view;

import android.view.View;
import android.widget.ImageButton;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.PratiqueActivity;

/**
 * Pratique GMM view
 * 
 * 
 */
public class PratiqueGmmView extends AbstractView<PratiqueActivity> implements View.OnClickListener{

    private ImageButton backButton;

    public PratiqueGmmView(PratiqueActivity activity) {
        super(activity, R.layout.pratique_gmm);
        this.backButton = (ImageButton) findViewById(R.id.btn_back_contact);
        this.backButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled; any other id is ignored.
            case R.id.btn_back_contact: activity.selectFlipperChild(getChildOnBack());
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
