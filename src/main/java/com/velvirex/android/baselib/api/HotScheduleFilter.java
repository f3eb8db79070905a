/*
 * Cleans and reorders a list of hot schedules in place. It drops entries without an id or name,
 * moves entries whose uneditable flag is 1 to the front in their original relative order, and then
 * prepends a fixed entry with id "0". A null input returns a new empty list with no fixed entry.
 */
package com.velvirex.android.baselib.api;

import android.text.TextUtils;

import com.velvirex.android.baselib.api.entity.HotSchedule;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HotScheduleFilter implements Function<List<HotSchedule>, List<HotSchedule>> {
    @Override
    public List<HotSchedule> apply(List<HotSchedule> hotSchedules) throws Exception {
        if (hotSchedules == null) {
            return new ArrayList<>();
        }

        List<HotSchedule> tempList = new ArrayList<>();

        // Walking backwards keeps remove(i) from shifting the indices still to be visited. Flagged
        // entries are therefore collected in reverse, for example index 3 then index 1.
        for (int i = hotSchedules.size() - 1; i >= 0; i--) {
            HotSchedule hotSchedule = hotSchedules.get(i);
            if (TextUtils.isEmpty(hotSchedule.getId()) || TextUtils.isEmpty(hotSchedule.getName())) {
                hotSchedules.remove(i);
            } else if (hotSchedule.getUnEditableFlag() == 1) {
                tempList.add(hotSchedule);
                hotSchedules.remove(i);
            }
        }
        // Reversing the collected entries restores their original order, such as 1 then 3, before
        // they are inserted at the head.
        Collections.reverse(tempList);
        hotSchedules.addAll(0, tempList);
        hotSchedules.add(0, new HotSchedule("0", "全部热门", -1, 1, 1));
        return hotSchedules;
    }
}
