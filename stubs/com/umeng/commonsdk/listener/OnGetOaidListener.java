/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), a vendor analytics service that no
 * registry here serves: receives the device's OAID.
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
