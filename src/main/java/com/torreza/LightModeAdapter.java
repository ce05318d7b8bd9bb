/*
 * Shows a strip of drawable ids as square image tiles, each a quarter of the screen width. Binding
 * sets the image, hides the divider on the last tile only, and stores the adapter position as the
 * item view's tag. The one click handler reads that tag back and passes it to the registered
 * listener, so binding and clicking depend on each other.
 */
package com.torreza;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torreza.utils.DensityUtils;

import java.util.List;

public class LightModeAdapter extends RecyclerView.Adapter<LightModeAdapter.LightModeViewHolder> implements View.OnClickListener {

    private Context context;
    private int itemSize;
    private List<Integer> items;
    private OnItemClickListener onItemClickListener;

    public LightModeAdapter(Context context, List<Integer> items) {

        this.context = context;

        this.items = items;

        // Computed once per adapter from the current width: a 1080 px wide screen gives 270 px
        // tiles, so four fill the width.
        itemSize = DensityUtils.getDisplayMetrics(context).widthPixels / 4;
    }

    @Override
    public LightModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_light_mode, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        LightModeViewHolder viewHolder = new LightModeViewHolder(view);
        // The adapter itself is the listener for every tile, and tiles are told apart only by the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LightModeViewHolder holder, int position) {
        holder.image.setImageResource(items.get(position));
        // the last item has no divider line
        if (position == items.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            // Holders are recycled, so a holder that showed the last item must get its divider
            // back when it is reused for another position.
            holder.line.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so after recycling the tag holds the current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The cast relies on the Integer tag set at bind time; with no listener set, clicks
            // are ignored.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    class LightModeViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        ImageView line;

        public LightModeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_light_mode);
            line = itemView.findViewById(R.id.iv_line);
        }
    }
}
