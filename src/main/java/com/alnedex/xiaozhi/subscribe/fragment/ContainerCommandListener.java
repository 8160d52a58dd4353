/*
 * Callback through which child fragments send command bundles to their container.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

public interface ContainerCommandListener {
    void onCommand(Bundle bundle);
}
