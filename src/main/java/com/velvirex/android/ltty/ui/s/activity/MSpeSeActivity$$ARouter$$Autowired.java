/*
 * Fills MSpeSeActivity.sportType from the "sport_type" intent extra when inject is called on that
 * activity.
 */
package com.velvirex.android.ltty.ui.s.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MSpeSeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MSpeSeActivity substitute = (MSpeSeActivity) target;
        // getStringExtra yields null when the extra is absent, replacing the field's empty-string
        // default.
        substitute.sportType = substitute.getIntent().getStringExtra("sport_type");
    }
}
