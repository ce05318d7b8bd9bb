/*
 * Holds static state for a gift entry point: one inflated view with a count badge, plus the title,
 * tips and list of GiftItems, and a grid adapter over that list. init must run first to create the
 * view. After that, setData shows or hides the view by list size, setNum drives the badge, and
 * tapping the view shows the first gift and opens GiftActivity.
 */
package com.torreza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobshift.android.core.MobShiftClass;

import java.util.List;

public class GiftAd {
	private static View giftView = null;
	private static FrameLayout newNumLayout = null;
	private static TextView newNumText = null;
	private static String tips = "";
	private static String title = "";
	private static List<MobShiftClass.GiftItem> gifts = null;
	
	private static void setGiftViewVisible(boolean visible) {
		// Calls made before init change nothing, since the view does not exist yet.
		if (giftView != null) {
			if (visible) {
				giftView.setVisibility(View.VISIBLE);
			}else {
				giftView.setVisibility(View.GONE);
			}
		}
	}
	private static void setNumLayoutVisible(boolean visible) {
		if (newNumLayout != null) {
			if (visible) {
				newNumLayout.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE rather than GONE keeps the badge's space in the layout.
				newNumLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	public static void init(final Context context) {
		// Inflated without a parent; getGiftView detaches it before each reuse.
		giftView = LayoutInflater.from(context).inflate(R.layout.giftview, null);
		newNumLayout = giftView.findViewById(R.id.newnumlayout);
		newNumText = giftView.findViewById(R.id.newnum);
		newNumText.setText("0");
		newNumLayout.setVisibility(View.INVISIBLE);
		giftView.setVisibility(View.GONE);
		giftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping with no list or an empty list does nothing.
				if (gifts != null) {
					if (gifts.size() > 0) {
						// Only the first item's showGift runs before the grid opens.
						gifts.get(0).showGift(context);
						Intent intent = new Intent();
						intent.setClass(context, GiftActivity.class);
						context.startActivity(intent);
					}
				}
			}
		});
	}	
	/**
	 * This detaches the shared view from its current parent, leaving any sibling views there.
	 */
	public static View getGiftView() {
		// Before init this returns null.
		if (giftView != null) {
			if (giftView.getParent() != null) {
				ViewGroup parent = (ViewGroup) giftView.getParent();
				parent.removeView(giftView);
			}
		}
		return giftView;
	}
	public static String getTitle() {
		return title;
	}
	public static String getTips() {
		return tips;
	}
	/**
	 * Only reaches a resumed GiftActivity; otherwise the call has no effect.
	 */
	public static void updateIcons() {
		if (GiftActivity.giftActivity != null) {
			GiftActivity.giftActivity.updateIcons();
		}
	}
	public static void setData(String tips, String title, List<MobShiftClass.GiftItem> gifts) {
		GiftAd.tips = tips;
		GiftAd.title = title;
		GiftAd.gifts = gifts;
		// An empty list hides the entry view with GONE.
		if (GiftAd.gifts.size() > 0) {
			setGiftViewVisible(true);
		}else{
			setGiftViewVisible(false);
		}
	}
	public static void setNum(int num) {
		if (newNumText != null) {
			newNumText.setText(""+num);
		}
		// Zero or negative counts still write the number but hide the badge; setNum(0) leaves "0"
		// in an invisible badge.
		if (num > 0) {
			setNumLayoutVisible(true);
		}else{
			setNumLayoutVisible(false);
		}
	}
	/**
	 * Non-static inner class over the outer static list; getCount returns 0 while there is no
	 * list, so the grid asks for no rows.
	 */
	public class GridViewAdapter extends BaseAdapter {
		private Context context;
		public GridViewAdapter(Context context) {
			this.context =context;
		}
		@Override
		public int getCount() {
			return gifts == null ? 0 : gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return gifts == null ? null : gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (gifts == null) {
				return null;
			}
			MobShiftClass.GiftItem item = gifts.get(position);
			// Each row is freshly inflated and convertView is ignored, so the icon and flag always
			// reflect the item's current state.
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
			ImageView icon = convertView.findViewById(R.id.appicon);
			ImageView newFlag = convertView.findViewById(R.id.newflag);
			TextView name = convertView.findViewById(R.id.appname);
			Bitmap bitmap = item.getIconBitmap();
			// Without a bitmap, the layout's default icon stays.
			if (bitmap != null) {
				icon.setBackgroundDrawable(null);
				icon.setImageBitmap(bitmap);
			}
			// The new flag stays visible until the item reports it was clicked.
			if (item.isClick()) {
				newFlag.setVisibility(ImageView.INVISIBLE);
			} else {
				newFlag.setVisibility(ImageView.VISIBLE);
			}
			name.setText(item.getName());
			return convertView;
		}

	}
}
