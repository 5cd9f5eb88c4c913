/*
 * Turns notification bundles into notice objects, queues them, and drives the info container to
 * show, merge, open and dismiss them. handleBundle builds a notice from DRAG_TYPE_KEY.
 * postBeanMessage hands it to InfoHandler, which queues it on pendingQueue and calls startAdd when
 * canStartAdd allows. startAdd moves the queue head to index 0 of displayBeans, replacing an older
 * entry with the same key for types 0, 1 and 6. The container's onOpen and onClose callbacks post
 * ANIMATION_END, so the next queued notice follows. release empties the lists but keeps the
 * handler; destroy also drops the handler, queue and context.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.calendar.CalendarProvider;
import com.evrotia.goscreenlock.simpletheme.calendar.IntentFallback;
import com.evrotia.goscreenlock.simpletheme.calendar.ResolverList;
import com.evrotia.goscreenlock.simpletheme.info.InfoContainer;
import com.evrotia.goscreenlock.simpletheme.info.PanelStateListener;
import com.evrotia.goscreenlock.simpletheme.notifier.model.AlarmEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.AppInfoBean;
import com.evrotia.goscreenlock.simpletheme.notifier.model.BaseNotice;
import com.evrotia.goscreenlock.simpletheme.notifier.model.SmsEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.CountedEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.MissedCallEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.MsgStyle;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;
import com.evrotia.goscreenlock.simpletheme.notifier.util.IntentHelper;
import com.evrotia.goscreenlock.simpletheme.statistics.NotifierStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class NotifyInfoManager implements PanelStateListener {

	/**
	 * The caller passes this list in, so it stays shared with the caller; the newest notice sits
	 * at index 0 and the container's item positions follow it.
	 */
	List displayBeans;
	/**
	 * Maps a merge key to the latest notice with that key; an entry whose notice has left
	 * displayBeans is treated by startAdd as unknown.
	 */
	Map keyedBeans;
	private NotifierStats notifierCache;

	InfoContainer infoContainer;
	private ImageView emptyView;
	/**
	 * Notices waiting for the container; startAdd peeks the head and only removes it when it
	 * commits that notice.
	 */
	ConcurrentLinkedQueue pendingQueue;

	private final PackageManager packageManager;
	private BaseNotice pendingBean;
	private Handler handler;
	private Context context;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Set once by release; handleBundle and InfoHandler return early when it is set.
	 */
	boolean released = false;

	/**
	 * Static, so it is shared by every instance; suspend turns it on and resume turns it off, and
	 * startAdd picks its merge path from it.
	 */
	public static boolean mergeMode = false;

	public NotifyInfoManager(List display, InfoContainer iInfoContainer) {
		context = iInfoContainer.getContext();
		displayBeans = display;
		// Handler's no-argument constructor binds to the looper of the constructing thread, so
		// construction must happen on a looper thread, and all queue work later runs there.
		handler = new InfoHandler(this);
		notifierCache = NotifierStats.getInstance(context);
		keyedBeans = new HashMap();
		infoContainer = iInfoContainer;
		pendingQueue = new ConcurrentLinkedQueue();
		packageManager = context.getPackageManager();
		Log.e("ContentView", " InfoManager () ---init manager----------");
	}

    /**
     * Synchronized so concurrent posts do not interleave the wake-lock and timestamp steps.
     */
    private synchronized void postBeanMessage(int type, BaseNotice infoBaseBean) {
        if(displayBeans == null){
            Log.e("ContentView", "mDisplayBeans has not been init.");
            return;
        }

        if(infoBaseBean == null){
            return;
        }

        Log.e("ContentView", "InfoManager ()"
                + " manager update---------新消息----------");

        if(LockSettings.notifierLight){
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // The bright lock with ACQUIRE_CAUSES_WAKEUP lights the screen on arrival.
            // acquire(5000) lets the lock lapse after five seconds with no release call; the field
            // is simply overwritten by the next arrival.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "goscreenlock WakeLock");
            wakeLock.acquire(5000);
        }
        // Stamped before queueing, so the show time is the arrival time and not the moment the
        // queue drains.
        infoBaseBean.setShowTime(System.currentTimeMillis());

        if(handler == null){
            return;
        }
        Message msg = handler.obtainMessage(InfoHandler.MERGE_AND_DISPLAY, infoBaseBean);
        // arg1 = 1 selects the only branch InfoHandler acts on, and arg2 carries the notice type.
        msg.arg1 = 1;
        msg.arg2 = type;
        msg.sendToTarget();
    }

	public static void onTimeTick() {

	}

	public final void handleBundle(Bundle data) {
		if (data == null) {
			return;
		}
		if (released) {
			return;
		}
		// Only bundles typed "notifycation" that carry a nested INFO_BUNDLE_KEY bundle produce a
		// notice.
		if (data.getString("type").equals("notifycation")) {
			Bundle infoBundle = data.getParcelable("INFO_BUNDLE_KEY");
			if (infoBundle != null) {
				Context context = infoContainer.getContext();
				int dragType = infoBundle.getInt("DRAG_TYPE_KEY");
				BaseNotice msg = null;
				infoBundle.getInt("INFO_OPERATE_KEY");
				// dragType 6 app, 0 MissedCallEvent, 1 SmsEvent, 4 AlarmEvent, 7/8 CountedEvent; any
				// other value leaves msg null and nothing is posted.
				switch (dragType) {
					case 6: {
						AppInfoBean iInfoBean = new AppInfoBean();
						msg = iInfoBean;
						long id = infoBundle.getLong("INFO_ID_KEY");
						iInfoBean.setId(id);
						PendingIntent pendingIntent = infoBundle.getParcelable("PENNDING_KEY");
						iInfoBean.setType(6);
						String packageName = infoBundle.getString("PKG_KEY");
						Bitmap bitmap = null;
						// A missing package name, this app's own package or the guide package gets
						// the SMS icon instead of a package icon.
						if (packageName != null && !packageName.equals("com.evrotia.goscreenlock")
								&& !packageName.equals("com.android.locker.guide.0815")) {
							bitmap = BlurHelper.getInstance().loadPackageIcon(context,
									infoBundle.getString("PKG_KEY"));
						} else {
							bitmap = BlurHelper.getInstance().loadIcon(context.getResources(),
									R.drawable.notifier_icon_sms);
						}
						// The SMS icon is also the fallback when loading the package icon yields
						// null.
						iInfoBean.setIcon(bitmap == null ? BlurHelper.getInstance().loadIcon(
								context.getResources(), R.drawable.notifier_icon_sms) : bitmap);

						iInfoBean.setTitle(infoBundle.getString("TITLE_KEY"));
						iInfoBean.setContent(infoBundle.getString("CONTENT_KEY"));
						iInfoBean.setPackageName(infoBundle.getString("PKG_KEY"));

						iInfoBean.setLabel(infoBundle.getString("LABEL_KEY"));
						iInfoBean.setPendingIntent(pendingIntent);
						break;
					}
					case 0: {
						MissedCallEvent iMissedCallBean = new MissedCallEvent();
						msg = iMissedCallBean;
						long id = infoBundle.getLong("INFO_ID_KEY");
						iMissedCallBean.setId(id);
						iMissedCallBean.setType(0);

						iMissedCallBean.setTitle(infoBundle.getString("TITLE_KEY"));
						iMissedCallBean.setData(infoBundle.getString("INFO_DATA2"));
						iMissedCallBean.setNumber(infoBundle.getString("INFO_NUMBER"));
						iMissedCallBean.setDisplayType(infoBundle.getInt("INFO_DISPLAYTYPE"));

						iMissedCallBean.setIcon(BlurHelper.getInstance().loadIcon(context.getResources(),
								R.drawable.notifier_icon_phone));
						break;
					}
					case 1: {
						SmsEvent iSmsBean = new SmsEvent();
						msg = iSmsBean;
						long id = infoBundle.getLong("INFO_ID_KEY");
						iSmsBean.setId(id);
						iSmsBean.setType(1);

						iSmsBean.setTitle(infoBundle.getString("TITLE_KEY"));
						iSmsBean.setContent(infoBundle.getString("CONTENT_KEY"));
						iSmsBean.setData(infoBundle.getString("INFO_DATA2"));
						iSmsBean.setNumber(infoBundle.getString("INFO_NUMBER"));
						iSmsBean.setDisplayType(infoBundle.getInt("INFO_DISPLAYTYPE"));
						iSmsBean.setIcon(BlurHelper.getInstance().loadIcon(context.getResources(),
								R.drawable.notifier_icon_sms));
						break;
					}
					case 4: {
						AlarmEvent iScheduleBean = new AlarmEvent();
						msg = iScheduleBean;
						long id = infoBundle.getLong("INFO_ID_KEY");
						iScheduleBean.setId(id);
						iScheduleBean.setType(4);

						iScheduleBean.setTitle(infoBundle.getString("TITLE_KEY"));
						iScheduleBean.setPlace(infoBundle.getString("INFO_PLACE"));
						long eventbegin = infoBundle.getLong("INFO_SCHEDULE_EVENTBEGIN");
						iScheduleBean.setEventBegin(eventbegin);
						long eventend = infoBundle.getLong("INFO_SCHEDULE_EVENTEND");
						iScheduleBean.setEventEnd(eventend);
						long remindersTime = infoBundle.getLong("INFO_SCHEDULE_REMINDERSTIME");
						iScheduleBean.setRemindersTime(remindersTime);

						boolean hasAlarm = infoBundle.getBoolean("INFO_SCHEDULE_HASALARM");
						iScheduleBean.setHasAlarm(hasAlarm);
						long eventId = infoBundle.getLong("INFO_SCHEDULE_EVENTID");
						iScheduleBean.setEventId(eventId);

						ArrayList reminders = (ArrayList) infoBundle
								.getSerializable("INFO_SCHEDULE_REMINDERSTIMELIST");
						iScheduleBean.setRemindersList(reminders);
						iScheduleBean.setEventBeginStr(
								infoBundle.getString("INFO_SCHEDULE_EVENTBEGINSTR"));
						iScheduleBean.setEventEndStr(infoBundle.getString("INFO_SCHEDULE_EVENTENDSTR"));

						iScheduleBean.setIcon(BlurHelper.getInstance().loadIcon(context.getResources(),
								R.drawable.notifier_icon_schedule));
						break;
					}
					case 7:
					case 8: {
						CountedEvent iCountedMsgBean = new CountedEvent();
						msg = iCountedMsgBean;
						long id = infoBundle.getLong("INFO_ID_KEY");
						iCountedMsgBean.setId(id);
						Bitmap bitmap = BlurHelper.getInstance().loadIconFromPath(
								infoBundle.getString("info_icon_path"));

						iCountedMsgBean.setIcon(bitmap);
						iCountedMsgBean.setTitle(infoBundle.getString("TITLE_KEY"));
						iCountedMsgBean.setContent(infoBundle.getString("CONTENT_KEY"));
						iCountedMsgBean.setMid(infoBundle.getString("INFO_MID_KEY"));
						// Types 7 and 8 share every field except style and type: 7 gets
						// MsgStyle.Base and 8 gets MsgStyle.Image.
						if (dragType == 7) {
							iCountedMsgBean.setStyle(MsgStyle.Base);
							iCountedMsgBean.setType(7);
						} else if (dragType == 8) {
							iCountedMsgBean.setStyle(MsgStyle.Image);
							iCountedMsgBean.setType(8);
						}
						break;
					}
				}
				if (msg != null) {
					// getType returns the type set in the chosen case, and it travels as arg2 of
					// the handler message.
					postBeanMessage(msg.getType(), msg);
				}
			}
		}
	}

	/**
	 * Drops the notice from the list and from the key map. The empty view ends up INVISIBLE once
	 * the list is empty and VISIBLE while notices remain. An AppInfoBean's resources are freed
	 * only after it is unlisted.
	 */
	private void removeBean(BaseNotice info) {
		if (info == null) {
			Log.e("InfoManager", "remove infoBaseBean is null.");
			return;
		}
		displayBeans.remove(info);
		if (keyedBeans != null) {
			keyedBeans.remove(info.getKey());
		}
		if (displayBeans.size() <= 0) {
			if (emptyView != null) {
				emptyView.setVisibility(View.INVISIBLE);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}

		}
		if (info instanceof AppInfoBean) {
			((AppInfoBean) info).release();
		}
	}

	/**
	 * The cancel is reported before the null check, so a null notice is still reported. The
	 * NOTIFYCATION_REMOVE broadcast carries the id so the sender can drop its copy, and the local
	 * removal comes last.
	 */
	public final void dismiss(BaseNotice infoBaseBean) {

		if (notifierCache != null) {
			notifierCache.reportCancel(infoBaseBean);
		}
		if (infoBaseBean != null) {
			Intent intent = new Intent("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_REMOVE");
			intent.putExtra("INFO_ID_KEY", infoBaseBean.getId());
			context.sendBroadcast(intent);
		}
		removeBean(infoBaseBean);
	}

	public final void onBeanClicked(BaseNotice infoBaseBean) {
		if (notifierCache != null) {
			notifierCache.reportClick(infoBaseBean);
		}
	}

	/**
	 * Broadcasts NOTIFYCATION_OPENED, flushes the entry statistic, then builds a type-specific
	 * intent and passes it to ViewUtils; each case decides whether an intent, a tag or nothing is
	 * sent.
	 */
	public final void open(BaseNotice bean) {
        if (bean == null) {
            return;
        }
        if(context == null){
            return;
        }
        Intent openedIntent = new Intent("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_OPENED");
        openedIntent.putExtra("INFO_ID_KEY", bean.getId());
        context.sendBroadcast(openedIntent);

		if (notifierCache != null) {
			notifierCache.reportEnter(bean);
			notifierCache.flush();
		}
		Intent i = null;
		switch (bean.getType()) {
			case 0: {
				if (bean instanceof MissedCallEvent) {
					Uri uri = Uri.parse("tel:" + ((MissedCallEvent) bean).getNumber());
					i = new Intent(Intent.ACTION_DIAL, uri);
				}
				// Sent even when i is null, meaning the bean was not a MissedCallEvent.
				ViewUtils.sendUnlockBroadcast(context, null, i);
				break;
			}

			case 1: {
				if (bean instanceof SmsEvent) {
                    int action = ((SmsEvent) bean).getAction();
                    // Actions 1 and 2 open a compose screen for the sender; action 3 sends only
                    // the "sms" tag with no intent; any other action sends nothing.
                    switch (action) {
                        case 1:
                        case 2:
                            Uri uri = Uri.parse("smsto:"
                                    + (((SmsEvent) bean).getNumber().trim()));
                            i = new Intent(Intent.ACTION_SENDTO, uri);
                            ViewUtils.sendUnlockBroadcast(context, null, i);
                            break;
                        case 3:
                            ViewUtils.sendUnlockBroadcast(context, "sms", null);
                            break;
                    }
                }
				break;
			}
            case 4: {
                if (bean instanceof AlarmEvent) {

                    AlarmEvent event = (AlarmEvent) bean;
                    PreferenceManager.getDefaultSharedPreferences(context);
                    // Views the event by id with its begin and end times; NEW_TASK is added
                    // because the intent is started from a non-activity context.
                    Uri eventUri = ContentUris.withAppendedId(CalendarProvider.CONTENT_URI, event.getEventId());

                    i = new Intent(Intent.ACTION_VIEW, eventUri);
                    i.putExtra("beginTime", event.getEventBegin());
                    i.putExtra("endTime", event.getEventEnd());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    boolean needFallback;

                    try {
                        // A throwing canStart counts as "cannot start", so the fallback path is
                        // taken.
                        needFallback = !IntentHelper.canStart(context, i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        needFallback = true;
                    }

                    if (needFallback) {
                        IntentFallback.prepare();

                        i = IntentFallback.createFallbackIntent(context);
                        needFallback = !IntentHelper.canStart(context,i);
                    }

                    if (needFallback){
                        // 依次尝试已知的日历应用，找到可用的为止
                        Iterator iterator = new ResolverList().resolvers.iterator();
                        while(iterator.hasNext()){
                            ResolverList next = (ResolverList) iterator.next();
                            i = IntentHelper.findIntent(context, next.createIntent());
                            if(i != null){
                                break;
                            }
                        }
                    }
                    ViewUtils.sendUnlockBroadcast(context, null, i);
                }
                break;
            }

			case 6: {
				if (bean instanceof AppInfoBean) {
					// Prefixing "" turns a null package name into the string "null", so equals
					// cannot throw and the launch lookup simply finds nothing.
					String packageName = "" + ((AppInfoBean) bean).getPackageName();
					if (packageName.equals("com.android.locker.guide.0815")) {
						i = new Intent("com.evrotia.goscreenlock.notifier.for_select_apps");
                        ViewUtils.sendUnlockBroadcast(context, null, i);
					} else if (((AppInfoBean) bean).getPendingIntent() != null) {
                        ViewUtils.sendShareBroadcast(context, ((AppInfoBean) bean).getPendingIntent());
					} else {
						// getLaunchIntentForPackage returns null for a package with no launcher
						// entry; the unlock broadcast is then sent with a null intent.
						i = packageManager.getLaunchIntentForPackage(packageName);
						if (i != null) {
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
                        ViewUtils.sendUnlockBroadcast(context, null, i);
					}
				}
				break;
			}
            case 7:
            case 8: {
                if (bean instanceof CountedEvent) {
                    CountedEvent info = ((CountedEvent) bean);
                    // The tag joins "bigmsg" with the mid, e.g. mid "42" gives "bigmsg42".
                    ViewUtils.sendUnlockBroadcast(context, "bigmsg" + info.getMid(), null);
                }
                break;
            }
            default:
				break;
		}
	}

	/**
	 * Switches every instance into merge mode and reports each currently listed notice as shown.
	 */
	public final void suspend() {
		mergeMode = true;
		pendingBean = null;
		if (displayBeans != null) {
			if (context != null) {
				for (BaseNotice bean : (List<BaseNotice>) displayBeans) {
					NotifierStats.getInstance(context).reportShow(bean);
				}
			}
		}
	}

	/**
	 * Static, so it leaves merge mode for all instances at once.
	 */
	public static void resume() {
		mergeMode = false;

	}

	public final void release() {
		// Set first so that messages already posted to the handler and later bundles are ignored
		// while the lists are being emptied.
		released = true;

		{
			if (pendingBean != null) {
				removeBean(pendingBean);
				pendingBean = null;
			}
			if (notifierCache != null) {
				notifierCache.flush();
			}
			if (displayBeans != null) {
				BaseNotice cacheBean;
				// Every listed notice frees its resources before the list is cleared; the handler
				// and queue are kept.
				for (int i = 0; i < displayBeans.size(); i++) {
					cacheBean = (BaseNotice) displayBeans.get(i);

					if (cacheBean != null) {
						cacheBean.release();
					}
				}
				displayBeans.clear();
			}
			if (keyedBeans != null) {
				keyedBeans.clear();
			}
		}
	}

	/**
	 * Saves the statistics, drops queued MERGE_AND_DISPLAY messages and nulls the handler, lists,
	 * queue and context. Afterwards onOpen, onClose and postBeanMessage see the null fields and do
	 * nothing.
	 */
	public final void destroy() {
		if (notifierCache != null) {
			notifierCache.flush();
			notifierCache.saveAndClear();
		}
		{
			if (pendingBean != null) {
				removeBean(pendingBean);
				pendingBean = null;
			}

			if (handler != null) {
				handler.removeMessages(InfoHandler.MERGE_AND_DISPLAY);
				handler = null;
			}
			if (displayBeans != null) {
				BaseNotice cacheBean;
				for (int i = 0; i < displayBeans.size(); i++) {
					displayBeans.get(i);
					cacheBean = (BaseNotice) displayBeans.get(i);

					if (cacheBean != null) {
						cacheBean.release();
					}
				}
				displayBeans.clear();
				displayBeans = null;
			}
			if (keyedBeans != null) {
				keyedBeans.clear();
				keyedBeans = null;
			}
			if (pendingQueue != null) {
				pendingQueue.clear();
				pendingQueue = null;
			}
			context = null;
		}
	}

	@Override
	public final void onOpen() {
		// An opening or closing panel both end an animation, so each posts ANIMATION_END and the
		// handler tries the next queued notice.
		if (handler != null) {
			handler.obtainMessage(InfoHandler.ANIMATION_END).sendToTarget();
		}
	}

	@Override
	public final void onClose() {
		if (handler != null) {
			handler.obtainMessage(InfoHandler.ANIMATION_END).sendToTarget();
		}
	}

	/**
	 * 没有正在展示的消息且容器空闲时才可以开始添加。
	 */
	boolean canStartAdd() {
		// Notices that startAdd or handleNormal marked displayed block new adds while the flag is
		// set. For example, two listed notices with one still flagged give a count of 1, so the
		// result is false.
		int displayedCount = 0;
		for (BaseNotice bean : (List<BaseNotice>) displayBeans) {
			if (bean.isDisplayed()) {
				displayedCount++;
			}
		}
		return displayedCount == 0 && infoContainer.isIdle();
	}

	/**
	 * 把队首的消息加入展示列表，相同来源的消息会合并。
	 */
	void startAdd(boolean forceNormal) {
		// The head is only peeked here; each branch polls it when it commits the notice.
		BaseNotice pendingBean = (BaseNotice) pendingQueue.peek();
		if (displayBeans == null || pendingBean == null) {
			return;
		}
		// Merge mode keys notices by getKey(); the other path builds its own key from the type
		// plus the number, or from the package name for apps.
		if (mergeMode) {
			if (forceNormal) {
				// A DISPLAY message sets forceNormal and skips merging entirely.
				handleNormal();
			} else {
				// 只合并短信，未接来电和app，其他类型普通处理。
				int type = pendingBean.getType();
				switch (type) {
					case 0:
					case 1:
					case 6: {
						Log.e("ContentView", "handMerge -------------------------");
						String key = pendingBean.getKey();
						if (keyedBeans != null) {
							BaseNotice info = (BaseNotice) keyedBeans.get(key);
							// A key whose bean has left the list (the container empties it when the
							// screen goes off) counts as new.
							if (info == null || !displayBeans.contains(info)) {
								keyedBeans.put(key, pendingBean);
								// 和普通状态一样,展示。
								handleNormal();
								break;
							}
							if (displayBeans != null) {
								int index = 0;
								// The old bean is listed, so the loop finds its index.
								for (int j = 0; j < displayBeans.size(); j++) {
									// Example: an old SMS with the same key at position 2 gives
									// index 2; it is removed, the new notice goes to position 0,
									// and updateChild(2) tells the container which item moved.
									if (((BaseNotice) displayBeans.get(j)).isSameAs(info)) {
										index = j;
										break;
									}
								}
								keyedBeans.put(key, pendingBean);
								BaseNotice displayBean = (BaseNotice) pendingQueue.poll();
								displayBean.setDisplayed(true);
								// 需要update这个item的position
								if (index >= 0) {
									displayBeans.remove(index);
									displayBeans.add(0, displayBean);
								}
								infoContainer.updateChild(index);
							}
						}
						break;
					}
					default:
						handleNormal();
						break;
				}
			}
		} else {
			// Here a known, still-listed key replaces its old entry in the list; a new key is
			// simply added at the top.
			Log.e("ContentView", "startAdd ----------------灭屏添加---------");
			int type = pendingBean.getType();
			switch (type) {
				case 0:
				case 1:
				case 6: {
					// Example: a missed call from "555" keys as "0555" and an SMS from it as
					// "1555", so calls and messages never replace each other; apps key by the bare
					// package name.
					String key = String.valueOf(pendingBean.getType());
					switch (pendingBean.getType()) {
						case 0:
							if (pendingBean instanceof MissedCallEvent) {
								key += ((MissedCallEvent) pendingBean).getNumber();
							}
							break;
						case 1:
							if (pendingBean instanceof SmsEvent) {
								key += ((SmsEvent) pendingBean).getNumber();
							}
							break;
						case 6:
							if (pendingBean instanceof AppInfoBean) {
								key = ((AppInfoBean) pendingBean).getPackageName();
							}
							break;
						default:
							break;
					}
					if (keyedBeans != null) {
						// Marked displayed before the key check, so both the add and the replace
						// paths show it.
						pendingBean.setDisplayed(true);
						BaseNotice info = (BaseNotice) keyedBeans.get(key);
						if (info == null || !displayBeans.contains(info)) {
							keyedBeans.put(key, pendingBean);
							displayBeans.add(0, pendingQueue.poll());
							infoContainer.addFirstItem();
							break;
						}
						// Same rule as above: the listed old bean's index is found.
						int index = 0;
						for (int j = 0; j < displayBeans.size(); j++) {
							if (((BaseNotice) displayBeans.get(j)).isSameAs(info)) {
								index = j;
								break;
							}
						}
						keyedBeans.put(key, pendingBean);
						displayBeans.remove(index);
						displayBeans.add(0, pendingQueue.poll());
						// A new key uses addFirstItem, while a replacement uses startUpdateItem
						// with the old entry's position.
						infoContainer.startUpdateItem(index);
					}
					break;
				}
				default:
					// Types other than 0, 1 and 6 are never merged and always go to the top.
					pendingBean.setDisplayed(true);
					displayBeans.add(0, pendingQueue.poll());
					infoContainer.addFirstItem();
					break;
			}
		}
	}

	/**
	 * Moves the queue head to the top of the list and starts the container's add animation; an
	 * empty queue does nothing.
	 */
	final void handleNormal() {
		Log.e("ContentView", "handNormal---------------------");
		BaseNotice bean = (BaseNotice) pendingQueue.poll();
		if (bean != null) {
			Log.e("ContentView", "handNormal----------queue isempty == " + pendingQueue.isEmpty());
			bean.setDisplayed(true);

			displayBeans.add(0, bean);
			infoContainer.startAddChild();
		}
	}
}
