/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.imlib.model;

/** A conversation of the IM service; a message names the kind it belongs to. */
public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
