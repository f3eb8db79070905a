package com.velvirex.android.ltty4;

import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.cache.CacheUtils;
import com.velvirex.android.ltty4.entity.DomainEntity;
import com.velvirex.android.ltty4.threadtask.ThreadPoolWrapper;
import com.velvirex.android.ltty4.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory list of the domains the SDK works with, in load order. A load runs between prepare
 * and finishLoading; refresh refills an empty list from the valid domains persisted by CacheUtils.
 */
public class DomainDataManager {
    private static volatile DomainDataManager instance;
    private final CopyOnWriteArrayList<DomainEntity> entities = new CopyOnWriteArrayList<>();
    private volatile boolean loading = false;

    private DomainDataManager() {
    }

    public static DomainDataManager getInstance() {
        if (instance == null) {
            synchronized (DomainDataManager.class) {
                if (instance == null) {
                    instance = new DomainDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始加载
     */
    public void prepare() {
        loading = true;
    }

    /**
     * 加载结束
     */
    public void finishLoading() {
        loading = false;
    }

    public void clear() {
        entities.clear();
    }

    /**
     * An entity whose domain is already held replaces nothing: the first one stays.
     */
    public void addEntity(DomainEntity e) {
        if (e != null) {
            entities.addIfAbsent(e);
        }
    }

    public int getCount() {
        return entities.size();
    }

    /**
     * Null for an index out of range (the list may shrink between getCount and this call).
     */
    public DomainEntity getEntity(int i) {
        try {
            return entities.get(i);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Matches on the normalised domain (protocol, host and port), the way DomainEntity.equals does.
     */
    public DomainEntity findEntity(DomainBean b) {
        if (b == null) {
            return null;
        }
        String domain = new DomainEntity(b).getDomain();
        for (DomainEntity e : entities) {
            if (e != null && domain.equals(e.getDomain())) {
                return e;
            }
        }
        return null;
    }

    /**
     * Refills the list from the persisted valid domains on the thread pool. Skipped while a load
     * runs or when the list already holds entries.
     */
    public void refresh() {
        if (loading) {
            return;
        }
        ThreadPoolWrapper.getInstance().executeSecondary(new Runnable() {
            @Override
            public void run() {
                if (loading || !entities.isEmpty()) {
                    return;
                }
                List<DomainEntity> list = CacheUtils.loadValidDomains();
                if (list != null) {
                    for (DomainEntity e : list) {
                        addEntity(e);
                    }
                }
                LogUtils.debug("refresh domains, count=" + entities.size());
            }
        });
    }
}
