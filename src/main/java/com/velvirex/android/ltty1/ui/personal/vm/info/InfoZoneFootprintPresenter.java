/*
 * Loads the footprint list page by page through getFootprintList, deletes entries through
 * deleteFootprints, and labels items by their footprint date. assignShowDates reads
 * getFootprintDate rather than the created date, formats it with formatShowDate and stores the
 * label on the item. The formatter keeps the first ten characters and adds a today or weekday
 * resource string.
 */
package com.velvirex.android.ltty1.ui.personal.vm.info;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用户足迹
 */
public class InfoZoneFootprintPresenter extends LoadMoreVM<InfoNews> {
    private PersonalHttpApi httpApi = new PersonalHttpApi();

    public InfoZoneFootprintPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * The result goes to the caller's listener, not the list callback, so this method does not
     * drop the row from the shown list.
     */
    public void removeFootprint(String footprintId, OnUICallback listener) {
        onScopeStart(httpApi.deleteFootprints(footprintId, listener));
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getFootprintList(getParams(), getScopeCallback()));
    }

    /**
     * Maps Calendar's Sunday 1 to Saturday 7 onto Monday 1 to Sunday 7; Calendar 2 becomes 1 and
     * Calendar 1 becomes 7. Throws when the text does not begin with a yyyy-MM-dd date.
     */
    private int getDayOfWeek(String inputDate) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(inputDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            return 7;
        }
        return dayOfWeek - 1;
    }

    private String formatShowDate(String createdDate) {
        if (TextUtils.isEmpty(createdDate)) {
            return "";
        }
        // Short strings, such as a bare yyyy-MM-dd, are returned as they are, without a weekday.
        if (createdDate.length() <= 10) {
            return createdDate;
        }
        String day = createdDate.substring(0, 10).trim();
        // The today resource is appended with no separator, unlike the ' / ' weekday form below.
        if (isToday(day)) {
            return day + AppUtils.getString(R.string.d9);
        }

        String week = "";
        try {
            int dayOfWeek = getDayOfWeek(createdDate);
            // Values 1 to 7 each pick one resource string. A parse failure leaves week empty, and
            // the label ends in ' / '.
            switch (dayOfWeek) {
                case 1:
                    week = AppUtils.getString(R.string.d0);
                    break;
                case 2:
                    week = AppUtils.getString(R.string.du);
                    break;
                case 3:
                    week = AppUtils.getString(R.string.d7);
                    break;
                case 4:
                    week = AppUtils.getString(R.string.dh);
                    break;
                case 5:
                    week = AppUtils.getString(R.string.de);
                    break;
                case 6:
                    week = AppUtils.getString(R.string.di);
                    break;
                case 7:
                    week = AppUtils.getString(R.string.dy);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day + " / " + week;
    }

    private boolean isToday(String date) {
        Date time = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = format.format(time);
        return date.equals(nowDate);
    }

    /**
     * The returned list is new but holds the same objects in input order, each changed in place by
     * setShowDate. A null list throws.
     */
    public List<InfoNews> assignShowDates(List<InfoNews> news) {
        List<InfoNews> inNews = new ArrayList<>();
        String showDate;
        List<String> showDates = new ArrayList<>();
        for (InfoNews item : news) {
            showDate = formatShowDate(item.getFootprintDate());
            if (!showDates.contains(showDate) && !TextUtils.isEmpty(showDate)) {
                showDates.add(showDate);
            }
            item.setShowDate(showDate);
            inNews.add(item);
        }
        return inNews;
    }
}
