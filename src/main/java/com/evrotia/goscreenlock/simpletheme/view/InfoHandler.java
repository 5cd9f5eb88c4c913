/*
 * Routes notice traffic for a NotifyInfoManager through one Handler, so merging and queueing run
 * one message at a time on that handler's thread. MERGE_AND_DISPLAY carries a new notice, which a
 * listed notice may absorb and which is otherwise added at once or queued. ANIMATION_END drains
 * the next queued notice once the panel animation has finished, and DISPLAY forces a plain add.
 * All state it touches belongs to the owner.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrotia.goscreenlock.simpletheme.notifier.model.BaseNotice;

import java.util.Iterator;

final class InfoHandler extends Handler {

	final NotifyInfoManager owner;
	static final int MERGE_AND_DISPLAY = 0x1000;
	static final int ANIMATION_END = 0x1001;
    static final int DISPLAY = 0x1002;

	InfoHandler(NotifyInfoManager infoManager) {
		owner = infoManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			if (MERGE_AND_DISPLAY == msg.what) {
				try {
					BaseNotice bean = (BaseNotice) msg.obj;
					int type = msg.arg1;
					int beanType = msg.arg2;
					// 重复的infoBaseBean返回
					Iterator<BaseNotice> iterator = owner.displayBeans.iterator();
					while (iterator.hasNext()) {
						// If a listed notice's tryAccept takes the new bean, the bean is absorbed
						// and never queued or animated.
						if (iterator.next().tryAccept(bean)) {
							return;
						}
					}
					switch (type) {
						case 1:
							if (bean == null) {
								Log.e("ContentView", "infoBaseBean is null.");
								return;
							}
							// The bean starts at once only when nothing else is waiting and
							// canStartAdd holds; otherwise it waits in the queue for the next
							// ANIMATION_END.
							if (owner.pendingQueue.isEmpty() && owner.canStartAdd()) {
								owner.pendingQueue.add(bean);

								Log.e("ContentView",
										" InfoManager () --handleMessage---------startAdd()");
								owner.startAdd(false);
								break;
							}
							Log.e("ContentView",
									" InfoManager () --handleMessage---------添加 等待");
							owner.pendingQueue.add(bean);
							break;
						default:
							break;
					}
				} catch (Exception e) {
					// A failed cast of obj or a failure in the owner is printed, and the message
					// is dropped.
					e.printStackTrace();
				}
			} else if (ANIMATION_END == msg.what) {
                // After release the owner's lists are cleared, so late messages are ignored.
                if(owner.released){
                    return;
                }
				if (!owner.pendingQueue.isEmpty() && owner.canStartAdd()) {
					Log.e("ContentView",
							" InfoManager () --handleMessage-------- add end-------startAdd()");
					owner.startAdd(false);
				}
			} else if (DISPLAY == msg.what) {
                if(owner.released){
                    return;
                }
                owner.startAdd(true);
            }
		}
		super.handleMessage(msg);
	}
}
