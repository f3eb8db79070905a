/*
 * ViewModel whose one action, updateSkins, hands skin list loading to the shared SkinUpdateManager
 * instance and returns at once without a result of its own.
 */
package com.velvirex.android.user.ui.account.activity.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.velvirex.android.common.base.BaseViewModel
import com.velvirex.android.common.livedata.LiveDataResult
import com.velvirex.android.skin.SkinInfo
import com.velvirex.android.skin.SkinUpdateManager

class SkinManagerVm(application: Application) : BaseViewModel(application) {

    private val skinListLiveData = MutableLiveData<LiveDataResult<List<SkinInfo>>>()

    fun updateSkins() {
        SkinUpdateManager.getInstance().loadSkinList()
    }

}
