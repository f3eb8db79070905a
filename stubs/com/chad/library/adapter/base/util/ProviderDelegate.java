/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's ProviderDelegate (JitPack only, not served
 * here): the item providers of a MultipleItemRvAdapter, by view type.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    /** Registers {@code provider} for its viewType(); a later one for the same type replaces it. */
    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            return;
        }
        providers.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return providers;
    }
}
