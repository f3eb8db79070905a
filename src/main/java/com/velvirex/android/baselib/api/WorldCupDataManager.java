/*
 * Keeps two process-wide lists of WorldCupBean in one eagerly created singleton. Each list is
 * parsed from a JSON string in SpUtil on its first get and written back as JSON on every set. Read
 * and write failures are only printed, and the list in memory stays as it is.
 */
package com.velvirex.android.baselib.api;

import android.text.TextUtils;

import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.common.utils.SpUtil;

import java.util.List;

public class WorldCupDataManager {
    private static WorldCupDataManager instance = new WorldCupDataManager();
    private WorldCupDataManager(){}
    public static WorldCupDataManager getInstance(){
        return instance;
    }

    private List<WorldCupBean> datas;
    private List<WorldCupBean> materials;


    /**
     * Reads the field directly rather than through getDatas, so it returns null until getDatas or
     * setDatas has filled the list. The first match wins, and every element and its league name
     * must be non-null.
     */
    public WorldCupBean findByLeagueName(String leagueName){
        if(datas != null){
            for (WorldCupBean data : datas) {
                if(data.getLeagueName().equals(leagueName)){
                    return data;
                }
            }
        }
        return null;
    }

    public List<WorldCupBean> getMaterials() {
        // The field stays null when nothing is stored or parsing fails, so each later call tries
        // the read again.
        if(materials == null){
            String json = SpUtil.getString("WorldCupDataMaterials");
            try {
                if(!TextUtils.isEmpty(json)){
                    materials = JsonUtil.parseList(json,WorldCupBean.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return materials;
    }

    public List<WorldCupBean> getDatas() {
        if(datas == null){
            String json = SpUtil.getString("WorldCupDatas");
            try {
                if(!TextUtils.isEmpty(json)){
                    datas = JsonUtil.parseList(json,WorldCupBean.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return datas;
    }

    /**
     * The list in memory is set before saving, so it is kept even if writing it to storage fails.
     */
    public void setMaterials(List<WorldCupBean> materials) {
        this.materials = materials;
        try {
            SpUtil.putString("WorldCupDataMaterials",JsonUtil.toJson(this.materials));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like setMaterials, it keeps the new list in memory even if saving it fails.
     */
    public void setDatas(List<WorldCupBean> datas) {
        this.datas = datas;

        try {
            SpUtil.putString("WorldCupDatas",JsonUtil.toJson(this.datas));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
