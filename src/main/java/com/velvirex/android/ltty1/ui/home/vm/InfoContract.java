/*
 * Groups two empty interfaces, for an info presenter and view.
 */
package com.velvirex.android.ltty1.ui.home.vm;

public class InfoContract {

    public interface IInfoPresenter {

    }

    public interface IInfoView {

    }
}
