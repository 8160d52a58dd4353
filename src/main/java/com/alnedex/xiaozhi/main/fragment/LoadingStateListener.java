package com.alnedex.xiaozhi.main.fragment;

/**
 * Told when a feed request has come back, whatever its outcome.
 */
public interface LoadingStateListener {
    void finishLoad();
}
