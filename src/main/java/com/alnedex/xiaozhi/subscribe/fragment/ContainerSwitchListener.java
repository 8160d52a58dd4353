/*
 * Swaps the container's content area between the add-subscription fragment (CMD 1) and the feed
 * fragment (CMD 2). Each new child gets the container's own listener, so it can send commands
 * back.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alnedex.xiaozhi.R;

class ContainerSwitchListener implements ContainerCommandListener {
    final RSSDefaultContainerFragment fragment;

    ContainerSwitchListener(final RSSDefaultContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommand(final Bundle arg) {
        if (arg != null) {
            // The key is upper-case "CMD", unlike the lower-case "cmd" in event bundles. A missing
            // key reads as 0 and, like any value other than 1 or 2, does nothing.
            int cmd = arg.getInt("CMD");
            Fragment fragment2;
            switch(cmd) {
                case 1:
                    FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
                    // The whole bundle becomes the new fragment's arguments, so any payload the
                    // sender put in it, such as the "DATA" package sent by DataUpdateRunnable,
                    // reaches that fragment.
                    fragment2 = RSSDefaultAddFragment.newInstance(arg);
                    ((RSSDefaultAddFragment) fragment2).setListener(fragment.listener);
                    ft.replace(R.id.rss_content_container, fragment2);
                    // Commits even after the activity has saved its state, where a normal commit
                    // would throw; the change may then be lost when the state is restored.
                    ft.commitAllowingStateLoss();
                    break;
                case 2:
                    ft = fragment.getFragmentManager().beginTransaction();
                    RSSDefaultPinterestFragment fragment3 = new RSSDefaultPinterestFragment();
                    fragment3.setListener(fragment.listener);
                    ft.replace(R.id.rss_content_container, fragment3);
                    ft.commitAllowingStateLoss();
                    break;
            }
        }

    }
}
