package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

/**
 * Grids of the photo viewer's last page: type 2 lists the share channels in the order
 * ShareHelper.shareNews numbers them, type 3 is the one "collect" cell, type 4 the one
 * "collected" cell.
 */
public class ShareItemAdapter extends BaseAdapter {

    /**
     * An icon's index is the share channel passed to ShareHelper.shareNews. The list must stay in
     * step with the chat_share_titles array.
     */
    private static final int[] SHARE_ICONS = {R.drawable.ic_share_wechat, R.drawable.ic_share_timeline,
            R.drawable.ic_share_qq, R.drawable.ic_share_qzone, R.drawable.ic_share_copy};

    private final LayoutInflater inflater;
    private final String[] shareTitles;
    /**
     * Until setType is called, type is 0, which shows the single "collected" cell.
     */
    private int type;

    public ShareItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        shareTitles = context.getResources().getStringArray(R.array.chat_share_titles);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // Only type 2 has more than one cell.
        return type == 2 ? SHARE_ICONS.length : 1;
    }

    @Override
    public Object getItem(int position) {
        // There are no item objects; click handlers use the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_share_item, null);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.alivc_share_img);
        TextView labelView = (TextView) convertView.findViewById(R.id.alivc_share_platform_text);
        // Both icon and label are set on every call, so a recycled view never keeps another cell's
        // content.
        if (type == 2) {
            iconView.setImageResource(SHARE_ICONS[position]);
            labelView.setText(shareTitles[position]);
        } else if (type == 3) {
            iconView.setImageResource(R.drawable.hqy_shoucang_n);
            labelView.setText(R.string.photo_collect);
        } else {
            iconView.setImageResource(R.drawable.hqy_shoucangwenzhang_h);
            labelView.setText(R.string.photo_collected);
        }
        return convertView;
    }
}
