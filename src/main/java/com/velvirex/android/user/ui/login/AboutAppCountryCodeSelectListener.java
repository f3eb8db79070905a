/*
 * Receives the country picker's choice and applies it to the login screen: it stores the dialing
 * code in areaNo, resets the length cap, sets both labels with a "+" prefix and clears all inputs.
 * activity must be set before a pick fires.
 */
package com.velvirex.android.user.ui.login;

import com.velvirex.android.baselib.data.UserAreaNo;
import com.velvirex.android.baselib.widget.countryCodePicker.CountryCodePickerPopWin;

class AboutAppCountryCodeSelectListener implements CountryCodePickerPopWin.OnCodePickedListener {

    AboutAppActivity activity;
    @Override
    public void onCodePicked(UserAreaNo userAreaNo) {
        activity.areaNo = "" + userAreaNo.getStateCode();
        activity.applyAreaCodeFilter(activity.areaNo);
        activity.countryNameText.setText(userAreaNo.getZhName());
        activity.countryCodeText.setText("+" + activity.areaNo);
        activity.accountInput.setText("");
        activity.clearInputs();
    }

}
