package com.torreza.widget.wheel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The scrolling strip inside WheelView. Its layout manager is always a horizontal
 * LinearLayoutManager, so callers may cast getLayoutManager() to it.
 */
public class WheelRecyclerView extends RecyclerView {

    public WheelRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) super.getLayoutManager();
    }
}
