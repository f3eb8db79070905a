/*
 * Parses the "events" array of a JSON string into MatchPhraseBean items on a worker thread, then
 * passes the list to the callback on the UI thread. Gson maps each event. Its occurTime seconds
 * are formatted as time text, its score string is split into host and guest scores, and its status
 * name is mapped to a period number used for sorting. An event that fails is logged and skipped
 * while the others continue. A failure outside the per-event handling returns whatever was
 * collected up to that point. The type value chooses both the time format and whether sorting
 * reorders anything.
 */
package com.velvirex.android.baselib.api;

import android.util.Log;

import com.google.gson.Gson;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.baselib.api.data.MatchPhraseEventBean;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class MatchPhraseParseTask extends RxAsyncTask<String, List<MatchPhraseBean>> {

    private final ScopeCallback callback;
    private final int type;

    public MatchPhraseParseTask(MatchHttpApi api, String str, ScopeCallback callback, int type) {
        super(str);
        this.callback = callback;
        this.type = type;
    }

    /**
     * With type 1 every pair compares equal, and since Collections.sort is stable the parsed order
     * is kept. Otherwise a higher period comes first, and within a period an earlier occurTime
     * comes first. For example, a period-6 event sorts before a period-5 event, and two period-6
     * events at 300 and 120 seconds come out as 120 then 300.
     */
    private static int comparePhrase(int type, MatchPhraseBean a, MatchPhraseBean b) {
        if (type == 1) {
            return 0;
        }
        if (a.getPeriod() > b.getPeriod()) {
            return -1;
        }
        if (a.getPeriod() < b.getPeriod()) {
            return 1;
        }
        if (a.getOccurTime() > b.getOccurTime()) {
            return 1;
        } else if (a.getOccurTime() < b.getOccurTime()) {
            return -1;
        }
        return 0;
    }

    @Override
    public List<MatchPhraseBean> doInThread(String s) {
        List<MatchPhraseBean> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(s);
            // If the "events" key is missing, getJSONArray throws into the outer catch and the
            // empty list is returned.
            for (int i = 0; i < obj.getJSONArray("events").length(); i++) {
                try {
                    MatchPhraseEventBean entity = new Gson().fromJson(obj.getJSONArray("events").get(i).toString(), MatchPhraseEventBean.class);
                    MatchPhraseBean bean = new MatchPhraseBean();
                    bean.setId((int) entity.eventId);

                    // For example, occurTime 125 gives minute 2 and second 5. That shows as
                    // "02:05" when type is 2, and as "2" for other types.
                    int minute = entity.occurTime / 60;
                    int second = entity.occurTime - minute * 60;

                    if (type == 2) {
                        bean.setTime((minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second));
                    } else {
                        bean.setTime(String.valueOf(minute));
                    }
                    //排序使用
                    bean.setOccurTime(entity.occurTime);

                    bean.setCnText(entity.content);
                    bean.setSection(entity.statusName);
                    bean.setTeam(entity.team);
                    // For example, "2-1" gives host "2" and guest "1". A string without "-" yields
                    // "0" and "0", and null scores leave both unset.
                    if (entity.scores != null) {
                        String[] array = entity.scores.split("-");
                        if (array.length > 1) {
                            bean.setHostScore(array[0]);
                            bean.setGuestScore(array[1]);
                        } else {
                            bean.setHostScore("0");
                            bean.setGuestScore("0");
                        }
                    }
                    bean.setOverTime(entity.overTime);
                    bean.setGoalType(String.valueOf(entity.goalType));
                    bean.setTypeId(String.valueOf(entity.typeId));

                    // 设置 阶段 数字
                    if (entity.statusName == null) {
                        // An event without a status name is left out of the list, even though its
                        // other fields were already filled.
                        continue;
                    }
                    // Each check uses contains and the first match wins. The numbered overtime
                    // names are tested before the plain overtime name, so "加时2" becomes 8 while
                    // any other overtime name becomes 7. A finished status gets 101, so it sorts
                    // first. An unrecognised name gets 0, so it sorts last.
                    if (entity.statusName.contains("一")) {
                        bean.setPeriod(1);
                    } else if (entity.statusName.contains("二")) {
                        bean.setPeriod(2);
                    } else if (entity.statusName.contains("三")) {
                        bean.setPeriod(3);
                    } else if (entity.statusName.contains("四")) {
                        bean.setPeriod(4);
                    } else if (entity.statusName.contains("上半场")) {
                        bean.setPeriod(5);
                    } else if (entity.statusName.contains("下半场")) {
                        bean.setPeriod(6);
                    } else if (entity.statusName.contains("加时1")) {
                        bean.setPeriod(7);
                    } else if (entity.statusName.contains("加时2")) {
                        bean.setPeriod(8);
                    } else if (entity.statusName.contains("加时3")) {
                        bean.setPeriod(9);
                    } else if (entity.statusName.contains("加时4")) {
                        bean.setPeriod(10);
                    } else if (entity.statusName.contains("加时")) {
                        bean.setPeriod(7);
                    } else if (entity.statusName.contains("完场")) {
                        bean.setPeriod(101);
                    } else {
                        bean.setPeriod(0);
                    }

                    list.add(bean);
                } catch (Exception e) {
                    Log.d("MatchEventParse", e.getMessage());
                }
            }
            Collections.sort(list, (a, b) -> {
                return comparePhrase(type, a, b);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void doInUIThread(List<MatchPhraseBean> list) {
        // The list is never null here, though it can be empty after a parse failure.
        callback.onSuccess(list);
    }
}
