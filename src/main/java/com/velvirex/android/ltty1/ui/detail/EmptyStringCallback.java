/*
 * A string result callback that discards both success and failure, and is constructed with a null
 * scope handed to its parent.
 */
package com.velvirex.android.ltty1.ui.detail;

import com.velvirex.android.common.callback.ScopeCallback;

class EmptyStringCallback extends ScopeCallback<String> {
        @Override
        public void onSuccess(String data) {

        }

        @Override
        public void onFailed(int code, String errorMsg) {

        }

        protected EmptyStringCallback() {
            super(null);
        }
    }
