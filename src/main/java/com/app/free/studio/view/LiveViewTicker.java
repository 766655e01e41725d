/*
 * Drives a LiveView's animation loop: each run flags a pending step, requests a redraw and reposts
 * itself after the view's frameDelay.
 */
package com.app.free.studio.view;

import android.view.View;

class LiveViewTicker implements Runnable {
    final LiveView liveView;

    LiveViewTicker(LiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void run() {
        try {
            this.liveView.stepPending = true;
            this.liveView.invalidate();
            // It reposts only while the view is visible and the screen is on, so the loop stops
            // until something posts it again.
            if (this.liveView.getVisibility() == View.VISIBLE) {
                if (this.liveView.powerManager.isScreenOn()) {
                    this.liveView.handler.postDelayed(this, this.liveView.frameDelay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
