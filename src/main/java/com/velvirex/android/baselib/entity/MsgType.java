package com.velvirex.android.baselib.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 聊天室消息类型
 * The message types the chat rooms render (TextProvider, the danmaku and the signature check):
 * 0 and 2 chat text, 1 notices such as entering the room, 8 and 9 gifts, 10 and 11 coloured and
 * bubble barrages, 13 and 15 horn and system messages, 14 gift rebates, 17 and 18 VIP messages.
 * A message of any other type is not shown.
 */
public class MsgType {

    private static final List<Integer> TYPES = Collections.unmodifiableList(
            Arrays.asList(0, 1, 2, 8, 9, 10, 11, 13, 14, 15, 17, 18));

    public static List<Integer> toArray() {
        return TYPES;
    }
}
