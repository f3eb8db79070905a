package com.velvirex.android.ltty.data;

import java.util.List;

/**
 * 国家筛选: the countries that have matches that day, grouped by initial letter (each group's
 * title is the letter, its entries the countries with their match counts).
 */
public class MatchCountryResponse {
    private List<MatchFilterDataTitleListBean> countryLetter;

    public List<MatchFilterDataTitleListBean> getCountryLetter() {
        return countryLetter;
    }
}
