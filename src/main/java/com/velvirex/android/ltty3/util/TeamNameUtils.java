/*
 * Shows a team name in a TextView, cut to a length limit with "..." appended, or "-" when the name
 * is empty or null.
 */
package com.velvirex.android.ltty3.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.velvirex.android.manager.MatchNoticeManager;

public class TeamNameUtils {

  public static void setTeamNameText(String name,TextView tv, int sportType, int maxLimitSize) {
    // -1 selects the default length limit
    if (maxLimitSize == -1) {
      if (sportType != 1 && sportType != 2 && sportType != 5 && sportType != 3 && sportType == -2) {
        MatchNoticeManager.isListTypesetting();
      }
      // -1 becomes a limit of 6, so "Team Liquid" shows as "Team L...".
      maxLimitSize = 6;
    }
    try {
      if (!TextUtils.isEmpty(name)) {
        if (name.length() > maxLimitSize) {
          tv.setText(name.substring(0, maxLimitSize) + "...");
        } else {
          tv.setText(name);
        }
      } else {
        tv.setText("-");
      }
    } catch (Exception e) {
      // Reached, for example, with a limit of -3, where substring throws; the full name is then
      // shown.
      tv.setText(name);
    }
  }
}
