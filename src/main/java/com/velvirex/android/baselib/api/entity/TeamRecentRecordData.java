/*
 * Carries one team's recent-form figures and turns some stored values into display-ready forms on
 * read. Most fields pass through unchanged. The lost-rate getter derives its value from asiaRate,
 * the two goal-rate getters scale stored percentages to fractions, and the points getters format
 * their boxed floats through StringParser. No setters are declared, so code in this class never
 * changes a field after it is filled.
 */
package com.velvirex.android.baselib.api.entity;

import android.text.TextUtils;

import com.velvirex.android.baselib.utils.StringParser;

import java.io.Serializable;
import java.util.List;

public class TeamRecentRecordData implements Serializable {
	/**
	 * Fixed version id for Java serialization; keep it only while the field set stays compatible
	 * with copies already serialized.
	 */
	private static final long serialVersionUID = 1L;
	
    private List<String> asiaList;
    private String adWR;
    private String asiaRate;
    private String continuousStatus;
    
    private List<String> dxList;
    private String dxRate;
    private String fullName;
    /**
     * Stored as a percentage; the getter divides it by 100.
     */
    private float hostGoalsRate;
    private float hostLoseGoalsRate;
    private String logo;
    /**
     * Boxed, so it can be null when no value was set, unlike the primitive rate fields, which
     * default to 0.
     */
    private Float pointsGetPerGame;
    private Float pointsLostPerGame;
    private String totalGoals;
    private String totalLoseGoals;
    private String totalNum;
    
    private List<String> winList;
	public List<String> getAsiaList() {
		return asiaList;
	}
	/**
	 * Returns the complement of asiaRate out of 100, or "-" when asiaRate is null or empty; e.g.
	 * if "60" parses to 60, then 100 - 60 = 40 is passed to formatDecimal.
	 */
	public String getAsiaLostRate() {
		if (TextUtils.isEmpty(asiaRate)) {
			return "-";
		}
		float win = StringParser.toFloatOrZero(asiaRate);
		return StringParser.formatDecimal(100f - win);
	}
	public String getAsiaRate() {
		return asiaRate;
	}
	public String getContinuousStatus() {
		return continuousStatus;
	}
	public List<String> getDxList() {
		return dxList;
	}
	public String getDxRate() {
		return dxRate;
	}
	public String getFullName() {
		return fullName;
	}
	/**
	 * Scales the stored percentage to a fraction, so a stored 45 returns 0.45 and an unset field
	 * returns 0.
	 */
	public float getHostGoalsRate() {
		return hostGoalsRate/100f;
	}
	public float getHostLoseGoalsRate() {
		return hostLoseGoalsRate/100f;
	}
	public String getLogo() {
		return logo;
	}
	/**
	 * Formats the boxed value through StringParser, so the caller gets text rather than a number.
	 */
	public String getPointsGetPerGame() {
		return StringParser.formatDecimal(pointsGetPerGame);
	}
	public String getPointsLostPerGame() {
		return StringParser.formatDecimal(pointsLostPerGame);
	}
	public String getTotalGoals() {
		return totalGoals;
	}
	public String getTotalLoseGoals() {
		return totalLoseGoals;
	}
	public String getTotalNum() {
		return totalNum;
	}
	/**
	 * Reads adWR; the getter name differs from the field name.
	 */
	public String getWRate() {
		return adWR;
	}
	public List<String> getWinList() {
		return winList;
	}

}
