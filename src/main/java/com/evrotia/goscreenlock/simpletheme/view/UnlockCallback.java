/*
 * Forwards the action event to the ContentView's sendUnlock, so completing the action unlocks.
 */
package com.evrotia.goscreenlock.simpletheme.view;

final class UnlockCallback implements ActionListener {

    final ContentView view;
    
    UnlockCallback(ContentView view) {
        this.view = view;
    }

    @Override
    public final void onAction() {
        view.sendUnlock();
    }
}
