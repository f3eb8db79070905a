/*
 * Satisfies ICompanyController with no effect: isEmpty is false, getData is null, and add, clear
 * and remove do nothing.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import com.velvirex.android.baselib.api.entity.CusDataBean;

import java.util.List;

/**
 * 空的CompanyController，实现该接口但逻辑不处理，主要为了避免空指针异常
 */
public class DefaultCompanyController implements ICompanyController {
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void add(CusDataBean companyModel) {

    }

    @Override
    public List<CusDataBean> getData() {
        // Null, not an empty list; CompanyListFragment passes this straight to markSelected when
        // it has no TSetActivity host.
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void remove(CusDataBean companyModel) {

    }
}
