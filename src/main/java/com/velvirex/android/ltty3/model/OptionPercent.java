package com.velvirex.android.ltty3.model;

public class OptionPercent {
}
