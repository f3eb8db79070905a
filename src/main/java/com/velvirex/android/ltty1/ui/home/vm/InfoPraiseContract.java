/*
 * Holds one empty interface, which InfoPraisePresenter implements.
 */
package com.velvirex.android.ltty1.ui.home.vm;

public class InfoPraiseContract {

    public interface IInfoPraisePresenter {

    }
}
