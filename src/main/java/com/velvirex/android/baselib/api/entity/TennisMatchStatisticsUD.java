/*
 * Holds one named statistic row, with an int value and unit text for each side; the constructor
 * sets all five fields, and the setters can replace them later.
 */
package com.velvirex.android.baselib.api.entity;

public class TennisMatchStatisticsUD {
    /**
     * Fields have package access, so code in this package can read or write them without the
     * accessors.
     */
    String name;
    int left;
    int right;
    String leftUnit;
    String rightUnit;
    /**
     * Stores every argument as given; null names or units are kept, and no check puts left or
     * right within any range.
     */
    public TennisMatchStatisticsUD(String name, int left, int right, String leftUnit, String rightUnit) {
    	super();
    	this.name = name;
		this.left = left;
		this.right = right;
		this.leftUnit = leftUnit;
		this.rightUnit = rightUnit;
	}
    public int getLeft() {
		return left;
	}
    public String getLeftUnit() {
		return leftUnit;
	}
    public String getName() {
		return name;
	}
    public int getRight() {
		return right;
	}
    public String getRightUnit() {
		return rightUnit;
	}
    public void setLeft(int left) {
		this.left = left;
	}
    public void setLeftUnit(String leftUnit) {
		this.leftUnit = leftUnit;
	}
    public void setName(String name) {
		this.name = name;
	}
    public void setRight(int right) {
		this.right = right;
	}
    public void setRightUnit(String rightUnit) {
		this.rightUnit = rightUnit;
	}
}
