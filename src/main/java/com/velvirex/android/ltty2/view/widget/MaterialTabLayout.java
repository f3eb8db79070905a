/*
 * A header with two tabs plus a tip icon and tip text. The tabs are identified by the codes 55 and
 * 66; a click passes the code to an onMaterialClickListener, and updateTabState then highlights
 * the matching tab using skin-aware colours and background. The first tab, code 55, is highlighted
 * at creation.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.ltty1.R;

public class MaterialTabLayout extends RelativeLayout implements View.OnClickListener {

    private TextView tabOneView;
    private TextView tabTwoView;
    /**
     * The constructor's Context is kept for the SkinCompatResources lookups in updateTabState.
     */
    private Context context;
    private MaterialTabLayout.onMaterialClickListener listener;
    private ImageView tipIcon;
    private TextView tipText;

    public MaterialTabLayout(Context context) {
        this(context, null);
    }

    public MaterialTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.a0, this, true);
        tabOneView = findViewById(R.id.rkh);
        tabTwoView = findViewById(R.id.rke);
        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);
        tipIcon = findViewById(R.id.rku);
        tipText = findViewById(R.id.rk7);

        // Highlights the first tab at startup without notifying any listener.
        updateTabState(55);
    }

    private void updateTabState(int index) {

        // Both tabs are first reset to the unselected colour with no background, and then the
        // switch highlights one of them. Any code other than 55 or 66 leaves both tabs unselected.
        tabOneView.setTextColor(SkinCompatResources.getColor(this.context, R.color.skin_9BA7BD_99FFFFFF));
        tabTwoView.setTextColor(SkinCompatResources.getColor(this.context, R.color.skin_9BA7BD_99FFFFFF));
        tabOneView.setBackground(null);
        tabTwoView.setBackground(null);
        switch (index) {
            case 55:
                tabOneView.setTextColor(SkinCompatResources.getColor(this.context, R.color.color_ffffff));
                tabOneView.setBackground(SkinCompatResources.getDrawable(this.context, R.drawable.hy));
                break;
            case 66:
                tabTwoView.setTextColor(SkinCompatResources.getColor(this.context, R.color.color_ffffff));
                tabTwoView.setBackground(SkinCompatResources.getDrawable(this.context, R.drawable.hy));
                break;
        }
    }

    public void setOnMaterialClickListener(onMaterialClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the tip icon gets the click listener; the tip text does not.
     */
    public void addDialogShowListener(OnClickListener clickListener) {
        if (tipIcon != null) {
            tipIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * Unlike addDialogShowListener, this dereferences tipIcon and tipText without a null check.
     */
    public void setTipVisible(boolean isShow) {
        tipIcon.setVisibility(isShow ? VISIBLE : GONE);
        tipText.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before the highlight moves and without a null check, so it must
        // be set before the first tap. Tapping the tab that is already highlighted still notifies
        // the listener.
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.rkh) {
            listener.onItemClick(v, 55);
            updateTabState(55);
        } else if (id == R.id.rke) {
            listener.onItemClick(v, 66);
            updateTabState(66);
        }
    }

    /**
     * onItemClick receives the tapped view and the code 55 or 66, as sent by onClick.
     */
    public interface onMaterialClickListener {

        void onItemClick(View v, int index);
    }
}
