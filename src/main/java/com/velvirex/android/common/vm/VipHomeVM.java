/*
 * Backs a VIP home screen. loadVipList fetches a VipConfig through LiveHttpApi, sorts its entries
 * by level, fills in each entry's icon and display text in place, and posts the list on
 * vipListResult. Both load methods then call refreshUserVipInfo, which merges the anchor fields
 * from vipHomeParam with the balances and nobility from the config into one reused UserVipInfo and
 * posts it on userVipInfoResult. setVipHomeParam has to run before a load, or the anchor fields
 * come from the empty default param.
 */
package com.velvirex.android.common.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.data.live.UserVipInfo;
import com.velvirex.android.baselib.data.live.data.entity.VipConfig;
import com.velvirex.android.baselib.data.live.data.entity.VipData;
import com.velvirex.android.baselib.data.live.data.entity.VipHomeParam;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VipHomeVM extends BaseViewModel {
    /**
     * These defaults let refreshUserVipInfo read vipHomeParam and change userVipInfo before any
     * setter has run.
     */
    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    private VipHomeParam vipHomeParam = new VipHomeParam();
    private UserVipInfo userVipInfo = new UserVipInfo();
    /**
     * Both results are published with setValue, which LiveData allows only on the main thread, so
     * every callback and any direct call to refreshUserVipInfo must run there.
     */
    public MutableLiveData<LiveDataResult<UserVipInfo>> userVipInfoResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<VipData>>> vipListResult = new MutableLiveData<>();

    // Sorts by level, highest first
    private Comparator vipSortComparator = new Comparator<VipData>() {
        // Parses getSorted on both sides and returns the reversed sign: sorted 5 against 3 gives
        // res 2 and returns -1, which places 5 first. Equal values return 0, and because
        // Collections.sort is stable they keep their original order.
        @Override
        public int compare(VipData o1, VipData o2) {
            int sorted1 = StringParser.parseInt(o1.getSorted());
            int sorted2 = StringParser.parseInt(o2.getSorted());
            int res = sorted1 - sorted2;
            if (res > 0) {
                return -1;
            } else if (res < 0) {
                return 1;
            }

            return 0;
        }
    };

    public VipHomeVM(@NonNull Application application) {
        super(application);
    }

    public void setVipHomeParam(VipHomeParam vipHomeParam) {
        this.vipHomeParam = vipHomeParam;
    }

    /**
     * Changes and re-posts the same UserVipInfo object each time, so observers get one instance
     * with updated fields. The anchor fields are copied on every call. Balances are copied only
     * when the config is non-null. The VIP fields are set only when the config has a nobility
     * entry; otherwise they keep the values from an earlier call.
     */
    public void refreshUserVipInfo(VipConfig vipConfig) {
        if (userVipInfo == null) {
            userVipInfo = new UserVipInfo();
        }
        userVipInfo.setAnchorName(vipHomeParam.getAnchorName());
        userVipInfo.setAnchorId(vipHomeParam.getAnchorId());
        userVipInfo.setChatId(vipHomeParam.getChatId());
        if (vipConfig != null) {
            userVipInfo.setBalance(vipConfig.getBalance());
            userVipInfo.setUnTopUpBalance(vipConfig.getUnTopUpBalance());
            userVipInfo.setTopUpBalance(vipConfig.getTopUpBalance());

            UserVipInfo configNoble = vipConfig.getNobility();
            if (configNoble != null) {
                userVipInfo.setVip(true);
                userVipInfo.setBadgeUrl(configNoble.getBadgeUrl());
                userVipInfo.setExpireDate(configNoble.getExpireDate());
                userVipInfo.setName(configNoble.getName());
                userVipInfo.setSorted(configNoble.getSorted());
            }
        }

        LiveDataResult<UserVipInfo> result = new LiveDataResult<>();
        result.setSuccessData(userVipInfo);
        userVipInfoResult.setValue(result);
    }

    public VipHomeParam getVipHomeParam() {
        return vipHomeParam;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    /**
     * A failed request, a null config, and an empty or null list all end in onFailed; the last two
     * use code -1. A non-null config refreshes the user info even when its list is empty.
     */
    public void loadVipList() {
        liveHttpApi.getVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<VipData>> result = new LiveDataResult<>();
                result.setError(code, errorMsg);
                vipListResult.setValue(result);
            }


            @Override
            public void onSuccess(VipConfig data) {
                if (data != null) {
                    List<VipData> list = data.getList();
                    if (list == null || list.isEmpty()) {
                        onFailed(-1, "暂无数据");
                    } else {
                        // Sorts the config's own list in place before the entries are filled in,
                        // so the list that is posted is that same object in level order.
                        Collections.sort(list, vipSortComparator);
                        for (VipData entity : list) {
                            // Each apply step changes the entry itself. applyDiscount replaces the
                            // raw discount with display text, so running this loop twice on one
                            // entry would parse text instead of a number.
                            applyPicResId(entity);
                            applyMount(entity);
                            applyDiscount(entity);
                            applyNoble(entity);
                            applyTalk(entity);
                            applySeat(entity);
                            applyBroadCast(entity);
                            applyHorn(entity);
                        }
                        LiveDataResult<List<VipData>> result = new LiveDataResult<>();
                        result.setSuccessData(list);
                        vipListResult.setValue(result);
                    }

                    //更新用户vip信息
                    refreshUserVipInfo(data);

                } else {
                    onFailed(-1, "暂无数据");
                }
            }
        });
    }

    /**
     * Only refreshes the user info. A failure or a null config leaves userVipInfoResult unchanged.
     */
    public void loadUserVipInfo() {
        liveHttpApi.getVipConfig(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onFailed(int code, String errorMsg) {

            }


            @Override
            public void onSuccess(VipConfig data) {
                if (data != null) {
                    //更新用户vip信息
                    refreshUserVipInfo(data);
                }
            }
        });
    }

    /**
     * Compares the exact level name with five fixed names; any other name leaves picResId as it
     * was.
     */
    private void applyPicResId(VipData entity) {
        String vipName = entity.getName();
        if ("皇帝".equals(vipName)) {
            entity.setPicResId(R.drawable.ic_noble_emperor);
        } else if ("公爵".equals(vipName)) {
            entity.setPicResId(R.drawable.ic_noble_duke);
        } else if ("侯爵".equals(vipName)) {
            entity.setPicResId(R.drawable.ic_noble_marquis);
        } else if ("子爵".equals(vipName)) {
            entity.setPicResId(R.drawable.ic_noble_viscount);
        } else if ("骑士".equals(vipName)) {
            entity.setPicResId(R.drawable.ic_noble_knight);
        }
    }

    private void applyMount(VipData entity) {
        String vipName = entity.getName();
        if ("皇帝".equals(vipName)) {
            entity.setMount("豪气元龙，君临天下\n高级入场特效");
        } else if ("公爵".equals(vipName)) {
            entity.setMount("麒麟异兽，踏云而来\n高级入场特效");
        } else if ("侯爵".equals(vipName)) {
            entity.setMount("烈焰白虎，神威如狱\n公屏入场通知");
        } else if ("子爵".equals(vipName)) {
            entity.setMount("獠牙飞豹，震嚎八方\n公屏入场通知");
        } else if ("骑士".equals(vipName)) {
            entity.setMount("炙热火马，赫赫威名\n公屏入场通知");
        }
    }

    /**
     * Reads the raw value as a fraction and shows it on a ten scale with one decimal: "0.85"
     * becomes 8.5 and "0.88" becomes 8.8. A value that parses to zero or below gives an empty
     * string.
     */
    private void applyDiscount(VipData entity) {
        float discount = StringParser.parseFloat(entity.getDiscount());
        StringBuilder sb = new StringBuilder();
        if (discount > 0) {
            discount = discount * 10;
            // new BigDecimal(float) keeps the float's exact binary value, and setScale(1, HALF_UP)
            // rounds it to one decimal before it is turned back into a float.
            BigDecimal bigDecimal = new BigDecimal(discount);
            discount = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            sb.append("惊喜礼遇\n");
            sb.append("续费");
            sb.append(discount);
            sb.append("折");
        }
        entity.setDiscount(sb.toString());
    }

    private void applyNoble(VipData entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("专属身份\n");
        sb.append(entity.getName());
        sb.append("勋章");
        entity.setNoble(sb.toString());
    }

    private void applyTalk(VipData entity) {
        // A level of 3 with validCount "2" gives level 3, a count of 2 and a 1～3 range on the
        // second line. A parsed level of 1 or lower gets the fixed single-level text.
        int sorted = StringParser.parseInt(entity.getSorted());
        String validCount = entity.getValidCount();
        StringBuilder sb = new StringBuilder();
        sb.append("尊享");
        sb.append(sorted);
        sb.append("级气泡");
        sb.append(validCount);
        sb.append("个\n解锁");
        if (sorted > 1) {
            sb.append("1～");
            sb.append(sorted);
            sb.append("级粉丝弹幕");
        } else {
            sb.append("1级粉丝弹幕");
        }
        entity.setTalk(sb.toString());
    }

    private void applySeat(VipData entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("上座直播间贵宾席\n");
        sb.append("彰显高贵");
        entity.setSeat(sb.toString());
    }

    /**
     * Only the top level name gets the platform-wide wording; every other name, null included,
     * gets the room wording.
     */
    private void applyBroadCast(VipData entity) {
        String vipName = entity.getName();
        StringBuilder sb = new StringBuilder();
        if ("皇帝".equals(vipName)) {
            sb.append("开通续费时\n");
            sb.append("全平台广播");
        } else {
            sb.append("开通续费时\n");
            sb.append("房间广播");
        }
        entity.setBroadCast(sb.toString());
    }

    /**
     * Sets the horn flag to true only for that same top level name and to false for every other
     * name.
     */
    private void applyHorn(VipData entity) {
        String vipName = entity.getName();
        if ("皇帝".equals(vipName)) {
            entity.setHorn(true);
        } else {
            entity.setHorn(false);
        }
    }
}
