/*
 * Loads paged lists of favorite news, footprints, a user's posts, space favorites and personal
 * videos, and removes a favorite. Each loader builds a raw map of paging and filter fields. It
 * passes that map, an endpoint path under SERVICE_PREFIX, the target LiveDataWrap and the entity
 * class to the inherited getEntity, which fills that field. pageSize is shared by every loader, so
 * changing it affects all lists.
 */
package com.velvirex.android.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.user.entity.CollectionNews;
import com.velvirex.android.user.entity.CommunityPost;
import com.velvirex.android.user.entity.ObriBex;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏记录
 */
public class CollectionVM extends BaseViewModel {

    UserHttpApi userApi = new UserHttpApi();

    public LiveDataWrap<CollectionNews> favoriteNews = new LiveDataWrap<>();

    public LiveDataWrap<CommunityPost> favoritePosts = new LiveDataWrap<>();

    public LiveDataWrap<ObriBex> personalVideos = new LiveDataWrap<>();

    public LiveDataWrap<CollectionNews> footprintNews = new LiveDataWrap<>();

    public LiveDataWrap<CommunityPost> spacePosts = new LiveDataWrap<>();
    /**
     * Public and mutable. The value read at call time is sent as pageSize by every loader below.
     */
    public int pageSize = 10;

    public CollectionVM(@NonNull Application application, LifecycleOwner owner, FragmentManager childFragmentManager) {
        super(application);
    }

    /**
     * Sends the fixed type 3 along with the author id. HashMap accepts null values, so a null id
     * is still put into the map.
     */
    public void loadPersonalVideos(int page, Long id) {
        Map map = new HashMap();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("authorId", id);
        map.put("type", 3);
        getEntity(map, StringChartConstant.SERVICE_PREFIX + "-news/app/query/video/personal", personalVideos, ObriBex.class);
    }

    /**
     * userId is added only when non-null, so a null id leaves the key out. Results are requested
     * newest first by createdDate.
     */
    public void loadFavoriteNews(int page, Long userId) {
        Map map = new HashMap();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("order", "desc");
        map.put("orderField", "createdDate");
        if (userId != null) {
            map.put("userId", userId);
        }
        getEntity(map, StringChartConstant.SERVICE_PREFIX + "-news/app/personal/favorites", favoriteNews, CollectionNews.class);
    }

    /**
     * Builds the same query as loadFavoriteNews but uses the footprint path and fills
     * footprintNews. Both deliver CollectionNews.
     */
    public void loadFootprints(int page, Long userId) {
        Map map = new HashMap();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("order", "desc");
        map.put("orderField", "createdDate");
        if (userId != null) {
            map.put("userId", userId);
        }
        getEntity(map, StringChartConstant.SERVICE_PREFIX + "-news/app/personal/footprint", footprintNews, CollectionNews.class);
    }

    /**
     * Filters only by authorId and fills spacePosts with CommunityPost. loadSpaceFavorites below
     * differs only in path and target field.
     */
    public void loadSpacePosts(int page, Long id) {
        Map map = new HashMap();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("authorId", id);
        getEntity(map, StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/record", spacePosts, CommunityPost.class);
    }

    public void loadSpaceFavorites(int page, Long id) {
        Map map = new HashMap();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("authorId", id);
        getEntity(map, StringChartConstant.SERVICE_PREFIX + "-news/app/post/space/favorites", favoritePosts, CommunityPost.class);
    }

    /**
     * The path is chosen by type: 2 or 4 uses the post path, any other value uses the news path,
     * and the id is appended. For example, removeFavorite("15", 4) posts an empty map to
     * SERVICE_PREFIX + "-news/app/post/favorites/removeConcerns/15". No field here exposes the
     * result.
     */
    public void removeFavorite(String id, int favoritesTypeId) {
        HashMap map = new HashMap();
        String url = StringChartConstant.SERVICE_PREFIX + "-news/app/news/favorites/removeConcerns/";
        if (favoritesTypeId == 2 || favoritesTypeId == 4) {
            url = StringChartConstant.SERVICE_PREFIX + "-news/app/post/favorites/removeConcerns/";
        }
        post(map, url + id);
    }

}
