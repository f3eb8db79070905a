/*
 * Holds trend figures for one team as text: win, draw and lost values for the asia and dx groups,
 * each split into all, host and guest, plus descriptions and a few match values. Every getter maps
 * null to "", so callers never receive null, but empty or other text is returned unchanged and
 * nothing is parsed as a number. The dx all-values are read only through getXDA, getXDD and
 * getXDW, since no getDxAll getters exist.
 */
package com.velvirex.android.baselib.api.entity;

public class Trend {
    
	/**
	 * The team name and logo are null until set, and their getters return "" in that case.
	 */
	private String currTeamName;;
    private String currTeamLogo;
    
    private String asiaAllDraw;
    private String asiaAllLost;
    private String asiaAllWin;
    private String asiaGuestDraw;
    private String asiaGuestLost;
    private String asiaGuestWin;
    private String asiaHostDraw;
    private String asiaHostLost;
    private String asiaHostWin;
    private String dxAllDraw;
    private String dxAllLost;
    private String dxAllWin;
    
    private String dxGuestDraw;
    private String dxGuestLost;
    private String dxGuestWin;
    private String dxHostDraw;
    private String dxHostLost;
    private String dxHostWin;
    private String sameOddMatch;
    private String size;
    
    private String asiaDesc;
    private String dxDesc;
	/**
	 * Returns "" when the value was never set or was set to null; e.g. after setAsiaAllDraw(null)
	 * this returns "", while after setAsiaAllDraw("3") it returns "3".
	 */
	public String getAsiaAllDraw() {
		return defaultValue(asiaAllDraw);
	}
	public String getAsiaAllLost() {
		return defaultValue(asiaAllLost);
	}
	public String getAsiaAllWin() {
		return defaultValue(asiaAllWin);
	}
	/**
	 * Inlines the same null check as defaultValue, with the same result.
	 */
	public String getAsiaDesc() {
		return asiaDesc==null?"":asiaDesc;
	}
	
	public String getAsiaGuestDraw() {
		return defaultValue(asiaGuestDraw);
	}
	public String getAsiaGuestLost() {
		return defaultValue(asiaGuestLost);
	}
	public String getAsiaGuestWin() {
		return defaultValue(asiaGuestWin);
	}
	public String getAsiaHostDraw() {
		return defaultValue(asiaHostDraw);
	}
	public String getAsiaHostLost() {
		return defaultValue(asiaHostLost);
	}
	public String getAsiaHostWin() {
		return defaultValue(asiaHostWin);
	}
	public String getCurrTeamLogo() {
		return defaultValue(currTeamLogo);
	}
	public String getCurrTeamName() {
		return defaultValue(currTeamName);
	}
	public String getDxDesc() {
		return dxDesc==null?"":dxDesc;
	}
	public String getDxGuestDraw() {
		return defaultValue(dxGuestDraw);
	}
	public String getDxGuestLost() {
		return defaultValue(dxGuestLost);
	}
	public String getDxGuestWin() {
		return defaultValue(dxGuestWin);
	}
	public String getDxHostDraw() {
		return defaultValue(dxHostDraw);
	}
	public String getDxHostLost() {
		return defaultValue(dxHostLost);
	}
	public String getDxHostWin() {
		return defaultValue(dxHostWin);
	}
	public String getSameOddMatch() {
		return defaultValue(sameOddMatch);
	}
	public String getSize() {
		return defaultValue(size);
	}
	
	/**
	 * Reads dxAllLost; the getter name does not follow the field name, so look for this name when
	 * changing how the all-lost value is shown.
	 */
	public String getXDA() {
		return defaultValue(dxAllLost);
	}
	/**
	 * Reads dxAllDraw, the all-draw value of the dx group.
	 */
	public String getXDD() {
		return defaultValue(dxAllDraw);
	}
	/**
	 * Reads dxAllWin; together with getXDA and getXDD, these are the only getters for the dx all
	 * fields.
	 */
	public String getXDW() {
		return defaultValue(dxAllWin);
	}
	/**
	 * Setters store the argument as given, null included; the switch to "" happens only on read,
	 * so the field itself can still hold null.
	 */
	public void setAsiaAllDraw(String asiaAllDraw) {
		this.asiaAllDraw = asiaAllDraw;
	}
	public void setAsiaAllLost(String asiaAllLost) {
		this.asiaAllLost = asiaAllLost;
	}
	public void setAsiaAllWin(String asiaAllWin) {
		this.asiaAllWin = asiaAllWin;
	}
	public void setAsiaDesc(String asiaDesc) {
		this.asiaDesc = asiaDesc;
	}
	public void setAsiaGuestDraw(String asiaGuestDraw) {
		this.asiaGuestDraw = asiaGuestDraw;
	}
	
	public void setAsiaGuestLost(String asiaGuestLost) {
		this.asiaGuestLost = asiaGuestLost;
	}
	public void setAsiaGuestWin(String asiaGuestWin) {
		this.asiaGuestWin = asiaGuestWin;
	}
	public void setAsiaHostDraw(String asiaHostDraw) {
		this.asiaHostDraw = asiaHostDraw;
	}
	public void setAsiaHostLost(String asiaHostLost) {
		this.asiaHostLost = asiaHostLost;
	}
	public void setAsiaHostWin(String asiaHostWin) {
		this.asiaHostWin = asiaHostWin;
	}
	public void setCurrTeamLogo(String currTeamLogo) {
		this.currTeamLogo = currTeamLogo;
	}
	public void setCurrTeamName(String currTeamName) {
		this.currTeamName = currTeamName;
	}
	/**
	 * Writes the field that getXDD reads back; in the same way, setDxAllLost feeds getXDA and
	 * setDxAllWin feeds getXDW.
	 */
	public void setDxAllDraw(String dxAllDraw) {
		this.dxAllDraw = dxAllDraw;
	}
	public void setDxAllLost(String dxAllLost) {
		this.dxAllLost = dxAllLost;
	}
	public void setDxAllWin(String dxAllWin) {
		this.dxAllWin = dxAllWin;
	}
	public void setDxDesc(String dxDesc) {
		this.dxDesc = dxDesc;
	}
	public void setDxGuestDraw(String dxGuestDraw) {
		this.dxGuestDraw = dxGuestDraw;
	}
	public void setDxGuestLost(String dxGuestLost) {
		this.dxGuestLost = dxGuestLost;
	}
	public void setDxGuestWin(String dxGuestWin) {
		this.dxGuestWin = dxGuestWin;
	}
	public void setDxHostDraw(String dxHostDraw) {
		this.dxHostDraw = dxHostDraw;
	}
	public void setDxHostLost(String dxHostLost) {
		this.dxHostLost = dxHostLost;
	}
	public void setDxHostWin(String dxHostWin) {
		this.dxHostWin = dxHostWin;
	}
	public void setSameOddMatch(String sameOddMatch) {
		this.sameOddMatch = sameOddMatch;
	}
	public void setSize(String size) {
		this.size = size;
	}
	/**
	 * Only null becomes "", and an empty string passes through as is, unlike the TextUtils.isEmpty
	 * check in TechProgressBean, which treats both alike.
	 */
	private String defaultValue(String v){
		return v==null?"":v;
	}
    
}
