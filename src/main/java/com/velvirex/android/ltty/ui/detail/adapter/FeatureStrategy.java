/*
 * Feature-panel subtype of AnalysisStrategy; it declares no members of its own.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

public abstract class FeatureStrategy extends AnalysisStrategy {}
