/*
 * A LinearLayout that inflates its own layout and shows a title and a circular image loaded from a
 * URL.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.R;
import com.velvirex.android.common.utils.ImgLoadUtil;

public class CircleTag extends LinearLayout {
    private ImageView avatar;
    private TextView title;

    /**
     * Every constructor chains down to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public CircleTag(Context context) {
        this(context, null);
    }

    public CircleTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the layout's children to this view, which is why
        // findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.l5, this);
        avatar = findViewById(R.id.mz);
        title = findViewById(R.id.mn);
    }

    /**
     * Only valid after construction, because title and avatar are looked up in initView. The image
     * is loaded asynchronously through ImgLoadUtil.
     */
    public void setData(String titleText, String avatarUrl) {
        title.setText(titleText);
        ImgLoadUtil.loadCircleImage(getContext(), avatarUrl, avatar);
    }
}
