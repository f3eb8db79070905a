/*
 * Static store for two domain lists in one SharedPreferences file through SpUtils. A DomainBean
 * list is kept under one key and mirrored in the static cachedBeans field, and a DomainEntity list
 * under another. init must run first: clearCache would otherwise throw, while the load and save
 * methods catch the failure and return null or skip the write.
 */
package com.velvirex.android.ltty4.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android.ltty4.entity.DomainEntity;

import java.lang.reflect.Type;
import java.util.List;

public class CacheUtils {
    private static SpUtils spUtils;
    /**
     * findCachedBean sees only this in-memory list, so it finds nothing until loadCachedBeans or
     * saveCachedBeans has filled it.
     */
    private static List<DomainBean> cachedBeans;
    private static Gson gson = new Gson();

    public static synchronized void clearCache() {
        spUtils.clear();
    }

    /**
     * Matching uses DomainBean.equals, so the stored bean returned may differ from the argument in
     * token, weight or signType.
     */
    public static DomainBean findCachedBean(DomainBean b) {
        if (b != null) {
            try {
                if (cachedBeans != null && cachedBeans.size() > 0) {
                    int index = cachedBeans.indexOf(b);
                    if (index != -1 && index < cachedBeans.size()) {
                        return cachedBeans.get(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Callers get the shared static list itself, so the shuffle in selectDomains reorders it.
     * Preferences are read only while memory holds nothing, so a non-empty list in memory is never
     * refreshed from storage.
     */
    public static List<DomainBean> loadCachedBeans() {
        try {
            // Fall back to the persisted list when nothing is held in memory
            if (cachedBeans == null || cachedBeans.size() == 0) {
                String str = spUtils.getString("last_cache_domainbean_list", "");
                if (!TextUtils.isEmpty(str)) {
                    Type type = (new TypeToken<List<DomainBean>>() {
                    }).getType();
                    // A stored "[]" parses to an empty list, which makes the next call read
                    // preferences again.
                    cachedBeans = (List) gson.fromJson(str, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachedBeans;
    }

    public static void init(Context context) {
        // clearCache wipes this whole file, both keys included.
        spUtils = new SpUtils("domain_cache_06", context);
    }

    public static synchronized List<DomainEntity> loadValidDomains() {
        try {
            String str = spUtils.getString("domain_valid_domain", "");
            if (!TextUtils.isEmpty(str)) {
                Type type = (new TypeToken<List<DomainEntity>>() {
                }).getType();
                return (List) gson.fromJson(str, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void saveCachedBeans(List<DomainBean> beans) {
        try {
            // Memory is updated before serializing, so the in-memory list changes even if the
            // write then fails.
            cachedBeans = beans;
            String str = gson.toJson(beans);
            spUtils.putString("last_cache_domainbean_list", str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static synchronized void saveValidDomains(List<DomainEntity> list) {
        try {
            String str = gson.toJson(list);
            spUtils.putString("domain_valid_domain", str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
