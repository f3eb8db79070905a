/*
 * Abstract subtype of AnalysisStrategy that adds no members of its own.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

public abstract class RecentStrategy extends AnalysisStrategy {
}
