/*
 * Groups two nested interfaces that declare no methods, so implementing them adds no obligations.
 */
package com.velvirex.android.ltty1.ui.personal.vm.info;

public interface InfoCollectionContract {
    interface CollectionPresenter {
    }

    interface CollectionView {
    }
}
