/*
 * Keeps one in-memory list of NewLableBean through an eagerly created singleton. The list is
 * loaded lazily from the "NewLableBeans" preference as JSON and written back as JSON on every set.
 */
package com.velvirex.android.common.api;

import android.text.TextUtils;

import com.velvirex.android.common.api.bean.NewLableBean;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;

import java.util.List;

public class NewLableDataManager {
    private  static  NewLableDataManager instance =new NewLableDataManager();
    private NewLableDataManager() {
    }
    public static NewLableDataManager getInstance(){
        return instance;
    }

    private List<NewLableBean> lableBeans ;

    public  List<NewLableBean> getLableBeans() {
        // Loads only while the field is null. When nothing is stored or parsing throws, the field
        // stays null, so this returns null and reads preferences again on the next call.
        if (lableBeans == null){
            String str = SpUtil.getString("NewLableBeans");
            try {
                if (!TextUtils.isEmpty(str)) {
                    lableBeans = JsonUtil.parseList(str,NewLableBean.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return lableBeans;
    }

    public  void setLableBeans(List<NewLableBean> lableBeans) {
        // The field is assigned before the write, so if serialization throws, the new list is
        // still used in memory for the rest of the process.
        this.lableBeans = lableBeans;
        try {
            SpUtil.putString("NewLableBeans", JsonUtil.toJson(lableBeans));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
