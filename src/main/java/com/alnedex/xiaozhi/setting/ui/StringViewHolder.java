/*
 * Caches the label view of one StringListAdapter row in the row's tag.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.widget.TextView;

//一个item的封装类
public class StringViewHolder {
    TextView label;
    final StringListAdapter adapter;

    public StringViewHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }

}
