/*
 * Builds a bottom-anchored share dialog on each show call. It inflates the layout, fills a grid
 * whose icons depend on which apps are installed, and wires up the cancel button and grid taps.
 * The click listeners reach back into the panel's package-visible dialog, context and shareAdapter
 * fields, so show must run before any click can dismiss anything. The listener given to the
 * constructor receives every tapped grid position.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.AppInstallChecker;
import com.alnedex.xiaozhi.detail.adapter.ShareAdapter;

/**
 * Builds and shows the bottom share dialog with a five-cell grid: WeChat friend, WeChat timeline,
 * QQ, QZone, Sina Weibo.
 */
public class SharePanel {
    private View dialogView;
    Context context;
    private Button cancelButton;
    ShareAdapter shareAdapter;
    /**
     * Replaced on every show call; the click listeners read this field at click time, so they act
     * on the dialog from the latest show.
     */
    NewsSharedDialog dialog;
    private GridView gridView;
    private String[] titles;

    /**
     * Drawable ids indexed by grid position 0 to 4; each setupGrid call overwrites both arrays
     * before they are handed to the adapter.
     */
    int[] actionIcons = new int[5];
    int[] selectedIcons = new int[5];

    private ShareSelectListener listener = null;

    public SharePanel(Context context, ShareSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public NewsSharedDialog show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new NewsSharedDialog(context, R.style.share_dialog);
        dialogView = inflater.inflate(R.layout.view_dialog_share, null);
        dialog.addContentView(dialogView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping outside the dialog closes it, as well as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        // setupGrid looks up the grid inside dialogView, so this call must stay after the inflate
        // above.
        setupGrid(listener);


        /** 取消按钮 */
        cancelButton = (Button) dialogView.findViewById(R.id.dialog_share_cancel);
        cancelButton.setOnClickListener(new DismissClickListener(this));

        // The window is pinned to the screen bottom at full width and content height, using the
        // share dialog animation style.
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.animation_share_dialog);
        // Returned so the caller can hold the dialog as well.
        return dialog;
    }

    /**
     * Fills slots 0 to 4; slots 0-1 depend on WeChat being installed, 2-3 on QQ, slot 4 is always
     * Sina Weibo.
     */
    private void setupGrid(ShareSelectListener listener) {
        gridView = (GridView) dialogView.findViewById(R.id.dialog_show_share_grid_gv);
        // Titles are matched to icons by index, so this string array has to line up with positions
        // 0 to 4.
        titles = context.getResources().getStringArray(R.array.chat_share_titles);
        // Install state is checked here when the grid is built, and again by the click listener
        // when an item is tapped.
        boolean isWxInstall = AppInstallChecker.isAppInstalled(context, "com.tencent.mm");
        if (isWxInstall)
        {
            actionIcons[0] = R.drawable.ic_share_wechat;
            actionIcons[1] = R.drawable.ic_share_timeline;
            selectedIcons[0] = R.drawable.ic_share_wechat_selected;
            selectedIcons[1] = R.drawable.ic_share_timeline_selected;
        }
        else
        {
            // Without the app, the same outline drawable is used for both the normal and selected
            // states, so the cell does not change its look when selected.
            actionIcons[0] = R.drawable.ic_share_wechat_line;
            actionIcons[1] = R.drawable.ic_share_timeline_line;
            selectedIcons[0] = R.drawable.ic_share_wechat_line;
            selectedIcons[1] = R.drawable.ic_share_timeline_line;
        }
        boolean isQqInstall = AppInstallChecker.isAppInstalled(context, "com.tencent.mobileqq");
        if (isQqInstall)
        {
            actionIcons[2] = R.drawable.ic_share_qq;
            actionIcons[3] = R.drawable.ic_share_qzone;
            selectedIcons[2] = R.drawable.ic_share_qq_selected;
            selectedIcons[3] = R.drawable.ic_share_qzone_selected;
        }
        else
        {
            actionIcons[2] = R.drawable.ic_share_qq_line;
            actionIcons[3] = R.drawable.ic_share_qzone_line;
            selectedIcons[2] = R.drawable.ic_share_qq_line;
            selectedIcons[3] = R.drawable.ic_share_qzone_line;
        }
        actionIcons[4] = R.drawable.ic_share_sina;
        selectedIcons[4] = R.drawable.ic_share_sina_selected;
        shareAdapter = new ShareAdapter(context, actionIcons, selectedIcons, titles);
        gridView.setAdapter(shareAdapter);
        // A new click listener is attached on each build and carries the selection listener passed
        // in.
        gridView.setOnItemClickListener(new ShareItemClickListener(this, listener));
    }
}
