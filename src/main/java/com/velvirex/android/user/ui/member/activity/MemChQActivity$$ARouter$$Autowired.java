/*
 * Copies the ischangeDailyTask boolean extra from a MemChQActivity's launching intent into that
 * activity's public field when ARouter injects it. serializationService is looked up on every
 * inject call before the field is read.
 */
package com.velvirex.android.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MemChQActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a MemChQActivity, or this cast throws ClassCastException.
    MemChQActivity substitute = (MemChQActivity)target;
    // The field's current value is the default, so if the extra is missing the field keeps its
    // initial false.
    substitute.ischangeDailyTask = substitute.getIntent().getBooleanExtra("ischangeDailyTask", substitute.ischangeDailyTask);
  }
}
