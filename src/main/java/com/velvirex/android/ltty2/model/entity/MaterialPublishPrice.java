/*
 * Describes one price option with a type, an amount, and selected and enabled flags, both false
 * until set.
 */
package com.velvirex.android.ltty2.model.entity;

public class MaterialPublishPrice {
    /**
     * Named values for the type field; the class itself never compares type against them.
     */
    public static final String PRICE_TYPE_QZ = "QZ";
    public static final String PRICE_TYPE_QP = "QP";

    private String type; //类型
    private String price; //金额
    private boolean selected; //是否选中
    private boolean enable; //是否可选
    /**
     * A public field with no accessor, read and written directly by callers.
     */
    public MaterialPublishRule.QzEntity entity;

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
