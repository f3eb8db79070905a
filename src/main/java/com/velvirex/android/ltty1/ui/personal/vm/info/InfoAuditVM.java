/*
 * Loads a user's news page by page through getHomeNews and can label each item with a display
 * date. assignShowDates runs formatShowDate on each item's created date. That keeps the first ten
 * characters as the day and appends either a fixed today label or a weekday name picked by
 * getDayOfWeek. setUserId must be called before loading, since until then null is sent.
 */
package com.velvirex.android.ltty1.ui.personal.vm.info;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InfoAuditVM extends LoadMoreVM<InfoNews> {
    private String userId;
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    private int pageIndex = 1;

    public InfoAuditVM(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        httpApi.getHomeNews(userId, params, getScopeCallback());
    }

    /**
     * Converts Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 through
     * Sunday 7, so Calendar 1 becomes 7 and Calendar 4 becomes 3. Throws when the text does not
     * start with a yyyy-MM-dd date.
     */
    public int getDayOfWeek(String inputDate) throws Exception {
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
        if (createdDate.length() <= 10) {
            return createdDate;
        }
        String day = createdDate.substring(0, 10).trim();
        if (isToday(day)) {
            // Unlike the resource-based siblings, today's label here uses the same ' / ' separator
            // as the weekday form.
            return day + " / 今天";
        }

        String week = "";
        try {
            int dayOfWeek = getDayOfWeek(createdDate);
            // The literal weekday labels run Monday to Sunday, matching getDayOfWeek's 1 to 7. A
            // parse failure leaves week empty, giving 'day / '.
            switch (dayOfWeek) {
                case 1:
                    week = "星期一";
                    break;
                case 2:
                    week = "星期二";
                    break;
                case 3:
                    week = "星期三";
                    break;
                case 4:
                    week = "星期四";
                    break;
                case 5:
                    week = "星期五";
                    break;
                case 6:
                    week = "星期六";
                    break;
                case 7:
                    week = "星期日";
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
     * Returns a new list holding the same item objects in the same order. Each item is changed in
     * place through setShowDate, so the input list sees the labels too. Empty or unparseable dates
     * give an empty or partial label rather than an exception, but a null list throws.
     */
    public List<InfoNews> assignShowDates(List<InfoNews> news) {
        List<InfoNews> inNews = new ArrayList<>();
        String showDate;
        List<String> showDates = new ArrayList<>();
        for (InfoNews item : news) {
            showDate = formatShowDate(item.getCreatedDate());
            if (!showDates.contains(showDate) && !TextUtils.isEmpty(showDate)) {
                showDates.add(showDate);
            }
            item.setShowDate(showDate);
            inNews.add(item);

        }
        return inNews;
    }
}
