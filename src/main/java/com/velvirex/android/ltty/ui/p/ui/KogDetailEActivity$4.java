package com.velvirex.android.ltty.ui.p.ui;

/**
 * Shows message as a short toast on activity when run.
 */
class KogDetailEActivity$4 implements Runnable {
   String message;
   KogDetailEActivity activity;

   @Override
   public void run() {
      this.activity.showToastMsgShort(this.message);
   }
}
