/*
 * Shows a list of strings, one label per row; FeedbackTypeDialogBuilder uses it for its category
 * names.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

import java.util.List;

class StringListAdapter extends BaseAdapter {

    private List<String> items = null;
    protected LayoutInflater inflater;

    public StringListAdapter(Context context, List<String> items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as empty: zero rows, and getItem gives null.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_list_string_item, null);
            holder = new StringViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        // A null or empty entry leaves the label as it was.
        if (!TextUtils.isEmpty(items.get(position))) {
            holder.label.setText(items.get(position));
        }
        return convertView;
    }

}
