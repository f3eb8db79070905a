/*
 * Feeds a RecyclerView a fixed fifteen rows, each a holder wrapping a view inflated from one
 * layout; onBindViewHolder leaves every row as inflated, so no item data reaches the views.
 */
package com.velvirex.android.micro_video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.R;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context and overwrites the field on each call.
        inflater =LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.we, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    public void setmOnItemClickListerer(OnItemClickListener onClickListerer){
        this.onItemClickListener=onClickListerer;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }
    @Override
    public int getItemCount() {
        // The count ignores any data, so the list always has exactly fifteen rows.
        return 15;
    }

    class MyViewHolder extends  RecyclerView.ViewHolder{

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
    }
}
