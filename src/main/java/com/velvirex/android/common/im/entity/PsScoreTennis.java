package com.velvirex.android.common.im.entity;

/**
 * A tennis score push for the score list: the pushed score and the text of the current set.
 */
public class PsScoreTennis extends PsBean {

    public PsScore pushScore;
    public String chapterDes;
}
