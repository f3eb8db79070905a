/*
 * Loads followed tournaments, league groups and search hits through MatchHttpApi and publishes
 * each outcome to a MutableLiveData for the UI. A failure becomes a LiveDataResult error, with a
 * fallback message when the server sends none. followedLibs holds a deep copy of the last followed
 * list, made on a background thread by copyLibs. isFollowedChanged compares against that copy and
 * refreshFollowed publishes it again, so loadFollowedLibs must succeed first. saveSortedLibs
 * stamps user id and order on a list, serializes it off the main thread, posts it and reports
 * through stringResult. syncFollowState copies follow flags onto newly loaded groups before they
 * are published.
 */
package com.velvirex.android.baselib.api;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.baselib.entity.MatchLibGroup;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MatchLibVM extends BaseViewModel {

    /**
     * One API instance serves every request; each callback is a ScopeCallback built with this view
     * model as its scope.
     */
    private MatchHttpApi matchApi = new MatchHttpApi();
    public MutableLiveData<LiveDataResult<List<MatchLib>>> matchLibResult = new MutableLiveData<>();//我关注的比赛库
    /**
     * Holds the bare list, not a LiveDataResult, so observers get no error signal, and a failed
     * search leaves the old value in place.
     */
    public MutableLiveData<List<MatchLib>> searchResult = new MutableLiveData<>();
    /**
     * Carries the server reply, or the error, from uploading the sorted follow list.
     */
    public MutableLiveData<LiveDataResult<String>> stringResult = new MutableLiveData<>();
    /**
     * Both loadLeagueGroups and loadGroupsAndSync write here, so an observer cannot tell which
     * request produced a value.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibGroup>>> groupResult = new MutableLiveData<>();
    /**
     * Baseline for isFollowedChanged and refreshFollowed. It starts empty and is replaced on the
     * main thread each time a copyLibs run started by cacheFollowedLibs completes.
     */
    private List<MatchLib> followedLibs = new ArrayList<>();
    /**
     * Indexed by the region argument of loadLeagueGroups; only 0 to 6 select a name.
     */
    private static String[] regionNames = new String[]{"国际", "欧洲", "亚洲", "南美洲", "北美洲", "非洲", "大洋洲"};


    /**
     * Matched without regard to case by isKnownLeague.
     */
    private static String[] leagueNames = new String[]{
            "英超", "西甲", "德甲", "法甲", "意甲", "NBA", "CBA"
    };
    public MatchLibVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses the logged-in user's uid as a string. With no user, a null uid or an empty result it
     * falls back to AppUtils.getDeviceId32(), and nonNullString keeps the return value non-null.
     */
    private String getUserId() {
        UserInfo userInfo = LoginManager.getUserInfo();
        String userId = "";
        if(userInfo!=null&&userInfo.getUid()!=null){
            // String concatenation works for any uid type, for example uid 1024 becomes "1024".
            userId = ""+userInfo.getUid();
        }
        return DefaultV.nonNullString(TextUtils.isEmpty(userId) ? AppUtils.getDeviceId32() : userId);
    }

    /**
     * Makes a deep copy by a Gson round trip on a background thread and delivers it to the
     * listener on the main thread. Because the copy holds new objects, later edits to the source
     * elements, such as those made by saveSortedLibs, do not reach it. On any exception the
     * listener gets an empty list instead.
     */
    private void copyLibs(final List<MatchLib> libs, OnRxMainListener<List<MatchLib>> onRxMainListener) {
        RxScheduler.executeAsync(new OnRxSubListener<List<MatchLib>>() {
            @Override
            public List<MatchLib> onSubThread() {
                List<MatchLib> newList = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(libs);
                    // The TypeToken keeps the element type; without it Gson would build
                    // LinkedTreeMap elements instead of MatchLib.
                    newList = gson.fromJson(json, new TypeToken<List<MatchLib>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return DefaultV.nonNullList(newList);
            }
        }, onRxMainListener);
    }

    /**
     * Success publishes the server string; failure publishes the status with the fallback text
     * when the message is empty.
     */
    private void postFollowData(String userId, JSONArray jsonArray) {
        matchApi.setFollowTournaments(userId, jsonArray, new ScopeCallback<String>(MatchLibVM.this) {
            @Override
            public void onSuccess(String s) {
                LiveDataResult<String> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(s);
                stringResult.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int status, String message) {
                LiveDataResult<String> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(status, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                stringResult.setValue(liveDataResult);
            }
        });
    }

    private void setFollowedLibs(List<MatchLib> newLibs) {
        this.followedLibs = newLibs;
    }

    /**
     * Returns true if any follow flag was rewritten. A null or empty allList returns false, and a
     * null followList counts as empty, which clears every flag. E-sport groups carry their own
     * flag and match on group.id; other groups match each child by tournament id. Follow entries
     * with an id of 0 or less never match. Example: group id 12 has isFollow 0 and the follow list
     * has tournament 12 marked followed, so the group becomes 1 and the method returns true.
     */
    public boolean syncFollowState(List<MatchLibGroup> allList, List<MatchLib> followList) {
        if (allList == null || allList.isEmpty()) {
            return false;
        }
        List<MatchLib> needCompaireList = DefaultV.nonNullList(followList);
        boolean isChanged = false;
        for (int i = 0; i < allList.size(); i++) {
            MatchLibGroup group = allList.get(i);
            if (group == null) {
                continue;
            }
            if (group.isESport) {
                MatchLib needCompatireLib = null;
                for (MatchLib lib : needCompaireList) {
                    if (lib == null) {
                        continue;
                    }
                    if (lib.getTournamentId() > 0 && group.id == lib.getTournamentId()) {
                        needCompatireLib = lib;
                        break;
                    }
                }
                // A group with no match is set to 0 and always counts as a change, even if it was
                // already 0.
                if (needCompatireLib == null || needCompatireLib.isFollow() != group.isFollow()) {
                    group.isFollow = needCompatireLib == null ? 0 : (needCompatireLib.isFollow() ? 1 : 0);
                    isChanged = true;
                }
            } else {
                List<MatchLib> childList = group.getList();
                if (childList == null || childList.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < childList.size(); j++) {
                    MatchLib childLib = childList.get(j);
                    if (childLib == null) {
                        continue;
                    }
                    MatchLib needCompareLib = null;
                    for (MatchLib lib : needCompaireList) {
                        if (lib == null) {
                            continue;
                        }
                        if (lib.getTournamentId() > 0 && lib.getTournamentId() == childLib.getTournamentId()) {
                            needCompareLib = lib;
                            break;
                        }
                    }
                    // As with groups, a child with no match is set unfollowed and always counts as
                    // a change.
                    if (needCompareLib == null || needCompareLib.isFollow() != childLib.isFollow()) {
                        childLib.setFollow(needCompareLib != null && needCompareLib.isFollow());
                        isChanged = true;
                    }
                }
            }
        }
        return isChanged;
    }

    /**
     * Returns the first index whose tournament id equals tournamentId, or -1. An id of 0 returns
     * -1 without scanning, and libs must be non-null.
     */
    public int indexOfTournament(List<MatchLib> libs, long tournamentId) {
        if (tournamentId == 0) {
            return -1;
        }
        for (int i = 0; i < libs.size(); i++) {
            MatchLib lib = libs.get(i);
            if (lib != null && tournamentId == lib.getTournamentId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * pageNo is zero-based and sent one-based, so pageNo 0 is sent as "1". A region outside 0 to 6
     * sends an empty region string.
     */
    public void loadLeagueGroups(int pageNo, int region) {
        String regionStr = "";
        if(regionNames.length>region&&region>=0){
            regionStr = regionNames[region];
        }
        matchApi.getMatchLibGroups(regionStr, ""+(pageNo+1), new ScopeCallback<List<MatchLibGroup>>(MatchLibVM.this) {
            @Override
            public void onSuccess(List<MatchLibGroup> entity) {
                if (entity != null) {
                    LiveDataResult<List<MatchLibGroup>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(entity);
                    groupResult.setValue(liveDataResult);
                } else {
                    // A null body goes through the failure path, so observers get status -1 with
                    // the fallback text.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                LiveDataResult<List<MatchLibGroup>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(status, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                groupResult.setValue(liveDataResult);
            }
        });
    }

    /**
     * Marks every non-null returned item as followed, starts caching a deep copy as the baseline,
     * then publishes the list itself. The copy is made asynchronously, so followedLibs may change
     * after matchLibResult has already fired.
     */
    public void loadFollowedLibs() {
        matchApi.getFollowedLibs(getUserId(), new ScopeCallback<List<MatchLib>>(MatchLibVM.this) {
            @Override
            public void onSuccess(List<MatchLib> entity) {
                if (entity != null) {
                    for (int i = 0; i < entity.size(); i++) {
                        MatchLib lib = entity.get(i);
                        if (lib != null) {
                            lib.setFollow(true);
                        }
                    }
                    cacheFollowedLibs(entity);
                    LiveDataResult<List<MatchLib>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(entity);
                    matchLibResult.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                LiveDataResult<List<MatchLib>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(status, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                matchLibResult.setValue(liveDataResult);
            }
        });
    }

    public void searchLibs(String key) {
        matchApi.getRecentLibs(key, new ScopeCallback<List<MatchLib>>(MatchLibVM.this) {
            @Override
            public void onSuccess(List<MatchLib> entity) {
                if (entity != null) {
                    searchResult.setValue(entity);
                } else {
                    // onFailed does nothing here, so a null body leaves searchResult unchanged.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // search failures are not reported
            }
        });
    }

    /**
     * Publishes a fresh copy of the baseline as a success, so observers never hold the cached
     * objects themselves. Before anything has been cached this publishes an empty list.
     */
    public void refreshFollowed() {
        copyLibs(followedLibs, new OnRxMainListener<List<MatchLib>>() {
            @Override
            public void onMainThread(@NonNull List<MatchLib> libs) {
                LiveDataResult<List<MatchLib>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setSuccessData(DefaultV.nonNullList(libs));
                matchLibResult.setValue(liveDataResult);
            }
        });
    }


    /**
     * Fetches groups with an empty key, copies follow state from followList onto them, then
     * publishes. The groups are published whether or not syncFollowState reports a change.
     */
    public void loadGroupsAndSync(int sortType,List<MatchLib> followList) {
        matchApi.getMatchLibGroupList(sortType, "", new ScopeCallback<List<MatchLibGroup>>(MatchLibVM.this) {
            @Override
            public void onSuccess(List<MatchLibGroup> entity) {
                if (entity != null) {
                    LiveDataResult<List<MatchLibGroup>> liveDataResult = new LiveDataResult<>();
                    if(entity.size()>0){
                        syncFollowState(entity, followList);
                    }
                    liveDataResult.setSuccessData(entity);
                    groupResult.setValue(liveDataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int status, String message) {
                LiveDataResult<List<MatchLibGroup>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(status, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                groupResult.setValue(liveDataResult);
            }
        });
    }

    /**
     * Compares size first, then tournament ids position by position, so order matters: old [5, 8]
     * against new [8, 5] returns true at index 0. A position where either entry is null is
     * skipped. It also replaces a null followedLibs with an empty list.
     */
    public boolean isFollowedChanged(List<MatchLib> libs) {
        List<MatchLib> newSortLibs = DefaultV.nonNullList(libs);
        followedLibs = DefaultV.nonNullList(followedLibs);
        if (newSortLibs.size() != followedLibs.size()) {
            return true;
        }
        for (int i = 0; i < newSortLibs.size(); i++) {
            MatchLib newEntity = newSortLibs.get(i);
            MatchLib oldEntity = followedLibs.get(i);
            if (newEntity != null && oldEntity != null && newEntity.getTournamentId() != oldEntity.getTournamentId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null league returns false, since equalsIgnoreCase(null) is false.
     */
    public boolean isKnownLeague(String league) {
        for (int i = 0; i < leagueNames.length; i++) {
            if (leagueNames[i].equalsIgnoreCase(league)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user id is read on the calling thread before the background work starts. On the
     * background thread the caller's own objects are changed: each gets that user id and its index
     * as sortNum, so the third item gets 2. If serialization throws, the result is null.
     */
    public void saveSortedLibs(final List<MatchLib> libs) {
        final String userId = getUserId();
        RxScheduler.executeAsync(new OnRxSubListener<JSONArray>() {
            @Override
            public JSONArray onSubThread() {
                JSONArray jsonArray = null;
                try {
                    for (int i = 0; i < libs.size(); i++) {
                        MatchLib lib = libs.get(i);
                        if (lib != null) {
                            lib.setUserId(userId);
                            lib.setSortNum(i);
                        }
                    }
                    // Setting exclusion modifiers replaces Gson's default exclusion of transient
                    // and static fields, so protected fields are dropped from the upload and
                    // transient or static ones are included.
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create();
                    String json = gson.toJson(libs);
                    jsonArray = new JSONArray(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonArray;
            }
        }, new OnRxMainListener<JSONArray>() {
            @Override
            public void onMainThread(@NonNull JSONArray jsonArray) {
                // Posts with the user id captured before the background work, not one read again
                // now.
                postFollowData(userId, jsonArray);
            }
        });
    }

    /**
     * Replaces the baseline asynchronously with a deep copy, so a read right after this call may
     * still see the old list. If copies overlap, the last one to finish wins.
     */
    public void cacheFollowedLibs(List<MatchLib> libs) {
        copyLibs(libs, new OnRxMainListener<List<MatchLib>>() {
            @Override
            public void onMainThread(@NonNull List<MatchLib> list) {
                setFollowedLibs(list);
            }
        });
    }
}
