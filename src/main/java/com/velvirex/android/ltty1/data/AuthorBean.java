package com.velvirex.android.ltty1.data;

import java.io.Serializable;

/**
 * 推荐作者
 */
public class AuthorBean implements Serializable {
}
