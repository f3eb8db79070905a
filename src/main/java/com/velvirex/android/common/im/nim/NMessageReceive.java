/*
 * Keeps one process-wide holder for six message-type callbacks that receiving code reaches through
 * getInstance. Each setter replaces the slot for one message type, and release clears all six so
 * the holder stops referencing the listeners that registered them. The slots are plain fields with
 * no locking, so a set and a release on different threads are not ordered against each other.
 */
package com.velvirex.android.common.im.nim;

import com.velvirex.android.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.velvirex.android.common.im.iminterface.IReceiveMemberMessageCallBack;

public class NMessageReceive {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees the
     * finished constructor; the double-checked getInstance relies on this.
     */
    private volatile static NMessageReceive instance;

    private IReceiveActiveMessageCallBack activeMessageCallBack;
    private IReceiveAnchorInfoMessageCallBack anchorInfoMessageCallBack;
    private IReceiveDomainUpdateMessageCallBack domainUpdateMessageCallBack;
    private IReceiveImGraySwitchMessageCallBack imGraySwitchMessageCallBack;
    private IReceiveMatchMessageCallBack matchMessageCallBack;
    private IReceiveMemberMessageCallBack memberMessageCallBack;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private NMessageReceive() {

    }

    public static NMessageReceive getInstance() {
        // The unlocked check skips synchronization after first creation; the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NMessageReceive.class) {
                if (instance == null) {
                    instance = new NMessageReceive();
                }
            }
        }
        return instance;
    }

    /**
     * 设置活动开关消息回调
     */
    public void setActiveMessageCallBack(IReceiveActiveMessageCallBack activeMessageCallBack) {
        // Replaces any earlier callback; passing null clears this one slot, as release does for
        // all six.
        this.activeMessageCallBack = activeMessageCallBack;
    }

    /**
     * 设置主播信息消息回调
     */
    public void setAnchorInfoMessageCallBack(IReceiveAnchorInfoMessageCallBack anchorInfoMessageCallBack) {
        this.anchorInfoMessageCallBack = anchorInfoMessageCallBack;
    }

    /**
     * 设置域名更新消息回调
     */
    public void setDomainUpdateMessageCallBack(IReceiveDomainUpdateMessageCallBack domainUpdateMessageCallBack) {
        this.domainUpdateMessageCallBack = domainUpdateMessageCallBack;
    }

    /**
     * 设置IM开关消息回调
     */
    public void setImGraySwitchMessageCallBack(IReceiveImGraySwitchMessageCallBack imGraySwitchMessageCallBack) {
        this.imGraySwitchMessageCallBack = imGraySwitchMessageCallBack;
    }

    /**
     * 设置比赛消息回调
     */
    public void setMatchMessageCallBack(IReceiveMatchMessageCallBack matchMessageCallBack) {
        this.matchMessageCallBack = matchMessageCallBack;
    }

    /**
     * 设置会员等级消息回调
     */
    public void setMemberMessageCallBack(IReceiveMemberMessageCallBack memberMessageCallBack) {
        this.memberMessageCallBack = memberMessageCallBack;
    }

    public void handleMessage(String msg) {

    }

    public void release() {
        // Clears every slot, so a listener that still wants messages after release must be set
        // again through its setter.
        activeMessageCallBack = null;
        anchorInfoMessageCallBack = null;
        domainUpdateMessageCallBack = null;
        imGraySwitchMessageCallBack = null;
        matchMessageCallBack = null;
        memberMessageCallBack = null;

    }
}
