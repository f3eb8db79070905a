/*
 * Common contract for starting a platform login and consuming its result intent.
 */
package com.velvirex.android.common.thirdparty.thirdAuth.platform;

import android.content.Intent;

public interface IAuth {

    void handleIntent(Intent intent);

    void login();

    int getPlatform();
}
