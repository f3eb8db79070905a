package com.velvirex.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A row of choices (e.g. "6场 / 10场", sort orders) of which one is selected. The choices are the
 * views setItems makes, or the children the layout already holds (init / initItems). Tapping a
 * choice selects it and tells the OnItemClickListener; tapping the selected one tells the
 * OnItemReClickListener instead. The selected child has the selected state, so its look comes
 * from its state list.
 */
public class Selector extends LinearLayout implements View.OnClickListener {

    private int currentSelected = -1;
    private OnItemClickListener itemClickListener;
    private OnItemReClickListener itemReClickListener;

    public Selector(Context context) {
        this(context, null);
    }

    public Selector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Selector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItems(String... items) {
        setItems(0, items);
    }

    public void setItems(List<String> items) {
        setItems(0, items == null ? new String[0] : items.toArray(new String[0]));
    }

    /** One choice per text, each made from the layout (a TextView, or a view holding one). */
    public void setItems(@LayoutRes int itemLayout, String... items) {
        removeAllViews();
        currentSelected = -1;
        if (items == null) {
            return;
        }
        for (String item : items) {
            View view;
            if (itemLayout != 0) {
                view = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
            } else {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                view = textView;
            }
            TextView textView = findText(view);
            if (textView != null) {
                textView.setText(item);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            addView(view);
        }
        initItems();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Makes the children the layout holds into the choices. */
    public void init() {
        initItems();
    }

    public void initItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
            child.setSelected(i == currentSelected);
        }
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        if (index < 0) {
            return;
        }
        if (index == currentSelected) {
            if (itemReClickListener != null) {
                itemReClickListener.onItemReClick(index);
            }
            return;
        }
        setSelectItem(index);
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    /** The text of the selected choice, e.g. "10场"; empty while nothing is selected. */
    public String getCurrentSelectedName() {
        if (currentSelected < 0 || currentSelected >= getChildCount()) {
            return "";
        }
        TextView textView = findText(getChildAt(currentSelected));
        return textView == null ? "" : String.valueOf(textView.getText());
    }

    /** Selects the choice and tells the OnItemClickListener. */
    public void setSelectItem(int index) {
        if (select(index) && itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
    }

    /** Like setSelectItem, but tells the listener only when the selection changes. */
    public void setSelectItem2(int index) {
        boolean changed = index != currentSelected;
        if (select(index) && changed && itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
    }

    /** Selects the choice without telling the listener. */
    public void setSelectItemNoAction(int index) {
        select(index);
    }

    /** Records the choice the listener acted on as the selected one, without telling it again. */
    public void setLastSelected(int index) {
        select(index);
    }

    /** No choice selected. */
    public void reset() {
        currentSelected = -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    private boolean select(int index) {
        if (index < 0 || index >= getChildCount()) {
            return false;
        }
        currentSelected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemReClickListener(OnItemReClickListener listener) {
        this.itemReClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemReClickListener {
        void onItemReClick(int position);
    }
}
