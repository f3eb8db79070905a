/*
 * Singleton that loads and answers menu-visibility settings. init switches NewConfigFile to a file
 * named for the channel and version, then requests the menu list. handleConfigResponse turns the
 * reply into Menu entries, adding one for the picture flag, caches each weakly in memory, stores
 * it as JSON in that file and records load success. statusLiveData publishes -1 while loading, 1
 * when done and 2 on failure. isMenuItemShownOrDefault answers from the cache, then the file, then
 * the default, and answers true outright when ChannelApkManager's menu flag is set.
 */
package com.velvirex.android.config.api;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.config.ConfigId;
import com.velvirex.android7.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单配置辅助类
 */
public class MenuConfigHelper {

    /** 文件名键 */
    private static final String fileNameKey = "file_name_01_" + AppUtils.getChannel() + "_" + AppUtils.getVersionName();

    /** 加载成功键 */
    private static final String loadSuccessKey = "sp_key_new_has_load_success" + AppUtils.getChannel() + "_" + AppUtils.getVersionName();

    /**
     * Log tag shared by Log and Logan calls here; NewConfigFile logs under the same literal.
     */
    private static final String TAG = "menuConfig";

    /** 菜单缓存 */
    private static Map<String, WeakReference<Menu>> menuCache = new HashMap<>();

    /** 状态实时数据 */
    public final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    /**
     * One Gson instance parses replies and stored entries and serializes entries for the file.
     */
    private final Gson gson = new Gson();
    private final MenuConfigApi menuApi = new MenuConfigApi();

    private MenuConfigHelper() {
    }

    public static MenuConfigHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 处理配置响应
     */
    private void handleConfigResponse(String response) {
        try {
            SharedPUtil configFile = NewConfigFile.getInstance();
            List<Menu> allMenuList = new ArrayList<>();

            // An empty reply or "{}" wipes the stored file and the cache, yet still posts 1 and
            // records load success, so every lookup falls back to its default.
            if (TextUtils.isEmpty(response) || "{}".equals(response)) {
                configFile.clearAll();
                if (menuCache != null) {
                    menuCache.clear();
                }
            } else {
                // Malformed JSON throws into the catch below, which posts 2 and leaves the
                // load-success flag unchanged.
                MenuConfig config = gson.fromJson(response, MenuConfig.class);
                if (config != null) {
                    // 处理图片配置
                    if (!TextUtils.isEmpty(config.getIsViewPicture())) {
                        // The picture flag becomes an ordinary entry under
                        // ConfigId.viewPictureId(), so it is looked up like any other menu id.
                        Menu menu = new Menu();
                        menu.setId(ConfigId.viewPictureId());
                        menu.setIsView(config.getIsViewPicture());
                        allMenuList.add(menu);
                    }

                    // 处理菜单列表
                    List<Menu> list = config.getList();
                    if (list != null && !list.isEmpty()) {
                        allMenuList.addAll(list);
                    }

                    // 缓存菜单
                    if (!allMenuList.isEmpty()) {
                        for (Menu m : allMenuList) {
                            if (m != null) {
                                if (menuCache == null) {
                                    menuCache = new HashMap<>();
                                }
                                // Keyed by getId(), so a null id becomes ""; entries are added
                                // picture first, then the list, and a later entry with the same id
                                // replaces an earlier one.
                                menuCache.put(m.getId(), new WeakReference<>(m));
                            }
                        }
                    }
                }

                // 处理字符配置
                if (!TextUtils.isEmpty(config.getStr())) {
                    WordsRepository.setWords(config.getStr());
                }
            }

            // Posted before the entries reach the file; lookups in between hit the cache, whose
            // entries stay reachable while allMenuList holds them.
            statusLiveData.postValue(1);

            // 持久化菜单配置
            if (!allMenuList.isEmpty()) {
                for (Menu m : allMenuList) {
                    if (m != null) {
                        // Entries only overwrite their own keys; ids missing from a new non-empty
                        // reply keep their old stored values until an empty reply clears the file.
                        configFile.putString(m.getId(), gson.toJson(m));
                    }
                }
            }

            // The key combines a fixed prefix with channel and version, so a new version reads
            // false until a load succeeds; ChannelApkManager.shouldShowToday requires true.
            AndroidSpUtils.put(loadSuccessKey, true);

        } catch (Exception e) {
            Log.e(TAG, "handleOnSuccess: ", e);
            statusLiveData.postValue(2);
        }
    }

    /**
     * 请求菜单配置
     */
    private void requestMenuConfig() {
        menuApi.fetchMenuList(new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleConfigResponse(s);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // A failed request posts 2 but leaves the stored entries and the load-success flag
                // from earlier runs intact.
                statusLiveData.postValue(2);
            }
        });
    }

    /**
     * 检查是否加载成功
     */
    public boolean isLoadSuccess() {
        // Reflects any earlier successful load for this channel and version, not only the current
        // process.
        return AndroidSpUtils.getBoolean(loadSuccessKey, false);
    }

    /**
     * 初始化
     */
    public void init() {
        // The "F0" channel posts 1 without requesting or switching files; with no file opened,
        // lookups read "" and return their defaults.
        if ("F0".equals(AppUtils.getChannel())) {
            statusLiveData.setValue(1);
            return;
        }
        try {
            // Until "init_thirdsdk_key" is stored as true, init returns without posting any
            // status, so observers see no value.
            if (!AndroidSpUtils.getBoolean("init_thirdsdk_key", false)) {
                return;
            }
            // setValue must run on the main thread, so init must be called there; the response
            // path uses postValue instead.
            statusLiveData.setValue(-1);
            Logan.log(TAG, "init");
            // 切换到新文件
            NewConfigFile.getInstance().switchFile(fileNameKey);
            requestMenuConfig();
        } catch (Exception e) {
            Log.e(TAG, "init: ", e);
            statusLiveData.postValue(2);
        }
    }

    /**
     * 检查菜单项是否显示
     * @param menuId 菜单ID
     * @return true-显示, false-隐藏
     */
    public boolean isMenuItemShown(String menuId) {
        // Missing entries count as shown.
        return isMenuItemShownOrDefault(menuId, true);
    }

    /**
     * 检查菜单项是否显示（带默认值）
     * @param menuId 菜单ID
     * @param defaultVal 默认值
     * @return true-显示, false-隐藏
     */
    public boolean isMenuItemShownOrDefault(String menuId, boolean defaultVal) {
        // A stored menu flag read by ChannelApkManager.init overrides every entry and the default.
        if (ChannelApkManager.getInstance().getMenuVisible()) {
            return true;
        }
        if (!TextUtils.isEmpty(menuId)) {
            Menu menu = null;
            if (menuCache != null) {
                WeakReference<Menu> ref = menuCache.get(menuId);
                if (ref != null) {
                    menu = ref.get();
                }
            }

            // A miss or a collected weak reference falls back to the file, and the parsed entry is
            // cached again.
            if (menu == null) {
                SharedPUtil configFile = NewConfigFile.getInstance();
                String jsonStr = configFile.getString(menuId);
                try {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        menu = gson.fromJson(jsonStr, Menu.class);
                        if (menu != null) {
                            if (menuCache == null) {
                                menuCache = new HashMap<>();
                            }
                            menuCache.put(menuId, new WeakReference<>(menu));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "isShow: ", e);
                }
            }

            if (menu != null) {
                // Only an exact "1" shows the item: an entry stored with isView "0" or "" returns
                // false even when the default is true.
                return "1".equals(menu.getIsView());
            }
        }
        // An empty id, a missing or unreadable stored entry, or a file that was never opened all
        // return defaultVal.
        return defaultVal;
    }

    /**
     * 单例持有者
     */
    private static final class InstanceHolder {
        /**
         * Created on first getInstance through class initialization, which the JVM runs only once.
         */
        static final MenuConfigHelper INSTANCE = new MenuConfigHelper();
    }
}
