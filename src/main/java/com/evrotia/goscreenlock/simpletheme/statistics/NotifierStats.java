/*
 * Counts notifier events per combination of fields and stores the totals in the private
 * go_locker_for_notifier preferences. The report methods turn a notice, a map or an unlock into
 * seven fields. recordEvent joins these with "~" into a key, adds 1 in pendingCounts and calls
 * flush, which adds each pending count to the stored int and empties the map. The weather ID stays
 * "*" until WeatherInfoLoader returns data, either at construction or on a later record.
 * getInstance builds a single instance under double-checked locking.
 */
package com.evrotia.goscreenlock.simpletheme.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrotia.goscreenlock.simpletheme.notifier.model.AlarmEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.AppInfoBean;
import com.evrotia.goscreenlock.simpletheme.notifier.model.BaseNotice;
import com.evrotia.goscreenlock.simpletheme.notifier.model.SmsEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.CountedEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.MissedCallEvent;
import com.evrotia.goscreenlock.simpletheme.weather.data.WeatherData;
import com.evrotia.goscreenlock.simpletheme.weather.util.WeatherInfoLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <br>Title: 通知中心统计类
 * <br>Description: 通知中心统计类，根据通知中心的各种状态生成统计所需的各种字段，
 * 并将各事件的计数累加保存到SharedPreferences中
 */
public class NotifierStats {
	// 定义单例模式相关的键值
	private volatile static NotifierStats instance = null;
	private SharedPreferences prefs = null;
	/**
	 * Maps each key to a count not yet added to preferences. recordEvent flushes after every put,
	 * so this map is normally empty between calls.
	 */
	private Map pendingCounts;

	// basic
	private Context context;
	
	// 锁屏引擎操作类型
	private final static String OPERATE_UNLOCK = "unlock";
	private final static String OPERATE_SHOW   = "show";
	private final static String OPERATE_CLICK  = "click";
	private final static String OPERATE_CANCEL = "cancel";
	private final static String OPERATE_ENTER  = "enter";
	
	// 天气
	private static String defaultWeatherId = "*";

	// 存储通知中心记录日志对象的数据结构信息的分割符号
	private final static String SPLIT = "~";

	/**
	 * 用单例模式构造该类的对象
	 * 
	 * @param context
	 *            调用该类对象的上下文对象
	 * @return 返回该类的一个实例
	 */
	public static NotifierStats getInstance(Context context) {
		// The volatile field makes the double check hold. The context from the first call is kept
		// for the instance's life, and later contexts are ignored.
		if (instance == null) {
			synchronized (NotifierStats.class) {
				if (instance == null) {
					instance = new NotifierStats(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 */
	@SuppressWarnings("unchecked")
	private NotifierStats(Context context) {
		// 获取天气界面初始化的天气信息
		WeatherData weatherBean = new WeatherInfoLoader(context)
				.loadWeatherInfo();
		// A null weather result leaves the static default "*", which recordEvent treats as not yet
		// loaded.
		if (weatherBean != null) {
			defaultWeatherId = weatherBean.getWeatherId();
		}
		this.context = context;
		prefs = context.getSharedPreferences(
				"go_locker_for_notifier", Context.MODE_PRIVATE);
		pendingCounts = new HashMap();
	}

	/**
	 * 保存具体的统计计数到SP中
	 * 
	 * @param messageId
	 *            :消息ID
	 * @param operrateId
	 *            :unlock/show/click/cancel/enter
	 * @param belongId
	 *            :所属ID
	 * @param subTypeId
	 *            :子类型ID
	 * @param from
	 *            :来源，未知时为"*"
	 * @param appPakName
	 *            :应用的包名，未知时为"*"
	 * @param weatherId
	 *            :当前天气的ID号
	 */
	private void recordEvent(String messageId, String operrateId, String belongId,
			String subTypeId, String from, String appPakName, String weatherId) {
		if (this.pendingCounts != null) {
			// 初始化时获取的天气对象可能为空，而此时真实的天气对象不一定为空，得防范这种情况
			if (defaultWeatherId.equals("*")) {
				// 从天气数据库中查询有无天气
				WeatherData weatherBean = new WeatherInfoLoader(context)
						.loadWeatherInfo();
				if (weatherBean != null) {
					// 如果天气对象不为空，则把其值赋给天气ID
					defaultWeatherId = weatherBean.getWeatherId();
					// Callers pass defaultWeatherId, so this replaces a stale "*" argument with
					// the freshly loaded ID for this record.
					weatherId = defaultWeatherId;
				}
			}

			// 天气ID为空时使用"*"
			if (TextUtils.isEmpty(defaultWeatherId)) {
				// TextUtils.isEmpty is also true for null, so a null ID from the loader becomes
				// "*" as well.
				defaultWeatherId = weatherId = "*";
			}
			
			// /////////////////////拼接key值////////////////////////
			StringBuffer sb = new StringBuffer();
			sb.append(messageId).append(SPLIT);
			sb.append(operrateId).append(SPLIT);
			sb.append(belongId).append(SPLIT);
			sb.append(subTypeId).append(SPLIT);
			sb.append(from).append(SPLIT);
			sb.append(appPakName).append(SPLIT);
			// Example: an SmsEvent shown with weather ID "5" gives the key 2~show~0~4~*~*~5.
			sb.append(weatherId);
			// 获取Map中的key
			String key = sb.toString();
			// /////////////////////////////////////////////////////

			// 存储事件的条目计数
			int number = 0;
			// 拼接完毕key值，开始将数据存储到Map中
			boolean containsKey = this.pendingCounts.containsKey(key);
			if (containsKey) {
				number = (Integer) pendingCounts.get(key);
			} 
			// A key not yet in the map starts at 0, so its first record stores 1.
			pendingCounts.put(key, ++number);

			// 把存放在Map中的数据，存放到SP中
			flush();
		}
	}

	/**
	 * 将存放在Map里面的数据存放到SP里面
	 */
	public final synchronized void flush() {
		if (pendingCounts != null) {
			// Working from a copy and clearing the map first means each pending count is added to
			// preferences only once.
			Map<String, Integer> copy = new HashMap();
			copy.putAll(pendingCounts);
			pendingCounts.clear();
			Iterator it = copy.entrySet().iterator();
			int size = copy.size();
			for (int j = 0; j < size; j++) {
				Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) it
						.next();
				String key = entry.getKey();
				int increment = entry.getValue();
				// Stored and pending counts add up: stored 4 plus pending 1 writes 5. Each entry
				// is committed on its own, synchronously.
				int currentCount = prefs.getInt(key, 0);
				final SharedPreferences.Editor edit = prefs.edit();
				// 将key和对应的value值存放到SP中
				edit.putInt(key, increment + currentCount);
				edit.commit();
			}
			copy.clear();
		}
	}

	// ///////////////外部提供调用的统计接口////////////////////////////////////////////

	/**
	 * 当控件中的内容被展示时进行统计，具备的参数依次为：messageId,operateId,belongIds ,subTypeId,from,
	 * appPakName
	 * 
	 * @param appInfoBean
	 */
	public final void reportShow(BaseNotice appInfoBean) {
		// 根据通知对象中的类型进行不同的维护操作
		switch (appInfoBean.getType()) {
		// Type and class must agree. Type 0 needs a MissedCallEvent and records messageId 3, type
		// 1 an SmsEvent (2), type 4 an AlarmEvent (4), and type 6 an AppInfoBean (5, with its
		// package name). Types other than 0, 1, 4, 6, 7 and 8, or a mismatched class, record
		// nothing, and a null notice throws NullPointerException.
		case 0:
			if (appInfoBean instanceof MissedCallEvent) {
				recordEvent("3", OPERATE_SHOW, "0", "4", "*", "*", defaultWeatherId);
			}
			break;
		case 1:
			if (appInfoBean instanceof SmsEvent) {
				recordEvent("2", OPERATE_SHOW, "0", "4", "*", "*", defaultWeatherId);
			}
			break;
		case 4:
			if (appInfoBean instanceof AlarmEvent) {
				recordEvent("4", OPERATE_SHOW, "0", "4", "*", "*", defaultWeatherId);
			}
			break;
		case 6:
			if (appInfoBean instanceof AppInfoBean) {
				recordEvent("5", OPERATE_SHOW, "0", "4", "*", ((AppInfoBean) appInfoBean).getPackageName(),
						defaultWeatherId);
			}
			break;
		case 7:
		// Types 7 and 8 take messageId from the notice, an unknown package "*" (the notice carries
		// none) and belongId "1". They fall into default, which only breaks.
		case 8:
			if (appInfoBean instanceof CountedEvent) {
				CountedEvent countedEvent = (CountedEvent) appInfoBean;
				recordEvent("" + countedEvent.getMid(), OPERATE_SHOW, "1",
						"0", "*", "*", defaultWeatherId);
			}
		default:
			break;
		}
	}

	/**
	 * 当点击通知栏的时候进行统计，具备的参数依次为：messageId,operateId,
	 * belongIds,subTypeId,from, appPakName
	 * 
	 * @param appInfoBean
	 */
	public final void reportClick(BaseNotice appInfoBean) {
		// 根据通知对象中的类型进行不同的维护操作
		switch (appInfoBean.getType()) {
		// Uses the same type-to-field mapping as reportShow, with operation click.
		case 0:
			if (appInfoBean instanceof MissedCallEvent) {
				recordEvent("3", OPERATE_CLICK, "0", "4", "*", "*",
						defaultWeatherId);
			}
			break;
		case 1:
			if (appInfoBean instanceof SmsEvent) {
				recordEvent("2", OPERATE_CLICK, "0", "4", "*", "*",
						defaultWeatherId);
			}
			break;
		case 4:
			if (appInfoBean instanceof AlarmEvent) {
				recordEvent("4", OPERATE_CLICK, "0", "4", "*", "*",
						defaultWeatherId);
			}
			break;
		case 6:
			if (appInfoBean instanceof AppInfoBean) {
				recordEvent("5", OPERATE_CLICK, "0", "4", "*",
						((AppInfoBean) appInfoBean).getPackageName(), defaultWeatherId);
			}
			break;
		case 7:
		case 8:
			// As in reportShow, types 7 and 8 use the notice's mid as messageId and fall into
			// default.
			if (appInfoBean instanceof CountedEvent) {
				CountedEvent countedEvent = (CountedEvent) appInfoBean;
				recordEvent("" + countedEvent.getMid(), OPERATE_CLICK, "1",
						"0", "*", "*", defaultWeatherId);
			}
		default:
			break;
		}
	}

	/**
	 * 当点击取消键时进行统计，具备的参数依次为：messageId,operateId,belongIds
	 * ,subTypeId,from, appPakName
	 * 
	 * @param appInfoBean
	 */
	public final void reportCancel(BaseNotice appInfoBean) {
		// 根据通知对象中的类型进行不同的维护操作
		switch (appInfoBean.getType()) {
		// Same mapping as reportShow, with operation cancel.
		case 0:
			if (appInfoBean instanceof MissedCallEvent) {
				recordEvent("3", OPERATE_CANCEL, "0", "4", "*", "*", defaultWeatherId);
			}
			break;
		case 1:
			if (appInfoBean instanceof SmsEvent) {
				recordEvent("2", OPERATE_CANCEL, "0", "4", "*", "*", defaultWeatherId);
			}
			break;
		case 4:
			if (appInfoBean instanceof AlarmEvent) {
				recordEvent("4", OPERATE_CANCEL, "0", "4", "*", "*", defaultWeatherId);
			}
			break;
		case 6:
			if (appInfoBean instanceof AppInfoBean) {
				recordEvent("5", OPERATE_CANCEL, "0", "4", "*", ((AppInfoBean) appInfoBean).getPackageName(),
						defaultWeatherId);
			}
			break;
		case 7:
		case 8:
			if (appInfoBean instanceof CountedEvent) {
				CountedEvent countedEvent = (CountedEvent) appInfoBean;
				recordEvent("" + countedEvent.getMid(), OPERATE_CANCEL, "1",
						"0", "*", "*", defaultWeatherId);
			}
		default:
			break;
		}
	}

	/**
	 * 当进入通知对应的内容时进行统计，具备的参数依次为：messageId,operateId,
	 * belongIds,subTypeId,from, appPakName
	 * 
	 * @param appInfoBean
	 */
	public final void reportEnter(BaseNotice appInfoBean) {
		// 根据通知对象中的类型进行不同的维护操作
		switch (appInfoBean.getType()) {
		// Same mapping as reportShow, with operation enter.
		case 0:
			if (appInfoBean instanceof MissedCallEvent) {
				recordEvent("3", OPERATE_ENTER, "0", "4", "*", "*",
						defaultWeatherId);
			}
			break;
		case 1:
			if (appInfoBean instanceof SmsEvent) {
				recordEvent("2", OPERATE_ENTER, "0", "4", "*", "*",
						defaultWeatherId);
			}
			break;
		case 4:
			if (appInfoBean instanceof AlarmEvent) {
				recordEvent("4", OPERATE_ENTER, "0", "4", "*", "*",
						defaultWeatherId);
			}
			break;
		case 6:
			if (appInfoBean instanceof AppInfoBean) {
				recordEvent("5", OPERATE_ENTER, "0", "4", "*",
						((AppInfoBean) appInfoBean).getPackageName(), defaultWeatherId);
			}
			break;
		case 7:
		case 8:
			if (appInfoBean instanceof CountedEvent) {
				CountedEvent countedEvent = (CountedEvent) appInfoBean;
				recordEvent("" + countedEvent.getMid(), OPERATE_ENTER, "1",
						"0", "*", "*", defaultWeatherId);
			}
		default:
			break;
		}
	}

	/**
	 * 解锁后进行统计
	 */
	public final void reportUnlock() {
		// Every field except the operation and the weather is "*"; with weather "5" the key is
		// *~unlock~*~*~*~*~5.
		recordEvent("*", OPERATE_UNLOCK, "*", "*", "*", "*", defaultWeatherId);
	}

	/**
	 * 根据传递过来的数据对象进行展示部分的统计
	 * @param map 数据对象，包含如下元素：mapid,type,subtypeid
	 */
	public final void reportShowFromMap(HashMap map) {
		// A null map records nothing. A missing type, mapid or subtypeid throws inside the try,
		// and the swallowed exception means that event is not recorded either.
		if(map != null) {
			try {
				// 获取到相关的字段
				String type = map.get("type").toString();
				
				// 仅当type字段为1或者2的时候进行统计
				if (type.equals("1") || type.equals("2")) {
					String messageid = map.get("mapid").toString();
					// Map type 1 becomes 2 and type 2 becomes 3; other types are never counted.
					type = type.equals("1") ? "2" : "3";
					String subTypeId = map.get("subtypeid").toString();
					// Subtypeid 101 through 109 become 2_1 through 2_9, and any other value
					// becomes 2_1. The mapped type fills the subtype slot of the key and the
					// mapped subtypeid fills the from slot. Example: type 1, mapid 77 and
					// subtypeid 103 record 77~show~2~2~2_3~*~ followed by the weather ID.
					if (subTypeId.equals("101")) {
						subTypeId = "2_1";
					} else if (subTypeId.equals("102")) {
						subTypeId = "2_2";
					} else if (subTypeId.equals("103")) {
						subTypeId = "2_3";
					} else if (subTypeId.equals("104")) {
						subTypeId = "2_4";
					} else if (subTypeId.equals("105")) {
						subTypeId = "2_5";
					} else if (subTypeId.equals("106")) {
						subTypeId = "2_6";
					} else if (subTypeId.equals("107")) {
						subTypeId = "2_7";
					} else if (subTypeId.equals("108")) {
						subTypeId = "2_8";
					} else if (subTypeId.equals("109")) {
						subTypeId = "2_9";
					} else {
						subTypeId = "2_1";
					}
					
					// 统计数据
					recordEvent(messageid, OPERATE_SHOW, "2", type, subTypeId, "*", defaultWeatherId);
				}
			}catch(Exception e) {
				
			}
		}
	}
	
	// //////////////////////////////////////////////////////////

	/**
	 * 提交SP并清空Map中的缓存
	 */
	public final void saveAndClear() {
		// The commit carries no edits, because flush has already committed each count. The map is
		// then cleared, which drops any count that was added but not yet flushed.
		if (this.prefs != null) {
			final SharedPreferences.Editor edit = prefs.edit();
			edit.commit();
		}
		if (this.pendingCounts != null) {
			this.pendingCounts.clear();
		}
	}
}
