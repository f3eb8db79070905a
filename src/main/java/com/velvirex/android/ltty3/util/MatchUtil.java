/*
 * Maps a match type and a team number (1 or 2) to colours, drawable resources and display names,
 * and builds the achievement icon list for one match. Most lookups turn the int into a MatchEnum
 * or AchieveEnum and switch on it; getMatchTypeIcon and buildBadgeIcons test raw numbers.
 * Unmatched input gives 0, an empty string or an empty list, except in two methods:
 * getMatchIconByDesc falls back to a fixed icon, and getRoundAchieveIcon gives any team but 1 the
 * second icon. buildAchieveList also reads the per-game notice config and the night mode.
 * getRangeMin and getRangeMax reuse the background and team colour tables.
 */
package com.velvirex.android.ltty3.util;

import androidx.annotation.DrawableRes;

import com.velvirex.android.baselib.data.AchieveEnum;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.config.NoticeConfig;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.MatchAchieveData;
import com.velvirex.android.manager.MatchNoticeManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

public class MatchUtil {

  /**
   * Returns an opaque ARGB colour. DOTA has its own team-1 value, LOL, CS and KOG share another,
   * and team 2 gets one value in every game.
   */
  public static int getTeamColor(int matchType, int team) {
    MatchEnum gameEnum = MatchEnum.typeOfValue(matchType);
    switch (gameEnum) {
      case DOTA:
        if (team == 1) {
          //#36b55e GREEN
          return 0xFF36b55e;
        }
        if (team == 2) {
          //#f84442 RED
          return 0xFFf84442;
        }
      // A DOTA team other than 1 or 2 falls through into these checks, which test the same
      // numbers, so a DOTA match with team 3 still ends at return 0.
      case LOL:
      case CS:
      case KOG:
        if (team == 1) {
          //#4980f1 BLUE
          return 0xFF4980f1;
        }
        if (team == 2) {
          //#f84442 RED
          return 0xFFf84442;
        }
      // Games outside these four land here and get 0, which as a colour int is fully transparent.
      default:
    }
    return 0;
  }

  /**
   * Same shape as getTeamColor with a second palette. DOTA and the LOL/CS/KOG group differ only in
   * the team-1 value, team 2 shares one value, and unmatched games or teams reach 0 by the same
   * fall-through path.
   */
  public static int getTeamTintColor(int matchType, int team) {
    MatchEnum gameEnum = MatchEnum.typeOfValue(matchType);
    switch (gameEnum) {
      case DOTA:
        if (team == 1) {
          //#36b556
          return 0xFF36b556;
        }
        if (team == 2) {
          //#f64d4d
          return 0xFFf64d4d;
        }
      case LOL:
      case CS:
      case KOG:
        if (team == 1) {
          //#387fd2
          return 0xFF387fd2;
        }
        if (team == 2) {
          //#f64d4d
          return 0xFFf64d4d;
        }
      default:
    }
    return 0;
  }

  /**
   * Chooses a team icon by game group and by day or night. Team 2 gets the same resources in both
   * groups, so only the team-1 icon depends on the game. Unmatched games or teams return 0.
   */
  public static int getTeamIconRes(int matchType, int team, boolean isDay) {
    MatchEnum gameEnum = MatchEnum.typeOfValue(matchType);
    switch (gameEnum) {
      case LOL:
      case CS:
      case KOG:
        if (isDay) {
          if (team == 1) {
            return R.drawable.euh;
          }
          if (team == 2) {
            return R.drawable.euf;
          }
        } else {
          if (team == 1) {
            return R.drawable.eue;
          }
          if (team == 2) {
            return R.drawable.eud;
          }
        }
        // This break keeps a LOL, CS or KOG team outside 1 and 2 from running the DOTA checks; the
        // result is 0 either way.
        break;
      case DOTA:
        if (isDay) {
          if (team == 1) {
            return R.drawable.eui;
          }
          if (team == 2) {
            return R.drawable.euf;
          }
        } else {
          if (team == 1) {
            return R.drawable.euy;
          }
          if (team == 2) {
            return R.drawable.eud;
          }
        }
        break;
      default:
    }
    return 0;
  }

  /**
   * Gives the light background tone per team, which getRangeMin reads as the start of a colour
   * range. Team 2 shares one value, and other inputs fall through to 0.
   */
  public static int getTeamBackgroundColor(int matchType, int team) {
    MatchEnum gameEnum = MatchEnum.typeOfValue(matchType);
    switch (gameEnum) {
      case DOTA:
        if (team == 1) {
          //#7de18a
          return 0xFF7de18a;
        }
        if (team == 2) {
          //#fb8484
          return 0xFFfb8484;
        }
      case LOL:
      case CS:
      case KOG:
        if (team == 1) {
          //#6cabff
          return 0xFF6cabff;
        }
        if (team == 2) {
          //#fb8484
          return 0xFFfb8484;
        }

      default:
    }
    return 0;
  }

  /**
   * Returns a display label per game and side; for example, a CS match gives "CT" for team 1 and
   * "T" for team 2.
   */
  public static String getTeamName(int matchType, int team) {
    MatchEnum gameEnum = MatchEnum.typeOfValue(matchType);
    switch (gameEnum) {
      case LOL:
        if (team == 1) {
          return "蓝色";
        }
        if (team == 2) {
          return "红色";
        }
      // A LOL team other than 1 or 2 falls through every later case; each case tests the same
      // numbers, so it ends at the empty string below.
      case DOTA:
        if (team == 1) {
          return "天辉";
        }
        if (team == 2) {
          return "夜魇";
        }
      case CS:
        if (team == 1) {
          return "CT";
        }
        if (team == 2) {
          return "T";
        }
      case KOG:
        if (team == 1) {
          return "蓝方";
        }
        if (team == 2) {
          return "红方";
        }
      default:
    }
    // Unmatched inputs get an empty string, never null.
    return "";
  }

  /**
   * Covers only the four CS round achievements. The test is team == 1, so team 2, 0 or any other
   * value gets the second icon. Other achievement types return 0.
   */
  @DrawableRes public static int getRoundAchieveIcon(int achieveType, int team) {
    AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
    switch (achieveEnum) {
      case FIRST_ROUND_WIN:
        return team == 1 ? R.drawable.ery : R.drawable.erf;
      case SIXTEEN_ROUND_WIN:
        return team == 1 ? R.drawable.erd : R.drawable.erj;
      case FIRST_FIVE_ROUND:
        return team == 1 ? R.drawable.erb : R.drawable.e1c;
      case FIRST_TEN_ROUND:
        return team == 1 ? R.drawable.ere : R.drawable.eri;
      default:
        return 0;
    }
  }

  /**
   * Switches on raw match-type numbers rather than MatchEnum codes, so a type is covered only if
   * its number is listed. Each case returns at once, so case order has no effect, and unlisted
   * numbers return 0. As in getRoundAchieveIcon, any team but 1 gets the second icon.
   */
  public static int getMatchTypeIcon(int matchType, int team) {
    switch (matchType) {
      case 1:
        return team == 1 ? R.drawable.e13 : R.drawable.e18;
      case 2:
        return team == 1 ? R.drawable.e1x : R.drawable.e15;
      case 3:
        return team == 1 ?  R.drawable.e19 : R.drawable.e10;
      case 6:
        return team == 1 ? R.drawable.e1b : R.drawable.evc;
      case 7:
        return team == 1 ? R.drawable.evz : R.drawable.evn;
      case 10:
        return team == 1 ?  R.drawable.e1q : R.drawable.e1w;
      case 51:
        return team == 1 ? R.drawable.e1e : R.drawable.e1i;
      case 15:
        return team == 1 ? R.drawable.e1l : R.drawable.e1g;
      case 40:
        return team == 1 ? R.drawable.e1a : R.drawable.e1u;
      case 41:
        return team == 1 ? R.drawable.e17 : R.drawable.e1h;
      case 16:
        return team == 1 ? R.drawable.e14 : R.drawable.e1m;
      case 61:
        return team == 1 ? R.drawable.e1y : R.drawable.e1f;
      case 62:
        return team == 1 ? R.drawable.e1d : R.drawable.e1j;
      default:break;
    }
    return 0;
  }

  /**
   * Adds badge icons in the fixed order first half, second half, overtime, one for each flag that
   * equals exactly 1. Type 1 uses one icon set and every other type another. For example, type 2
   * with all three flags at 1 gives [rc6, rco, 0], and flags of 0 or 2 give an empty list.
   */
  public static List<Integer> buildBadgeIcons(
      int matchType, int firstHalf, int secondHalf, int overtime) {
    List<Integer> icons = new ArrayList<>();
    if (firstHalf == 1) {
      icons.add(matchType == 1 ? R.drawable.evr : R.drawable.rc6);
    }
    if (secondHalf == 1) {
      icons.add(matchType == 1 ? R.drawable.ev1 : R.drawable.rco);
    }
    if (overtime == 1) {
      // Only type 1 has an overtime icon, yet other types still add an entry of 0, so the list
      // length always equals the number of flags set to 1.
      icons.add(matchType == 1 ? R.drawable.evv : 0);
    }
    return icons;
  }

  /**
   * Returns the large achievement icon. Ten kills, first tower and five kills have DOTA-specific
   * resources, chosen by comparing matchType with MatchEnum.DOTA.code; every other achievement
   * ignores matchType. Unknown types return 0.
   */
  @DrawableRes public static int getAchieveBigIcon(int matchType, int achieveType) {
    AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
    switch (achieveEnum) {
      case FIRST_BLOOD:
        //一血
        return R.drawable.eee;
      case TEN_KILL:
        //十杀
        if (matchType == MatchEnum.DOTA.code) {
          return R.drawable.emh;
        }
        return R.drawable.em3;
      case FIRST_TOWER:
        //破塔
        if (matchType == MatchEnum.DOTA.code) {
          return R.drawable.e3z;
        }
        return R.drawable.ema;
      case FIRST_ROUND_WIN:
        return R.drawable.emz;
      case SIXTEEN_ROUND_WIN:
        return R.drawable.e4j;
      case FIRST_FIVE_ROUND:
        return R.drawable.em6;
      case FIRST_TEN_ROUND:
        return R.drawable.em1;
      case FIVE_KILL:
        // 五杀
        if (matchType == MatchEnum.DOTA.code) {
          return R.drawable.emy;
        }
        return R.drawable.em5;

      case FIRST_NASHOR:
        //首个纳沙
        return R.drawable.emj;
      case FIRST_SMALL_DRAGON:
        //首个小龙
        return R.drawable.emk;
      case FIRST_TYRANT:
        //Tyrant屠夫
        return R.drawable.emq;
      case FIRST_DOMINATE:
        //Dominate君临
        return R.drawable.emg;
      default:break;
    }
    return 0;
  }

  /**
   * The small counterpart of getAchieveBigIcon, with the same case split and the same DOTA checks.
   */
  @DrawableRes public static int getAchieveSmallIcon(int matchType, int achieveType) {
    //小图
    AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
    switch (achieveEnum) {
      case FIRST_BLOOD:
        //一血
        return R.drawable.e31;
      case TEN_KILL:
        //十杀
        if (matchType == MatchEnum.DOTA.code) {
          return R.drawable.eyo;
        }
        return R.drawable.eyg;
      case FIRST_TOWER:
        //破塔
        if (matchType == MatchEnum.DOTA.code) {
          return R.drawable.eyt;
        }
        return R.drawable.ey4;
      case FIRST_ROUND_WIN:
        return R.drawable.eyr;
      case SIXTEEN_ROUND_WIN:
        return R.drawable.eyv;
      case FIRST_FIVE_ROUND:
        return R.drawable.ey2;
      case FIRST_TEN_ROUND:
        return R.drawable.ey1;
      case FIVE_KILL:
        // 五杀
        if (matchType == MatchEnum.DOTA.code) {
          return R.drawable.ey6;
        }
        return R.drawable.eyw;

      case FIRST_NASHOR:
        //首个纳沙
        return R.drawable.eyq;
      case FIRST_SMALL_DRAGON:
        //首个小龙
        return R.drawable.eyl;
      case FIRST_TYRANT:
        //Tyrant屠夫
        return R.drawable.eys;
      case FIRST_DOMINATE:
        //Dominate君临
        return R.drawable.eyp;
      default:break;
    }
    return 0;
  }

  /**
   * Returns the day or night icon for an achievement, with the same DOTA split as the other two
   * lookups. The night value equals getAchieveSmallIcon's resource for every type except
   * FIRST_BLOOD, which has its own night icon here.
   */
  public static int getAchieveIcon(int matchType, int achieveType, boolean isDay) {
    AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
    switch (achieveEnum) {
      case FIRST_BLOOD:
        //一血
        return isDay ? R.drawable.eyk : R.drawable.eyj;
      case TEN_KILL:
        //十杀
        if (matchType == MatchEnum.DOTA.code) {
          return isDay ? R.drawable.ev4 : R.drawable.eyo;
        }
        return isDay ? R.drawable.eif : R.drawable.eyg;
      case FIRST_TOWER:
        //破塔
        if (matchType == MatchEnum.DOTA.code) {
          return isDay ? R.drawable.evg : R.drawable.eyt;
        }
        return isDay ? R.drawable.eii : R.drawable.ey4;
      case FIRST_ROUND_WIN:
        return isDay ? R.drawable.e00 : R.drawable.eyr;
      case SIXTEEN_ROUND_WIN:
        return isDay ? R.drawable.e09 : R.drawable.eyv;
      case FIRST_FIVE_ROUND:
        return isDay ? R.drawable.e0h : R.drawable.ey2;
      case FIRST_TEN_ROUND:
        return isDay ? R.drawable.e07 : R.drawable.ey1;
      case FIVE_KILL:
        // 五杀
        if (matchType == MatchEnum.DOTA.code) {
          return isDay ? R.drawable.evm : R.drawable.ey6;
        }
        return isDay ? R.drawable.eiy : R.drawable.eyw;

      case FIRST_NASHOR:
        //首个纳沙
        return isDay ? R.drawable.eij : R.drawable.eyq;
      case FIRST_SMALL_DRAGON:
        //首个小龙
        return isDay ? R.drawable.eid : R.drawable.eyl;
      case FIRST_TYRANT:
        //Tyrant屠夫
        return isDay ? R.drawable.ee7 : R.drawable.eys;
      case FIRST_DOMINATE:
        //Dominate君临
        return isDay ? R.drawable.eeh : R.drawable.eyp;
      default:break;
    }
    return 0;
  }

  /**
   * Builds one MatchAchieveData for each achievement that the game's notice config enables, in a
   * fixed order per game. An entry shows the achieved icon when achieveCodes holds its code;
   * otherwise it shows an inactive icon picked by the night mode at call time. The achieved icons
   * match getAchieveBigIcon for that game, except FIRST_BLOOD, which uses getAchieveSmallIcon's
   * resource. Types other than KOG, LOL, DOTA and CS get an empty list.
   */
  public static List<MatchAchieveData> buildAchieveList(
      int matchType, List<Integer> achieveCodes) {
    List<MatchAchieveData> result = new ArrayList<>();
    // The config is read only inside the four game branches. There it must be non-null, and
    // achieveCodes must be non-null whenever any flag is enabled.
    NoticeConfig config = MatchNoticeManager.getConfigForGame(matchType, false);
    if (MatchEnum.KOG.code == matchType) {
      if (config.isFirstBlood()) {
        // contains compares by Integer value, so duplicates in achieveCodes change nothing and
        // their order is ignored; entries follow the order of these if blocks.
        int achieveType = AchieveEnum.FIRST_BLOOD.code;
        //首杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.e31
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.e32 : R.drawable.e3v);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstTower()) {
        int achieveType = AchieveEnum.FIRST_TOWER.code;
        //破塔
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.ema
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.em7 : R.drawable.emu);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFiveKills()) {
        int achieveType = AchieveEnum.FIVE_KILL.code;
        //五杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.em5
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.em0 : R.drawable.em9);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isTenKill()) {
        int achieveType = AchieveEnum.TEN_KILL.code;
        //十杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.em3
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emx : R.drawable.em8);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      // KOG maps the config's small-dragon flag to FIRST_TYRANT and its big-dragon flag to
      // FIRST_DOMINATE. The LOL branch maps the same two flags to FIRST_SMALL_DRAGON and
      // FIRST_NASHOR.
      if (config.isFirstSmallDragon()) {
        int achieveType = AchieveEnum.FIRST_TYRANT.code;
        //屠夫
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emq
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.eml : R.drawable.emw);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstBigDragon()) {
        int achieveType = AchieveEnum.FIRST_DOMINATE.code;
        //君临
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emg
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emm : R.drawable.em4);
        result.add(new MatchAchieveData(achieveType, icon));
      }
    } else if (MatchEnum.LOL.code == matchType) {
      // Example: a LOL match in day mode, with first blood and first tower enabled and
      // achieveCodes holding only FIRST_TOWER.code, gives [(FIRST_BLOOD, e3v), (FIRST_TOWER,
      // ema)].
      if (config.isFirstBlood()) {
        int achieveType = AchieveEnum.FIRST_BLOOD.code;
        //首杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.e31
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.e32 : R.drawable.e3v);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstTower()) {
        int achieveType = AchieveEnum.FIRST_TOWER.code;
        //破塔
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.ema
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.em7 : R.drawable.emu);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFiveKills()) {
        int achieveType = AchieveEnum.FIVE_KILL.code;
        //五杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.em5
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.em0 : R.drawable.em9);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isTenKill()) {
        int achieveType = AchieveEnum.TEN_KILL.code;
        //十杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.em3
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emx : R.drawable.em8);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstSmallDragon()) {
        int achieveType = AchieveEnum.FIRST_SMALL_DRAGON.code;
        //小龙
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emk
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.ems : R.drawable.emp);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstBigDragon()) {
        int achieveType = AchieveEnum.FIRST_NASHOR.code;
        //纳沙男爵
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emj
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.e3c : R.drawable.emb);
        result.add(new MatchAchieveData(achieveType, icon));
      }
    } else if (MatchEnum.DOTA.code == matchType) {
      // DOTA gets at most four entries, and its tower, five-kill and ten-kill icons are
      // DOTA-specific. Its dragon and round flags are not read.
      if (config.isFirstBlood()) {
        int achieveType = AchieveEnum.FIRST_BLOOD.code;
        //首杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.e31
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.e32 : R.drawable.e3v);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstTower()) {
        int achieveType = AchieveEnum.FIRST_TOWER.code;
        //破塔
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.e3z
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.e3r : R.drawable.e3n);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFiveKills()) {
        int achieveType = AchieveEnum.FIVE_KILL.code;
        //五杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emy
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emd : R.drawable.emf);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isTenKill()) {
        int achieveType = AchieveEnum.TEN_KILL.code;
        //十杀
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emh
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emi : R.drawable.eme);
        result.add(new MatchAchieveData(achieveType, icon));
      }
    } else if (MatchEnum.CS.code == matchType) {
      // CS entries come only from the round flags, which map to the four round achievements that
      // getRoundAchieveIcon also covers.
      if (config.isFirstGun()) {
        int achieveType = AchieveEnum.FIRST_ROUND_WIN.code;
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.emz
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emr : R.drawable.emn);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isSecondGun()) {
        int achieveType = AchieveEnum.SIXTEEN_ROUND_WIN.code;
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.e4j
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emc : R.drawable.e4b);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstFiveRound()) {
        int achieveType = AchieveEnum.FIRST_FIVE_ROUND.code;
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.em6
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.emt : R.drawable.emo);
        result.add(new MatchAchieveData(achieveType, icon));
      }
      if (config.isFirstTenRound()) {
        int achieveType = AchieveEnum.FIRST_TEN_ROUND.code;
        @DrawableRes int icon = achieveCodes.contains(achieveType) ? R.drawable.em1
            : (SkinUpdateManager.getInstance().isNightMode() ? R.drawable.em2 : R.drawable.emv);
        result.add(new MatchAchieveData(achieveType, icon));
      }
    }
    return result;
  }

  /**
   * Compares desc against each MatchEnum description in turn. The football and basketball pairs
   * share icons: both ALL_ entries give e22 and both HOT_ entries give e2c.
   */
  public static int getMatchIconByDesc(String desc) {
    if (MatchEnum.KOG.desc.equals(desc)) {
      return R.drawable.e5c;
    } else if (MatchEnum.DOTA.desc.equals(desc)) {
      return R.drawable.exb;
    } else if (MatchEnum.CS.desc.equals(desc)) {
      return R.drawable.exj;
    } else if (MatchEnum.LOL.desc.equals(desc)) {
      return R.drawable.e5z;
    } else if (MatchEnum.ALL_FOOTBALL.desc.equals(desc)) {
      return R.drawable.e22;
    } else if (MatchEnum.HOT_FOOTBALL.desc.equals(desc)) {
      return R.drawable.e2c;
    } else if (MatchEnum.ALL_BASKETBALL.desc.equals(desc)) {
      return R.drawable.e22;
    } else if (MatchEnum.HOT_BASKETBALL.desc.equals(desc)) {
      return R.drawable.e2c;
    }
    // Any unmatched desc gets the same icon as DOTA, so this method never returns 0.
    return R.drawable.exb;
  }

  /**
   * Start of a team's colour range (the light background tone); 0 where getTeamBackgroundColor
   * gives none.
   */
  public static int getRangeMin(int matchType, int team) {
    // Example: a LOL team-1 range runs from 0xFF6cabff here to 0xFF4980f1 from getRangeMax, while
    // a DOTA team 3 gives 0 at both ends.
    return getTeamBackgroundColor(matchType, team);
  }

  /**
   * End of a team's colour range (the full team colour); 0 where getTeamColor gives none.
   */
  public static int getRangeMax(int matchType, int team) {
    return getTeamColor(matchType, team);
  }
}
