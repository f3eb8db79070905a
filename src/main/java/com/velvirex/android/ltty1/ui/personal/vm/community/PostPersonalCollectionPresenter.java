/*
 * Loads a user's favourite posts page by page through getPostFavorites, and offers static helpers
 * that turn a timestamp string into a day label. formatDateLabel keeps the first ten characters as
 * a yyyy-MM-dd day and compares it with today through isToday. Otherwise it appends a weekday
 * string chosen through getDayOfWeek. The helpers keep no state and build a new SimpleDateFormat
 * on each call.
 */
package com.velvirex.android.ltty1.ui.personal.vm.community;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 帖子模式
 * 收藏
 */
public class PostPersonalCollectionPresenter extends LoadMoreVM<CommunityPost> {
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    private ZoneParams zoneParams;

    public PostPersonalCollectionPresenter(@NonNull Application application) {
        super(application);
    }

    public void setZoneParams(ZoneParams zoneParams) {
        this.zoneParams = zoneParams;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostFavorites(currentUserId(), getParams(), getScopeCallback()));
    }

    private int currentUserId() {
        if (zoneParams == null) {
            return 0;
        }
        return StringParser.toInt(zoneParams.getUserId());
    }

    /**
     * Parses the leading yyyy-MM-dd part using the default locale and time zone; parse reads from
     * the start and may leave trailing text, so a full timestamp also works. Calendar counts
     * Sunday as 1 through Saturday as 7, and the remap makes Monday 1 and Sunday 7: Calendar 2
     * gives 1 and Calendar 1 gives 7. Unparseable input throws ParseException.
     */
    public static int getDayOfWeek(String inputDate) throws Exception {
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

    public static String formatDateLabel(String date) {
        try {
            if (TextUtils.isEmpty(date)) {
                return "";
            }
            // Strings of ten characters or fewer, such as a bare date, come back unchanged with no
            // weekday.
            if (date.length() <= 10) {
                return date;
            }
            String day = date.substring(0, 10).trim();
            // For today the resource string is appended directly, without the ' / ' separator used
            // below.
            if (isToday(day)) {
                return day + AppUtils.getString(R.string.d9);
            }

            String week = "";
            try {
                int dayOfWeek = getDayOfWeek(date);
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
            // If the date could not be parsed, week is still empty here and the result ends in ' /
            // '.
            return day + " / " + week;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    private static boolean isToday(String date) {
        Date time = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = format.format(time);
        return date.equals(nowDate);
    }
}
