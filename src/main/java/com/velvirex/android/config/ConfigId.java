/*
 * Maps feature names and numbered getters to the string ids of configurable items. Each
 * getConfigIdN getter returns the decimal text of N, and each named getter returns the result of
 * one numbered getter. The id text for a feature therefore sits in a single literal, and the named
 * getter follows any edit to it. getDefaultConfigId and getAltConfigId return ids 350 and 349. All
 * methods are static and keep no state, so they can be called in any order.
 */
package com.velvirex.android.config;

/**
 * String ids of configurable items.
 */
public class ConfigId {

    /**
     * Goes through getConfigId350 instead of repeating the literal, so an edit to that getter's
     * string also changes the default id.
     */
    public static String getDefaultConfigId(){
        return getConfigId350();
    }

    /**
     * Returns "349" through getConfigId349. No named getter returns 349 or 350, so this method and
     * getDefaultConfigId are the only names for those two ids.
     */
    public static String getAltConfigId(){
        return getConfigId349();
    }

    /**
     * Each numbered getter returns a string literal, so every call gives the same interned String.
     * The getters are not in numeric order, so find one by its name rather than its place. This
     * one backs anchorTab.
     */
    public static String getConfigId11() {  return "11"; }

    /**
     * Ids 12 to 20 back baseballFeature1 to baseballFeature9 in order, although 19 is declared
     * before 17 and 18; for example baseballFeature8 returns 19.
     */
    public static String getConfigId12() {  return "12"; }

    public static String getConfigId13() {  return "13"; }

    public static String getConfigId14() {  return "14"; }

    public static String getConfigId15() {  return "15"; }

    public static String getConfigId16() {  return "16"; }

    public static String getConfigId19() {  return "19"; }

    public static String getConfigId17() {  return "17"; }

    public static String getConfigId18() {  return "18"; }

    public static String getConfigId20() {  return "20"; }

    /**
     * 252 backs eSportFeatureP2; 307 backs getIndexObriBexZoneId.
     */
    public static String getConfigId252() {  return "252"; }
    public static String getConfigId307() {  return "307"; }

    /**
     * 254 backs eSportFeatureQ; 308 backs getLoginConfigId.
     */
    public static String getConfigId254() {  return "254"; }
    public static String getConfigId308() {  return "308"; }

    /**
     * Backs getMaterialZoneId.
     */
    public static String getConfigId309() {  return "309"; }

    /**
     * 258 backs eSportFeatureR2; 279 backs footballFeature9.
     */
    public static String getConfigId258() {  return "258"; }
    public static String getConfigId279() {  return "279"; }

    /**
     * Backs basketballFeature10.
     */
    public static String getConfigId34() {  return "34"; }

    /**
     * Backs eSportFeatureK2.
     */
    public static String getConfigId77() {  return "77"; }

    /**
     * Backs anchorFlagFourthId, not a fifth flag, because the flag names take their ids in
     * alphabetical order.
     */
    public static String getConfigId5() {  return "5"; }

    /**
     * Backs getZoneId, the last of the named getters whose names begin with get.
     */
    public static String getConfigId312() {  return "312"; }

    public static String getConfigId73() {  return "73"; }

    /**
     * 75 backs eSportFeatureJ2; 76, below, backs eSportFeatureK.
     */
    public static String getConfigId75() {  return "75"; }

    public static String getConfigId76() {  return "76"; }

    /**
     * Backs eSportFeatureR.
     */
    public static String getConfigId257() {  return "257"; }

    /**
     * Backs myAnchor. The next two getters, 350 and 349, back only getDefaultConfigId and
     * getAltConfigId.
     */
    public static String getConfigId348() {  return "348"; }

    public static String getConfigId350() {  return "350"; }

    public static String getConfigId349() {  return "349"; }

    /**
     * Backs privateChatFlagId.
     */
    public static String getConfigId361() {return  "361";}

    /**
     * Backs indexInfoFeature13.
     */
    public static String getConfigId328() {  return "328"; }

    /**
     * Backs otherMatchFeature.
     */
    public static String getConfigId360() {  return "360"; }

    /**
     * Backs tennisballFeature3.
     */
    public static String getConfigId375() {  return "375"; }

    /**
     * Backs anchorFlagFirstId, even though ids 1 to 3 are lower; see the note on
     * anchorFlagEighthId.
     */
    public static String getConfigId4() {  return "4"; }

    public static String getConfigId6() {  return "6"; }

    public static String getConfigId7() {  return "7"; }

    public static String getConfigId8() {  return "8"; }

    /**
     * Backs anchorFlagThirdId, the last flag name alphabetically, which is why it gets the highest
     * of the flag ids.
     */
    public static String getConfigId10() {  return "10"; }

    /**
     * Backs tennisballFeature2.
     */
    public static String getConfigId374() {  return "374"; }

    /**
     * Backs activityCenter and is the lowest positive id in the class.
     */
    public static String getConfigId1() {  return "1"; }

    public static String getConfigId21() {  return "21"; }

    public static String getConfigId2() {  return "2"; }

    public static String getConfigId3() {  return "3"; }

    /**
     * Backs eSportFeatureM2.
     */
    public static String getConfigId236() {  return "236"; }

    public static String getConfigId22() {  return "22"; }

    public static String getConfigId24() {  return "24"; }

    public static String getConfigId23() {  return "23"; }

    public static String getConfigId37() {  return "37"; }

    public static String getConfigId26() {  return "26"; }

    public static String getConfigId32() {  return "32"; }

    public static String getConfigId27() {  return "27"; }

    public static String getConfigId28() {  return "28"; }

    public static String getConfigId29() {  return "29"; }

    public static String getConfigId33() {  return "33"; }

    public static String getConfigId30() {  return "30"; }

    public static String getConfigId49() {  return "49"; }

    public static String getConfigId50() {  return "50"; }

    public static String getConfigId31() {  return "31"; }

    public static String getConfigId40() {  return "40"; }

    public static String getConfigId59() {  return "59"; }

    public static String getConfigId52() {  return "52"; }

    public static String getConfigId58() {  return "58"; }

    /**
     * Backs tennisballFeature5.
     */
    public static String getConfigId378() {  return "378"; }

    /**
     * Backs tennisballFeature7.
     */
    public static String getConfigId380() {  return "380"; }

    /**
     * Backs footballFeature20.
     */
    public static String getConfigId295() {  return "295"; }

    public static String getConfigId294() {  return "294"; }

    public static String getConfigId229() {  return "229"; }

    public static String getConfigId285() {  return "285"; }

    public static String getConfigId287() {  return "287"; }

    /**
     * Backs basketballFeature11, which follows basketballFeature10 at 34.
     */
    public static String getConfigId36() {  return "36"; }

    /**
     * Backs footballFeature18.
     */
    public static String getConfigId293() {  return "293"; }

    public static String getConfigId78() {  return "78"; }

    public static String getConfigId296() {  return "296"; }

    public static String getConfigId38() {  return "38"; }

    public static String getConfigId43() {  return "43"; }

    public static String getConfigId41() {  return "41"; }

    public static String getConfigId44() {  return "44"; }

    public static String getConfigId259() {  return "259"; }

    public static String getConfigId260() {  return "260"; }

    public static String getConfigId266() {  return "266"; }

    /**
     * Backs tennisballFeature1, the first of the tennis ids.
     */
    public static String getConfigId370() {  return "370"; }

    public static String getConfigId377() {  return "377"; }

    /**
     * 238, 245 and 246 back eSportFeatureN, eSportFeatureN2 and eSportFeatureO.
     */
    public static String getConfigId238() {return  "238";}
    public static String getConfigId245() { return  "245";}
    public static String getConfigId246() {return  "246";}

    /**
     * The only id with a minus sign, spelled Neg in the getter's name. No other method in this
     * class returns it, so it is reached only through this getter.
     */
    public static String getConfigIdNeg11800003() { return "-11800003";}
    /**
     * 298 backs footballFeature23, 303 getBasketEntryId, 306 getIndexInfoZoneId, 300
     * footballFeatureB, 302 getAnchorZoneId, 332 matchFeature1 and 310 getMineId.
     */
    public static String getConfigId298() {  return "298"; }
    public static String getConfigId303() {  return "303"; }
    public static String getConfigId306() {  return "306"; }
    public static String getConfigId300() {  return "300"; }
    public static String getConfigId302() {  return "302"; }
    public static String getConfigId332() {  return "332"; }
    public static String getConfigId310() {  return "310"; }

    /**
     * 265 backs eSportFeatureW2; 325, 326 and 329 back indexInfoFeature10, 11 and 14.
     */
    public static String getConfigId265() {  return "265"; }
    public static String getConfigId325() {  return "325"; }
    public static String getConfigId326() {  return "326"; }
    public static String getConfigId329() {  return "329"; }

    /**
     * 319 and 320 back indexInfoFeature4 and 5; 330 backs indexObriBex and 333 backs
     * matchFeature2.
     */
    public static String getConfigId319() {  return "319"; }
    public static String getConfigId320() {  return "320"; }
    public static String getConfigId330() {  return "330"; }
    public static String getConfigId333() {  return "333"; }

    /**
     * 297 and 299 back footballFeature22 and 24; 301 backs footballUserFeature and 305 backs
     * getIndexCommunityZoneId.
     */
    public static String getConfigId297() {  return "297"; }
    public static String getConfigId299() {  return "299"; }
    public static String getConfigId301() {  return "301"; }
    public static String getConfigId305() {  return "305"; }

    public static String getConfigId71() {  return "71"; }

    /**
     * 267 backs eSportFeatureY2, 317 indexInfoFeature2, 314 indexBanner, 336 and 335 matchFeature5
     * and 4, and 311 getWelcomeId.
     */
    public static String getConfigId267() {  return "267"; }
    public static String getConfigId317() {  return "317"; }
    public static String getConfigId314() {  return "314"; }
    public static String getConfigId336() {  return "336"; }
    public static String getConfigId335() {  return "335"; }
    public static String getConfigId311() {  return "311"; }

    /**
     * Backs hornHistory.
     */
    public static String getConfigId313() {  return "313"; }

    /**
     * Backs memberLevel.
     */
    public static String getConfigId339() {  return "339"; }

    /**
     * 270 backs footballFeature2; 315 backs indexFeed.
     */
    public static String getConfigId270() {  return "270"; }
    public static String getConfigId315() {  return "315"; }

    public static String getConfigId276() {  return "276"; }

    public static String getConfigId277() {  return "277"; }

    public static String getConfigId60() {  return "60"; }

    public static String getConfigId322() {  return "322"; }

    public static String getConfigId69() {  return "69"; }

    public static String getConfigId46() {  return "46"; }

    public static String getConfigId51() {  return "51"; }

    public static String getConfigId48() {  return "48"; }

    public static String getConfigId54() {  return "54"; }

    public static String getConfigId39() {  return "39"; }

    /**
     * Backs footballFeature12.
     */
    public static String getConfigId282() {  return "282"; }

    public static String getConfigId45() {  return "45"; }

    public static String getConfigId68() {  return "68"; }

    public static String getConfigId262() {  return "262"; }

    public static String getConfigId283() {  return "283"; }

    public static String getConfigId62() {  return "62"; }

    public static String getConfigId281() {  return "281"; }

    /**
     * 67, 64 and 63 back eSportFeatureG2, eSportFeatureF and eSportFeatureE2.
     */
    public static String getConfigId67()   { return  "67";}

    public static String getConfigId64()   { return  "64";}

    public static String getConfigId63()   { return  "63";}

    /**
     * 273 to 275 back footballFeature3 to 5 in order.
     */
    public static String getConfigId273()   { return  "273";}
    public static String getConfigId274()   { return  "274";}
    public static String getConfigId275()   { return  "275";}

    /**
     * 55, 56 and 57 back eSportFeatureA, B and C, the start of the eSport ids.
     */
    public static String getConfigId55()   { return  "55";}

    public static String getConfigId56()   { return  "56";}

    public static String getConfigId57()   { return  "57";}

    /**
     * Backs eSportFeatureZ2, the last eSport name; 269, below, starts the football names.
     */
    public static String getConfigId268() { return  "268";}

    public static String getConfigId269() { return  "269";}

    public static String getConfigId321() { return  "321";}

    public static String getConfigId53() {  return "53"; }

    public static String getConfigId66() {  return "66"; }

    /**
     * Backs rankTab.
     */
    public static String getConfigId363() {  return "363"; }

    public static String getConfigId327() {  return "327"; }

    public static String getConfigId323() {  return "323"; }

    public static String getConfigId261() {  return "261"; }

    public static String getConfigId263() {  return "263"; }
    public static String getConfigId256() {  return "256"; }

    public static String getConfigId247() {  return "247"; }

    public static String getConfigId249() {  return "249"; }

    public static String getConfigId324() {  return "324"; }

    /**
     * 381 and 382 back tennisballFeature8 and 9.
     */
    public static String getConfigId381() {  return "381"; }

    public static String getConfigId382() {  return "382"; }

    public static String getConfigId352() {  return "352"; }

    public static String getConfigId334() {  return "334"; }

    public static String getConfigId337() {  return "337"; }

    public static String getConfigId338() {  return "338"; }

    public static String getConfigId316() {  return "316"; }

    public static String getConfigId278() {  return "278"; }

    public static String getConfigId366() {  return "366"; }

    public static String getConfigId369() {  return "369"; }

    public static String getConfigId290() {  return "290"; }

    public static String getConfigId368() {  return "368"; }

    public static String getConfigId379() {  return "379"; }

    /**
     * Backs eSportFeatureL2, the highest id under 100. The next named id, eSportFeatureM, jumps to
     * 229.
     */
    public static String getConfigId79() {  return "79"; }

    public static String getConfigId365() {  return "365"; }

    public static String getConfigId70() {  return "70"; }

    public static String getConfigId351() {  return "351"; }

    public static String getConfigId353() {  return "353"; }

    public static String getConfigId65() {  return "65"; }

    public static String getConfigId318() {  return "318"; }

    public static String getConfigId280() {  return "280"; }

    /**
     * Backs registerEntry.
     */
    public static String getConfigId364() {  return "364"; }

    /**
     * Backs footballFeature14.
     */
    public static String getConfigId284() {  return "284"; }

    /**
     * Named ids used by the feature switches. Each delegates to its own numbered getter, as
     * getDefaultConfigId does; no two names share a number.
     */
    public static String activityCenter() { return getConfigId1(); }
    /**
     * The anchorFlag ids follow the alphabetical order of the names, not their ordinal words:
     * Eighth gets 2, Fifth 3, First 4, and Third the highest, 10.
     */
    public static String anchorFlagEighthId() { return getConfigId2(); }
    public static String anchorFlagFifthId() { return getConfigId3(); }
    public static String anchorFlagFirstId() { return getConfigId4(); }
    public static String anchorFlagFourthId() { return getConfigId5(); }
    public static String anchorFlagSecondId() { return getConfigId6(); }
    public static String anchorFlagSeventhId() { return getConfigId7(); }
    public static String anchorFlagSixthId() { return getConfigId8(); }
    public static String anchorFlagThirdId() { return getConfigId10(); }
    public static String anchorTab() { return getConfigId11(); }
    /**
     * baseballFeature1 to 11 take ids 12 to 22 one after another, and baseballUserFeature takes
     * 23.
     */
    public static String baseballFeature1() { return getConfigId12(); }
    public static String baseballFeature2() { return getConfigId13(); }
    public static String baseballFeature3() { return getConfigId14(); }
    public static String baseballFeature4() { return getConfigId15(); }
    public static String baseballFeature5() { return getConfigId16(); }
    public static String baseballFeature6() { return getConfigId17(); }
    public static String baseballFeature7() { return getConfigId18(); }
    public static String baseballFeature8() { return getConfigId19(); }
    public static String baseballFeature9() { return getConfigId20(); }
    public static String baseballFeature10() { return getConfigId21(); }
    public static String baseballFeature11() { return getConfigId22(); }
    public static String baseballUserFeature() { return getConfigId23(); }
    /**
     * From here the ids keep rising but are not consecutive: basketballFeature1 is 24 and
     * basketballFeature2 is 26, so the id for feature N cannot be computed from N.
     */
    public static String basketballFeature1() { return getConfigId24(); }
    public static String basketballFeature2() { return getConfigId26(); }
    public static String basketballFeature3() { return getConfigId27(); }
    public static String basketballFeature4() { return getConfigId28(); }
    public static String basketballFeature5() { return getConfigId29(); }
    public static String basketballFeature6() { return getConfigId30(); }
    public static String basketballFeature7() { return getConfigId31(); }
    public static String basketballFeature8() { return getConfigId32(); }
    public static String basketballFeature9() { return getConfigId33(); }
    public static String basketballFeature10() { return getConfigId34(); }
    public static String basketballFeature11() { return getConfigId36(); }
    public static String basketballFeature12() { return getConfigId37(); }
    public static String basketballFeature13() { return getConfigId38(); }
    public static String basketballFeature14() { return getConfigId39(); }
    public static String basketballFeature15() { return getConfigId40(); }
    public static String basketballFeature16() { return getConfigId41(); }
    /**
     * basketballOdds and basketballUserFeature close the basketball names at 43 and 44.
     */
    public static String basketballOdds() { return getConfigId43(); }
    public static String basketballUserFeature() { return getConfigId44(); }
    public static String commonQuestion() { return getConfigId45(); }
    public static String communityFeed() { return getConfigId46(); }
    public static String communityPost() { return getConfigId48(); }
    public static String communityRecommend() { return getConfigId49(); }
    public static String communityTopic() { return getConfigId50(); }
    public static String detailOptionFourId() { return getConfigId51(); }
    public static String detailOptionOneId() { return getConfigId52(); }
    public static String detailOptionThreeId() { return getConfigId53(); }
    public static String detailOptionTwoId() { return getConfigId54(); }
    /**
     * The eSport names run A and B, then each letter with its 2 form from C to S, then 2 forms
     * alone from T2 to Z2. Their ids rise from 55 to 268.
     */
    public static String eSportFeatureA() { return getConfigId55(); }
    public static String eSportFeatureB() { return getConfigId56(); }
    public static String eSportFeatureC() { return getConfigId57(); }
    public static String eSportFeatureC2() { return getConfigId58(); }
    public static String eSportFeatureD() { return getConfigId59(); }
    public static String eSportFeatureD2() { return getConfigId60(); }
    public static String eSportFeatureE() { return getConfigId62(); }
    public static String eSportFeatureE2() { return getConfigId63(); }
    public static String eSportFeatureF() { return getConfigId64(); }
    public static String eSportFeatureF2() { return getConfigId65(); }
    public static String eSportFeatureG() { return getConfigId66(); }
    public static String eSportFeatureG2() { return getConfigId67(); }
    public static String eSportFeatureH() { return getConfigId68(); }
    public static String eSportFeatureH2() { return getConfigId69(); }
    public static String eSportFeatureI() { return getConfigId70(); }
    public static String eSportFeatureI2() { return getConfigId71(); }
    public static String eSportFeatureJ() { return getConfigId73(); }
    public static String eSportFeatureJ2() { return getConfigId75(); }
    public static String eSportFeatureK() { return getConfigId76(); }
    public static String eSportFeatureK2() { return getConfigId77(); }
    public static String eSportFeatureL() { return getConfigId78(); }
    public static String eSportFeatureL2() { return getConfigId79(); }
    /**
     * The ids jump here from 79 to 229, the first named id above 100.
     */
    public static String eSportFeatureM() { return getConfigId229(); }
    public static String eSportFeatureM2() { return getConfigId236(); }
    public static String eSportFeatureN() { return getConfigId238(); }
    public static String eSportFeatureN2() { return getConfigId245(); }
    public static String eSportFeatureO() { return getConfigId246(); }
    public static String eSportFeatureO2() { return getConfigId247(); }
    public static String eSportFeatureP() { return getConfigId249(); }
    public static String eSportFeatureP2() { return getConfigId252(); }
    public static String eSportFeatureQ() { return getConfigId254(); }
    public static String eSportFeatureQ2() { return getConfigId256(); }
    public static String eSportFeatureR() { return getConfigId257(); }
    public static String eSportFeatureR2() { return getConfigId258(); }
    public static String eSportFeatureS() { return getConfigId259(); }
    public static String eSportFeatureS2() { return getConfigId260(); }
    public static String eSportFeatureT2() { return getConfigId261(); }
    public static String eSportFeatureU2() { return getConfigId262(); }
    public static String eSportFeatureV2() { return getConfigId263(); }
    public static String eSportFeatureW2() { return getConfigId265(); }
    public static String eSportFeatureX2() { return getConfigId266(); }
    public static String eSportFeatureY2() { return getConfigId267(); }
    public static String eSportFeatureZ2() { return getConfigId268(); }
    /**
     * Football ids run from 269 to 301; footballFeatureB (300) and footballUserFeature (301) come
     * after footballFeature24 (299).
     */
    public static String footballFeature1() { return getConfigId269(); }
    public static String footballFeature2() { return getConfigId270(); }
    public static String footballFeature3() { return getConfigId273(); }
    public static String footballFeature4() { return getConfigId274(); }
    public static String footballFeature5() { return getConfigId275(); }
    public static String footballFeature6() { return getConfigId276(); }
    public static String footballFeature7() { return getConfigId277(); }
    public static String footballFeature8() { return getConfigId278(); }
    public static String footballFeature9() { return getConfigId279(); }
    public static String footballFeature10() { return getConfigId280(); }
    public static String footballFeature11() { return getConfigId281(); }
    public static String footballFeature12() { return getConfigId282(); }
    public static String footballFeature13() { return getConfigId283(); }
    public static String footballFeature14() { return getConfigId284(); }
    public static String footballFeature15() { return getConfigId285(); }
    public static String footballFeature16() { return getConfigId287(); }
    public static String footballFeature17() { return getConfigId290(); }
    public static String footballFeature18() { return getConfigId293(); }
    public static String footballFeature19() { return getConfigId294(); }
    public static String footballFeature20() { return getConfigId295(); }
    public static String footballFeature21() { return getConfigId296(); }
    public static String footballFeature22() { return getConfigId297(); }
    public static String footballFeature23() { return getConfigId298(); }
    public static String footballFeature24() { return getConfigId299(); }
    public static String footballFeatureB() { return getConfigId300(); }
    public static String footballUserFeature() { return getConfigId301(); }
    /**
     * Though their names start with get, these ten are named ids like the others. They take 302,
     * 303 and 305 to 312.
     */
    public static String getAnchorZoneId() { return getConfigId302(); }
    public static String getBasketEntryId() { return getConfigId303(); }
    public static String getIndexCommunityZoneId() { return getConfigId305(); }
    public static String getIndexInfoZoneId() { return getConfigId306(); }
    public static String getIndexObriBexZoneId() { return getConfigId307(); }
    public static String getLoginConfigId() { return getConfigId308(); }
    public static String getMaterialZoneId() { return getConfigId309(); }
    public static String getMineId() { return getConfigId310(); }
    public static String getWelcomeId() { return getConfigId311(); }
    public static String getZoneId() { return getConfigId312(); }
    public static String hornHistory() { return getConfigId313(); }
    public static String indexBanner() { return getConfigId314(); }
    public static String indexFeed() { return getConfigId315(); }
    /**
     * indexInfoFeature1 to 14 take the fourteen consecutive ids 316 to 329.
     */
    public static String indexInfoFeature1() { return getConfigId316(); }
    public static String indexInfoFeature2() { return getConfigId317(); }
    public static String indexInfoFeature3() { return getConfigId318(); }
    public static String indexInfoFeature4() { return getConfigId319(); }
    public static String indexInfoFeature5() { return getConfigId320(); }
    public static String indexInfoFeature6() { return getConfigId321(); }
    public static String indexInfoFeature7() { return getConfigId322(); }
    public static String indexInfoFeature8() { return getConfigId323(); }
    public static String indexInfoFeature9() { return getConfigId324(); }
    public static String indexInfoFeature10() { return getConfigId325(); }
    public static String indexInfoFeature11() { return getConfigId326(); }
    public static String indexInfoFeature12() { return getConfigId327(); }
    public static String indexInfoFeature13() { return getConfigId328(); }
    public static String indexInfoFeature14() { return getConfigId329(); }
    public static String indexObriBex() { return getConfigId330(); }
    /**
     * matchFeature1 to 6 take 332 to 337 consecutively.
     */
    public static String matchFeature1() { return getConfigId332(); }
    public static String matchFeature2() { return getConfigId333(); }
    public static String matchFeature3() { return getConfigId334(); }
    public static String matchFeature4() { return getConfigId335(); }
    public static String matchFeature5() { return getConfigId336(); }
    public static String matchFeature6() { return getConfigId337(); }
    public static String materialEnabledId() { return getConfigId338(); }
    public static String memberLevel() { return getConfigId339(); }
    /**
     * myAnchor takes 348 and myAppointment 351; the ids between them belong to getAltConfigId and
     * getDefaultConfigId.
     */
    public static String myAnchor() { return getConfigId348(); }
    public static String myAppointment() { return getConfigId351(); }
    public static String myMember() { return getConfigId352(); }
    public static String myYouliao() { return getConfigId353(); }
    public static String otherMatchFeature() { return getConfigId360(); }
    public static String privateChatFlagId() { return getConfigId361(); }
    public static String rankTab() { return getConfigId363(); }
    public static String registerEntry() { return getConfigId364(); }
    /**
     * The sortFlag ids also follow alphabetical order: First 365, Fourth 366, Second 368, Third
     * 369.
     */
    public static String sortFlagFirstId() { return getConfigId365(); }
    public static String sortFlagFourthId() { return getConfigId366(); }
    public static String sortFlagSecondId() { return getConfigId368(); }
    public static String sortFlagThirdId() { return getConfigId369(); }
    /**
     * tennisballFeature1 to 11 use ids 370 to 384 with gaps, and tennisballUserFeature takes 385.
     */
    public static String tennisballFeature1() { return getConfigId370(); }
    public static String tennisballFeature2() { return getConfigId374(); }
    public static String tennisballFeature3() { return getConfigId375(); }
    public static String tennisballFeature4() { return getConfigId377(); }
    public static String tennisballFeature5() { return getConfigId378(); }
    public static String tennisballFeature6() { return getConfigId379(); }
    public static String tennisballFeature7() { return getConfigId380(); }
    public static String tennisballFeature8() { return getConfigId381(); }
    public static String tennisballFeature9() { return getConfigId382(); }
    /**
     * This and the next four named getters call numbered getters declared further down. A Java
     * method may call one declared later, so their place in the class does not matter.
     */
    public static String tennisballFeature10() { return getConfigId383(); }
    public static String tennisballFeature11() { return getConfigId384(); }
    public static String tennisballUserFeature() { return getConfigId385(); }
    public static String viewPictureId() { return getConfigId386(); }
    public static String wealthLevel() { return getConfigId387(); }

    /**
     * Backs tennisballFeature10.
     */
    public static String getConfigId383() {  return "383"; }

    public static String getConfigId384() {  return "384"; }

    public static String getConfigId385() {  return "385"; }

    /**
     * Backs viewPictureId.
     */
    public static String getConfigId386() {  return "386"; }

    /**
     * Backs wealthLevel.
     */
    public static String getConfigId387() {  return "387"; }

    /**
     * Takes 388, the highest id in the class. It keeps the named ids in rising order even though
     * it is declared after the numbered getters above.
     */
    public static String showAllCircles() { return getConfigId388(); }

    /**
     * Returned by showAllCircles and by no other named getter.
     */
    public static String getConfigId388() {  return "388"; }

}
