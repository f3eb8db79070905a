/*
 * Event pairing a sport type with a match id list, which it keeps by reference rather than
 * copying.
 */
package com.velvirex.android.ltty.common.event;

import java.util.ArrayList;

public class AttentionMatchsEvent {

    public AttentionMatchsEvent(int sportType , ArrayList<Integer> matchIds){
        this.sportType = sportType;
        this.matchIds = matchIds;
    }

    public int sportType;

    public ArrayList<Integer> matchIds;
}
