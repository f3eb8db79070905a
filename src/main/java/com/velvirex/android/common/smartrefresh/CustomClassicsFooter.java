/*
 * Lets a page swap in its own title text and colour when the footer switches to no-more-data. The
 * footer remembers the title's own colours the first time it recolours, and puts them back when
 * the state is cleared.
 */
package com.velvirex.android.common.smartrefresh;

import android.content.Context;
import android.content.res.ColorStateList;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The app's load-more footer. Pages can give it their own "nothing more" text and colour, shown
 * once the layout reports that there is no more data.
 */
public class CustomClassicsFooter extends ClassicsFooter {

    private String textNothing;
    private Integer textNothingColor;
    /**
     * The title colours from before the first recolouring. This is null while no custom colour is
     * showing, so repeated true calls keep the colours saved the first time.
     */
    private ColorStateList normalTitleColors;

    public CustomClassicsFooter(Context context) {
        super(context);
    }

    public void setTextNothing(String text) {
        this.textNothing = text;
    }

    public void setTextNothingColor(int color) {
        this.textNothingColor = color;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The base call runs first, so the page's text and colour are set after it and replace
        // what it put in the title.
        boolean result = super.setNoMoreData(noMoreData);
        if (noMoreData) {
            if (textNothing != null) {
                mTitleText.setText(textNothing);
            }
            if (textNothingColor != null) {
                if (normalTitleColors == null) {
                    normalTitleColors = mTitleText.getTextColors();
                }
                mTitleText.setTextColor(textNothingColor);
            }
        } else if (normalTitleColors != null) {
            mTitleText.setTextColor(normalTitleColors);
            normalTitleColors = null;
        }
        return result;
    }
}
