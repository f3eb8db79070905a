/*
 * Process-wide registry of DomainEntity objects, created on first use and held in a
 * CopyOnWriteArrayList. upsert adds an entity, or copies its fields onto an equal one already
 * held, so references to the stored object see the update. findByDomain returns the first entity
 * whose domain contains a given string. upsert and findByDomain both lock the instance.
 */
package com.velvirex.android.ltty4.cache;

import com.velvirex.android.ltty4.entity.DomainEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomainCacheManager {
    private static DomainCacheManager instance;
    private volatile CopyOnWriteArrayList<DomainEntity> entities = null;

    private DomainCacheManager() {
        this.entities = new CopyOnWriteArrayList();
    }

    /**
     * The first call creates the instance under the class lock, and later calls return the same
     * object.
     */
    public static DomainCacheManager getInstance() {
        if (instance == null) {
            synchronized (DomainCacheManager.class) {
                if (instance == null) {
                    instance = new DomainCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * Matching uses indexOf and so DomainEntity.equals. Only the fields copied below change on a
     * match; the stored entity's state and net state flags keep their values.
     */
    public synchronized void upsert(DomainEntity entity) {
        try {
            int index = this.entities.indexOf(entity);
            DomainEntity ce;
            if (index >= 0 && index < this.entities.size()) {
                ce = this.entities.get(index);
                if (ce != null) {
                    ce.setTested(entity.isTested());
                    ce.setToken(entity.getToken());
                    ce.setDelayTime(entity.getDelayTime());
                    ce.setWeight(entity.getWeight());
                    ce.setSignType(entity.getSignType());
                    ce.setCdn(entity.getCdn());
                    ce.setOpenFlag(entity.isOpenFlag());
                }
            } else {
                this.entities.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Not synchronized itself; each upsert locks on its own, so other calls can run between
     * elements.
     */
    public void upsertAll(List<DomainEntity> list) {
        if (list != null) {
            for (DomainEntity e : list) {
                this.upsert(e);
            }

        }
    }

    public synchronized DomainEntity findByDomain(String domain) {
        if (this.entities != null) {
            for (DomainEntity e : this.entities) {
                if (e != null) {
                    try {
                        String d = e.getDomain();
                        if (d != null && d.contains(domain)) {
                            return e;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return null;
    }
}
