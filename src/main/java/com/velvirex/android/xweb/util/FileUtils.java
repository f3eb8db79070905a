package com.velvirex.android.xweb.util;

public class FileUtils {
}
