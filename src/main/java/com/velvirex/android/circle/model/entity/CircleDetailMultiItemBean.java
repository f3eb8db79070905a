/*
 * Multi-item list entry with no data that always reports view type 0.
 */
package com.velvirex.android.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CircleDetailMultiItemBean implements MultiItemEntity
{
	@Override
	public int getItemType()
	{
		return 0;
	}
}
