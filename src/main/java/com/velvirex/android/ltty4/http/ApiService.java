/*
 * Declares two endpoint path constants, each joining the shared StringChartEncrypt.chartKey2
 * prefix to a support path.
 */
package com.velvirex.android.ltty4.http;

import com.velvirex.android.ltty4.http.signature.encrypt.StringChartEncrypt;

public interface ApiService {

    String reportDomainUrl = StringChartEncrypt.chartKey2 + "-support/reportDomain";

    String pullDomainsUrl = StringChartEncrypt.chartKey2 + "-support/domains/v2/pull";
}
