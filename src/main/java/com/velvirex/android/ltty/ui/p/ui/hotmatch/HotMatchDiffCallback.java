/*
 * Tells DiffUtil how a refreshed list of hot matches differs from the list the adapter currently
 * shows. Two rows count as the same match when their match IDs are equal, and their content counts
 * as unchanged only when all the score, status, time, focus and badge fields compared below are
 * equal. Positions past either list's end, and a callback built with the no-argument constructor,
 * are treated as empty, so such rows never match. Entries of the old list are cast to
 * HotMatchScoreBean, and every compared bean must have a non-null match.
 */
package com.velvirex.android.ltty.ui.p.ui.hotmatch;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.ltty.data.HotMatchScoreBean;

import java.util.List;

/**
 * 用于在热门赛事列表刷新时比较列表项的变化
 */
public class HotMatchDiffCallback extends DiffUtil.Callback {

    /**
     * Typed as the adapter's MultiItemEntity list so it can be passed straight in; each entry is
     * cast when read.
     */
    private List<MultiItemEntity> oldList;
    private List<HotMatchScoreBean> newList;

    /**
     * Leaves both lists null, which the size methods report as zero, so a diff with this callback
     * yields no items.
     */
    public HotMatchDiffCallback() {
    }

    public HotMatchDiffCallback(List<MultiItemEntity> oldList, List<HotMatchScoreBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An out-of-range position gives null and the pair is reported as different, rather than
        // indexing past the list.
        HotMatchScoreBean oldEntity = oldItemPosition < getOldListSize() ? (HotMatchScoreBean) oldList.get(oldItemPosition) : null;
        HotMatchScoreBean newEntity = newItemPosition < getNewListSize() ? newList.get(newItemPosition) : null;

        if (oldEntity != null && newEntity != null) {
            // Identity is the match ID alone, so a match that moves position is seen as a move
            // instead of a removal plus insertion.
            return oldEntity.match.matchId == newEntity.match.matchId;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame already matched; the same range
        // guard still applies.
        HotMatchScoreBean oldEntity = oldItemPosition < getOldListSize() ? (HotMatchScoreBean) oldList.get(oldItemPosition) : null;
        HotMatchScoreBean newEntity = newItemPosition < getNewListSize() ? newList.get(newItemPosition) : null;

        if (oldEntity != null && newEntity != null) {
            // Only the fields checked below mark a row as changed. A change limited to others,
            // such as team names, leaves the row as it is.
            if (oldEntity.match.status != newEntity.match.status) {
                return false;
            }
            if (oldEntity.match.statusCode != newEntity.match.statusCode) {
                return false;
            }
            if (oldEntity.match.hostTeamScore != newEntity.match.hostTeamScore) {
                return false;
            }
            if (oldEntity.match.guestTeamScore != newEntity.match.guestTeamScore) {
                return false;
            }
            if (oldEntity.match.timePlayed != newEntity.match.timePlayed) {
                return false;
            }
            if (oldEntity.match.matchTime != newEntity.match.matchTime) {
                return false;
            }
            if (oldEntity.match.focus != newEntity.match.focus) {
                return false;
            }
            if (oldEntity.match.getHasHot() != newEntity.match.getHasHot()) {
                return false;
            }
            if (oldEntity.match.getHasTips() != newEntity.match.getHasTips()) {
                return false;
            }
            if (oldEntity.match.getHasLive() != newEntity.match.getHasLive()) {
                return false;
            }
            // Compared with != like every other check here, so the two values must be the same
            // reference, not merely equal, to count as unchanged.
            if (oldEntity.match.getAnimUrl() != newEntity.match.getAnimUrl()) {
                return false;
            }
            if (oldEntity.match.hostGameScore != newEntity.match.hostGameScore) {
                return false;
            }
            if (oldEntity.match.guestGameScore != newEntity.match.guestGameScore) {
                return false;
            }
            if (oldEntity.match.homeTeamNormalScore != newEntity.match.homeTeamNormalScore) {
                return false;
            }
            if (oldEntity.match.awayTeamNormalScore != newEntity.match.awayTeamNormalScore) {
                return false;
            }
            if (oldEntity.match.hostCorner != newEntity.match.hostCorner) {
                return false;
            }
            if (oldEntity.match.guestCorner != newEntity.match.guestCorner) {
                return false;
            }
            // No getChangePayload override exists, so changed rows are dispatched with DiffUtil's
            // default null payload.
            return true;
        } else {
            return false;
        }
    }
}
