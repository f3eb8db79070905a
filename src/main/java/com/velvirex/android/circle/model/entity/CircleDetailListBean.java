/*
 * Response list type whose entries are CircleItemBeam, an empty multi-item entry that always
 * reports view type 0.
 */
package com.velvirex.android.circle.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.common.data.bean.ResponseListBean;

public class CircleDetailListBean extends ResponseListBean<CircleDetailListBean.CircleItemBeam>
{
	public static class CircleItemBeam implements MultiItemEntity
	{

		@Override
		public int getItemType()
		{
			return 0;
		}
	}
}
