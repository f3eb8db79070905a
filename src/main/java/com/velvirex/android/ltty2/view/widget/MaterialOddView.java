/*
 * Shows a row of option labels from a list of models and lets the user pick up to a set number of
 * them. setData matches models to the container's children by index, writes each label and
 * visibility, and sets the widths and gaps. onClick flips one option, keeps the model's flag and
 * the ordered selectedItems list in step, and drops the oldest pick once the limit is passed. It
 * then reports the picks, which getSelectList rebuilds from the models' flags.
 */
package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialOddViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 有料中的赔率组件，可配选择最大数量
 * </pre>
 */
public class MaterialOddView extends LinearLayout implements View.OnClickListener {

    /**
     * Upper limit on picks at the same time; onClick drops the oldest pick once selectedItems
     * grows past it.
     */
    private int maxSelectCount = 1;
    /**
     * Picked models in the order they were picked, oldest first; setData rebuilds it and onClick
     * keeps it current.
     */
    private List<MaterialOddViewModel> selectedItems = new ArrayList<>();
    private LinearLayout optionContainer;
    /**
     * Models matched by index with the container's children.
     */
    private List<MaterialOddViewModel> items = new ArrayList<>();
    private OnSelectListener selectListener;

    public MaterialOddView(Context context) {
        this(context, null);
    }

    public MaterialOddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialOddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Makes every child of the container report clicks here, so onClick can find which one by its
     * index.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.o6, this, true);
        optionContainer = findViewById(R.id.r4);

        int optionCount = optionContainer.getChildCount();
        for (int i = 0; i < optionCount; i++) {
            View child = optionContainer.getChildAt(i);
            if (child != null) {
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Expects each child of the container to be a TextView; the cast throws otherwise.
     */
    public TextView getOptionView(int position) {
        return (TextView) optionContainer.getChildAt(position);
    }

    /**
     * A null list keeps the earlier items and limit and just applies them again. One model is read
     * per child, so items needs at least as many entries as the container has children; a null
     * entry leaves its child untouched.
     */
    public void setData(List<MaterialOddViewModel> items, int maxSelect) {
        if (items != null) {
            this.items = items;
            this.maxSelectCount = maxSelect;
        }
        selectedItems = new ArrayList<>();
        int optionCount = optionContainer.getChildCount();
        int visibCount = 0;
        for (int i = 0; i < optionCount; i++) {
            MaterialOddViewModel item = this.items.get(i);
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                selectedItems.add(item);
            }

            TextView tv = (TextView) optionContainer.getChildAt(i);
            tv.setSelected(item.isSelected());
            String value = item.getValue();
            // Builds the label as title, a space, then value; onClick finds a child by this same
            // text when it evicts a pick.
            tv.setText(item.getTitle() + " " + value);
            tv.setEnabled(item.isCanSelect());
            item.isCanSelect();
            if (item.isShow()) {
                visibCount++;
                tv.setVisibility(VISIBLE);
            } else {
                tv.setVisibility(GONE);
            }

        }

        // Gives each option the dp_112 width, and each child after the first a left margin that
        // shares the leftover width. For example, with 3 children, a 1440px screen, dp_112 = 336px
        // and dp_24 = 72px, the gap is (1440 - 1008 - 72) / 2 = 180px.
        if (visibCount == 3) {
            int spanDistance = (int) (ScreenUtils.getScreenWidth(getContext()) - optionCount * getResources().getDimension(R.dimen.dp_112) - getResources().getDimension(R.dimen.dp_24)) / (optionCount - 1);
            View child = optionContainer.getChildAt(0);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.dp_112);
            child.setLayoutParams(layoutParams);
            for (int i = 1; i < optionCount; i++) {
                View tv = optionContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.dp_112);
                params.leftMargin = spanDistance;
                tv.setLayoutParams(params);
            }
        } else {
            // Here the second child gets zero width, the others get dp_170, and only the third
            // gets the gap as its left margin. Math.max keeps the divisor at 1 or more when zero
            // or one option is shown. For example, 2 shown on a 1440px screen with dp_170 = 510px
            // and dp_24 = 72px gives a gap of 1440 - 1020 - 72 = 348px.
            int spanDistance = (int) (ScreenUtils.getScreenWidth(getContext()) - visibCount * getResources().getDimension(R.dimen.dp_170) - getResources().getDimension(R.dimen.dp_24)) / Math.max(visibCount - 1, 1);
            for (int i = 0; i < optionCount; i++) {
                View tv = optionContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                if (i == 1) {
                    params.width = 0;
                } else {
                    params.width = (int) getResources().getDimension(R.dimen.dp_170);

                }
                if (i == 2) {
                    params.leftMargin = spanDistance;
                } else {
                    params.leftMargin = 0;
                }
                tv.setLayoutParams(params);
            }
        }

    }


    /**
     * Builds a fresh list from each model's own selected flag in item order, not from
     * selectedItems, so callers get the display order rather than the pick order.
     */
    public List<MaterialOddViewModel> getSelectList() {
        List<MaterialOddViewModel> selectList = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            MaterialOddViewModel model = items.get(i);
            if (model != null && model.isSelected()) {
                selectList.add(model);
            }
        }

        return selectList;
    }

    @Override
    public void onClick(View v) {
        int index = optionContainer.indexOfChild(v);
        if (v != null) {
            // 取反
            v.setSelected(!v.isSelected());
            // Skips the model step when the tapped child has no matching model; the view still
            // flips.
            if (!items.isEmpty() && index < items.size()) {
                items.get(index).setSelected(v.isSelected());

                MaterialOddViewModel model = items.get(index);
                if (v.isSelected()) {
                    // The contains checks keep selectedItems free of duplicates.
                    if (!selectedItems.contains(model)) {
                        selectedItems.add(model);
                    }
                } else {
                    if (selectedItems.contains(model)) {
                        selectedItems.remove(model);
                    }
                }
            }


            // 超出最大选择数量时，取消最早选中的一项
            if (selectedItems.size() > maxSelectCount) {
                // Removes the oldest pick. With maxSelectCount at 1, picking B while A is picked
                // leaves selectedItems as [B] and clears both A's view and A's flag.
                MaterialOddViewModel model = selectedItems.remove(0);
                String value = model.getValue();
                String title = model.getTitle();
                // Clears the first child whose text equals the evicted model's label, built the
                // same way as in setData.
                for (int i = 0; i < optionContainer.getChildCount(); i++) {
                    TextView view = (TextView) optionContainer.getChildAt(i);
                    if (view != null) {
                        if (view.getText().equals(title + " " + value)) {
                            view.setSelected(false);
                            break;
                        }

                    }
                }

                // Matched by identity, so exactly the evicted item is cleared.
                for (int i = 0; i < items.size(); i++) {
                    MaterialOddViewModel m = items.get(i);
                    if (m != null) {
                        if (m == model) {
                            m.setSelected(false);
                            break;
                        }
                    }
                }
            }

            // 回调当前选择结果
            if (selectListener != null) {
                // Sends the flag-based list from getSelectList, which already reflects any
                // eviction above.
                List<MaterialOddViewModel> selectList = getSelectList();
                selectListener.onSelected(selectList);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * Called after each tap with the current picks in item order.
     */
    public interface OnSelectListener {
        void onSelected(List<MaterialOddViewModel> selectList);
    }
}
