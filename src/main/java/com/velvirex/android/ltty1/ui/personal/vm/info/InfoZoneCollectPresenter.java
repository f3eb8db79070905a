/*
 * Loads the favourites list page by page through getFavoriteList, passing the collectionOnly flag,
 * and removes single favourites through removeNewsFavorite. assignShowDates labels each item from
 * its created date using formatShowDate. That keeps the ten-character day and adds either a today
 * resource string or a weekday resource string chosen by getDayOfWeek. collectionOnly is the only
 * state besides the api, and it applies to the next load after it is set.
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

public class InfoZoneCollectPresenter extends LoadMoreVM<InfoNews> {
    private PersonalHttpApi httpApi = new PersonalHttpApi();

    public InfoZoneCollectPresenter(@NonNull Application application) {
        super(application);
    }

    public void setCollectionOnly(boolean collectionOnly) {
        this.collectionOnly = collectionOnly;
    }

    /**
     * Defaults to false and is read on every load, so changing it affects the next page request,
     * not pages already loaded.
     */
    private boolean collectionOnly = false;

    /**
     * Sends removeNewsFavorite for the given id and reports to the caller's listener rather than
     * the list callback, so this method leaves the loaded list untouched.
     */
    public void collectNews(String id, OnUICallback listener) {
        onScopeStart(httpApi.removeNewsFavorite(id, listener));
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getFavoriteList(collectionOnly, getParams(), getScopeCallback()));
    }

    /**
     * Maps Calendar's Sunday 1 to Saturday 7 onto Monday 1 to Sunday 7; Calendar 7 becomes 6 and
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
        if (createdDate.length() <= 10) {
            return createdDate;
        }
        String day = createdDate.substring(0, 10).trim();
        // The today resource is appended with no separator, unlike the ' / ' weekday form.
        if (isToday(day)) {
            return day + AppUtils.getString(R.string.d9);
        }

        String week = "";
        try {
            int dayOfWeek = getDayOfWeek(createdDate);
            // Values 1 to 7 each pick one resource string. A parse failure leaves week empty, and
            // the label then ends in ' / '.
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
     * Returns a new list of the same items in input order, each labelled in place through
     * setShowDate; a null list throws.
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
