package com.velvirex.android.anchor;

import java.util.List;

/**
 * 回放记录分页原始数据。Each list entry is a JSON object text keyed by date, whose value is that
 * day's record array; PersonalHttpApi turns it into {@link AnchorRecordResponse}.
 */
public class AnchorRecordBeanList {

    public int pageNum;
    public int pageSize;
    public int totalPage;
    public int totalCount;
    public List<String> list;
}
