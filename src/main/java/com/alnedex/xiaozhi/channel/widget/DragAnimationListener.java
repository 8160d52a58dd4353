/*
 * Watches the shift animations that onDragMove starts on a ChannelDragGridView: any start sets the
 * grid's animating flag, and when the hovered item's slide ends it swaps originPosition and
 * hoverPosition in the adapter, makes the hovered slot the new origin and drag position, and
 * clears the flag so the next move can run.
 */
package com.alnedex.xiaozhi.channel.widget;

import android.view.animation.Animation;

import com.alnedex.xiaozhi.channel.adapter.ChannelAdapter;

class DragAnimationListener implements Animation.AnimationListener {

    final ChannelDragGridView gridView;

    DragAnimationListener(ChannelDragGridView dragGridView) {
        this.gridView = dragGridView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        gridView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Ends of the other shifted items are ignored; only the animation recorded in animTag
        // completes the step.
        if (animation.toString().equalsIgnoreCase(gridView.animTag)) {

            ChannelAdapter adapter = (ChannelAdapter) gridView.getAdapter();
            adapter.exchange(gridView.originPosition, gridView.hoverPosition);

            gridView.originPosition = gridView.hoverPosition;
            gridView.dragPosition = gridView.hoverPosition;

            gridView.animating = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
