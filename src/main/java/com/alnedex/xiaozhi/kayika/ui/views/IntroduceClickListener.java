package com.alnedex.xiaozhi.kayika.ui.views;

import android.view.View;

/**
 * The intro page's confirm button closes the welcome dialog it sits in.
 */
class IntroduceClickListener implements View.OnClickListener {

    final ItemKayikaIntroduceView introduceView;

    IntroduceClickListener(ItemKayikaIntroduceView introduceView) {
        this.introduceView = introduceView;
    }

    @Override
    public void onClick(View v) {
        KayikaWelcomeComeraDialog dialog = ItemKayikaIntroduceView.getWelcomeDialog(introduceView);
        // If the dialog is absent or already closed, the tap does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
