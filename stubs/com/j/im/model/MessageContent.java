/*
 * Stand-in for the JuggleIM SDK (com.j.im), a vendor IM service that no registry here serves. Only
 * the members this app calls; no IM server is reached.
 */
package com.j.im.model;

/** Base of every message body; the app's own text message extends it. */
public abstract class MessageContent {
}
