package com.alnedex.taopikesdk.widget;

/**
 * Told the topic and the side taken (true for agree) after a vote succeeds.
 */
public interface TakeStandListener {
    /**
     * Called only after the topic's counts, state and bars have been updated.
     */
    void onStandpointChanged(String topicId, boolean itStands);
}
