/*
 * Supplies the string labels for the wheel picker. Each row shows its text in red for "sos" and in
 * white otherwise, and stores its adapter position as the view's tag. The adapter is the click
 * listener for every row and passes the tagged position to the registered OnItemClickListener, if
 * one is set.
 */
package com.torreza;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torreza.widget.wheel.WheelView;

import java.util.List;

public class LoopAdapter extends WheelView.WheelAdapter<LoopAdapter.LoopViewHolder> implements View.OnClickListener {

    private Context context;
    private List<String> items;
    private OnItemClickListener onItemClickListener;

    public LoopAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(LoopViewHolder holder, int position) {
        String item = items.get(position);
        // Both colours are set because holders are reused: without the white branch, a row that
        // once showed "sos" would stay red. The match is exact and case-sensitive.
        if (item.equals("sos")) {
            holder.label.setTextColor(Color.RED);
        } else {
            holder.label.setTextColor(Color.WHITE);
        }
        holder.label.setText(item);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    @Override
    public LoopViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picker_layout, parent, false);
        LoopViewHolder viewHolder = new LoopViewHolder(view);
        // A single listener, the adapter, serves every row; the row is identified only by its tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The cast relies on the Integer tag from onBindViewHolder; with no listener set, a
            // click does nothing.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    class LoopViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public LoopViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.picker_item);
        }
    }
}
