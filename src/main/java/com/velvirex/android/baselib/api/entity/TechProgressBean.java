/*
 * Holds text and two integer progress values for a left/right comparison row, with top labels and
 * a flag for the left side. Callers fill it through the setters. Every String getter routes
 * through isNotNull, so it returns "" instead of null or empty text, while the int and boolean
 * getters return the raw values.
 */
package com.velvirex.android.baselib.api.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class TechProgressBean implements Serializable {
    private String id;
    
    private String left;
    
    /**
     * No range is enforced on either progress value; any int set is returned as is.
     */
    private int rightProgress;
    private int leftProgress;
    private String right;
    private String topLeft;
    private boolean isShowLeft;
    private String topRight;
    private String topCenter;
	public TechProgressBean() {
		super();
	}
	/**
	 * TextUtils.isEmpty is true for both null and "", so either maps to "", and any other value
	 * comes back unchanged.
	 */
	private String isNotNull(String i){
		return TextUtils.isEmpty(i) ? "" : i;
	}

	public String getId() {
		return isNotNull(id);
	}
	public String getLeft() {
		return isNotNull(left);
	}
	public int getLeftProgress() {
		return leftProgress;
	}
	public String getRight() {
		return isNotNull(right);
	}
	public int getRightProgress() {
		return rightProgress;
	}
	public String getTopCenter() {
		return isNotNull(topCenter);
	}
	public String getTopLeft() {
		return isNotNull(topLeft);
	}
	public String getTopRight() {
		return isNotNull(topRight);
	}
	public boolean isShowLeft() {
		return isShowLeft;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	public void setLeftProgress(int leftProgress) {
		this.leftProgress = leftProgress;
	}
	public void setRight(String right) {
		this.right = right;
	}
	public void setRightProgress(int rightProgress) {
		this.rightProgress = rightProgress;
	}
	public void setShowLeft(boolean isShowLeft) {
		this.isShowLeft = isShowLeft;
	}
	public void setTopCenter(String topCenter) {
		this.topCenter = topCenter;
	}
	public void setTopLeft(String topLeft) {
		this.topLeft = topLeft;
	}
	public void setTopRight(String topRight) {
		this.topRight = topRight;
	}
}
