/*
 * Handles a tap in the choice list. It marks the tapped position as selected, redraws the list,
 * dismisses the dialog, then reports the position to the listener, if there is one.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.alnedex.xiaozhi.setting.choice.ChoiceAdapter;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceAdapter adapter;
    final Dialog dialog;
    final OnIndexSelectedListener listener;

    OptionItemClickListener(ChoiceAdapter adapter, Dialog dialog, OnIndexSelectedListener listener) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        // setSelectedIndex alone does not redraw; this call moves the check mark.
        adapter.notifyDataSetChanged();
        DialogHelper.dismissDialog(dialog);
        if (null != listener) {
            listener.onIndexSelected(position);
        }
    }
}
