/*
 * Builds the live page's level-sorted list of groups from four preloaded requests: banners,
 * specials, hot matches and today's hot anchors. A caller stores each preloader id with its setter
 * and then calls loadAll, which registers one listener for each positive id. Each listener locks
 * levelItems, adds a group or counts a failure, increments completedCount, zeroes its own id and
 * calls publishIfComplete. Results are published to liveResult only on the fourth completion, so
 * all four callbacks must arrive for the observers to receive anything. Paging state for today's
 * hot anchors is also kept here, and reset() clears it.
 */
package com.velvirex.android.main.provider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.anchor.AnchorInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.baselib.data.live.data.entity.AnchorBannerBeanGroup;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.velvirex.android.baselib.data.live.data.entity.AnchorResponse;
import com.velvirex.android.baselib.data.live.data.entity.AnchorSpecialGroup;
import com.velvirex.android.baselib.data.live.data.entity.AnchorTodayHotGroup;
import com.velvirex.android.baselib.utils.utils.AnchorConstant;
import com.velvirex.android.common.data.bean.LevelComparable;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty2.entity.BannerInfo;
import com.velvirex.android.ltty5.Preloader;
import com.velvirex.android.ltty5.entity.PreloaderResult;
import com.velvirex.android.ltty5.listener.DataListener;
import com.velvirex.android.main.R;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveLoadDataManager {
   private static volatile LiveLoadDataManager instance;
   private List<LevelComparable> levelItems = new ArrayList<>();
   private int failCount = 0;
   private int completedCount = 0;
   private LiveDataResult<List<MultiItemEntity>> liveResult = new LiveDataResult<>();

   /**
    * Orders ascending by getLevel() and returns only the sign of the difference; for levels 3 and
    * 1 the difference is 2, which gives 1, so the level-1 group sorts first.
    */
   public static Comparator levelComparator = new Comparator<LevelComparable>() {
      @Override
      public int compare(LevelComparable o1, LevelComparable o2) {
         int sortByLevel = o1.getLevel() - o2.getLevel();
         if (sortByLevel > 0) {
            return 1;
         } else if (sortByLevel < 0) {
            return -1;
         }
         return 0;
      }
   };

   /**
    * Double-checked locking: the volatile field makes the fully built instance visible to other
    * threads, and the second null check stops two threads that both saw null from each creating
    * one.
    */
   public static LiveLoadDataManager getInstance() {
      if (instance == null) {
         synchronized (LiveLoadDataManager.class) {
            if (instance == null) {
               instance = new LiveLoadDataManager();
            }
         }
      }
      return instance;
   }

   //----- banner
   private int bannerId;
   //----- special
   private int specialId;
   //----- match
   private int hotMatchId;
   private int anchorSetId;

   //----- today hot anchors
   private int todayHotId;
   private int currentPage = 1;
   private int totalCount = 0;
   private boolean hasMore;

   /**
    * Always adds exactly one banner group, with an empty list when bannerBeans is null or empty.
    * Each non-null banner gets a placeholder drawable chosen by whether a skin is applied at call
    * time.
    */
   public static void addBannerGroup(List<LevelComparable> levelItems, List<CommonBannerInfo> bannerBeans) {
      AnchorBannerBeanGroup anchorBannerBeanGroup = new AnchorBannerBeanGroup();

      anchorBannerBeanGroup.setLevel(AnchorConstant.LEVEL_BANNER);
      if (bannerBeans != null && !bannerBeans.isEmpty()) {
         for (BannerInfo x : bannerBeans) {
            if (x == null) {
               continue;
            }
            if (SkinUpdateManager.getInstance().isSkinApplied()) {
               x.setDefaultResId(R.drawable.banner_default_skin);
            } else {
               x.setDefaultResId(R.drawable.banner_default);
            }
         }
         anchorBannerBeanGroup.setBannerBeans(bannerBeans);
      } else {
         anchorBannerBeanGroup.setBannerBeans(new ArrayList<CommonBannerInfo>());
      }
      levelItems.add(anchorBannerBeanGroup);
   }

   /**
    * Always adds one group; a null or empty list is replaced with a new empty list so the group
    * never holds null.
    */
   public static void addTodayHotGroup(List<LevelComparable> levelItems, List<AnchorInfo> hotAnchors) {
      AnchorTodayHotGroup anchorTodayHotGroup = new AnchorTodayHotGroup();
      anchorTodayHotGroup.setLevel(AnchorConstant.LEVEL_TODAY_HOT);
      if (hotAnchors != null && !hotAnchors.isEmpty()) {
         anchorTodayHotGroup.setHotAnchors(hotAnchors);
      } else {
         anchorTodayHotGroup.setHotAnchors(new ArrayList<AnchorInfo>());
      }
      levelItems.add(anchorTodayHotGroup);
   }

   /**
    * Adds one hot-match group, empty when there are no matches. Any exception is printed and
    * swallowed, so nothing is added in that case.
    */
   public static void addHotMatchGroup(List<LevelComparable> levelItems, List<AnchorHotMatch> hotMatchs) {
      try {
         AnchorHotMatchGroup anchorHotMatchGroup = new AnchorHotMatchGroup();
         anchorHotMatchGroup.setLevel(AnchorConstant.LEVEL_HOT_MATCH);
         if (hotMatchs != null && !hotMatchs.isEmpty()) {
            anchorHotMatchGroup.setHotMatchs(hotMatchs);
         } else {
            anchorHotMatchGroup.setHotMatchs(new ArrayList<AnchorHotMatch>());
         }
         levelItems.add(anchorHotMatchGroup);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Adds nothing when the data is null or its banner list is empty, so the special group can be
    * absent from the result. Exceptions are printed and swallowed, which also covers a null banner
    * list.
    */
   public static void addSpecialGroup(List<LevelComparable> levelItems, Anchor bannersSpecial) {
      try {
         if (bannersSpecial == null || bannersSpecial.getBannerList().isEmpty()) {
            return;
         }
         AnchorSpecialGroup specialBeans = new AnchorSpecialGroup();
         specialBeans.setLevel(AnchorConstant.LEVEL_SPECIAL);
         specialBeans.setSpecials(bannersSpecial.getBannerList());
         levelItems.add(specialBeans);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setBannerId(int bannerId) {
      this.bannerId = bannerId;
   }

   public void setAnchorSetId(int anchorSetId) {
      this.anchorSetId = anchorSetId;
   }

   public void setTodayHotId(int todayHotId) {
      this.todayHotId = todayHotId;
   }

   public void setHotMatchId(int hotMatchId) {
      this.hotMatchId = hotMatchId;
   }

   public void setSpecialId(int specialId) {
      this.specialId = specialId;
   }

   // Publishes the sorted groups once all four requests have completed
   private void publishIfComplete() {
      if (completedCount == 4) {
         try {
            // Succeeds when at least one of the four requests succeeded; with three failures and
            // one success, only that one group is posted. The copy is posted so that later clear()
            // calls on levelItems do not empty the list observers hold.
            if (levelItems != null && failCount < 4) {
               Collections.sort(levelItems, levelComparator);
               List tempList = new ArrayList<>(levelItems);
               liveResult.setSuccessData(tempList);
            } else {
               liveResult.setError(-1, "网络异常");
            }
         } catch (Exception e) {
            e.printStackTrace();
            liveResult.setError(-1, "网络异常");
         }

      }
   }

   /**
    * Counters and items are cleared first so groups and counts from a previous run are not mixed
    * in. The ids are read from the singleton, so this should be called on getInstance() for the
    * stored ids to apply.
    */
   public void loadAll() {
      failCount = 0;
      completedCount = 0;
      levelItems.clear();
      // banner
      int bannerId = LiveLoadDataManager.getInstance().getBannerId();
      if (bannerId > 0) {
         Preloader.listenData(bannerId, new DataListener<PreloaderResult<List<CommonBannerInfo>>>() {
            @Override
            public void onDataArrived(PreloaderResult<List<CommonBannerInfo>> data) {
               // The lock makes the add, counter updates and completion check atomic with respect
               // to the other three callbacks.
               synchronized (levelItems) {
                  if (data.isSucceed()) {
                     addBannerGroup(levelItems, data.getData());
                  } else {
                     failCount++;
                  }
                  completedCount++;
                  // Zeroing the id means a later loadAll skips this request unless the id is set
                  // again.
                  LiveLoadDataManager.getInstance().setBannerId(0);
                  publishIfComplete();
               }
            }
         });
      }
      // special
      int specialId = LiveLoadDataManager.getInstance().getSpecialId();
      if (specialId > 0) {
         Preloader.listenData(specialId, new DataListener<PreloaderResult<Anchor>>() {
            @Override
            public void onDataArrived(PreloaderResult<Anchor> data) {
               synchronized (levelItems) {
                  if (data.isSucceed()) {
                     addSpecialGroup(levelItems, data.getData());
                  } else {
                     failCount++;
                  }
                  completedCount++;
                  LiveLoadDataManager.getInstance().setSpecialId(0);
                  publishIfComplete();
               }
            }
         });
      }
      // match
      int hotMatchId = LiveLoadDataManager.getInstance().getHotMatchId();
      if (hotMatchId > 0) {
         Preloader.listenData(hotMatchId, new DataListener<PreloaderResult<List<AnchorHotMatch>>>() {
            @Override
            public void onDataArrived(PreloaderResult<List<AnchorHotMatch>> data) {
               synchronized (levelItems) {
                  if (data.isSucceed()) {
                     addHotMatchGroup(levelItems, data.getData());
                  } else {
                     failCount++;
                  }
                  completedCount++;
                  LiveLoadDataManager.getInstance().setHotMatchId(0);
                  publishIfComplete();
               }
            }
         });
      }

      // todayHot
      int todayHotId = LiveLoadDataManager.getInstance().getTodayHotId();
      if (todayHotId > 0) {
         Preloader.listenData(todayHotId, new DataListener<PreloaderResult<AnchorResponse>>() {
            @Override
            public void onDataArrived(PreloaderResult<AnchorResponse> data) {
               synchronized (levelItems) {
                  if (data.isSucceed()) {
                     AnchorResponse anchorResponse = data.getData();
                     // hasMore is computed before the increment: with currentPage 1 and totalPage
                     // 3, hasMore becomes true and currentPage becomes 2.
                     hasMore = currentPage < anchorResponse.totalPage;
                     currentPage++;
                     totalCount = anchorResponse.totalCount;
                     // An empty anchor list adds no group but still counts as a completion below.
                     if (anchorResponse.list != null && !anchorResponse.list.isEmpty()) {
                        addTodayHotGroup(levelItems, anchorResponse.list);
                     }
                  } else {
                     failCount++;
                  }
                  completedCount++;
                  LiveLoadDataManager.getInstance().setTodayHotId(0);
                  publishIfComplete();
               }
            }
         });
      }

   }


   /**
    * Clears items and paging state but leaves the preloader ids and the last value in liveResult
    * unchanged.
    */
   public void reset() {
      levelItems.clear();
      failCount = 0;
      completedCount = 0;
      currentPage = 1;
      totalCount = 0;
      hasMore = false;
   }


   public int getBannerId() {
      return bannerId;
   }

   /**
    * Returns the live list itself, which the listeners modify while holding its lock.
    */
   public List<LevelComparable> getLevelItems() {
      return levelItems;
   }

   public int getCompletedCount() {
      return completedCount;
   }

   public int getTodayHotId() {
      return todayHotId;
   }

   public int getHotMatchId() {
      return hotMatchId;
   }

   public int getCurrentPage() {
      return currentPage;
   }

   /**
    * Observers receive either the sorted copy of the groups or the -1 error once all four requests
    * have completed.
    */
   public LiveDataResult<List<MultiItemEntity>> getLiveResult() {
      return liveResult;
   }

   public int getSpecialId() {
      return specialId;
   }

   public int getTotalCount() {
      return totalCount;
   }

   public boolean hasItems() {
      return levelItems != null && !levelItems.isEmpty();
   }

   public boolean isHasMore() {
      return hasMore;
   }
}
