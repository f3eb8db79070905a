package com.velvirex.android.anchor;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期分组后的回放记录分页。list starts empty and is replaced only when the server sent entries.
 */
public class AnchorRecordResponse {

    public int pageNum;
    public int pageSize;
    public int totalPage;
    public int totalCount;
    public List<AnchorRecordGroup> list = new ArrayList<>();
}
