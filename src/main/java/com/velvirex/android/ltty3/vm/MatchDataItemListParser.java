/*
 * Binds ResponseListParser to MatchDataItem so list responses parse into MatchDataItem elements.
 */
package com.velvirex.android.ltty3.vm;

import com.velvirex.android.baselib.data.MatchDataItem;

import rxhttp.wrapper.parse.ResponseListParser;

class MatchDataItemListParser extends ResponseListParser<MatchDataItem> {
}
