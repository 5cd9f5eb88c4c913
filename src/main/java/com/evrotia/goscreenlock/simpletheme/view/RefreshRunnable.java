package com.evrotia.goscreenlock.simpletheme.view;

/**
 * 刷新时间
 */
final class RefreshRunnable implements Runnable {
    final TimeTickReceiver holder;
    
    RefreshRunnable(TimeTickReceiver receiver){
        this.holder = receiver;
    }

    @Override
    public final void run() {
        // Each part is null-checked on its own, and NotifyInfoManager.onTimeTick() runs only when
        // infoManager is set. Any exception is printed and swallowed.
        try {
            if (holder.view.timeDateView != null) {
                holder.view.timeDateView.refreshDateTime();
            }
            if (holder.view.infoContainer != null) {
                holder.view.infoContainer.refreshSubtitles();
            }
            if(holder.view.infoManager != null){
                NotifyInfoManager.onTimeTick();
            }
            holder.view.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
