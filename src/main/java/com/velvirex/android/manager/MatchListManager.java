/*
 * Keeps, per e-sport game type, the list and count of followed matches fetched from the follows
 * endpoint. init() builds the game-type set from MatchESportConfig, subscribes to the
 * COMMON_TIMER_POST_30 and MATCH_COLLECTION_ADD_CHANGE events, and starts a fetch; either event
 * refetches every game type. Each response is flattened into one list, its size is stored as the
 * count, and a per-type change event is posted so screens can read the list and count. init() must
 * run first: refreshAllCollections iterates gameTypes, and fetches are skipped while the
 * disposable container is null.
 */
package com.velvirex.android.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import capture.utils.SchedulersUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.constant.CommonHttpConstant;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.baselib.data.MatchRes;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.utils.CollectionUtils;
import com.velvirex.android.config.match.MatchESportConfig;
import com.velvirex.android7.loglib.Logan;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class MatchListManager {

    public boolean started = false;
    public boolean pendingRefresh = false;

    private static MatchListManager instance;

    private Map<Integer, Map<Integer, List<MatchItem>>> matchListsByGame;
    private Map<Integer, List<MatchItem>> collectionMatches;               // gameType -> collection match list
    private Map<Integer, Integer> collectionCounts;                        // gameType -> collection count
    private Set<Integer> gameTypes;
    private CompositeDisposable disposables;

    private Observer<Boolean> timerObserver;
    private Observer<Boolean> collectionObserver;

    private MatchListManager() {
    }

    public static MatchListManager getInstance() {
        if (instance == null) {
            synchronized (MatchListManager.class) {
                if (instance == null) {
                    instance = new MatchListManager();
                }
            }
        }
        return instance;
    }

    private void onTimerTick(Boolean aBoolean) {
        refreshAllCollections();
    }

    private void onCollectionAdded(Boolean aBoolean) {
        refreshAllCollections();
    }

    /**
     * A null response is ignored and no event is posted. Otherwise the event key is the prefix
     * plus the game code, so a code of 5 posts on "MATCH_COLLECTION_NUM_CHANGE5".
     */
    private void onCollectionLoaded(int gameType, MatchRes data) throws Exception {
        Logan.logObject("getCollectionList", data);
        if (data == null) {
            return;
        }
        storeCollection(gameType, data);
        LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE" + gameType, Boolean.class)
                .post(true);
    }

    private static void logCollectionError(ErrorInfo errorInfo) throws Exception {
        Logan.logObject("getCollectionList", errorInfo);
    }

    private void refreshAllCollections() {
        Log.e("TAG", "loadAllCollectionList: " + gameTypes.size());
        // Sends one request per enabled game type. As built by init, the set holds at most DOTA,
        // CS, LOL and KOG.
        for (int gameType : gameTypes) {
            loadCollectionList(gameType);
        }
    }

    private void loadCollectionList(int gameType) {
        if (disposables == null) {
            return;
        }

        RxHttp request = new BaseHttpApi().getApi(
                RxHttp.get(CommonHttpConstant.buildEsportScoreUrl("/data/api/v1/match/follows")));

        // 电竞总列表不带 game 参数
        Disposable[] subscription = new Disposable[1];
        // The one-element array lets the doFinally lambda read a subscription that is only
        // assigned after subscribe() returns. If the stream ends before that assignment, the slot
        // is still null and nothing is removed.
        subscription[0] = request
                .add("game", gameType, gameType != MatchEnum.E_SPORT.code)
                .asParser(new ResponseParser<MatchRes>() {
                })
                .subscribeOn(SchedulersUtils.ioToMain())
                .doFinally(() -> {
                    if (subscription[0] != null) {
                        disposables.remove(subscription[0]);
                    }
                })
                .subscribe(
                        res -> onCollectionLoaded(gameType, res),
                        new MatchListErrorHandler()
                );
        // Only undisposed subscriptions are added, so a request that already ended does not linger
        // in the container. A running one stays there until doFinally removes it.
        if (!subscription[0].isDisposed()) {
            disposables.add(subscription[0]);
        }
    }

    /**
     * Refills the list already stored for the type in place, so any list getCollectionList
     * returned earlier sees the new content. The order is going, upcoming, finished, with null
     * parts skipped; 2 going, 3 upcoming and null finished give a list and count of 5.
     */
    private synchronized void storeCollection(int gameType, MatchRes data) {
        if (data == null) {
            return;
        }

        List<MatchItem> going = data.getGoing();
        List<MatchItem> modeling = data.getUncoming();
        List<MatchItem> finish = data.getFinish();

        if (collectionMatches == null) {
            collectionMatches = new HashMap<>();
        }
        List<MatchItem> collectionList = collectionMatches.get(gameType);
        if (collectionList == null) {
            collectionList = new ArrayList<>();
            collectionMatches.put(gameType, collectionList);
        }
        collectionList.clear();
        if (going != null) {
            collectionList.addAll(going);
        }
        if (modeling != null) {
            collectionList.addAll(modeling);
        }
        if (finish != null) {
            collectionList.addAll(finish);
        }

        setCollectionCount(gameType, CollectionUtils.isEmpty(collectionList) ? 0 : collectionList.size());
    }

    /**
     * Never returns null. On a miss it registers an empty list, which later responses fill in
     * place.
     */
    @NonNull
    public List<MatchItem> getCollectionList(int gameType) {
        if (collectionMatches == null) {
            collectionMatches = new HashMap<>();
        }
        List<MatchItem> collectionList = collectionMatches.get(gameType);
        if (collectionList == null) {
            collectionList = new ArrayList<>();
            collectionMatches.put(gameType, collectionList);
        }
        return collectionList;
    }

    /**
     * Returns 0 before any count has been stored, or for a type with no entry.
     */
    public int getCollectionCount(int gameType) {
        if (collectionCounts == null) {
            return 0;
        }
        Integer count = collectionCounts.get(gameType);
        return count == null ? 0 : count;
    }

    /**
     * Each field is created only if absent, so repeated calls keep existing data. The game-type
     * set is fixed by the config flags read on the first call. The observers are kept in fields so
     * the same instances are passed to observeForever on every call.
     */
    public void init() {
        if (matchListsByGame == null) {
            matchListsByGame = new HashMap<>();
        }

        if (gameTypes == null) {
            gameTypes = new HashSet<>();
            if (MatchESportConfig.isDotaEnabled()) {
                gameTypes.add(MatchEnum.DOTA.code);
            }
            if (MatchESportConfig.isCsEnabled()) {
                gameTypes.add(MatchEnum.CS.code);
            }
            if (MatchESportConfig.isLolEnabled()) {
                gameTypes.add(MatchEnum.LOL.code);
            }
            if (MatchESportConfig.isKogEnabled()) {
                gameTypes.add(MatchEnum.KOG.code);
            }
        }

        if (collectionMatches == null) {
            collectionMatches = new HashMap<>(gameTypes.size() + 1);
        }
        if (collectionCounts == null) {
            collectionCounts = new HashMap<>(gameTypes.size() + 1);
        }

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        if (timerObserver == null) {
            timerObserver = this::onTimerTick;
        }
        if (collectionObserver == null) {
            collectionObserver = this::onCollectionAdded;
        }

        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).observeForever(timerObserver);
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).observeForever(collectionObserver);

        refreshAllCollections();
    }

    /**
     * When the map is absent, gameTypes must already exist, because its size is used to size the
     * new map.
     */
    public void setCollectionCount(int gameType, int count) {
        if (collectionCounts == null) {
            collectionCounts = new HashMap<>(gameTypes.size() + 1);
        }
        collectionCounts.put(gameType, count);
    }

    /**
     * Lombok's SneakyThrows lets the checked Exception declared by logCollectionError leave this
     * method without a throws clause.
     */
    @SneakyThrows
    public static void reportCollectionError(ErrorInfo t) {
        logCollectionError(t);
    }
}
