/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message), a vendor IM service that no
 * registry here serves. Only the members this app calls; no IM server is reached.
 */
package io.rong.imlib.model;

/** Base of every message body (text, image, voice, file and the app's own kinds). */
public abstract class MessageContent {
}
