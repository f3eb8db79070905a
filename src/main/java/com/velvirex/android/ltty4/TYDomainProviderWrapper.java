/*
 * Abstract base for a domain provider that owns a Config, the shared DomainDataManager and a
 * loaded flag. The constructor checks the config and queues loadDomains on the ThreadPoolWrapper
 * pool, which fills the data manager and DomainCacheManager from the config's beans. selectDomains
 * returns up to sum entities from the data manager and tops up with shuffled beans from the
 * CacheUtils list when short. markDomainValid marks a bean's entity as working, and builds the
 * entity from the cached list if the manager lacks it. isLoaded and loadDomains share the instance
 * lock around the loaded flag.
 */
package com.velvirex.android.ltty4;

import com.google.gson.Gson;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.cache.CacheUtils;
import com.velvirex.android.ltty4.cache.DomainCacheManager;
import com.velvirex.android.ltty4.config.Config;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.threadtask.ThreadPoolWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TYDomainProviderWrapper implements TYDomainProvider {
    protected Gson gson;
    protected Config config;
    protected DomainDataManager dataManager;
    /**
     * getFallbackHost indexes this array by i modulo 3, so entries past the third are never
     * returned.
     */
    protected String[] fallbackHosts = new String[]{"www.baidu.com", "www.sina.com", "www.163.com"};
    /**
     * Set to true only by the normal path of loadDomains; the single-bean debug path leaves it
     * false.
     */
    private boolean loaded = false;

    public TYDomainProviderWrapper(Config config) {
        this.gson = new Gson();
        this.config = config;
        // A null config throws here, before the data manager is set or loading is queued.
        if (config == null) {
            throw new RuntimeException();
        } else {
            this.dataManager = DomainDataManager.getInstance();
            // Loading runs on the pool, so right after construction the manager may still be
            // empty; isLoaded reports when the normal load path has finished.
            this.startLoadingAsync();
        }
    }

    @Override
    public void markDomainValid(DomainBean b) {
        // Null beans are ignored. A bean found in neither the data manager nor the cached list is
        // dropped silently, with no entity created.
        if (b != null) {
            DomainEntity e = this.dataManager.findEntity(b);
            if (e != null) {
                e.setState(true);
                e.setNetState(true);
                e.setTested(true);
            } else {
                DomainBean cb = CacheUtils.findCachedBean(b);
                if (cb != null) {
                    e = new DomainEntity(cb);
                    e.setState(true);
                    e.setNetState(true);
                    e.setTested(true);
                    this.dataManager.addEntity(e);
                }
            }
        }

    }

    protected String getFallbackHost(int i) {
        String str = "";
        try {
            // For example, i = 4 gives index 1, the second host. A negative i gives a negative
            // remainder, such as -1 % 3 = -1, which fails the range check and returns "".
            int index = i % 3;
            if (index >= 0 && index < this.fallbackHosts.length) {
                str = this.fallbackHosts[index];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public List<DomainEntity> getDomains(int sum) {
        return this.selectDomains(sum, false);
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    /**
     * With force true and an empty manager, only the cache top-up runs. With force false, refresh
     * is also requested, but only when the pool queue is empty.
     */
    public List<DomainEntity> selectDomains(int sum, boolean force) {
        List<DomainEntity> result = new ArrayList();
        int dataSize = this.dataManager.getCount();
        int i;
        if (dataSize > 0) {
            // The count is re-read on each pass. A null entry uses up an index without adding
            // anything, so the result can hold fewer than sum items.
            for (i = 0; i < this.dataManager.getCount() && i < sum; ++i) {
                DomainEntity e = this.dataManager.getEntity(i);
                if (e != null) {
                    result.add(e);
                }
            }
        } else if (!force) {
            if (ThreadPoolWrapper.getInstance().getQueueSize() == 0) {
                for (i = 0; i < this.dataManager.getCount() && i < sum; ++i) {
                    DomainEntity e = this.dataManager.getEntity(i);
                    if (e != null) {
                        result.add(e);
                    }
                }
                this.dataManager.refresh();
            }
        }

        // Top up with randomly chosen domains from the persisted cache
        if (result.size() < sum) {
            List<DomainBean> beans = CacheUtils.loadCachedBeans();
            if (beans != null) {
                Collections.shuffle(beans);
                // For example, sum = 5 with 2 entities already taken and 10 cached beans means 3
                // are added, taken from the front of the shuffled list.
                i = sum - result.size();
                int count = Math.min(beans.size(), i);

                for (int j = 0; j < count; ++j) {
                    DomainBean b = beans.get(j);
                    DomainEntity e = new DomainEntity(b);
                    result.add(e);
                }
            }
        }

        return result;
    }

    /**
     * loadDomains is synchronized, so calling this again queues a reload that waits for any run in
     * progress.
     */
    public void startLoadingAsync() {
        ThreadPoolWrapper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TYDomainProviderWrapper.this.loadDomains();
            }
        });
    }

    /**
     * Each bean becomes two separate DomainEntity objects, one for the data manager and one for
     * DomainCacheManager, so flags set on one are not seen on the other. In debug mode with
     * exactly one bean, the entity is appended without clear or finishLoading. Otherwise the
     * manager is rebuilt, and a null bean list still ends loaded.
     */
    protected synchronized void loadDomains() {
        this.dataManager.prepare();
        List<DomainBean> beans = this.config.getDomainBeans();
        if (this.config.isDebugMode() && beans != null && beans.size() == 1) {
            for (DomainBean b : beans) {
                this.dataManager.addEntity(new DomainEntity(b));
                DomainCacheManager.getInstance().upsert(new DomainEntity(b));
            }
        } else {
            this.dataManager.clear();
            if (beans != null) {
                for (DomainBean b : beans) {
                    this.dataManager.addEntity(new DomainEntity(b));
                    DomainCacheManager.getInstance().upsert(new DomainEntity(b));
                }
            }

            this.dataManager.finishLoading();
            this.loaded = true;
        }

    }

    /**
     * Synchronized so it sees the flag written on the pool thread; it waits while loadDomains
     * holds the lock.
     */
    public synchronized boolean isLoaded() {
        return this.loaded;
    }
}
