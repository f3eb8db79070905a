/*
 * Builds a list of checkbox events for one game type, shows them in a bottom settings sheet and
 * writes each change straight into a stored NoticeConfig. buildEvents picks the events for the
 * game, and buildContent makes one checkbox per event. show loads the config matching the game and
 * noticeMode and sets every checkbox from it. Each click sets one flag through Flag and saves the
 * whole config with the game's save method. The config field is shared by show, the click handler
 * and getSummary.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.config.NoticeConfig;
import com.velvirex.android.manager.MatchNoticeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送事件设置: one switch per event of the game (DOTA and CS have four, LOL and KOG six). With
 * noticeMode the switches edit the game's notice record (提醒) and add 小局胜利; otherwise they edit
 * its detail record (详情). Every change is saved at once; getSummary gives "selected/total".
 */
public class ScoreESportSetPushDialog extends ESportSettingDialog {
    /**
     * Numeric game id, mapped to a MatchEnum both when building the events and when choosing the
     * save method.
     */
    private final int gameType;
    private final boolean noticeMode;
    /**
     * Fixed at construction; its order is the order of the checkboxes and of the summary count.
     */
    private final List<Event> events = new ArrayList<>();
    /**
     * The config being edited. It stays null until show or the first click loads it, and later
     * clicks then edit the same object.
     */
    private NoticeConfig config;

    public ScoreESportSetPushDialog(Context context, int gameType, boolean noticeMode) {
        super(context);
        this.gameType = gameType;
        this.noticeMode = noticeMode;
        buildEvents();
        setContentView(buildContent(context));
    }

    private void buildEvents() {
        MatchEnum game = MatchEnum.typeOfValue(gameType);
        // CS gets its round events; every other game gets kill and tower events, with two
        // objective events added only for LOL and KOG under each game's own labels.
        if (game == MatchEnum.CS) {
            events.add(new Event("第一手枪局", Flag.FIRST_GUN));
            events.add(new Event("第二手枪局", Flag.SECOND_GUN));
            events.add(new Event("先赢五回合", Flag.FIRST_FIVE_ROUND));
            events.add(new Event("先赢十回合", Flag.FIRST_TEN_ROUND));
        } else {
            events.add(new Event("一血", Flag.FIRST_BLOOD));
            events.add(new Event("一塔", Flag.FIRST_TOWER));
            events.add(new Event("五杀", Flag.FIVE_KILLS));
            events.add(new Event("十杀", Flag.TEN_KILL));
            if (game == MatchEnum.LOL || game == MatchEnum.KOG) {
                events.add(new Event(game == MatchEnum.KOG ? "首暴君" : "首小龙", Flag.FIRST_SMALL_DRAGON));
                events.add(new Event(game == MatchEnum.KOG ? "首主宰" : "首大龙", Flag.FIRST_BIG_DRAGON));
            }
        }
        // So, for example, CS in noticeMode lists five events.
        if (noticeMode) {
            events.add(new Event("小局胜利", Flag.SMALL_WIN));
        }
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout root = titledColumn(context, noticeMode ? "推送提醒事件" : "比赛事件显示");
        for (Event event : events) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(event.name);
            // A click listener is used so the setChecked calls in show do not trigger a save; the
            // lambda captures this event and its box.
            checkBox.setOnClickListener(v -> onEventChanged(event, checkBox.isChecked()));
            // Kept on the event so show can set its checked state later.
            event.checkBox = checkBox;
            root.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        }
        return root;
    }

    /**
     * Reloads the stored record each time, so the switches show what is saved.
     */
    @Override
    public void show() {
        // Loaded before super.show so the sheet never appears with stale states.
        config = MatchNoticeManager.getConfigForGame(gameType, noticeMode);
        for (Event event : events) {
            event.checkBox.setChecked(event.flag.get(config));
        }
        super.show();
    }

    private void onEventChanged(Event event, boolean checked) {
        // Loads the record if a click arrives before any show.
        if (config == null) {
            config = MatchNoticeManager.getConfigForGame(gameType, noticeMode);
        }
        // Only this event's flag changes; the whole config object is then saved.
        event.flag.set(config, checked);
        MatchEnum game = MatchEnum.typeOfValue(gameType);
        // Any game that is not CS, LOL or KOG is saved with the DOTA method.
        if (game == MatchEnum.CS) {
            MatchNoticeManager.saveCsConfig(config, noticeMode);
        } else if (game == MatchEnum.LOL) {
            MatchNoticeManager.saveLolConfig(config, noticeMode);
        } else if (game == MatchEnum.KOG) {
            MatchNoticeManager.saveKogConfig(config, noticeMode);
        } else {
            MatchNoticeManager.saveDotaConfig(config, noticeMode);
        }
    }

    /**
     * "selected/total" over this game's events, e.g. "3/4".
     */
    public String getSummary() {
        // A summary taken before show reads the stored record without keeping it, so config stays
        // null until show or a click.
        NoticeConfig current = config != null ? config : MatchNoticeManager.getConfigForGame(gameType, noticeMode);
        int selected = 0;
        for (Event event : events) {
            if (event.flag.get(current)) {
                selected++;
            }
        }
        return selected + "/" + events.size();
    }

    private static final class Event {
        final String name;
        final Flag flag;
        /**
         * Set once in buildContent and null before that.
         */
        CheckBox checkBox;

        Event(String name, Flag flag) {
            this.name = name;
            this.flag = flag;
        }
    }

    /**
     * The NoticeConfig switch behind each event.
     */
    private enum Flag {
        FIRST_BLOOD, FIRST_TOWER, FIVE_KILLS, TEN_KILL, FIRST_SMALL_DRAGON, FIRST_BIG_DRAGON,
        FIRST_GUN, SECOND_GUN, FIRST_FIVE_ROUND, FIRST_TEN_ROUND, SMALL_WIN;

        /**
         * Each constant maps to one getter and one setter of NoticeConfig. SMALL_WIN is the
         * default branch in both switches, so any new constant needs its own case in each.
         */
        boolean get(NoticeConfig config) {
            switch (this) {
                case FIRST_BLOOD: return config.isFirstBlood();
                case FIRST_TOWER: return config.isFirstTower();
                case FIVE_KILLS: return config.isFiveKills();
                case TEN_KILL: return config.isTenKill();
                case FIRST_SMALL_DRAGON: return config.isFirstSmallDragon();
                case FIRST_BIG_DRAGON: return config.isFirstBigDragon();
                case FIRST_GUN: return config.isFirstGun();
                case SECOND_GUN: return config.isSecondGun();
                case FIRST_FIVE_ROUND: return config.isFirstFiveRound();
                case FIRST_TEN_ROUND: return config.isFirstTenRound();
                default: return config.isSmallWin();
            }
        }

        void set(NoticeConfig config, boolean on) {
            switch (this) {
                case FIRST_BLOOD: config.setFirstBlood(on); break;
                case FIRST_TOWER: config.setFirstTower(on); break;
                case FIVE_KILLS: config.setFiveKills(on); break;
                case TEN_KILL: config.setTenKill(on); break;
                case FIRST_SMALL_DRAGON: config.setFirstSmallDragon(on); break;
                case FIRST_BIG_DRAGON: config.setFirstBigDragon(on); break;
                case FIRST_GUN: config.setFirstGun(on); break;
                case SECOND_GUN: config.setSecondGun(on); break;
                case FIRST_FIVE_ROUND: config.setFirstFiveRound(on); break;
                case FIRST_TEN_ROUND: config.setFirstTenRound(on); break;
                default: config.setSmallWin(on); break;
            }
        }
    }
}
