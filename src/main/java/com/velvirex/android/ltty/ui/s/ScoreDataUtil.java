/*
 * Static helpers over a mixed MultiItemEntity list that consider only MatchScheduleScoreBean
 * entries. One helper tallies those entries by dataType. The other reorders the list in place so
 * that dataType 2 comes first. Entries of any other class are skipped when counting and compare as
 * equal when sorting.
 */
package com.velvirex.android.ltty.ui.s;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能：数据处理util
 **/

public class ScoreDataUtil {

    /**
     * Returns five counts in the order total, dataType 2, dataType 1, dataType 3, dataType 4, so
     * the second slot holds dataType 2 and the third holds dataType 1. The total counts beans with
     * any dataType, so it can exceed the sum of the other four. Example: beans with dataType 1, 2,
     * 2, 5 give {4, 2, 1, 0, 0}.
     */
    public static int[] countDataTypes(List<MultiItemEntity> datalist) {

        int totalCount = 0;
        int type1Count = 0;
        int type2Count = 0;
        int type3Count = 0;
        int type4Count = 0;



        // A null list yields five zeros.
        if (datalist != null) {
            for (MultiItemEntity entity : datalist) {
                if (entity instanceof MatchScheduleScoreBean) {

                    switch (((MatchScheduleScoreBean) entity).getDataType()) {
                        case 1:
                            type2Count++;
                            break;
                        case 2:
                            type1Count++;
                            break;
                        case 3:
                            type3Count++;
                            break;
                        case 4:
                            type4Count++;
                            break;

                    }

                    totalCount++;

                }
            }
        }
        return new int[]{totalCount, type1Count, type2Count, type3Count, type4Count};

    }


    /**
     * Sorts in place, with dataType 2 first and the rest ascending, so 3, 1, 2, 4 becomes 2, 1, 3,
     * 4. Collections.sort is stable, so ties keep their existing order. A null list is left alone.
     */
    public static void sortByDataType(List<MultiItemEntity> datalist) {
        if (datalist == null) {
            return;
        }
        Collections.sort(datalist, new Comparator<MultiItemEntity>() {
            @Override
            public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                if (o1 instanceof MatchScheduleScoreBean && o2 instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean a = (MatchScheduleScoreBean) o1;
                    MatchScheduleScoreBean b = (MatchScheduleScoreBean) o2;

                    // Special logic: Place items with dataType == 2 at the top
                    if (a.dataType == 2 && b.dataType != 2) {
                        return -1;  // o1 should come before o2
                    } else if (a.dataType != 2 && b.dataType == 2) {
                        return 1;   // o1 should come after o2
                    }

                    // Regular logic: sort by dataType in ascending order
                    return a.dataType - b.dataType;
                }
                return 0;  // If either object is not a MatchScheduleScoreBean, consider them equal.
            }
        });
    }


}
