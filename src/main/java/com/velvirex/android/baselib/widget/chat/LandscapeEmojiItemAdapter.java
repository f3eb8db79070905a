/*
 * Feeds a RecyclerView grid in which each cell is a centred, text-only TextView showing one emoji
 * string from the given list. On bind, each cell gets a click handler that passes its emoji to the
 * listener stored at that moment, if one is set. EmojiLayout sets itself as the listener and
 * decides what a tap does.
 */
package com.velvirex.android.baselib.widget.chat;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 表情格子: one emoji per cell; a tap hands the emoji to the listener.
 */
public class LandscapeEmojiItemAdapter extends RecyclerView.Adapter<LandscapeEmojiItemAdapter.EmojiHolder> {

    /**
     * An emoji was tapped.
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    /**
     * Read directly on every bind and count, so changes to this list are only seen after the
     * adapter is notified.
     */
    private final List<String> emojis;
    private OnEmojiClickListener listener;

    public LandscapeEmojiItemAdapter(List<String> emojis) {
        this.emojis = emojis;
    }

    /**
     * Read when a cell is tapped, so setting it later also affects cells that are already bound.
     */
    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, parent.getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        // Full width, so each cell fills its grid column and centres the emoji.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new EmojiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
        String emoji = emojis.get(position);
        holder.text.setText(emoji);
        // The emoji is captured at bind time, and a tap with no listener set does nothing.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick(emoji);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    static class EmojiHolder extends RecyclerView.ViewHolder {
        final TextView text;

        EmojiHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
