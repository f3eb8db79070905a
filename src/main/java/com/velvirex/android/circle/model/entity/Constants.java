package com.velvirex.android.circle.model.entity;

public interface Constants
{
	/**
	 * Codes are strings because CircleVM sends them as string query parameters.
	 */
	interface RecommendStatus
	{
		/**
		 * 推荐状态  0全部 1精华
		 */

		String ALL = "0";
		String GOOD = "1";
	}

	interface Sort
	{
		/**
		 * 排序方式  1发帖 0回复
		 */

		String POST = "1";
		String RESP = "0";
	}
}
