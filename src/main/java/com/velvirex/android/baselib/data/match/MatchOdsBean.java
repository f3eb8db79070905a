/*
 * Groups six MatchOdsItemBean entries under the field names _1, _2, _3, _121, _122 and _128. Only
 * _1 and _121 are public; the other four are private and reached through their getters. The names
 * are kept exactly as they stand, so each getter returns the entry of the same name.
 */
package com.velvirex.android.baselib.data.match;

public class MatchOdsBean {

    /**
     * Public and also exposed by get_1, so code may read it either way.
     */
    public com.velvirex.android.baselib.data.match.MatchOdsItemBean _1;
    public com.velvirex.android.baselib.data.match.MatchOdsItemBean _121;
    private com.velvirex.android.baselib.data.match.MatchOdsItemBean _122;
    private com.velvirex.android.baselib.data.match.MatchOdsItemBean _128;
    private com.velvirex.android.baselib.data.match.MatchOdsItemBean _2;
    private com.velvirex.android.baselib.data.match.MatchOdsItemBean _3;

    public com.velvirex.android.baselib.data.match.MatchOdsItemBean get_1() {
        return _1;
    }

    public com.velvirex.android.baselib.data.match.MatchOdsItemBean get_121() {
        return _121;
    }

    public com.velvirex.android.baselib.data.match.MatchOdsItemBean get_122() {
        return _122;
    }

    public com.velvirex.android.baselib.data.match.MatchOdsItemBean get_128() {
        return _128;
    }

    public com.velvirex.android.baselib.data.match.MatchOdsItemBean get_2() {
        return _2;
    }

    public com.velvirex.android.baselib.data.match.MatchOdsItemBean get_3() {
        return _3;
    }
}
