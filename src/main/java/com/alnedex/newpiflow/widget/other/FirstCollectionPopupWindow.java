package com.alnedex.newpiflow.widget.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.newpiflow.controller.CollectionDataPool;
import com.alnedex.newpiflow.model.PiDataItem;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.main.ItemView;
import com.alnedex.newpiflow.widget.main.PiScrollView;
import com.alnedex.xiaozhi.R;

/**
 * The popup of a long press on a flow item (120dp wide): collect the item, or mark it "not
 * interested" (again: interested), which the flow shows on the item.
 */
public class FirstCollectionPopupWindow extends PopupWindow implements View.OnClickListener {

	private final Context context;
	private final TextView collectTv;
	private final TextView unlikeTv;
	private ItemView currentItemView;
	private PiDataItem dataItem;

	public FirstCollectionPopupWindow(Context context) {
		super(context);
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(0xE0333333);
		collectTv = item(context, layout, R.string.collect_operation);
		unlikeTv = item(context, layout, R.string.lost_interested);
		setContentView(layout);
		// The popup is 120 by 40 dp, and the two items share that width equally.
		setWidth(DensityUtils.dp2px(context, 120));
		setHeight(DensityUtils.dp2px(context, 40));
		// With focus, outside touches and a background set, a touch outside the popup closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private TextView item(Context context, LinearLayout layout, int text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setOnClickListener(this);
		layout.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return tv;
	}

	/**
	 * Both the item view and the data item must be set before showing. If either is missing, a
	 * click only closes the popup.
	 */
	public void setCurrentItemView(ItemView itemView) {
		currentItemView = itemView;
	}

	public void setDataItem(PiDataItem dataItem) {
		this.dataItem = dataItem;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first, so every click closes it.
		dismiss();
		if (dataItem == null || currentItemView == null) {
			return;
		}
		if (v == collectTv) {
			CollectionDataPool.getInstance(context).collect(dataItem.getNewsinfo());
			ToastTools.showToast(context, R.string.collect_success);
		} else if (v == unlikeTv) {
			Intent intent = new Intent(PiScrollView.CHANGE_UI_WHEN_APPER);
			// The package keeps the broadcast inside this app.
			intent.setPackage(context.getPackageName());
			intent.putExtra("id", dataItem.id);
			// The flag is the opposite of the item's current isNoLick, so the same entry marks and
			// unmarks.
			intent.putExtra("isApper", !dataItem.isNoLick);
			context.sendBroadcast(intent);
		}
	}
}
