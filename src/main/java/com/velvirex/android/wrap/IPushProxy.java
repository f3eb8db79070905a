package com.velvirex.android.wrap;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 推送模块的代理接口：推送实现（另行打包，运行时按类名加载）经由它接入主工程
 */
public interface IPushProxy {

    /**
     * 把推送消息带来的业务参数转交给推送实现处理（跳转等）
     */
    void forwardBiz(Context context, Bundle bundle);

    /**
     * 初始化推送 SDK
     */
    void init(Application application);

    /**
     * 把推送注册 ID 上报给服务端
     */
    void postJPRegistrationID();
}
