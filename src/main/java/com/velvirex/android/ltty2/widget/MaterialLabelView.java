/*
 * Skin-aware frame that shows one label as an icon plus coloured name text. initView inflates the
 * layout into this frame and looks up both children. setLabel fills them from a MaterialLabel and
 * loads the icon through SkinCompatResources, so the icon follows the active skin.
 */
package com.velvirex.android.ltty2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.supportappcompat.widget.SkinCompatFrameLayout;
import com.velvirex.android.baselib.R;
import com.velvirex.android.ltty2.entity.MaterialLabel;

public class MaterialLabelView extends SkinCompatFrameLayout {
    private ImageView icon;
    private TextView nameText;

    public MaterialLabelView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MaterialLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialLabelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this frame and the
        // returned view is the frame itself, which findViewById then searches.
        View view = layoutInflater.inflate(R.layout.u4,this,true);
        nameText = view.findViewById(R.id.v7);
        icon = view.findViewById(R.id.vu);
    }

    /**
     * A null label leaves the current icon and text unchanged. If resolving the drawable throws,
     * the exception is printed and the colour and text updates after it are skipped.
     */
    public void setLabel(MaterialLabel label){
        if (label != null){
            try {
                icon.setImageDrawable(SkinCompatResources.getDrawable(icon.getContext(),label.getBgResId()));
                nameText.setTextColor(label.getColor());
                nameText.setText(label.getName());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
