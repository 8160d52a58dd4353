/*
 * Caches the label and check-mark views of one ChoiceAdapter row in the row's tag.
 */
package com.alnedex.xiaozhi.setting.choice;

import android.widget.ImageView;
import android.widget.TextView;

//一个item的封装类
public class ChoiceViewHolder {
    TextView label;
    ImageView check;
    final ChoiceAdapter adapter;

    public ChoiceViewHolder(ChoiceAdapter adapter) {
        this.adapter = adapter;
    }

}
