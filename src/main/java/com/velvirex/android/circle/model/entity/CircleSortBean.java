/*
 * Serializable filter for a circle's post list: circle id, recommend status and sort code, with
 * both codes held as strings. It is passed in fragment arguments and event-bus messages, and its
 * setters let a holder update one instance in place.
 */
package com.velvirex.android.circle.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleSortBean implements Serializable
{
	@SerializedName("circleId")
	private long circleId;

	@SerializedName("recommendStatus")
	private String recommendStatus;

	@SerializedName("sort")
	private String sort;

	public long getCircleId()
	{
		return circleId;
	}

	public String getRecommendStatus()
	{
		return recommendStatus;
	}

	public String getSort()
	{
		return sort;
	}

	public CircleSortBean(long circleId, String recommendStatus, String sort)
	{
		this.circleId = circleId;
		this.recommendStatus = recommendStatus;
		this.sort = sort;
	}

	public void setRecommendStatus(String recommendStatus)
	{
		this.recommendStatus = recommendStatus;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
	}

	public void setCircleId(long circleId)
	{
		this.circleId = circleId;
	}
}
