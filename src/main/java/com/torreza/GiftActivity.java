/*
 * Shows GiftAd's gift list as a full-screen grid with a title, an optional tips line and a back
 * button. Tapping an item runs its click handler and redraws the grid so the item's new flag
 * updates. While resumed, the activity publishes itself in giftActivity, so GiftAd.updateIcons can
 * refresh its grid.
 */
package com.torreza;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mobshift.android.core.MobShiftClass;

public class GiftActivity extends Activity {

    /**
     * Non-null only between onResume and onPause, so refreshes reach only a visible instance.
     */
    public static GiftActivity giftActivity = null;

	private GiftAd.GridViewAdapter adapter = null;
	private GridView gridView = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gridview);
        gridView = findViewById(R.id.gridview);
        // The adapter is an inner class and needs a GiftAd instance to be built, but it reads only
        // GiftAd's static list.
        adapter = (new GiftAd()).new GridViewAdapter(this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				MobShiftClass.GiftItem item = (MobShiftClass.GiftItem) adapter.getItem(position);
				if (item != null) {
					item.click(GiftActivity.this);
				}
				// Redrawing after the click lets the item's new flag disappear once it counts as
				// clicked.
				adapter.notifyDataSetChanged();
			}
        	
		});
        ((TextView)findViewById(R.id.gridtitle)).setText(GiftAd.getTitle());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GiftActivity.this.finish();
			}
        });
        String giftTips = GiftAd.getTips();
        // Empty tips hide the view with GONE, so it takes no space.
        if (giftTips.equals("")) {
			findViewById(R.id.gift_tips).setVisibility(View.GONE);
        }else{
        	((TextView)findViewById(R.id.gift_tips)).setText(giftTips);
        	findViewById(R.id.gift_tips).setVisibility(View.VISIBLE);
        }

        refreshLayout();
    }

    @Override
	public void onPause() {
    	super.onPause();
    	giftActivity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		giftActivity = this;
	}
    
	@Override  
	public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);  
		refreshLayout();
	}  
	private void refreshLayout() {
		// The layout currently needs no adjustment.
	}
	public void updateIcons() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
