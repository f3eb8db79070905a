/*
 * Checks through CompanyVM that a chosen list of odds companies is kept. The test reads the
 * current list, picks two companies from the index list, commits them in a set order, then reads
 * the list again with a new view model. Each load is started and then awaited on the main looper
 * until its LiveData result is set.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvirex.android.baselib.api.entity.CusDataBean;
import com.velvirex.android.common.livedata.LiveDataResult;

import host.MainLooper;
import host.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Odds companies (no screen of the tree opens TSetActivity, so through its view model): the ones I
 * choose from the catalogue and order stay chosen in that order when my list is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyVMTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static List<String> myCompanies(CompanyVM vm) throws InterruptedException {
        // Clearing the result first means the wait below ends only on this load's answer. Without
        // it, a view model already holding a result would hand back the old list at once.
        vm.bookListResult.setValue(null);
        vm.loadBookList();
        MainLooper.idleUntil(() -> vm.bookListResult.getValue() != null, 60);
        LiveDataResult<List<CusDataBean>> r = vm.bookListResult.getValue();
        assertTrue(String.valueOf(r), r.isSuccessed());
        List<String> names = new ArrayList<>();
        for (CusDataBean b : r.getData()) {
            names.add(b.getCnName());
        }
        return names;
    }

    @Test
    public void chosenCompaniesStayChosenInTheirOrder() throws Exception {
        CompanyVM vm = new CompanyVM(RuntimeEnvironment.getApplication());
        assertEquals(List.of("甲公司", "乙公司"), myCompanies(vm));

        vm.loadIndexList();
        MainLooper.idleUntil(() -> vm.indexListResult.getValue() != null, 60);
        CusDataBean bing = null;
        CusDataBean jia = null;
        for (CusDataBean b : vm.indexListResult.getValue().getData()) {
            if (b.getCnName().equals("丙公司")) {
                bing = b;
            } else if (b.getCnName().equals("甲公司")) {
                jia = b;
            }
        }
        // The committed order, 丙 then 甲, is the order the last assertion expects back. 甲 moves
        // from first to second place compared with the starting list.
        vm.commitBooks(List.of(bing, jia));
        MainLooper.idleUntil(() -> vm.commitResult.getValue() != null, 60);
        assertTrue(vm.commitResult.getValue().isSuccessed());

        // A second view model has none of the first one's LiveData, so its list comes from a new
        // load made after the commit.
        CompanyVM again = new CompanyVM(RuntimeEnvironment.getApplication());
        assertEquals(List.of("丙公司", "甲公司"), myCompanies(again));
    }
}
