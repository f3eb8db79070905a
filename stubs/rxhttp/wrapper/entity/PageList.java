/*
 * Stand-in for rxhttp.wrapper.entity.PageList of the app's RxHttp fork (not served by any registry):
 * one page of a paged list, in the server's paging fields.
 */
package rxhttp.wrapper.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageList<T> {

    private int pageNum;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    @SerializedName("list")
    private List<T> data;

    /** The records of this page. */
    public List<T> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
