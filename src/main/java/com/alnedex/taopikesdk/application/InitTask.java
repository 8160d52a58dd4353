/*
 * Runnable that initializes the EmojiconManager singleton, when run, with the context given at
 * construction.
 */
package com.alnedex.taopikesdk.application;

import android.content.Context;

import com.alnedex.libemojicon.EmojiconManager;

final class InitTask implements Runnable {

    final Context context;

    InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        EmojiconManager.getInstance().init(context);
    }
}
