/*
 * Describes one odds cell: its position, label and value, plus three independent flags for
 * selected, selectable and shown.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

public class MaterialOddViewModel {
    private int index;
    private String title;
    private String value;
    private boolean selected;
    private boolean canSelect;
    private boolean isShow;

    /**
     * The booleans come in the order canSelect, selected, isShow, which differs from the field
     * order. All three are boolean, so swapped arguments still compile.
     */
    public MaterialOddViewModel(int index, String title, String value, boolean canSelect, boolean selected, boolean isShow) {
        this.index = index;
        this.title = title;
        this.value = value;
        this.canSelect = canSelect;
        this.selected = selected;
        this.isShow = isShow;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Maps the position to a result label: 0 gives 胜, 1 gives 平 and 2 gives 负. Any other index,
     * such as 3 or -1, falls through to the empty string.
     */
    public String getPtsResult(String hostName) {
        if (0 == index) {
            return "胜";
        } else if (1 == index) {
            return "平";
        } else if (2 == index) {
            return "负";
        }
        return "";
    }

    public String getTitle() {
        return DefaultV.nonNull(title);
    }

    public String getValue() {
        return DefaultV.nonNull(value);
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * setSelected does not check canSelect, so the caller must test it before marking a cell
     * selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
