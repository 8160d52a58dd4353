/*
 * Callback interface that reports a single integer position.
 */
package com.alnedex.xiaozhi.subscribe.callback;

/**
 * Des: 列表项位置回调
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
