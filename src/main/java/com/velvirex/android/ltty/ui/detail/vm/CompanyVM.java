/*
 * Loads a user's company list and an alphabetical index list through MatchHttpApi, flags banned
 * entries by name, and publishes data or errors through LiveData fields that the UI observes. A
 * successful book-list load also stores a Gson deep copy in cachedList; isListChanged later
 * compares edited lists against it by bookId order. Helpers mark, count and look up selected
 * entries by bookId, and commitBooks sends the final list as ComitBookBean items. Each request
 * reports back through a ScopeCallback built with this view model.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.entity.ComitBookBean;
import com.velvirex.android.baselib.api.entity.ComitBookReqBody;
import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.baselib.api.entity.CusResDataBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 公司VM
 */
public class CompanyVM extends BaseViewModel {

    /**
     * Deep copy of the last successfully loaded book list. It is assigned inside the RxScheduler
     * main-thread callback rather than inline, and is null before any load or after a failed one.
     */
    private List<CusDataBean> cachedList;
    /**
     * Upper-cased names, so that fixData's lookup, which also upper-cases the bean name, ignores
     * case. The static block fills it once.
     */
    private static List<String> bannedNames = new ArrayList<>();
    static {
        bannedNames.add(StringChartConstant.BANNED_NAME_ONE.toUpperCase());
        bannedNames.add(StringChartConstant.BANNED_NAME_TWO.toUpperCase());
        bannedNames.add(StringChartConstant.BANNED_NAME_THREE.toUpperCase());
        bannedNames.add(StringChartConstant.BANNED_NAME_FOUR.toUpperCase());
        bannedNames.add(StringChartConstant.BANNED_NAME_FIVE.toUpperCase());
    }

    private MatchHttpApi api = new MatchHttpApi();

    /**
     * Shared by loadBookList and loadSavedBookList; the saved-list variant sets the result tag to
     * true.
     */
    public MutableLiveData<LiveDataResult<List<CusDataBean>>> bookListResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<CusDataBean>>> indexListResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> commitResult = new MutableLiveData<>();

    public CompanyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Every list received from the server passes through here before it is published, so ban flags
     * are current when observers see it.
     */
    static void prepareData(List<CusDataBean> booklist) {
        fixData(booklist);
    }

    //按公司名称标记禁用的公司
    private static void fixData(List<CusDataBean> books) {
        if (books != null) {
            for (CusDataBean bean : books) {
                if (bean != null) {
                    bean.setBan(bannedNames.contains(bean.getCnName().toUpperCase()));
                }
            }
        }
    }

    /**
     * 按首字母组装列表
     * @param headLetter 首字母Tag
     * @param destList 存储数组
     * @param srcList 源数组
     */
    private void appendWithHeadLetter(String headLetter, List<CusDataBean> destList, List<CusDataBean> srcList) {
        if (srcList != null && !srcList.isEmpty()) {
            int length = srcList.size();
            int index = -1;
            // Only the middle element of the group carries the letter, taking the lower middle for
            // even sizes. Size 4 gives index 1, size 5 gives index 2, and size 1 gives index 0.
            if (length % 2 == 0) {
                index = length / 2 - 1;
            } else {
                index = (length - 1) / 2;
            }
            CusDataBean bean;
            for (int i = 0; i < length; i++) {
                bean = srcList.get(i);
                if (i == index) {
                    bean.setHeadLetter(headLetter);
                } else {
                    // The other entries get an empty letter, which clears any letter left from an
                    // earlier build, so each group shows its letter once.
                    bean.setHeadLetter("");
                }
                // Only the group's final entry is marked last, for example index 3 of a 4-entry
                // group.
                bean.setLast(length - 1 == i);
                // The beans themselves are added, not copies, so the flags set above are visible
                // through srcList as well.
                destList.add(bean);
            }
        }
    }

    /**
     * 缓存数据源
     * @param books 数据源
     */
    private void cacheList(List<CusDataBean> books) {
        if (books != null && !books.isEmpty()) {
            // A non-empty list is deep-copied by a Gson round trip on the sub-thread step. Later
            // changes the UI makes to the published beans, such as reordering or pinning,
            // therefore leave the cache untouched.
            RxScheduler.execute(new OnRxSubListener<List<CusDataBean>>() {
                @Override
                public List<CusDataBean> onSubThread() {
                    List<CusDataBean> list = new ArrayList<>();
                    try {
                        Gson gson = new Gson();
                        list = gson.fromJson(gson.toJson(books), new TypeToken<List<CusDataBean>>() {}.getType());
                    } catch (Exception e) {
                        // If the conversion throws, the empty list created above is what gets
                        // cached.
                        e.printStackTrace();
                    }
                    return DefaultV.nonNull(list);
                }
            }, new OnRxMainListener<List<CusDataBean>>() {
                @Override
                public void onMainThread(@NonNull List<CusDataBean> cusDataBeans) {
                    cachedList = cusDataBeans;
                }
            });
        } else {
            // A null or empty list is stored as-is. After a failed load the cache is null, and
            // isListChanged then reports any non-empty list as changed.
            cachedList = books;
        }
    }

    /**
     * Concatenates the server's per-letter groups in fixed order: digit-led names under "#" first,
     * then A to Z. A null or empty group adds nothing, and resData itself must be non-null.
     */
    private List<CusDataBean> buildIndexList(CusResDataBean resData) {
        List<CusDataBean> destList = new ArrayList<>();
        //数字
        appendWithHeadLetter("#", destList, resData.getNumberLeadList());
        //A头
        appendWithHeadLetter("A", destList, resData.getA());
        //B头
        appendWithHeadLetter("B", destList, resData.getB());
        //C头
        appendWithHeadLetter("C", destList, resData.getC());
        //D头
        appendWithHeadLetter("D", destList, resData.getD());
        //E头
        appendWithHeadLetter("E", destList, resData.getE());
        //F头
        appendWithHeadLetter("F", destList, resData.getF());
        //G头
        appendWithHeadLetter("G", destList, resData.getG());
        //H头
        appendWithHeadLetter("H", destList, resData.getH());
        //I头
        appendWithHeadLetter("I", destList, resData.getI());
        //J头
        appendWithHeadLetter("J", destList, resData.getJ());
        //K头
        appendWithHeadLetter("K", destList, resData.getK());
        //L头
        appendWithHeadLetter("L", destList, resData.getL());
        //M头
        appendWithHeadLetter("M", destList, resData.getM());
        //N头
        appendWithHeadLetter("N", destList, resData.getN());
        //O头
        appendWithHeadLetter("O", destList, resData.getO());
        //P头
        appendWithHeadLetter("P", destList, resData.getP());
        //Q头
        appendWithHeadLetter("Q", destList, resData.getQ());
        //R头
        appendWithHeadLetter("R", destList, resData.getR());
        //S头
        appendWithHeadLetter("S", destList, resData.getS());
        //T头
        appendWithHeadLetter("T", destList, resData.getT());
        //U头
        appendWithHeadLetter("U", destList, resData.getU());
        //V头
        appendWithHeadLetter("V", destList, resData.getV());
        //W头
        appendWithHeadLetter("W", destList, resData.getW());
        //X头
        appendWithHeadLetter("X", destList, resData.getX());
        //Y头
        appendWithHeadLetter("Y", destList, resData.getY());
        //Z头
        appendWithHeadLetter("Z", destList, resData.getZ());
        return destList;
    }

    /**
     * 深拷贝
     * @param src 源Bean
     * @param listener 监听者
     */
    public void copyBean(final CusDataBean src, OnRxMainListener<CusDataBean> listener) {
        // A null source returns without invoking the listener.
        if (src == null) {
            return;
        }
        RxScheduler.execute(new OnRxSubListener<CusDataBean>() {
            @Override
            public CusDataBean onSubThread() {
                CusDataBean dest = null;
                try {
                    Gson gson = new Gson();
                    // The Gson round trip yields an independent copy. On an exception or a null
                    // parse, an empty CusDataBean is returned instead, so the sub-thread step
                    // never yields null.
                    dest = gson.fromJson(gson.toJson(src), CusDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dest == null) dest = new CusDataBean();
                return dest;
            }
        }, listener);
    }

    /**
     * 标记提交数组
     * @param checkList 提交数组
     * @param destList 所有的列表
     */
    public void markSelected(List<CusDataBean> checkList, List<CusDataBean> destList) {
        if (destList != null && !destList.isEmpty()) {
            for (CusDataBean bean : destList) {
                if (bean != null) {
                    // Selection is true exactly when checkList holds the same bookId. An entry
                    // with an empty bookId is never selected, because indexOfBookId returns -1 for
                    // it.
                    boolean isSelected = indexOfBookId(bean.getBookId(), checkList) > -1;
                    bean.setSelected(isSelected);
                }
            }
        }
    }

    public void loadIndexList() {
        api.getCusResData(
                new ScopeCallback<CusResDataBean>(this) {
                    @Override
                    public void onSuccess(CusResDataBean data) {
                        // The index is flattened first and then ban-flagged before publishing.
                        // Unlike the book lists, it is not cached.
                        List<CusDataBean> books = buildIndexList(data);
                        prepareData(books);
                        LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                        result.setSuccessData(books);
                        indexListResult.setValue(result);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                        // An empty server message is replaced by the generic request_failed
                        // string; the other failure callbacks do the same.
                        result.setError(errCode,
                                TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.request_failed) : errMsg);
                        indexListResult.setValue(result);
                    }
                });
    }

    /**
     * Returns the position of the first entry whose bookId equals the given one. It returns -1
     * when bookId is empty, the list is null, or nothing matches; null entries are skipped.
     */
    public int indexOfBookId(String bookId, List<CusDataBean> checkList) {
        if (!TextUtils.isEmpty(bookId) && checkList != null) {
            for (int i = 0; i < checkList.size(); i++) {
                CusDataBean bean = checkList.get(i);
                if (bean != null) {
                    if (bookId.equals(bean.getBookId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void loadBookList() {
        api.getUserBookList(
                new ScopeCallback<List<CusDataBean>>(this) {
                    @Override
                    public void onSuccess(List<CusDataBean> datas) {
                        // The same datas instance is published to observers and then deep-copied
                        // into the cache, so later edits to it can be detected by isListChanged.
                        prepareData(datas);
                        LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                        result.setSuccessData(datas);
                        bookListResult.setValue(result);
                        //Cache In
                        cacheList(datas);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                        result.setError(errCode,
                                TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.request_failed) : errMsg);
                        bookListResult.setValue(result);
                        //Cache Clear
                        cacheList(null);
                    }
                });
    }

    public int countSelected(List<CusDataBean> cusDataBeans) {
        int count = 0;
        // Null lists and null entries count as zero, so a null list returns 0.
        if (cusDataBeans != null) {
            for (CusDataBean bean : cusDataBeans) {
                if (bean != null) {
                    if (bean.isSelected()) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Detects a change of membership or order by comparing bookIds position by position with
     * cachedList. A null or empty new list reports no change. A missing cache or a different size
     * reports a change.
     */
    public boolean isListChanged(List<CusDataBean> newList) {
        if (newList == null || newList.isEmpty()) {
            return false;
        }
        if (cachedList == null) {
            return true;
        }
        if (cachedList.size() != newList.size()) {
            return true;
        }
        CusDataBean oldB;
        CusDataBean newB;
        for (int i = 0; i < newList.size(); i++) {
            oldB = cachedList.get(i);
            newB = newList.get(i);
            // A pair with a null on either side, or a cached entry with an empty bookId, counts as
            // unchanged. Only bookId order matters here: cached [a, b] against new [b, a] returns
            // true at index 0, while changing top or isDefault without moving entries returns
            // false.
            if (oldB != null && newB != null) {
                if (!TextUtils.isEmpty(oldB.getBookId())) {
                    if (!oldB.getBookId().equals(newB.getBookId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void loadSavedBookList() {
        api.getUserBooks(new ScopeCallback<List<CusDataBean>>(this) {
            @Override
            public void onSuccess(List<CusDataBean> datas) {
                prepareData(datas);
                LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                result.setSuccessData(datas);
                // The tag true lets observers of the shared bookListResult tell this saved-list
                // response apart from loadBookList's result.
                result.setTag(true);
                bookListResult.setValue(result);
                //Cache In
                cacheList(datas);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<CusDataBean>> result = new LiveDataResult<>();
                result.setError(errCode,
                        TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.request_failed) : errMsg);
                bookListResult.setValue(result);
                //Cache Clear
                cacheList(null);
            }});
    }

    /**
     * 提交公司列表
     * @param listObs 提交数组
     */
    public void commitBooks(List<CusDataBean> listObs) {
        // Null or empty input sends no request and posts nothing to commitResult.
        if (listObs == null || listObs.size() == 0) {
            return;
        }
        ComitBookReqBody reqBody = new ComitBookReqBody();
        List<ComitBookBean> comitBookList = new ArrayList<>();
        // Each entry must be non-null. The request keeps the list's order and carries only the top
        // flag, bookId, addTime and isDefault of each entry.
        for (CusDataBean la : listObs) {

            boolean topNum = la.isTop();
            String bookIds = la.getBookId();

            ComitBookBean bo = new ComitBookBean();
            bo.setTop(topNum);
            bo.setBookId(StringUtils.nullToEmpty(bookIds));
            bo.setAddTime(la.getAddTime());
            bo.setIsDefault(la.getIsDefault());
            comitBookList.add(bo);

        }
        reqBody.setComitBookList(comitBookList);
        api.saveBookList(reqBody, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> res = new LiveDataResult<>();
                res.setSuccessData(data);
                commitResult.setValue(res);
            }


            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> res = new LiveDataResult<>();
                res.setError(errCode,
                        TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.request_failed) : errMsg);
                commitResult.setValue(res);
            }
        });
    }
}
