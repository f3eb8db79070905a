/*
 * Copies the "qiupiao_count" string extra from the launching intent into the target activity's
 * qiupiaoCount field when ARouter injection runs; the field becomes null if the extra is absent.
 */
package com.velvirex.android.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SystemMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SystemMessageActivity substitute = (SystemMessageActivity)target;
    substitute.qiupiaoCount = substitute.getIntent().getStringExtra("qiupiao_count");
  }
}
