package com.velvirex.android.common.api;

import com.velvirex.android.common.utils.dpt.WordsRepository;

//单字符串存储管理
public class StringChartConstant {
    /**
     * All fields here are static and non-final. They are filled in declaration order the first
     * time the class is touched, so even reading appPath alone runs every getWord call in this
     * list.
     */
    public static  String word_sC = WordsRepository.getWord("sC");
    public static  String word_sz = WordsRepository.getWord("sz");
    public static  String word_sD = WordsRepository.getWord("sD");
    public static  String word_sB = WordsRepository.getWord("sB");
    public static  String word_sA = WordsRepository.getWord("sA");
    public static  String word_sg = WordsRepository.getWord("sg");
    public static  String word_s1L = WordsRepository.getWord("s1L");
    public static  String word_s2s = WordsRepository.getWord("s2s");
    public static  String word_s2a = WordsRepository.getWord("s2a");
    public static  String word_s2F = WordsRepository.getWord("s2F");
    public static  String word_s2Q = WordsRepository.getWord("s2Q");
    public static  String word_s2n = WordsRepository.getWord("s2n");
    public static  String word_s2v = WordsRepository.getWord("s2v");
    public static  String word_s1l = WordsRepository.getWord("s1l");
    public static  String word_s1m = WordsRepository.getWord("s1m");
    public static  String word_sd = WordsRepository.getWord("sd");
    public static  String word_s2d = WordsRepository.getWord("s2d");
    public static  String word_s2B = WordsRepository.getWord("s2B");
    public static  String word_s2E = WordsRepository.getWord("s2E");
    public static  String word_s1I = WordsRepository.getWord("s1I");
    public static  String word_s20 = WordsRepository.getWord("s20");
    public static  String word_s2e = WordsRepository.getWord("s2e");
    public static  String word_s1H = WordsRepository.getWord("s1H");
    public static  String word_s1S = WordsRepository.getWord("s1S");
    public static  String word_s2Y = WordsRepository.getWord("s2Y");
    public static  String word_s2T = WordsRepository.getWord("s2T");
    public static  String word_s34 = WordsRepository.getWord("s34");
    public static  String word_s1D = WordsRepository.getWord("s1D");
    public static  String word_s1o = WordsRepository.getWord("s1o");
    public static  String word_s1R = WordsRepository.getWord("s1R");
    public static  String word_s2U = WordsRepository.getWord("s2U");
    public static  String word_s31 = WordsRepository.getWord("s31");
    public static  String word_s32 = WordsRepository.getWord("s32");
    public static  String word_s1p = WordsRepository.getWord("s1p");
    public static  String word_s3c = WordsRepository.getWord("s3c");
    public static  String word_s3d = WordsRepository.getWord("s3d");
    public static  String word_s3a = WordsRepository.getWord("s3a");
    public static  String word_s3b = WordsRepository.getWord("s3b");
    public static  String word_s3e = WordsRepository.getWord("s3e");
    public static  String word_s3f = WordsRepository.getWord("s3f");
    public static  String word_s2f = WordsRepository.getWord("s2f");
    public static  String word_s1u = WordsRepository.getWord("s1u");
    public static  String word_s1s = WordsRepository.getWord("s1s");
    public static  String word_s2V = WordsRepository.getWord("s2V");
    public static  String word_s2K = WordsRepository.getWord("s2K");
    public static  String word_s1X = WordsRepository.getWord("s1X");
    public static  String word_s2R = WordsRepository.getWord("s2R");
    public static  String word_s2b = WordsRepository.getWord("s2b");
    public static  String word_s2H = WordsRepository.getWord("s2H");
    public static  String word_s1K = WordsRepository.getWord("s1K");
    public static  String word_s22 = WordsRepository.getWord("s22");
    public static  String word_s3m = WordsRepository.getWord("s3m");
    public static  String word_s2y = WordsRepository.getWord("s2y");
    public static  String word_s2z = WordsRepository.getWord("s2z");
    public static  String word_s23 = WordsRepository.getWord("s23");
    public static  String word_s24 = WordsRepository.getWord("s24");
    public static  String word_s21 = WordsRepository.getWord("s21");
    public static  String word_s2J = WordsRepository.getWord("s2J");
    public static  String word_s1M = WordsRepository.getWord("s1M");
    public static  String word_s37 = WordsRepository.getWord("s37");
    public static  String word_s38 = WordsRepository.getWord("s38");
    public static  String word_s1y = WordsRepository.getWord("s1y");
    public static  String word_s2D = WordsRepository.getWord("s2D");
    public static  String word_s2w = WordsRepository.getWord("s2w");
    public static  String word_s2I = WordsRepository.getWord("s2I");
    public static  String word_s1N = WordsRepository.getWord("s1N");
    public static  String word_sk = WordsRepository.getWord("sk");
    public static  String word_s2c = WordsRepository.getWord("s2c");
    public static  String word_s1r = WordsRepository.getWord("s1r");
    public static  String word_s2G = WordsRepository.getWord("s2G");
    public static  String word_s2l = WordsRepository.getWord("s2l");
    public static  String word_s1x = WordsRepository.getWord("s1x");
    public static  String word_s29 = WordsRepository.getWord("s29");
    public static  String word_s1 = WordsRepository.getWord("s1");
    public static  String word_s2S = WordsRepository.getWord("s2S");
    public static  String word_su = WordsRepository.getWord("su");
    public static  String word_s1Q = WordsRepository.getWord("s1Q");
    public static  String word_s2g = WordsRepository.getWord("s2g");
    public static  String word_s3h = WordsRepository.getWord("s3h");
    public static  String word_sh = WordsRepository.getWord("sh");
    public static  String word_s27 = WordsRepository.getWord("s27");
    public static  String word_s1G = WordsRepository.getWord("s1G");
    public static  String word_s1q = WordsRepository.getWord("s1q");
    public static  String word_s2L = WordsRepository.getWord("s2L");
    public static  String word_s2P = WordsRepository.getWord("s2P");
    public static  String word_s3j = WordsRepository.getWord("s3j");
    public static  String word_s2j = WordsRepository.getWord("s2j");
    public static  String word_s2M = WordsRepository.getWord("s2M");
    public static  String word_s2k = WordsRepository.getWord("s2k");
    public static  String word_s1v = WordsRepository.getWord("s1v");
    public static  String word_s26 = WordsRepository.getWord("s26");
    public static  String word_s1C = WordsRepository.getWord("s1C");
    public static  String word_s1J = WordsRepository.getWord("s1J");
    public static  String word_s2p = WordsRepository.getWord("s2p");
    public static  String word_s25 = WordsRepository.getWord("s25");
    public static  String word_s1U = WordsRepository.getWord("s1U");
    public static  String word_s28 = WordsRepository.getWord("s28");
    public static  String word_s1Y = WordsRepository.getWord("s1Y");
    public static  String word_s2u = WordsRepository.getWord("s2u");
    public static  String word_s3l = WordsRepository.getWord("s3l");
    public static  String word_s3k = WordsRepository.getWord("s3k");
    /**
     * This reads the same key as word_s3j but is a separate field. The two agree only because
     * reloadStrings refreshes both, and assigning one by hand leaves the other unchanged.
     */
    public static  String word_s3j_alias = WordsRepository.getWord("s3j");
    public static  String word_s1W = WordsRepository.getWord("s1W");
    public static  String word_s30 = WordsRepository.getWord("s30");
    public static  String word_s2N = WordsRepository.getWord("s2N");
    public static  String word_s2r = WordsRepository.getWord("s2r");
    /**
     * This uses the same key as word_s2j but is held in its own field, so both must stay listed in
     * reloadStrings.
     */
    public static  String word_s2j_alias = WordsRepository.getWord("s2j");
    /**
     * This uses the same key as word_s2M but is held in its own field, so both must stay listed in
     * reloadStrings.
     */
    public static  String word_s2M_alias = WordsRepository.getWord("s2M");
    public static  String word_s2A = WordsRepository.getWord("s2A");
    public static  String word_s1V = WordsRepository.getWord("s1V");
    public static  String word_s2O = WordsRepository.getWord("s2O");
    /**
     * This uses the same key as word_s1H but is a separate field, refreshed separately by
     * reloadStrings.
     */
    public static  String word_s1H_alias = WordsRepository.getWord("s1H");
    /**
     * This uses the same key as word_s1S but is a separate field, refreshed separately by
     * reloadStrings.
     */
    public static  String word_s1S_alias = WordsRepository.getWord("s1S");
    public static  String word_s1A = WordsRepository.getWord("s1A");
    public static  String word_s1w = WordsRepository.getWord("s1w");
    public static  String word_s1t = WordsRepository.getWord("s1t");
    /**
     * This uses the same key as word_s2p but is a separate field, refreshed separately by
     * reloadStrings.
     */
    public static  String word_s2p_alias = WordsRepository.getWord("s2p");
    public static  String word_s2o = WordsRepository.getWord("s2o");
    public static  String word_s2q = WordsRepository.getWord("s2q");
    public static  String word_s1B = WordsRepository.getWord("s1B");
    /**
     * This is a literal, not read from WordsRepository, and reloadStrings never reassigns it.
     * Because it is not final, it is not a compile-time constant. StatisticsHttpApi copies its
     * current value into its URL constants once, at that class's initialization, so a later change
     * here does not reach those URLs.
     */
    public static  String appPath = "/app";
    public static  String word_s12 = WordsRepository.getWord("s12");
    public static  String word_s1Z = WordsRepository.getWord("s1Z");
    public static  String word_sv = WordsRepository.getWord("sv");
    public static  String word_sw = WordsRepository.getWord("sw");
    public static  String word_st = WordsRepository.getWord("st");
    public static  String word_sG = WordsRepository.getWord("sG");
    public static  String word_sF = WordsRepository.getWord("sF");
    public static  String word_s11 = WordsRepository.getWord("s11");
    public static  String word_sL = WordsRepository.getWord("sL");
    public static  String word_s2h = WordsRepository.getWord("s2h");
    public static  String word_s19 = WordsRepository.getWord("s19");
    public static  String word_s15 = WordsRepository.getWord("s15");
    public static  String word_s2i = WordsRepository.getWord("s2i");
    public static  String word_s1P = WordsRepository.getWord("s1P");
    public static  String word_s2x = WordsRepository.getWord("s2x");
    public static  String word_s16 = WordsRepository.getWord("s16");
    public static  String word_s35 = WordsRepository.getWord("s35");
    public static  String word_s36 = WordsRepository.getWord("s36");
    public static  String word_s2C = WordsRepository.getWord("s2C");
    public static  String word_s10 = WordsRepository.getWord("s10");
    public static  String word_s2t = WordsRepository.getWord("s2t");
    public static  String word_s1d = WordsRepository.getWord("s1d");
    public static  String word_s14 = WordsRepository.getWord("s14");
    public static  String word_s1e = WordsRepository.getWord("s1e");
    public static  String word_sJ = WordsRepository.getWord("sJ");
    public static  String word_sK = WordsRepository.getWord("sK");
    public static  String word_s3 = WordsRepository.getWord("s3");
    public static  String word_sZ = WordsRepository.getWord("sZ");
    public static  String word_sY = WordsRepository.getWord("sY");
    public static  String word_s13 = WordsRepository.getWord("s13");
    public static  String word_s7 = WordsRepository.getWord("s7");
    public static  String word_s8 = WordsRepository.getWord("s8");
    public static  String word_sE = WordsRepository.getWord("sE");
    public static  String word_s17 = WordsRepository.getWord("s17");
    public static  String word_sy = WordsRepository.getWord("sy");
    public static  String word_sH = WordsRepository.getWord("sH");
    /**
     * This holds the same literal as appPath but is a separate field. Changing one does not change
     * the other, and reloadStrings resets neither.
     */
    public static  String appPathAlias = "/app";
    public static  String word_s1a = WordsRepository.getWord("s1a");
    public static  String word_si = WordsRepository.getWord("si");
    public static  String word_s1b = WordsRepository.getWord("s1b");
    public static  String word_sa = WordsRepository.getWord("sa");
    public static  String word_sj = WordsRepository.getWord("sj");
    public static  String word_s9 = WordsRepository.getWord("s9");
    public static  String word_s2X = WordsRepository.getWord("s2X");
    public static  String word_s2W = WordsRepository.getWord("s2W");
    public static  String word_s33 = WordsRepository.getWord("s33");
    public static  String word_s2Z = WordsRepository.getWord("s2Z");
    public static  String word_s1O = WordsRepository.getWord("s1O");
    public static  String word_s1T = WordsRepository.getWord("s1T");
    public static  String word_s1g = WordsRepository.getWord("s1g");
    public static  String word_s1E = WordsRepository.getWord("s1E");
    public static  String word_s1z = WordsRepository.getWord("s1z");
    public static  String word_s1k = WordsRepository.getWord("s1k");
    public static  String word_s1j = WordsRepository.getWord("s1j");
    public static  String word_s1h = WordsRepository.getWord("s1h");
    public static  String word_s1i = WordsRepository.getWord("s1i");
    public static  String word_s3g = WordsRepository.getWord("s3g");
    public static  String word_s2m = WordsRepository.getWord("s2m");
    public static  String word_s1n = WordsRepository.getWord("s1n");
    public static  String word_s39 = WordsRepository.getWord("s39");
    public static  String word_s1F = WordsRepository.getWord("s1F");
    public static  String word_s3i = WordsRepository.getWord("s3i");

    /**
     * This returns the field's current value, so after reloadStrings it gives the reloaded string.
     * A reference copied into another variable before the reload keeps the old string.
     */
    public static String getWord_s1L() {
        return word_s1L;
    }

    /**
     * This works the same as getWord_s1L. Only these two fields have getters, and the rest are
     * read directly.
     */
    public static String getWord_s2t() {
        return word_s2t;
    }

    //重新读取字符串（路径前缀不变）
    public static void reloadStrings() {
        // This repeats every key of the field list, aliases included. A field added above must
        // also be added here, or it keeps its class-load value. appPath and appPathAlias are left
        // untouched. Fields are reassigned one at a time, so until this method returns, some hold
        // new values and some old.
        word_sC = WordsRepository.getWord("sC");
        word_sz = WordsRepository.getWord("sz");
        word_sD = WordsRepository.getWord("sD");
        word_sB = WordsRepository.getWord("sB");
        word_sA = WordsRepository.getWord("sA");
        word_sg = WordsRepository.getWord("sg");
        word_s1L = WordsRepository.getWord("s1L");
        word_s2s = WordsRepository.getWord("s2s");
        word_s2a = WordsRepository.getWord("s2a");
        word_s2F = WordsRepository.getWord("s2F");
        word_s2Q = WordsRepository.getWord("s2Q");
        word_s2n = WordsRepository.getWord("s2n");
        word_s2v = WordsRepository.getWord("s2v");
        word_s1l = WordsRepository.getWord("s1l");
        word_s1m = WordsRepository.getWord("s1m");
        word_sd = WordsRepository.getWord("sd");
        word_s2d = WordsRepository.getWord("s2d");
        word_s2B = WordsRepository.getWord("s2B");
        word_s2E = WordsRepository.getWord("s2E");
        word_s1I = WordsRepository.getWord("s1I");
        word_s20 = WordsRepository.getWord("s20");
        word_s2e = WordsRepository.getWord("s2e");
        word_s1H = WordsRepository.getWord("s1H");
        word_s1S = WordsRepository.getWord("s1S");
        word_s2Y = WordsRepository.getWord("s2Y");
        word_s2T = WordsRepository.getWord("s2T");
        word_s34 = WordsRepository.getWord("s34");
        word_s1D = WordsRepository.getWord("s1D");
        word_s1o = WordsRepository.getWord("s1o");
        word_s1R = WordsRepository.getWord("s1R");
        word_s2U = WordsRepository.getWord("s2U");
        word_s31 = WordsRepository.getWord("s31");
        word_s32 = WordsRepository.getWord("s32");
        word_s1p = WordsRepository.getWord("s1p");
        word_s3c = WordsRepository.getWord("s3c");
        word_s3d = WordsRepository.getWord("s3d");
        word_s3a = WordsRepository.getWord("s3a");
        word_s3b = WordsRepository.getWord("s3b");
        word_s3e = WordsRepository.getWord("s3e");
        word_s3f = WordsRepository.getWord("s3f");
        word_s2f = WordsRepository.getWord("s2f");
        word_s1u = WordsRepository.getWord("s1u");
        word_s1s = WordsRepository.getWord("s1s");
        word_s2V = WordsRepository.getWord("s2V");
        word_s2K = WordsRepository.getWord("s2K");
        word_s1X = WordsRepository.getWord("s1X");
        word_s2R = WordsRepository.getWord("s2R");
        word_s2b = WordsRepository.getWord("s2b");
        word_s2H = WordsRepository.getWord("s2H");
        word_s1K = WordsRepository.getWord("s1K");
        word_s22 = WordsRepository.getWord("s22");
        word_s3m = WordsRepository.getWord("s3m");
        word_s2y = WordsRepository.getWord("s2y");
        word_s2z = WordsRepository.getWord("s2z");
        word_s23 = WordsRepository.getWord("s23");
        word_s24 = WordsRepository.getWord("s24");
        word_s21 = WordsRepository.getWord("s21");
        word_s2J = WordsRepository.getWord("s2J");
        word_s1M = WordsRepository.getWord("s1M");
        word_s37 = WordsRepository.getWord("s37");
        word_s38 = WordsRepository.getWord("s38");
        word_s1y = WordsRepository.getWord("s1y");
        word_s2D = WordsRepository.getWord("s2D");
        word_s2w = WordsRepository.getWord("s2w");
        word_s2I = WordsRepository.getWord("s2I");
        word_s1N = WordsRepository.getWord("s1N");
        word_sk = WordsRepository.getWord("sk");
        word_s2c = WordsRepository.getWord("s2c");
        word_s1r = WordsRepository.getWord("s1r");
        word_s2G = WordsRepository.getWord("s2G");
        word_s2l = WordsRepository.getWord("s2l");
        word_s1x = WordsRepository.getWord("s1x");
        word_s29 = WordsRepository.getWord("s29");
        word_s1 = WordsRepository.getWord("s1");
        word_s2S = WordsRepository.getWord("s2S");
        word_su = WordsRepository.getWord("su");
        word_s1Q = WordsRepository.getWord("s1Q");
        word_s2g = WordsRepository.getWord("s2g");
        word_s3h = WordsRepository.getWord("s3h");
        word_sh = WordsRepository.getWord("sh");
        word_s27 = WordsRepository.getWord("s27");
        word_s1G = WordsRepository.getWord("s1G");
        word_s1q = WordsRepository.getWord("s1q");
        word_s2L = WordsRepository.getWord("s2L");
        word_s2P = WordsRepository.getWord("s2P");
        word_s3j = WordsRepository.getWord("s3j");
        word_s2j = WordsRepository.getWord("s2j");
        word_s2M = WordsRepository.getWord("s2M");
        word_s2k = WordsRepository.getWord("s2k");
        word_s1v = WordsRepository.getWord("s1v");
        word_s26 = WordsRepository.getWord("s26");
        word_s1C = WordsRepository.getWord("s1C");
        word_s1J = WordsRepository.getWord("s1J");
        word_s2p = WordsRepository.getWord("s2p");
        word_s25 = WordsRepository.getWord("s25");
        word_s1U = WordsRepository.getWord("s1U");
        word_s28 = WordsRepository.getWord("s28");
        word_s1Y = WordsRepository.getWord("s1Y");
        word_s2u = WordsRepository.getWord("s2u");
        word_s3l = WordsRepository.getWord("s3l");
        word_s3k = WordsRepository.getWord("s3k");
        word_s3j_alias = WordsRepository.getWord("s3j");
        word_s1W = WordsRepository.getWord("s1W");
        word_s30 = WordsRepository.getWord("s30");
        word_s2N = WordsRepository.getWord("s2N");
        word_s2r = WordsRepository.getWord("s2r");
        word_s2j_alias = WordsRepository.getWord("s2j");
        word_s2M_alias = WordsRepository.getWord("s2M");
        word_s2A = WordsRepository.getWord("s2A");
        word_s1V = WordsRepository.getWord("s1V");
        word_s2O = WordsRepository.getWord("s2O");
        word_s1H_alias = WordsRepository.getWord("s1H");
        word_s1S_alias = WordsRepository.getWord("s1S");
        word_s1A = WordsRepository.getWord("s1A");
        word_s1w = WordsRepository.getWord("s1w");
        word_s1t = WordsRepository.getWord("s1t");
        word_s2p_alias = WordsRepository.getWord("s2p");
        word_s2o = WordsRepository.getWord("s2o");
        word_s2q = WordsRepository.getWord("s2q");
        word_s1B = WordsRepository.getWord("s1B");
        word_s12 = WordsRepository.getWord("s12");
        word_s1Z = WordsRepository.getWord("s1Z");
        word_sv = WordsRepository.getWord("sv");
        word_sw = WordsRepository.getWord("sw");
        word_st = WordsRepository.getWord("st");
        word_sG = WordsRepository.getWord("sG");
        word_sF = WordsRepository.getWord("sF");
        word_s11 = WordsRepository.getWord("s11");
        word_sL = WordsRepository.getWord("sL");
        word_s2h = WordsRepository.getWord("s2h");
        word_s19 = WordsRepository.getWord("s19");
        word_s15 = WordsRepository.getWord("s15");
        word_s2i = WordsRepository.getWord("s2i");
        word_s1P = WordsRepository.getWord("s1P");
        word_s2x = WordsRepository.getWord("s2x");
        word_s16 = WordsRepository.getWord("s16");
        word_s35 = WordsRepository.getWord("s35");
        word_s36 = WordsRepository.getWord("s36");
        word_s2C = WordsRepository.getWord("s2C");
        word_s10 = WordsRepository.getWord("s10");
        word_s2t = WordsRepository.getWord("s2t");
        word_s1d = WordsRepository.getWord("s1d");
        word_s14 = WordsRepository.getWord("s14");
        word_s1e = WordsRepository.getWord("s1e");
        word_sJ = WordsRepository.getWord("sJ");
        word_sK = WordsRepository.getWord("sK");
        word_s3 = WordsRepository.getWord("s3");
        word_sZ = WordsRepository.getWord("sZ");
        word_sY = WordsRepository.getWord("sY");
        word_s13 = WordsRepository.getWord("s13");
        word_s7 = WordsRepository.getWord("s7");
        word_s8 = WordsRepository.getWord("s8");
        word_sE = WordsRepository.getWord("sE");
        word_s17 = WordsRepository.getWord("s17");
        word_sy = WordsRepository.getWord("sy");
        word_sH = WordsRepository.getWord("sH");
        word_s1a = WordsRepository.getWord("s1a");
        word_si = WordsRepository.getWord("si");
        word_s1b = WordsRepository.getWord("s1b");
        word_sa = WordsRepository.getWord("sa");
        word_sj = WordsRepository.getWord("sj");
        word_s9 = WordsRepository.getWord("s9");
        word_s2X = WordsRepository.getWord("s2X");
        word_s2W = WordsRepository.getWord("s2W");
        word_s33 = WordsRepository.getWord("s33");
        word_s2Z = WordsRepository.getWord("s2Z");
        word_s1O = WordsRepository.getWord("s1O");
        word_s1T = WordsRepository.getWord("s1T");
        word_s1g = WordsRepository.getWord("s1g");
        word_s1E = WordsRepository.getWord("s1E");
        word_s1z = WordsRepository.getWord("s1z");
        word_s1k = WordsRepository.getWord("s1k");
        word_s1j = WordsRepository.getWord("s1j");
        word_s1h = WordsRepository.getWord("s1h");
        word_s1i = WordsRepository.getWord("s1i");
        word_s3g = WordsRepository.getWord("s3g");
        word_s2m = WordsRepository.getWord("s2m");
        word_s1n = WordsRepository.getWord("s1n");
        word_s39 = WordsRepository.getWord("s39");
        word_s1F = WordsRepository.getWord("s1F");
        word_s3i = WordsRepository.getWord("s3i");
    }
}
