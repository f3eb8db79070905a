/*
 * Keeps at most capacity elements in insertion order and drops the oldest one when a new element
 * arrives on a full queue. poll takes elements from the head, and drain passes every remaining
 * element to the optional listener before emptying the queue.
 */
package com.velvirex.android.base;

import java.util.LinkedList;

/**
 * 有出口的队列，可控队列数量
 */
public class LimitQueue<E> {

    // 队列长度
    public int capacity;
    // 队列
    private LinkedList<E> items;

    /**
     * drain is the only method that calls the listener, so elements evicted by offer are never
     * reported to it.
     */
    private OnPollListener<E> listener = null;

    public interface OnPollListener<E> {
        void onPoll(E item);
    }

    public LimitQueue(int capacity) {
        this.capacity = capacity;
        items = new LinkedList<>();
    }

    public LimitQueue(int capacity, OnPollListener<E> listener) {
        this(capacity);
        this.listener = listener;
    }
    public void drain() {
        for (E item : items) {
            if (listener != null) {
                listener.onPoll(item);
            }
        }
        items.clear();
    }

    // 入队列
    public void offer(E e) {
        // With capacity 3 holding a, b, c, offering d removes a and leaves b, c, d.
        if (items.size() >= capacity) {
            items.removeFirst();
        }
        items.addLast(e);
    }

    public int size() {
        return items.size();
    }
    // 出队列
    public E poll() {

        if (items.isEmpty()) {
            return null;
        }

        return items.removeFirst();
    }

}
