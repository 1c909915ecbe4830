/*
 * Custom header widget. When attributes are given, constructors read optional text, text color and
 * background color from the Header styleable. They then inflate the header layout at 110 dp tall
 * and stretch the background and text from the left edge to the logo's right edge. The setters
 * store a value and apply it to the inflated child views. The getters return the stored values.
 */
package com.orange.itlabs.louvrelens.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;

public class HeaderView extends RelativeLayout {

    protected View bckGround;

    protected ImageView logo;

    protected int textColor = 0;

    protected int backgroundColor = 0;

    protected String text;

    protected TextView tv;

    protected static int DEFAULT_TEXT_COLOR = Color.GRAY;

    protected static int DEFAULT_BACKGROUND_COLOR = Color.WHITE;

    /**
     * Without attributes, text stays null and both colors stay 0, so the inflated layout keeps its
     * own text and colors.
     */
    public HeaderView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; setWillNotDraw(false) lets this layout draw.
        this.setWillNotDraw(false);

        initChildern();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);

        initAttrs(attrs);
        initChildern();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);

        initAttrs(attrs);
        initChildern();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Header);
        // Indices 0 to 2 follow the attribute order in R.styleable.Header. Missing colors fall
        // back to gray text on a white background.
        text = ta.getString(0);
        textColor = ta.getColor(1, DEFAULT_TEXT_COLOR);
        backgroundColor = ta.getColor(2, DEFAULT_BACKGROUND_COLOR);
        ta.recycle();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (tv != null) {
            tv.setText(text);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (tv != null) {
            tv.setTextColor(textColor);
        }
    }

    public int getBGColor() {
        return backgroundColor;
    }

    public void setBGColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        findViewById(R.id.bckground).setBackgroundColor(backgroundColor);
    }

    protected void initChildern() {
        // The header block is a fixed 110 dp. For example, dipToPx turns 110 dp into 220 px at
        // density 2.0.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dipToPx(110));
        addView(LayoutInflater.from(getContext()).inflate(R.layout.header, null), lp);

        tv = (TextView) findViewById(R.id.tv_header);
        bckGround = findViewById(R.id.bckground);
        logo = (ImageView) findViewById(R.id.logo_ll);

        RelativeLayout.LayoutParams lpBck = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        // The background stops 30 dp above the header's bottom edge.
        lpBck.setMargins(0, 0, 0, dipToPx(30));
        lpBck.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpBck.addRule(RelativeLayout.ALIGN_RIGHT, logo.getId());
        bckGround.setLayoutParams(lpBck);

        RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        // The text is inset 10 dp from the left and stops 58 dp above the bottom, across the same
        // width as the background.
        lpTv.setMargins(dipToPx(10), 0, 0, dipToPx(58));
        lpTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpTv.addRule(RelativeLayout.ALIGN_RIGHT, logo.getId());
        tv.setLayoutParams(lpTv);

        if (text != null) {
            tv.setText(text);
        }
        // Zero is treated as unset. Constructors with attributes always get the nonzero gray and
        // white defaults unless the attribute itself is 0.
        if (textColor != 0) {
            tv.setTextColor(textColor);
        }
        if (backgroundColor != 0) {
            findViewById(R.id.bckground).setBackgroundColor(backgroundColor);
        }
    }

    public int dipToPx(int dip) {
        // Converts density-independent pixels using the current display metrics. The result is
        // truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
