/*
 * Wraps a root view to find child views by id and to show, hide or fill them. Every id-based
 * method goes through findView, which throws NullPointerException when the root is null or the id
 * is not under it. The methods that take a view ignore a null view and return quietly.
 */
package com.velvirex.android.baselib.base.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

public class PageViewDelegate {

    private View rootView;

    public PageViewDelegate(View rootView) {
        this.rootView = rootView;
    }

    /**
     * 目标 View 必须是在 layoutRes 中存在
     */
    public <T extends View> T findView(int id) {
        // Fails at once with a clear message rather than letting a later call hit a null root.
        if (rootView == null) {
            throw new NullPointerException("PageViewDelegate：rootView not be null.");
        }

        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("PageViewDelegate：findView result is null. please check the layoutRes");
        }

        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller stores the result.
        return (T) view;
    }

    /**
     * 隐藏view
     *
     * @param viewId viewId
     */
    public void hideViewById(@IdRes int viewId) {
        hideView(findView(viewId));
    }

    /**
     * 隐藏view
     *
     * @param view view
     */
    public void hideView(View view) {
        if (view == null) {
            return;
        }
        // Only calls setVisibility when the state actually changes.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片
     */
    public void setImage(ImageView imageView, @DrawableRes int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }


    /**
     * 设置文字
     *
     * @param viewId viewId
     * @param text   text
     */
    public void setTextById(@IdRes int viewId, CharSequence text) {
        setText(findView(viewId), text);
    }

    /**
     * 设置文字
     */
    public void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * 显示view
     *
     * @param viewId viewId
     */
    public void showViewById(@IdRes int viewId) {
        showView(findView(viewId));
    }

    /**
     * 显示view
     *
     * @param view view
     */
    public void showView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
