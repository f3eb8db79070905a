/*
 * Paged view model for a list of collected community posts, built on LoadMoreVM: load sends the
 * base class's paging parameters to getCollectionPostList and routes results to the base class's
 * scope callback. It also turns timestamps into a date plus either a today label or a Chinese
 * weekday name, and exposes a call that removes a post from favourites.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.http.InforMationHttpApi;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PostIndexCollectionVM extends LoadMoreVM<CommunityPost> {
    private InforMationHttpApi informationApi = new InforMationHttpApi();

    public PostIndexCollectionVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Parses the leading yyyy-MM-dd text and maps Calendar's Sunday-first DAY_OF_WEEK (1 to 7)
     * onto Monday=1 through Sunday=7; e.g. Sunday gives 1-1=0, which becomes 7, and Monday gives
     * 2-1=1. Throws if the start of the string does not parse.
     */
    public static int getWeekday(String dateTime) throws Exception {
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(fmt.parse(dateTime));
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w <= 0) {
            w = 7;
        }
        return w;
    }

    private InfoHttpApi infoApi = new InfoHttpApi();

    /**
     * Compares against today's date as yyyy-MM-dd text in the device's default time zone, so the
     * argument must be exactly that ten-character form.
     */
    private static boolean isToday(String beginTime) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(date);
        return beginTime.equals(today);
    }

    /**
     * Strings of ten characters or fewer come back unchanged; longer ones, such as a yyyy-MM-dd
     * HH:mm value, are cut to their first ten characters and given " / " plus 今天 or the weekday
     * name. Null or empty gives "".
     */
    public String formatDate(String date) {
        try {
            if (TextUtils.isEmpty(date)) {
                return "";
            }
            if (date.length() <= 10) {
                return date;
            }
            String result = date.substring(0, 10).trim();
            if (isToday(result)) {
                return result + " / " + "今天";
            } else {
                String week = "";
                try {
                    // Parses the full string rather than result; the parser reads only the leading
                    // date. On failure week stays empty and the output ends in " / ".
                    int weekday = getWeekday(date);
                    switch (weekday) {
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
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return result + " / " + week;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public void fetchInformation(String id, LifecycleCallback<String> callback) {
        // Sends removePostFavorite for the id; the lifecycle-bound callback receives the outcome.
        informationApi.removePostFavorite(id, callback);
    }


    @Override
    public void load() {
        // getParams and getScopeCallback come from LoadMoreVM, which owns the paging state and how
        // results are delivered.
        infoApi.getCollectionPostList(getParams(), getScopeCallback());
    }
}
