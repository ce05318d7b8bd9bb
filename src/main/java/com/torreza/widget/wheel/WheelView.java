package com.torreza.widget.wheel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Horizontal wheel. Whenever a scroll comes to rest, one item is snapped to the centre and its
 * adapter position is reported to the OnItemSelectedListener.
 */
public class WheelView extends FrameLayout {

    private final WheelRecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new WheelRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onSettled();
                }
            }
        });
    }

    /**
     * Reports the centred item, but only once it is really centred. If it is still off centre the
     * snap helper scrolls on, and the next idle state reports it.
     */
    private void onSettled() {
        View view = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (view == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int dx = snapHelper.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), view)[0];
        int position = recyclerView.getChildAdapterPosition(view);
        if ((dx == 0 || !recyclerView.canScrollHorizontally(dx)) && position != RecyclerView.NO_POSITION) {
            notifySelected(position);
        }
    }

    private void notifySelected(int position) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(position);
        }
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public WheelRecyclerView getWheelRecyclerView() {
        return recyclerView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Centres the item and reports it at once. Before the first layout the item's width is
     * unknown, so centring is done again after layout.
     */
    public void setCurrentItem(int position) {
        centre(position);
        post(() -> centre(position));
        notifySelected(position);
    }

    private void centre(int position) {
        LinearLayoutManager layoutManager = recyclerView.getLayoutManager();
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        View item = layoutManager.findViewByPosition(position);
        int itemWidth = item == null ? 0 : helper.getDecoratedMeasurement(item);
        layoutManager.scrollToPositionWithOffset(position, helper.getTotalSpace() / 2 - itemWidth / 2);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Subclasses create holders in the overload that is handed an inflater.
     */
    public abstract static class WheelAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        @Override
        public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);
    }
}
