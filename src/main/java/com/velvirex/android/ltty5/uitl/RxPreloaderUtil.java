package com.velvirex.android.ltty5.uitl;

/***
 * 类描述：工具类
 */
public class RxPreloaderUtil {
}
