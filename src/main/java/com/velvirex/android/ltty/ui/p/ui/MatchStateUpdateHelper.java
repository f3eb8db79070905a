/*
 * Moves a match row in a BaseQuickAdapter when its status changes and keeps the header whose text
 * contains 即将 in step. changeMatchStatus refuses a move to 2 unless the match is at 1, and a move
 * to 3 unless it is at 2. For any accepted change it removes the row. For status 2 it also puts a
 * new row at the top, and updateRootTitle then inserts or rewrites the header. countMatchesOfType
 * supplies the per-type row counts that decide which of the two happens.
 */
package com.velvirex.android.ltty.ui.p.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.data.MatchScoreRootBean;

import org.jetbrains.annotations.Nullable;

/**
 * 比赛数据更新辅助类
 */
public class MatchStateUpdateHelper {
    /**
     * May be null per the constructor annotation; countMatchesOfType checks for null before
     * reading it.
     */
    private BaseQuickAdapter adapter;

    public MatchStateUpdateHelper(@Nullable BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public final void changeMatchStatus(int position, int status) {
        MultiItemEntity itemEntity = (MultiItemEntity) adapter.getItem(position);
        if (itemEntity != null && itemEntity instanceof MatchScheduleScoreBean) {
            MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) itemEntity;
            if (status == scoreBean.getMatch().getStatus()) {
                //状态相同，不处理
                return;
            } else {
                // Example: a match at 1 asked to go to 3 is skipped, because 3 needs a current
                // status of 2. A status other than 2 or 3 is applied from any state.
                if (status == 2) {
                    if (scoreBean.getMatch().getStatus() != 1) {
                        //不是未开始直接改状态到进行中，跳过
                        return;
                    }
                } else if (status == 3) {
                    if (scoreBean.getMatch().getStatus() != 2) {
                        //不是进行中直接改状态到已结束，跳过
                        return;
                    }
                }
                //修改数据源
                scoreBean.getMatch().setStatus(status);
                //移除对应数据
                adapter.remove(position);
                //需要进行对比赛事数量进行头部进行更新
                if (status == 2) {
                    // The new row wraps the same match object, already set to status 2, and goes
                    // to position 0. For status 3 or any other status the row is only removed.
                    MatchScheduleScoreBean scoreBean1 = new MatchScheduleScoreBean(scoreBean.getMatch(), 1, 2);
                    adapter.addData(0, scoreBean1);
                    // The header count is taken after the re-add, so it includes this match, and a
                    // new header goes in above it.
                    updateRootTitle(status);
                }
            }
        }
    }

    private void updateRootTitle(int status) {
        // Called here only with status 2, so count is the number of rows whose data type is 2.
        int count = countMatchesOfType(status);
        // A new header is inserted at the top only when no type-1 rows remain; otherwise the
        // existing header is rewritten in place. Example: two type-2 rows and no type-1 rows put a
        // header formatted with 2 at position 0.
        if (status == 2 && countMatchesOfType(1) == 0) {
            //进行中插入需要进行总数的查询
            String rootValue = AppUtils.getString(R.string.ji);
            if (!TextUtils.isEmpty(rootValue)) {
                adapter.addData(0, new MatchScoreRootBean(String.format(rootValue, count)));
            }
        } else {
            int j = adapter.getItemCount();
            for (int k = 0; k < j; k++) {
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(k);
                if (entity == null) {
                    continue;
                }
                if (entity.getItemType() == 0 && entity instanceof MatchScoreRootBean) {
                    MatchScoreRootBean rootBean = (MatchScoreRootBean) entity;
                    //只修改标题包含"即将"的头部
                    if (status == 2 && rootBean.value.contains("即将")) {
                        rootBean.value = String.format(AppUtils.getString(R.string.ji), count);
                        adapter.notifyItemChanged(k);
                        if (count == 0) {
                            adapter.remove(k);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 统计标题下的赛事数量
     */
    private final int countMatchesOfType(int headType) {
        // Null items and header rows (item type 0) are skipped. headType 1 and 2 count the rows of
        // that data type, and any other headType gives 0. Example: rows with data types 1, 2 and 2
        // give 2 for headType 2 and 1 for headType 1.
        int count = 0;
        if (adapter != null) {
            int j = adapter.getItemCount();
            for (int k = 0; k < j; k++) {
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(k);
                if (entity == null) {
                    continue;
                }
                if (entity.getItemType() == 0) {
                    //如果是头部，跳过
                    continue;
                }
                if (entity instanceof MatchScheduleScoreBean) {
                    //对比头部是否一致
                    switch (headType) {
                        case 1:
                            if (((MatchScheduleScoreBean) entity).getDataType() != 1) {
                                continue;
                            }
                            count++;
                            break;
                        case 2:
                            if (((MatchScheduleScoreBean) entity).getDataType() != 2) {
                                continue;
                            }
                            count++;
                    }

                }
            }
        }
        return count;
    }
}
