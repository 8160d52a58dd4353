/*
 * Backs the single-choice list of DialogHelper.showListDialog. It shows a fixed string array and
 * marks the row at selectedIndex with the selected drawable. OptionItemClickListener moves the
 * mark by calling setSelectedIndex and then notifyDataSetChanged.
 */
package com.alnedex.xiaozhi.setting.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class ChoiceAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * Zero-based; a value outside 0..items.length-1, such as -1, leaves every row unmarked.
     */
    private int selectedIndex;

    public ChoiceAdapter(Context context, String[] items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Does not redraw; the list changes only after notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choice_option_item, null);
            holder = new ChoiceViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.tv_option_label);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_option_checked);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);
        // Both branches set a background, so a recycled row never keeps a stale mark.
        if (selectedIndex == position) {
            holder.check.setBackgroundResource(R.drawable.option_selected);
        } else {
            holder.check.setBackgroundResource(R.color.option_unselected);
        }
        return convertView;
    }
}
