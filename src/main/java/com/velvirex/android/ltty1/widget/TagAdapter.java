/*
 * BaseAdapter that shows each tag as a small centred TextView. setTags copies the given list and
 * notifies observers, and getView fills a reused or new TextView with the result of getText.
 * getText turns IndexLableDetailBean entries into their label and any other object into its string
 * form.
 */
package com.velvirex.android.ltty1.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvirex.android.ltty1.ui.home.bean.IndexLableDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页标签行的适配器：标签可以是文字，也可以是 IndexLableDetailBean（显示它的标签名）
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy, so later changes to a list passed to setTags do not reach the
     * adapter until setTags is called again.
     */
    private final List<T> tags = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部标签
     */
    public void setTags(List<T> list) {
        // A null list leaves the adapter empty rather than failing.
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setTags(list);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException from the list.
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable after the tags are replaced.
        return position;
    }

    /**
     * 标签显示的文字
     */
    public String getText(int position) {
        T tag = tags.get(position);
        if (tag instanceof IndexLableDetailBean) {
            String lable = ((IndexLableDetailBean) tag).getLable();
            // A bean with a null label shows an empty tag.
            return lable == null ? "" : lable;
        }
        // Any other type uses toString through String.valueOf; a null element shows as empty text.
        return tag == null ? "" : String.valueOf(tag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A reused TextView keeps the size, gravity and padding it was given when it was created,
        // so only its text is changed.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            int h = dp(8);
            int v = dp(3);
            textView.setPadding(h, v, h, v);
        }
        textView.setText(getText(position));
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
