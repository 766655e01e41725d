/*
 * Applies PasswordView's state flags to its display. A pending clear takes priority over the
 * wrong-password state, and otherwise the display is just refreshed.
 */
package com.app.free.studio.view;

class PasswordUpdater implements Runnable {
    final PasswordView passwordView;

    PasswordUpdater(PasswordView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void run() {
        if (this.passwordView.clearRequested) {
            this.passwordView.passwordDisplay.clear();
            this.passwordView.passwordDisplay.refresh();
        } else if (this.passwordView.wrongPassword) {
            this.passwordView.passwordDisplay.showWrong();
        } else {
            this.passwordView.passwordDisplay.refresh();
        }
    }
}
