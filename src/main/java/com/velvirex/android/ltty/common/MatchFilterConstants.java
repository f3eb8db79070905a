package com.velvirex.android.ltty.common;

import android.text.TextUtils;
import android.util.Log;

import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;

/**
 * 比赛筛选配置工具类
 * 用于统一管理筛选相关的逻辑
 */
public class MatchFilterConstants {

    /**
     * These interfaces declare no constants. The codes used below are plain int literals.
     */
    public interface MatchType {
    }

    public interface Status {
    }

    public interface FilterType {
    }

    public interface FilterId {
    }

    public interface OddType {
    }

    public interface SelectType {
    }

    // ==================== 公共方法 ====================

    /**
     * 清除筛选
     *
     * @param sportType 体育类型
     * @param status    赛事状态
     */
    public static void clearFilter(int sportType, int status) {
        // Sport types other than 1, 2, 3, 5 and -2 become -1. Like -2, -1 has no prefix, so the
        // key is just the status name, e.g. "going".
        String filterKey = buildFilterKey(normalizeSportType(sportType), status);
        SpUtil.remove(filterKey);
    }

    /**
     * 获取选中的筛选项 ID 列表
     *
     * @param sportType  体育类型
     * @param status     赛事状态
     * @param date       日期
     * @param filterId   筛选器 ID
     * @param filterType 过滤类型
     * @return 选中的筛选项 ID 列表
     */
    public static ArrayList<String> getSelectedIds(int sportType, int status, String date, int filterId, int filterType) {
        ArrayList<String> selectedIds = new ArrayList<>();
        // The key is built from the raw sport type. Any unmapped type gives the same prefix-less
        // key that -1 gives.
        String filterKey = buildFilterKey(sportType, status);
        MatchFilterConfig filterConfig = loadFilter(filterKey);

        if (null != filterConfig) {
            // Statuses "1" and "3" are tied to a date. A stored filter from another date is
            // deleted and nothing is returned.
            boolean isTypeHot = (String.valueOf(1).equals(filterConfig.status)
                    || String.valueOf(3).equals(filterConfig.status));

            // Filter types 3, 4 and 5 read the tab id list. All other types read the league id
            // list.
            boolean isHot = filterType == 4
                    || filterType == 5
                    || filterType == 3;

            if (isTypeHot) {
                if (filterConfig.id.intValue() == filterId
                        && (filterConfig.saveType == filterType)) {

                    if (null != date && date.equals(filterConfig.date)) {
                        ArrayList<String> items = isHot ? filterConfig.getTabIdList() : filterConfig.getLeagueIdList();
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        selectedIds.addAll(items);
                    } else {
                        SpUtil.remove(filterKey);
                    }
                }
            } else {
                // Other statuses return ids only for a partial selection. A select-all filter
                // yields an empty list.
                boolean isSelected = !filterConfig.isAll
                        && (filterConfig.id.intValue() == filterId)
                        && (filterConfig.saveType == filterType);

                if (isSelected) {
                    ArrayList<String> items = isHot ? filterConfig.getTabIdList() : filterConfig.getLeagueIdList();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    selectedIds.addAll(items);
                }
            }
        }
        // The result is never null. It is empty when nothing is stored or nothing matches.
        return selectedIds;
    }

    /**
     * 构建配置 Key
     * 格式：{sportName}_{statusName}
     * 例如：football_uncoming、basketball_going
     *
     * @param sportType 体育类型
     * @param status    赛事状态
     * @return 配置 Key
     */
    public static String buildFilterKey(int sportType, int status) {
        // Example: sport 1 with status 2 gives "football_going", and status 0 gives
        // "football_all".
        return getSportPrefix(sportType) + getStatusName(status);
    }

    /**
     * 验证筛选器是否允许使用
     *
     * @param sportType 体育类型
     * @param filterId  筛选器 ID
     * @return 是否允许使用
     */
    public static boolean isFilterAllowed(int sportType, int filterId) {
        // Only sport types 1 and 2 may filter, and only with ids that isValidFilterId accepts.
        if (!isFootballOrBasketball(sportType)) {
            return false;
        }
        return isValidFilterId(filterId);
    }

    /**
     * 获取或创建筛选配置
     *
     * @param sportType 体育类型
     * @param status    赛事状态
     * @return 筛选配置
     */
    public static MatchFilterConfig getOrCreateFilter(int sportType, int status) {
        String filterKey = buildFilterKey(normalizeSportType(sportType), status);
        MatchFilterConfig config = loadFilter(filterKey);
        // A missing config becomes a fresh select-all one. It is not saved here.
        boolean needNew = (config == null);
        if (needNew) {
            config = new MatchFilterConfig();
            config.isAll = true;
        } else {
            // For the football hot key, only the loaded copy's league list is cleared. Storage
            // keeps the old list until the config is saved.
            if (null != filterKey && filterKey.equals("football_hot")) {
                config.setLeagueIdList(new ArrayList<>());
            }
        }
        return config;
    }

    /**
     * 加载筛选配置
     *
     * @param filterKey 配置 Key
     * @return 筛选配置，如果不存在则返回 null
     */
    public static MatchFilterConfig loadFilter(String filterKey) {
        // Returns null for an empty key, a missing value or unparsable JSON. A corrupt entry is
        // left in storage.
        if (TextUtils.isEmpty(filterKey)) {
            return null;
        }
        String json = SpUtil.getString(filterKey, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, MatchFilterConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存筛选配置
     *
     * @param sportType 体育类型
     * @param status    赛事状态
     * @param filter    筛选配置
     */
    public static void saveFilter(int sportType, int status, MatchFilterConfig filter) {
        String filterKey = MatchFilterConstants.buildFilterKey(sportType, status);
        // Status 0 is stored as an empty string rather than "0".
        filter.setStatus(status == 0 ? "" : String.valueOf(status));

        // Hot filters are never stored as select-all, whatever isAll was. getName() must not be
        // null here.
        if (filter.getName().contains(StringChartConstant.getHotName())
                || filter.getName().contains("热门")) {
            filter.isAll = false;
        }
        if (filter.isAll==false) {
            if (filter.getFilterId().intValue() == 0) {
                Log.getStackTraceString(new Throwable());
            }
        }
        // This overwrites any earlier filter under the same key.
        SpUtil.putString(filterKey, JsonUtil.toJson(filter));
    }

    /**
     * 保存新的筛选配置
     *
     * @param sportType  体育类型
     * @param status     赛事状态
     * @param date       日期
     * @param id         筛选 ID
     * @param name       筛选名称
     * @param isAll      是否全选
     * @param selectedId 选中的 ID 列表
     * @param tabIdList  Tab ID 列表
     * @param filterType 筛选类型
     * @return 新的筛选配置
     */
    public static MatchFilterConfig saveNewFilter(int sportType, int status, String date, int id, String name,
                                                  boolean isAll, ArrayList<String> selectedId, ArrayList<String> tabIdList,
                                                  int filterType) {
        String filterKey = buildFilterKey(sportType, status);
        // Same hot rule as saveFilter. name must not be null.
        if (name.contains(StringChartConstant.getHotName())
                || name.contains("热门")) {
            isAll = false;
        }
        // A null tab list is stored as empty, but selectedId is stored as passed, including null.
        MatchFilterConfig filter = new MatchFilterConfig(isAll, filterType,
                status == 0 ? "" : String.valueOf(status),
                date, name, tabIdList == null ? new ArrayList<>() : tabIdList,
                Integer.valueOf(sportType), Integer.valueOf(id), selectedId);
        SpUtil.putString(filterKey, JsonUtils.toJson(filter));
        return filter;
    }

    /**
     * 保存过滤提示标志
     *
     * @param sportType 体育类型
     * @param status    赛事状态
     * @param value     提示标志
     */
    public static void saveFilterToast(int sportType, int status, String value) {
        // Example: sport 1 with status 2 gives the key "FILTER__MATCH_TOAST1-2".
        String key = "FILTER__MATCH_TOAST" + sportType + "-" + status;
        SpUtil.putString(key, value);
    }

    // ==================== 辅助方法 ====================

    /**
     * 标准化体育类型
     */
    public static int normalizeSportType(int sportType) {
        switch (sportType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case -2:
                return sportType;
            default:
                return -1;
        }
    }

    /**
     * 标准化赛事状态
     */
    public static int normalizeTabType(int status) {
        // Unknown statuses fall back to 3, which getStatusName maps to "finish".
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 5:
                return status;
            default:
                return 3;
        }
    }

    /**
     * 获取体育类型前缀
     */
    public static String getSportPrefix(int sportType) {
        switch (sportType) {
            case 1:
                return "football_";
            case 2:
                return "basketball_";
            case 3:
                return "baseball_";
            case 5:
                return "tennisball_";
            default:
                return "";
        }
    }

    /**
     * 获取状态名称
     */
    public static String getStatusName(int status) {
        switch (status) {
            case 1:
                return "uncoming";
            case 2:
                return "going";
            case 3:
                return "finish";
            case 5:
                return "hot";
            default:
                return "all";
        }
    }

    /**
     * 获取比赛类型 ID
     */
    public static int getMatchTypeId(int tabId) {
        // The outputs 1, 20, 30 and 40 are all accepted by isValidFilterId. The only other valid
        // id is 0.
        switch (tabId) {
            case 1:
                return 1;
            case 2:
                return 20;
            case 5:
                return 30;
            default:
                return 40;
        }
    }

    /**
     * 验证筛选器 ID 是否有效
     */
    public static boolean isValidFilterId(int filterId) {
        return filterId == 1
                || filterId == 40
                || filterId == 20
                || filterId == 30
                || filterId == 0;
    }

    /**
     * 是否显示分组标题: only a full league index (an id isValidFilterId accepts) is grouped under
     * titles; any other tab is one untitled group.
     */
    public static boolean isShowGroupTitle(int filterId) {
        return isValidFilterId(filterId);
    }

    /**
     * 是否使用紧凑间距: the one-column lists of baseball (3) and tennis (5), and the single group of
     * a tab that is not a full league index, sit closer together.
     */
    public static boolean isCompactSpacing(int sportType, int filterId) {
        return sportType == 3 || sportType == 5 || !isValidFilterId(filterId);
    }

    /**
     * 判断是否为足球或篮球
     */
    public static boolean isFootballOrBasketball(int sportType) {
        return sportType == 2 || sportType == 1;
    }
}
