/*
 * Listener with a boolean availability change and a parameterless data change.
 */
package com.alnedex.xiaozhi.subscribe.callback;

/**
 * Des: 数据状态监听接口
 */
public interface StateListener {
    void onAvailabilityChanged(boolean available);

    void onDataChanged();
}
