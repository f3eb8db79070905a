/*
 * Concrete view model that only passes the Application to IBBBasicAnaVM.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

public class BBBasicAnaVM extends IBBBasicAnaVM {
    public BBBasicAnaVM(@NonNull Application application) {
        super(application);
    }
}
