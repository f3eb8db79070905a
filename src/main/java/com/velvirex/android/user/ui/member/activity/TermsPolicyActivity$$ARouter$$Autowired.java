/*
 * Reads the "list_data" serializable extra from the launching intent and casts it to an ArrayList
 * of rule beans, assigning it to the target's rightsList field during ARouter injection.
 */
package com.velvirex.android.user.ui.member.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TermsPolicyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TermsPolicyActivity substitute = (TermsPolicyActivity)target;
    substitute.rightsList = (java.util.ArrayList<com.velvirex.android.user.ui.member.bean.MemberQuanRuleAndShuomingBean>) substitute.getIntent().getSerializableExtra("list_data");
  }
}
