/*
 * Declares a collection of CusDataBean items that callers can add to, remove from, clear, read as
 * a list and check for emptiness.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import com.velvirex.android.baselib.api.entity.CusDataBean;

import java.util.List;

public interface ICompanyController {
    public boolean isEmpty();
    public void add(CusDataBean changeData);
    public List<CusDataBean> getData();
    public void clear();
    public void remove(CusDataBean oldOddData);
}
