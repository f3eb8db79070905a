/*
 * Declares an empty class in the mission package, with no fields or methods.
 */
package com.velvirex.android.mission;

public class MissionAuthorAdapterUseDataBean {
}
