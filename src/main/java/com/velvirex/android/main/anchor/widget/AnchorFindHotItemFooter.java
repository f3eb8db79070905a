/*
 * A footer row of three icons for a hot item. It inflates its layout, sends taps on each icon to a
 * listener set by the caller, and fills the first two text views from a Data object. Only the
 * second icon and its text show Data.selected, and the third text view is never written here.
 */
package com.velvirex.android.main.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.main.R;

public class AnchorFindHotItemFooter extends LinearLayout implements View.OnClickListener {

    private ImageView firstIcon, secondIcon, thirdIcon;
    private TextView firstText, secondText, thirdText;

    /**
     * This uses the footer's own OnClickListener type, not View.OnClickListener. It is null until
     * setOnClickListener is called, and taps are dropped while it is null.
     */
    private OnClickListener clickListener;

    public AnchorFindHotItemFooter(Context context) {
        this(context, null);
    }

    public AnchorFindHotItemFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorFindHotItemFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from the three-argument constructor, so the child views exist before setData or onClick
     * runs; this view is the click handler for all three icons.
     */
    public void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.f3,this);
        firstIcon = findViewById(R.id.mb);
        firstText = findViewById(R.id.pc);

        secondIcon = findViewById(R.id.pn);
        secondText = findViewById(R.id.pr);

        thirdIcon = findViewById(R.id.mf);
        thirdText = findViewById(R.id.md);

        firstIcon.setOnClickListener(this);
        secondIcon.setOnClickListener(this);
        thirdIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the three icons are registered, so taps on the text views
        // never reach this method.
        int id = v.getId();
        if (R.id.mb == id) {
            if (clickListener != null) {
                clickListener.onFirstClick(v);
            }
        } else if (R.id.pn == id){
            if (clickListener != null) {
                clickListener.onSecondClick(v);
            }
        } else if (R.id.mf == id) {
            if (clickListener != null) {
                clickListener.onThirdClick(v);
            }
        }
    }

    public void setData(AnchorFindHotItemFooter.Data data) {
        firstText.setText(data.getTitle());
        secondText.setText(data.getSubtitle());
        // The selected state goes to both the second icon and its text, so they always change
        // together.
        secondIcon.setSelected(data.selected);
        secondText.setSelected(data.selected);
    }

    /**
     * Holds the values setData reads; selected drives the second icon's selected state.
     */
    public static class Data {
        private String title;
        private String subtitle;

        private boolean selected;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /**
     * One callback per icon, called from onClick on the UI thread.
     */
    public interface OnClickListener{
        void onThirdClick(View v);
        void onSecondClick(View v);
        void onFirstClick(View v);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
