/*
 * Applies push settings to ScoreSettingHelper for sport ids 1, 2, 5 and 3. setSetting reads a
 * per-sport preference flag. When the flag is true, which is the default, it fetches the
 * SettingData list from MATCH_PUSH_SETTING and passes it to dispatchSettings on the main thread.
 * Otherwise it copies the locally held setting map into a list and applies that at once. Request
 * errors reach onSettingError through SettingErrorHandler.
 */
package com.velvirex.android.ltty.component.provider;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.SettingData;
import com.velvirex.android.baselib.provider.ISettingProvider;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.utils.ScoreSettingHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

@Route(path = "/MATCH/setting")
public class SettingProviderImpl implements ISettingProvider {


    /**
     * One instance serves every setSetting request.
     */
    MatchHttpApi httpApi = new MatchHttpApi();

    /**
     * ARouter calls this when it creates the provider, and there is nothing to set up.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Lets the OnError callback, which declares no checked exceptions, call handleSettingError.
     * Anything thrown is rethrown unchanged by sneakyThrow.
     */
    public static void onSettingError(ErrorInfo errorInfo) {
        try {
            handleSettingError(errorInfo);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void handleSettingError(ErrorInfo errorInfo) throws Exception {

    }

    @Override
    public void setSetting(int sportId) {

        // The key depends on the id: for example, sportId 5 reads t_attMatchPush_tenis, and any
        // other id outside 1, 2, 3 and 5 reads an empty key. A missing value counts as true, so
        // the server request is taken by default.
        boolean isTip = SpUtil.getBoolean(sportId == 1 ? "f_attMatchPush" : sportId == 2 ? "b_attMatchPush_basket" : sportId == 5 ? "t_attMatchPush_tenis" : sportId == 3 ? "base_t_attMatchPush_Base" : "", true);
        if (isTip) {
            // userId is the logged-in user's id boxed as a Long, or the device id when the user is
            // logged out.
            httpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_PUSH_SETTING))
                    .add("sportId", sportId)
                    .add("userId", LoginManager.isLogin() ? Long.valueOf(LoginManager.getUserId()) : AppUtils.getDeviceId())
                    .asResponseList(SettingData.class)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> dispatchSettings(sportId, (List) list), new SettingErrorHandler());
        } else {
            // Flag off: no request is made, and the local map is applied instead.
            List<SettingData> list = new ArrayList<>();
            if (sportId == 1) {
                SimpleArrayMap<String, SettingData> map = ScoreSettingHelper.getFootballSettingMap();
                int size = map.size();
                // Copies values in the map's index order. An empty map still applies an empty
                // list.
                for (int i = 0; i < size; i++)
                    list.add(map.get(map.keyAt(i)));
                ScoreSettingHelper.setFootballSettings(list);
            } else if (sportId == 2) {
                // Basketball, tennis and baseball follow the same copy-and-apply pattern. Any
                // other id leaves list unused.
                SimpleArrayMap<String, SettingData> map = ScoreSettingHelper.getBasketballSettingMap();
                int size = map.size();
                for (int i = 0; i < size; i++)
                    list.add(map.get(map.keyAt(i)));
                ScoreSettingHelper.setBasketballSettings(list);
            } else if (sportId == 5) {
                SimpleArrayMap<String, SettingData> map = ScoreSettingHelper.getTennisSettingMap();
                int size = map.size();
                for (int i = 0; i < size; i++)
                    list.add(map.get(map.keyAt(i)));
                ScoreSettingHelper.setTennisSettings(list);
            } else if (sportId == 3) {
                SimpleArrayMap<String, SettingData> map = ScoreSettingHelper.getBaseballSettingMap();
                int size = map.size();
                for (int i = 0; i < size; i++)
                    list.add(map.get(map.keyAt(i)));
                ScoreSettingHelper.setBaseballSettings(list);
            }
        }

    }

    private static void dispatchSettings(int sportId, List list) throws Exception {
        // Any id other than 1, 2, 5 or 3 matches no branch, so the fetched list is dropped even
        // though the request was sent.
        if (sportId == 1) {
            ScoreSettingHelper.setFootballSettings(list);
        } else if (sportId == 2) {
            ScoreSettingHelper.setBasketballSettings(list);
        } else if (sportId == 5) {
            ScoreSettingHelper.setTennisSettings(list);
        } else if (sportId == 3) {
            ScoreSettingHelper.setBaseballSettings(list);
        }
    }

    // 不声明受检异常，原样重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same unchecked rethrow as MatchProviderImpl.sneakyThrow: T is inferred as
        // RuntimeException, so checked exceptions escape unchanged.
        throw (T) thrown;
    }
}
