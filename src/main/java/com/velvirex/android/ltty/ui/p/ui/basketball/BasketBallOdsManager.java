/*
 * Remembers the last odds values for each key and compares new odds against them to pick highlight
 * colours. updateTag records the latest values, and computeOddsColors returns one colour per odds
 * slot, with 0 for no change. highlightOdds paints a TextView and schedules a reset to the default
 * colour after 5 seconds. The pending reset Runnable is stored in the view's tag so that a later
 * highlight or clearHighlight can cancel it.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.widget.TextView;

import com.velvirex.android.baselib.data.match.MatchOdsTag;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android7.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

public class BasketBallOdsManager {
    /**
     * Keys are integers converted to strings.
     */
    private Map<String, MatchOdsTag> tagMap = new HashMap<>();

    public void highlightOdds(final TextView odds, int color) {
        // A colour of 0 means no change; the view is then reset to the default colour only when no
        // reset is pending in the tag.
        if (odds != null && color != 0) {
            odds.setTextColor(color);
            Object previous = odds.getTag();
            // Cancels any earlier reset so only the newest highlight's 5-second reset is pending.
            if (previous instanceof Runnable) odds.removeCallbacks((Runnable) previous);

            Runnable action = new Runnable() {
                @Override
                public void run() {
                    if (odds != null) {
                        odds.setTextColor(-93952);
                        odds.setTag(null);
                    }
                }
            };
            //设置5秒后 恢复
            odds.postDelayed(action, 5000L);
            // The tag holds the reset Runnable so a later call can cancel it; it is set back to
            // null when the reset runs.
            odds.setTag(action);
        } else if (odds != null && color == 0 && odds.getTag() == null) {
            odds.setTextColor(-93952);
        }
    }

    public int[] computeOddsColors(int position, int oddsType, String odds1, String oddsHandicap, String odds2) {
        // Slots are [first odds, handicap, second odds]. All three stay 0 when there is no entry
        // under the position key or when its odd type differs from oddsType.
        int[] oddsPicture = new int[]{0, 0, 0};

        MatchOdsTag matchOdsTag = tagMap.get(position + "");
        if (matchOdsTag == null || matchOdsTag.getOddType() != oddsType) {
            return oddsPicture;
        }
        if (oddsType == 1) {
            // Double.MIN_VALUE marks a value that failed to parse, and a slot gets a colour only
            // when both values parsed and differ. Type 1 gives the first colour when the handicap
            // dropped: old 2.5, new 2.0 gives 0.5 > 0.
            double oldP1 = StringParser.toDouble(matchOdsTag.getValue(), Double.MIN_VALUE);
            double newP1 = StringParser.toDouble(oddsHandicap, Double.MIN_VALUE);
            if (oldP1 != Double.MIN_VALUE && newP1 != Double.MIN_VALUE && oldP1 != newP1) {
                oddsPicture[1] = oldP1 - newP1 > 0 ? -892575 : -15292332;
                Logan.logWithTag("0xmatchhPush2", "v0=" + oldP1 + "/v1=" + newP1);
            }

        } else if (oddsType == 2) {

            // Type 2 compares valueForType2 with odds1 for slot 0 and valueForType1 with odds2 for
            // slot 2; a rise gives the first colour.
            double oldH1 = StringParser.toDouble(matchOdsTag.getValueForType2(), Double.MIN_VALUE);
            double newH1 = StringParser.toDouble(odds1, Double.MIN_VALUE);
            if (oldH1 != Double.MIN_VALUE && newH1 != Double.MIN_VALUE && oldH1 != newH1) {
                oddsPicture[0] = newH1 - oldH1 > 0 ? -892575 : -15292332;
            }

            double oldC1 = StringParser.toDouble(matchOdsTag.getValueForType1(), Double.MIN_VALUE);
            double newC1 = StringParser.toDouble(odds2, Double.MIN_VALUE);
            if (oldC1 != Double.MIN_VALUE && newC1 != Double.MIN_VALUE && oldC1 != newC1) {
                oddsPicture[2] = newC1 - oldC1 > 0 ? -892575 : -15292332;
            }
            Logan.logWithTag("0xmatchhPush2", "v0=" + oldH1 + "/v1=" + newH1+ "/vv0=" + oldC1 + "/vv1=" + newC1);
        } else if (oddsType == 3) {
            // Type 3 uses the opposite direction to type 1: a handicap rise gives the first
            // colour.
            double oldP1 = StringParser.toDouble(matchOdsTag.getValue(), Double.MIN_VALUE);
            double newP1 = StringParser.toDouble(oddsHandicap, Double.MIN_VALUE);
            if (oldP1 != Double.MIN_VALUE && newP1 != Double.MIN_VALUE && oldP1 != newP1) {
                oddsPicture[1] = newP1 - oldP1 > 0 ? -892575 : -15292332;
                Logan.logWithTag("0xmatchhPush2", "v0=" + oldP1 + "/v1=" + newP1);
            }


        }
        return oddsPicture;
    }

    public void updateTag(int matchId, int oddsType, String valueForType2, String value, String valueForType1) {
        // Creates the entry on first use and overwrites every field on each call, so the next
        // comparison is always against the latest values.
        MatchOdsTag matchOdsTag = tagMap.get(matchId + "");
        if (matchOdsTag == null) {
            matchOdsTag = new MatchOdsTag();
            tagMap.put(matchId + "", matchOdsTag);
        }
        matchOdsTag.setMatchId(matchId + "");
        matchOdsTag.setOddType(oddsType);
        matchOdsTag.setValueForType2(valueForType2);
        matchOdsTag.setValueForType1(valueForType1);
        matchOdsTag.setValue(value);
    }

    public void clearHighlight(final TextView odds) {
        if (odds != null) {
            Object tag = odds.getTag();
            // Cancels a pending reset only if the tag holds one; the default colour is applied in
            // either case.
            if (tag != null && tag instanceof Runnable) {
                try {
                    odds.removeCallbacks((Runnable) tag);
                    odds.setTag(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            odds.setTextColor(-93952);
        }
    }
}
