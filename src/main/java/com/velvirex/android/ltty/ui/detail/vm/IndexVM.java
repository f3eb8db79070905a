/*
 * Loads all odds of a match for the current user and groups them by kind. loadIndexData passes
 * parse, with the half flag captured, as the converter for the raw body. It then wraps the grouped
 * map or the failure in a LiveDataResult posted to indexResult. parse accepts either a body that
 * is already grouped or a flat list, and groups the list itself.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事指数页 ViewModel: all odds of a match, grouped by kind under the three-digit keys the index
 * page reads ("001" 亚盘, "002" 欧指, "003" 大小球, "009" 角球).
 */
public class IndexVM extends BaseViewModel {
    private final MatchHttpApi api = new MatchHttpApi();
    private final Gson gson = new Gson();
    /**
     * Each value holds either the grouped map, tagged with the living flag, or an error code and
     * message.
     */
    public MutableLiveData<LiveDataResult<Map<String, List<MatchIndex>>>> indexResult = new MutableLiveData<>();

    public IndexVM(@NonNull Application application) {
        super(application);
    }

    /**
     * half picks the half-time odds instead of the full-time ones. living marks a match in play;
     * its odds come as they are (in-play lines included).
     */
    public void loadIndexData(String matchId, boolean living, boolean half) {
        // The user id comes from BaseHttpApi.loadUserId and is sent along with the match id.
        onScopeStart(api.getMatchIndexMap(matchId, BaseHttpApi.loadUserId(), raw -> parse(raw, half),
                new ScopeCallback<Map<String, List<MatchIndex>>>(this) {
                    @Override
                    public void onSuccess(Map<String, List<MatchIndex>> data) {
                        LiveDataResult<Map<String, List<MatchIndex>>> result = new LiveDataResult<>();
                        result.setSuccessData(data);
                        // living travels only as the result's tag. It changes neither the request
                        // nor the parsing.
                        result.setTag(living);
                        indexResult.setValue(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LiveDataResult<Map<String, List<MatchIndex>>> result = new LiveDataResult<>();
                        // An empty or null message is replaced by string g4, so the error page
                        // always has text.
                        result.setError(code, TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.g4) : msg);
                        indexResult.setValue(result);
                    }
                }));
    }

    /**
     * The body is either already grouped ({"001":[...], ...}) or one list, which is grouped here
     * by the kind of each row's type id, keeping the half-time or the full-time rows.
     */
    private Map<String, List<MatchIndex>> parse(String raw, boolean half) {
        Map<String, List<MatchIndex>> map = new HashMap<>();
        // An empty or null body gives an empty map, which reaches onSuccess rather than onFailed.
        if (TextUtils.isEmpty(raw)) {
            return map;
        }
        JsonElement root = JsonParser.parseString(raw);
        // A grouped body is taken whole under its own keys. The half filter is not applied to it.
        if (root.isJsonObject()) {
            Map<String, List<MatchIndex>> grouped = gson.fromJson(root, new TypeToken<Map<String, List<MatchIndex>>>() {
            }.getType());
            if (grouped != null) {
                map.putAll(grouped);
            }
        } else if (root.isJsonArray()) {
            List<MatchIndex> list = gson.fromJson(root, new TypeToken<List<MatchIndex>>() {
            }.getType());
            for (MatchIndex index : list) {
                // Skips null rows and rows whose half-time kind differs from the requested one.
                if (index == null || MatchIndexUtil.isHalfType(index.getTypeId()) != half) {
                    continue;
                }
                StringBuilder key = new StringBuilder(MatchIndexUtil.formatTypeId(index.getTypeId()));
                // Left-pads the kind to three digits. For example, "1" becomes "001" and "9"
                // becomes "009"; three or more characters stay unchanged.
                while (key.length() < 3) {
                    key.insert(0, "0");
                }
                // A group is created on its first row. Rows keep their input order inside each
                // group.
                List<MatchIndex> group = map.get(key.toString());
                if (group == null) {
                    group = new ArrayList<>();
                    map.put(key.toString(), group);
                }
                group.add(index);
            }
        }
        return map;
    }
}
