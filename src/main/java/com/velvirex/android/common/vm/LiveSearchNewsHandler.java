/*
 * Turns a LiveSearch result into a news list ready for display. processSearch takes the news list
 * and removes entries whose category is switched off in IndexInfoConfig. It then gives each
 * remaining item a shadow type based on its position within runs of items that share the same
 * editor flag. Both steps change the list they are given and return that same list; missing, empty
 * or fully filtered input yields a new empty list.
 */
package com.velvirex.android.common.vm;

import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.config.index.IndexInfoConfig;
import com.velvirex.android.ltty1.data.InfoNews;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveSearchNewsHandler {
    /**
     * Removes entries in place through the iterator, so the caller's list is changed, and null
     * entries are kept. If removal fails, for example on an unmodifiable list, the exception is
     * printed and the list is returned as far as filtering got.
     */
    private List<InfoNews> filterNews(List<InfoNews> infoNewsList) {
        try {
            Iterator<InfoNews> it = infoNewsList.iterator();
            while (it.hasNext()) {
                InfoNews infonews = it.next();
                if (infonews != null && !isNewsCategoryEnabled(infonews)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoNewsList;
    }

    // Groups consecutive items by editor flag and marks where each group starts and ends.
    private List<InfoNews> applyShadowTypes(List<InfoNews> infoNewsList) {
        // Shadow types are 1 to open a run, 2 to continue it, 3 to close it, and 0 for an item
        // standing alone or an editor item. Trace for editor flags 0,0,1,0: the first item gets 1
        // and the second 2. The third starts a new run, so the second becomes 3 and the third, an
        // editor item, becomes 0. The last follows a 0 and gets 0, giving 1,3,0,0.
        InfoNews lastNews = null;
        for (int i = 0; i < infoNewsList.size(); i++) {
            InfoNews item = infoNewsList.get(i);
            // Null items are skipped without resetting lastNews, so a run continues across them;
            // every non-null item must have a non-null user.
            if (item != null) {
                if (lastNews == null) {
                    item.setShadowType(1);
                } else if (item.getUser().getIsEditor() == lastNews.getUser().getIsEditor()) {
                    item.setShadowType(2);
                } else {
                    item.setShadowType(1);
                    if (lastNews.getShadowType() == 2) {
                        lastNews.setShadowType(3);
                    } else if (lastNews.getShadowType() == 1) {
                        lastNews.setShadowType(0);
                    }
                }
                // The final item closes an open run as 3 when its predecessor is 1 or 2, and
                // otherwise stands alone as 0, so a one-item list gives 0.
                if (i == infoNewsList.size() - 1) {
                    if (lastNews == null || (lastNews.getShadowType() != 1 && lastNews.getShadowType() != 2)) {
                        item.setShadowType(0);
                    } else {
                        item.setShadowType(3);
                    }
                }
                // Editor items always end as 0, overriding any value set above.
                if (item.getUser().getIsEditor() == 1) {
                    item.setShadowType(0);
                }
                lastNews = item;
            }
        }
        return infoNewsList;
    }

    private boolean isNewsCategoryEnabled(InfoNews search) {
        String category = search.getCategoryName();
        if ("英超".equals(category)) {
            return IndexInfoConfig.isPremierLeagueEnabled();
        }
        if ("意甲".equals(category)) {
            return IndexInfoConfig.isSerieAEnabled();
        }
        if ("德甲".equals(category)) {
            return IndexInfoConfig.isBundesligaEnabled();
        }
        if ("法甲".equals(category)) {
            return IndexInfoConfig.isLigue1Enabled();
        }
        if ("国内".equals(category)) {
            return IndexInfoConfig.isDomesticEnabled();
        }
        if ("西甲".equals(category)) {
            return IndexInfoConfig.isLaLigaEnabled();
        }
        if ("国际".equals(category)) {
            return IndexInfoConfig.isInternationalEnabled();
        }
        if ("篮球".equals(category)) {
            return IndexInfoConfig.isBasketballEnabled();
        }
        if ("有料".equals(category)) {
            return IndexInfoConfig.isInsiderEnabled();
        }
        if ("精选".equals(category)) {
            return IndexInfoConfig.isFeaturedEnabled();
        }
        // A category not listed above, or a null one, counts as enabled, so the item is kept.
        return true;
    }

    public List<InfoNews> processSearch(LiveSearch liveSearch) {
        if (liveSearch != null) {
            List<InfoNews> arrayList = liveSearch.getNewsList();
            if (arrayList != null && arrayList.size() > 0) {
                List<InfoNews> filteredList = filterNews(arrayList);
                if (filteredList.size() > 0) {
                    return applyShadowTypes(filteredList);
                }
            }
        }
        return new ArrayList<>();
    }
}
