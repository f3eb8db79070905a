/*
 * Holds empty nested classes named for comment, sort, media, item and event constant groups; none
 * declares members.
 */
package com.velvirex.android.ltty1.ui.detail;

public class InforConstant {
    public static class CommentKeyForPage {}

    public static class TopicDetailItemType {}

    public static class SortType {}

    public static class WebMediaType {}

    public static class MediaType {}

    public static class ItemType {}

    public static class ItemEvent {}
}
