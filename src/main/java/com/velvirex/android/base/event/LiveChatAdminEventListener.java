/*
 * Callbacks for an updated list of admin strings and a changed admin flag.
 */
package com.velvirex.android.base.event;

import java.util.List;

public interface LiveChatAdminEventListener {

    void onAdminListUpdate(List<String> adminList);

    void onAdminStateChanged(boolean isAdmin);
}
