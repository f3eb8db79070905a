/*
 * Supplies the live module's preloader results through an ARouter-registered service. Each data
 * method runs one HTTP request as an RxJava stream and wraps the first emitted value in a succeed
 * result. Errors are turned into an error result, and the calling thread blocks until a value is
 * available. The payload types are the ones LiveLoadDataManager's listeners cast to: a list of
 * banners, an Anchor, a list of hot matches and an AnchorResponse.
 */
package com.velvirex.android.main.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.data.live.data.entity.Anchor;
import com.velvirex.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.velvirex.android.baselib.data.live.data.entity.AnchorResponse;
import com.velvirex.android.baselib.provider.ILiveProvider;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.config.api.CommonApi;
import com.velvirex.android.ltty5.entity.PreloaderResult;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route path is the key ARouter uses to find this ILiveProvider implementation.
 */
@Route(path = "/LIVE/live_service")
public class LiveProviderImpl implements ILiveProvider {

   LiveHttpApi httpApi = new LiveHttpApi();
   private CommonApi commonApi  = new CommonApi();


   @Override
   public void init(Context context) {

   }

   @Override
   public PreloaderResult getPreloaderHotMatches() {

      // The request is subscribed on the utility scheduler, but blockingFirst still blocks the
      // caller. The second error object is returned if the stream completes without emitting
      // anything.
      return httpApi.getHotMatches().subscribeOn(capture.utils.SchedulersUtils.getScheduler())
         .map(new Function<List<AnchorHotMatch>, PreloaderResult>() {
            @Override
            public PreloaderResult<List<AnchorHotMatch>> apply(List<AnchorHotMatch> anchorHotMatches) {
               PreloaderResult<List<AnchorHotMatch>> preloaderResult = PreloaderResult.buildSucceedObj(anchorHotMatches);
               return preloaderResult;
            }
         }).onErrorReturnItem(PreloaderResult.buildErrorObj()).blockingFirst(PreloaderResult.buildErrorObj());
   }

   @Override
   public PreloaderResult getPreloaderAnchors() {
      // Asks for the first page with up to 1000 anchors, so a single response normally holds the
      // whole list; paging fields in the response still drive hasMore in LiveLoadDataManager.
      Map<String, String> params = new HashMap<>();
      params.put("pageNum", "1");
      params.put("pageSize", "1000");

      return httpApi.requestFreshAnchors(params).subscribeOn(capture.utils.SchedulersUtils.getScheduler())
         .map(new Function<AnchorResponse, PreloaderResult>() {
            @Override
            public PreloaderResult<AnchorResponse> apply(AnchorResponse anchorResponse) {
               PreloaderResult<AnchorResponse> preloaderResult = PreloaderResult.buildSucceedObj(anchorResponse);
               return preloaderResult;
            }
         }).onErrorReturnItem(PreloaderResult.buildErrorObj()).blockingFirst(PreloaderResult.buildErrorObj());
   }

   @Override
   public PreloaderResult getPreloaderEmpty() {
      // Makes no request and returns a newly constructed result.
      return new PreloaderResult();
   }

   @SuppressLint("CheckResult")
   @Override
   public PreloaderResult getPreloaderDefault() {
      return httpApi.getAnchorTypes().subscribeOn(capture.utils.SchedulersUtils.getScheduler())
         .map(new Function<Anchor, PreloaderResult>() {
            @Override
            public PreloaderResult<Anchor> apply(Anchor versionManageBean) {
               PreloaderResult<Anchor> preloaderResult = PreloaderResult.buildSucceedObj(versionManageBean);
               return preloaderResult;
            }
         }).onErrorReturnItem(PreloaderResult.buildErrorObj()).blockingFirst(PreloaderResult.buildErrorObj());
   }


   @Override
   public PreloaderResult getPreloaderBanners() {
      // Unlike the other methods, no scheduler is set here, so the request runs wherever the
      // Observable from getBanners is scheduled, while the caller blocks as before.
      return commonApi.getBanners(1).map(new Function<List<CommonBannerInfo>, PreloaderResult>() {
         @Override
         public PreloaderResult<List<CommonBannerInfo>> apply(List<CommonBannerInfo> commonBannerInfos) {
            PreloaderResult<List<CommonBannerInfo>> preloaderResult = PreloaderResult.buildSucceedObj(commonBannerInfos);
            return preloaderResult;
         }
      }).onErrorReturnItem(PreloaderResult.buildErrorObj()).blockingFirst(PreloaderResult.buildErrorObj());
   }



}
