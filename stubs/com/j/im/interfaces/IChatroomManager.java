/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 */
package com.j.im.interfaces;

public interface IChatroomManager {

    /** Joins a chat room; the listeners hear onChatroomJoin or onChatroomJoinFail. */
    void joinChatroom(String chatroomId);

    /** Leaves a chat room; the listeners hear onChatroomQuit or onChatroomQuitFail. */
    void quitChatroom(String chatroomId);

    /** Registers a listener under a key; a later listener with the same key replaces it. */
    void addListener(String key, IChatroomListener listener);

    void removeListener(String key);

    interface IChatroomListener {
        void onChatroomJoin(String chatroomId);

        void onChatroomJoinFail(String chatroomId, int errorCode);

        void onChatroomQuit(String chatroomId);

        void onChatroomQuitFail(String chatroomId, int errorCode);
    }
}
