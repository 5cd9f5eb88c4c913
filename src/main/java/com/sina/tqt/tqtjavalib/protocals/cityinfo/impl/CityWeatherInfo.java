/*
 * Holds one city's weather data (current conditions, daily and hourly forecasts, warnings, air
 * quality, life indices and city-name audio links), filled through package-private setters and
 * read through CityInfoInterface. After the setters run, refreshData must be called once: it
 * resolves the city name, reformats the time strings, rebuilds the daily list as a run of
 * consecutive dates with blank days filled in, indexes it by date and sets the day/night Ycode.
 * The local time zone and the pubdate, sunrise and sunset calendars are computed lazily and cached
 * on first use, so calling their getters before refreshData caches values built from the
 * unformatted strings. The ForCurrent getters fall back to today's daily forecast once the
 * conditions are more than two hours old.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.api.Clock;
import com.sina.tqt.api.util.DateUtils;
import com.sina.tqt.tqtjavalib.city.CityLookup;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoConstants;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoSettings;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.DailyWeatherInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.WarningInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

final class CityWeatherInfo implements CityInfoInterface {
	/**
	 * Key passed to dataStore.findByCode in refreshData; the name found there replaces cityName.
	 */
	private String cityCode;
	private String realCityCode;
	private String cityName;
	private String	maleMp3Url;
	private String	maleMp3Timestamp;
	private String femaleMp3Url;
	private String femaleMp3Timestamp;
	private String sendText;
	private String sendTextTimestamp;
	private String cityAlias;
	private String conditionLocPubdate;
	private String conditionGmtPubdate;
	private String conditionSunRiseLocTime;
	private String conditionSunSetLocTime;
	private int conditionTemperature;
	private String conditionWind;
	private int conditionHumidity;
	/**
	 * -1 means no condition code was supplied; refreshData derives a Ycode from it only when it
	 * differs from -1.
	 */
	private int conditionCode;
	private int conditionYcode;
	/**
	 * DailyWeather entries; after refreshData they form a run of consecutive local dates, with
	 * blank days filling any gaps.
	 */
	private ArrayList dailyWeathers;
	/**
	 * Local date string to DailyWeather; filled only by refreshData, so before it runs every
	 * getDailyWeather call returns a blank day.
	 */
	private HashMap dailyWeatherMap;
	private String hourlyWeathersLocPubdate;
	private ArrayList hourlyWeathers;
	private String warningWebName;
	private String warningWebUrl;
	private ArrayList warnings;
	private int airQualityIndex;
	private int airQualityLevel;
	private String primaryPollutantName;
	private String airQualityDescription;
	private String airQualityBrief;
	private String airQualityDetail;
	private String airQualitySourceName;
	private String airQualityLocPubdate;
	/**
	 * Index key to Integer value, read by getIndexValue and getIndexKeys.
	 */
	private HashMap indexMap;
	private String indexCar;
	private String index2Car;
	private String indexSport;  // 运动
	private String indexInsolate;	// 晾晒指数
	private String indexUmbrella;	// 雨伞
	private String indexCloth;		// 穿衣
	private String indexComfort;	// 舒适度
	private String indexCold;     // 感冒
	private String indexCarWash;	// 洗车
	private String indexUv;			// 紫外线
	
	private Clock timeSource;
	private CityLookup dataStore;
	private CityInfoSettings options;
	/**
	 * Cached by getLocTimeZone on the first call that yields a non-null zone.
	 */
	private TimeZone timeZone;
	/**
	 * Lazy caches for the condition pubdate, sunrise and sunset; each is built once, and later
	 * changes to the source strings are not reflected.
	 */
	private GregorianCalendar conditionPubdateCalendar;
	private GregorianCalendar sunRiseCalendar;
	private GregorianCalendar sunSetCalendar;
	
	/**
	 * Every string starts empty or as an INVALID_ constant, and every list or map starts empty, so
	 * getters return non-null values before any data is set; -1 marks an absent condition code or
	 * air-quality value.
	 */
	CityWeatherInfo(Clock timeSource, CityLookup dataStore, CityInfoSettings options) {
		cityCode = "";
		realCityCode = "";
		cityName = "";
		maleMp3Url = CityInfoConstants.INVALID_URL;
		femaleMp3Url = CityInfoConstants.INVALID_URL;
		sendText = "";
		sendTextTimestamp = "";
		cityAlias = "";
		conditionLocPubdate = "";
		conditionGmtPubdate = "";
		conditionSunRiseLocTime = CityInfoConstants.INVALID_TIME;
		conditionSunSetLocTime = "";
		conditionTemperature = CityInfoConstants.INVALID_TEMPERATURE;
		conditionWind = "";
		conditionHumidity = CityInfoConstants.INVALID_HUMIDITY;
		conditionCode = -1;
		conditionYcode =CityInfoConstants.INVALID_YCODE;
		dailyWeathers = new ArrayList();
		dailyWeatherMap = new HashMap();
		hourlyWeathersLocPubdate = "";
		hourlyWeathers = new ArrayList();
		warningWebName = "";
		warningWebUrl = CityInfoConstants.INVALID_URL;
		warnings = new ArrayList();
		airQualityIndex = -1;
		airQualityLevel = -1;
		primaryPollutantName = "";
		airQualityDescription = "";
		airQualityBrief = "";
		airQualityDetail = "";
		airQualitySourceName = "";
		airQualityLocPubdate = "";
		indexMap = new HashMap();
		indexCar = "";
		index2Car = "";
		indexSport = "";
		indexInsolate = "";
		indexUmbrella = "";
		indexCloth = "";
		indexComfort = "";
		indexCold = "";
		indexCarWash = "";
		indexUv = "";
		maleMp3Timestamp = "";
		femaleMp3Timestamp = "";
		
		this.timeSource = timeSource;
		this.dataStore = dataStore;
		this.options = options;
	}

	/**
	 * Converts now into the city's local zone, formats it as a date key and looks it up;
	 * getDailyWeather supplies a blank day for a missing date, so the result is never null.
	 */
	private DailyWeather getCurrentDailyWeather() {
		long currentTs = timeSource.now();
		GregorianCalendar currentCal = new GregorianCalendar();
		currentCal.setTimeZone(getLocTimeZone());
		currentCal.setTimeInMillis(currentTs);
		
		return (DailyWeather) getDailyWeather(DateUtils.formatDate(currentCal));
	}
	
	@Override
	public String getIndexCarWash() {
		return indexCarWash;
	}
	
	void setIndexUmbrella(String indexUmbrella) {
		this.indexUmbrella = indexUmbrella;
	}
	
	@Override
	public String getIndexUv() {
		return indexUv;
	}

	void setIndexCloth(String indexCloth) {
		this.indexCloth = indexCloth;
	}

	@Override
	public String getIndex2Car() {
		return index2Car;
	}
	
	void setIndexComfort(String indexComfort) {
		this.indexComfort = indexComfort;
	}
	
	void setIndexCold(String indexCold) {
		this.indexCold = indexCold;
	}

	/**
	 * Copies into a new array on each call, so callers cannot change the list through it; the
	 * HourlyWeather objects themselves are shared.
	 */
	@Override
	public HourlyWeather[] getHourlyWeathers() {
		HourlyWeather[] weathers = new HourlyWeather[hourlyWeathers.size()];
		hourlyWeathers.toArray(weathers);
		return weathers;
	}
	
	@Override
	public String getHourlyWeathersLocPubdate() {
		return hourlyWeathersLocPubdate;
	}
	
	void setIndexCarWash(String indexCarWash) {
		this.indexCarWash = indexCarWash;
	}
	
	Clock getClock() {
		return timeSource;
	}
	
	void setIndexUv(String indexUv) {
		this.indexUv = indexUv;
	}
	
	CityLookup getDataStore() {
		return dataStore;
	}
	
	void setMaleMp3Timestamp(String maleMp3Timestamp) {
		this.maleMp3Timestamp = maleMp3Timestamp;
	}
	
	CityInfoSettings getOptions() {
		return options;
	}

	void setFemaleMp3Timestamp(String femaleMp3Timestamp) {
		this.femaleMp3Timestamp = femaleMp3Timestamp;
	}

	/**
	 * Compares the pubdate instant with sunset placed on the pubdate's own day, so it describes
	 * the moment the conditions were published, not now.
	 */
	public boolean isConditionBeforeSunSet() {
		return getConditionPubdateGregorianCalendar().getTimeInMillis() < getConditionSunSetGregorianCalendar().getTimeInMillis();
	}
	
	/**
	 * Must run after all setters; it does nothing when no local condition pubdate was set, and
	 * dailyWeatherMap then stays empty.
	 */
	void refreshData() {
		if (conditionLocPubdate.equals("")) {
			return;
		}
		
		// Names with a dot keep only the second segment: "A.B" becomes "B" and "A.B.C" also
		// becomes "B". Names without a dot are kept whole.
		cityName = dataStore.findByCode(cityCode).getName();
		String[] splitedStrings = cityName.split("\\.");
		if (splitedStrings.length > 1) {
			cityName = splitedStrings[1];
		}
		
		// Reformatting happens before any lazy getter runs below, because the time zone and
		// calendars are cached from these strings.
		conditionGmtPubdate = DateUtils.formatDateTime(conditionGmtPubdate);
		conditionLocPubdate = DateUtils.formatDateTime(conditionLocPubdate);
		hourlyWeathersLocPubdate= DateUtils.formatDateTime(hourlyWeathersLocPubdate);
		airQualityLocPubdate = DateUtils.formatDateTime(airQualityLocPubdate);
		conditionSunRiseLocTime = DateUtils.formatTime(conditionSunRiseLocTime);
		conditionSunSetLocTime = DateUtils.formatTime(conditionSunSetLocTime);

		TimeZone locTimeZone = getLocTimeZone();
		long currentTimeStamp = timeSource.now();
		GregorianCalendar currentGC = new GregorianCalendar();
		currentGC.setTimeInMillis(currentTimeStamp);
		currentGC.setTimeZone(locTimeZone);
		// expiredGC, derived from the current local time by copyAtNoon, is the point the day range
		// must reach.
		GregorianCalendar expiredGC = DateUtils.copyAtNoon(currentGC);
		
		// Starting at Long.MAX_VALUE lets the first daily date replace it; with no daily entries
		// it stays there until it is clamped to expiredGC below.
		GregorianCalendar earliestGC = new GregorianCalendar();
		earliestGC.setTimeZone(locTimeZone);
		earliestGC.setTimeInMillis(Long.MAX_VALUE);
		
		// Keyed by local date; when two entries share a date, only the later one is kept.
		HashMap parseDailyWeatherMap = new HashMap();
		for (Iterator i = dailyWeathers.iterator(); i.hasNext(); ) {
			DailyWeather dailyWeather = (DailyWeather) i.next();
			
			String locDate = dailyWeather.getLocDate();
			GregorianCalendar dateGC = dailyWeather.getDateGregorianCalendar();
			if (dateGC.before(earliestGC)) {
				earliestGC = dateGC;
			}
			parseDailyWeatherMap.put(locDate, dailyWeather);
		}
	
		// The range starts no later than expiredGC. If every parsed day lies after it, or there
		// are none, the walk begins at the current day.
		if (expiredGC.before(earliestGC)) {
			earliestGC.setTimeInMillis(expiredGC.getTimeInMillis());
		}
		
		ArrayList fullDailyWeathers = new ArrayList();
		String locYmd = DateUtils.formatDate(earliestGC);
		DailyWeather dailyWeather;
		// Walks one date at a time, taking the parsed entry or a blank one and removing each entry
		// it consumes. It stops once the date is past expiredGC and every parsed entry is used.
		// Example: with no daily entries it starts at today's noon, adds a blank today (not after
		// expiredGC), then a blank tomorrow, and breaks. The loop ends only if each parsed locDate
		// matches the formatDate form of some date in the walk.
		do {
			dailyWeather = (DailyWeather)parseDailyWeatherMap.get(locYmd);
			if (dailyWeather == null) {
				// 填入空结构
				String emptyYmd = DateUtils.formatDate(earliestGC);
				dailyWeather = new DailyWeather(this, emptyYmd);
			}
			fullDailyWeathers.add(dailyWeather);
			
			if (parseDailyWeatherMap.size() != 0) {
				parseDailyWeatherMap.remove(locYmd);
			}
			
			if (earliestGC.after(expiredGC) && parseDailyWeatherMap.size() == 0) {
				break;
			}
			
			// 另一天
			earliestGC.add(Calendar.DATE, 1);
			locYmd = DateUtils.formatDate(earliestGC);
		} while (true);

		// Days are normalized only after the list is complete, so the blank fill-ins are
		// normalized too.
		dailyWeathers = fullDailyWeathers;
		for (Iterator i = dailyWeathers.iterator(); i.hasNext(); ) {
			((DailyWeather)i.next()).normalizeFields();
		}
		
		// Every day receives the same sunrise and sunset strings from the current conditions.
		for (Iterator i = dailyWeathers.iterator(); i.hasNext(); ) {
			dailyWeather = (DailyWeather) i.next();
			dailyWeatherMap.put(dailyWeather.getLocDate(), dailyWeather);
			dailyWeather.setSunRiseLocTime(conditionSunRiseLocTime);
			dailyWeather.setSunSetLocTime(conditionSunSetLocTime);
		}
		
		// A supplied Ycode is normalized when the pubdate falls before sunset and denormalized
		// otherwise. Without one, it is looked up from conditionCode when that was set, and with
		// neither it stays INVALID_YCODE. This call also fills the pubdate and sunset caches.
		boolean conditionIsBeforeSunSet = isConditionBeforeSunSet();
		if (conditionYcode != CityInfoConstants.INVALID_YCODE) {
			if (conditionIsBeforeSunSet) {
				conditionYcode = WeatherCodes.normalizeCode(conditionYcode);
			} else {
				conditionYcode = WeatherCodes.denormalizeCode(conditionYcode);
			}
		} else if (conditionCode != -1) {
			conditionYcode = WeatherCodes.lookupYcode(conditionCode, conditionIsBeforeSunSet);
		}
		
		for (Iterator i = hourlyWeathers.iterator(); i.hasNext(); ) {
			((HourlyWeather)i.next()).normalizeTimes();
		}
		
		for (Iterator i = warnings.iterator(); i.hasNext(); ) {
			((Warning)i.next()).refreshData();
		}
	}
	
	/**
	 * Returns 0 for a key with no entry; stored values must be Integer or the cast fails.
	 */
	@Override
	public int getIndexValue(String indexKey) {
		Integer weatherIndex = (Integer) indexMap.get(indexKey);
		if (weatherIndex == null) {
			return 0;
		}
		return weatherIndex.intValue();
	}
	
	@Override
	public String getCityNameMaleMp3Url() {
		return maleMp3Url;
	}
	
	void setConditionTemperature(int conditionTemperature) {
		this.conditionTemperature = conditionTemperature;
	}
	
	/**
	 * Appends the entries to the current list; when the result is still empty, the passed list
	 * object itself is adopted.
	 */
	void setDailyWeathers(ArrayList dailyWeathers) {
		this.dailyWeathers.addAll(dailyWeathers);
		if (this.dailyWeathers.size() == 0) {
			this.dailyWeathers = dailyWeathers;
		}
	}
	
	/**
	 * Stores the caller's map itself, so later changes to it show through getIndexValue and
	 * getIndexKeys.
	 */
	void setIndexMap(HashMap indexMap) {
		this.indexMap = indexMap;
	}
	
	@Override
	public String getCityNameFemaleMp3Url() {
		return femaleMp3Url;
	}
	
	void setConditionHumidity(int conditionHumidity) {
		this.conditionHumidity = conditionHumidity;
	}
	
	void setCityCode(String code) {
		cityCode = code;
	}
	
	void setHourlyWeathers(ArrayList hourlyWeathers) {
		this.hourlyWeathers = hourlyWeathers;
	}
	
	@Override
	public String getCityNameMaleMp3Timestamp() {
		return maleMp3Timestamp;
	}
	
	void setConditionCode(int conditionCode) {
		this.conditionCode = conditionCode;
	}
	
	void setWarnings(ArrayList warnings) {
		this.warnings = warnings;
	}
	
	void setRealCityCode(String code) {
		realCityCode = code;
	}

	/**
	 * True only when now is more than 7,200,000 ms (two hours) past the pubdate. A pubdate at
	 * 10:00 counts as out from just after 12:00, and a pubdate in the future never does.
	 */
	@Override
	public boolean conditionIsOut() {
		long conditionTm = getConditionPubdateGregorianCalendar().getTimeInMillis();
		long currentTm = timeSource.now();
		
		boolean conditionIsOut = currentTm > conditionTm;
		long gap = currentTm - conditionTm;
		return conditionIsOut && (gap > 7200000);
	}

	/**
	 * Uses the sunset of today's daily forecast rather than the condition's; for a date missing
	 * from the map, the blank day's sunset is used.
	 */
	@Override
	public boolean currentIsBeforeSunSet() {
		DailyWeather currentDailyWeather = getCurrentDailyWeather();

		return timeSource.now() < currentDailyWeather.getSunSetCalendar().getTimeInMillis();
	}

	@Override
	public String getCityNameFemaleMp3Timestamp() {
		return femaleMp3Timestamp;
	}
	
	void setConditionYcode(int conditionYcode) {
		this.conditionYcode = conditionYcode;
	}
	
	void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	@Override
	public String getSendText() {
		return sendText;
	}
	
	@Override
	public String getSendTextTimestamp() {
		return sendTextTimestamp;
	}
	
	void setSendTextTimestamp(String sendTextTimestamp) {
		this.sendTextTimestamp = sendTextTimestamp;
	}
	
	void setAirQualityIndex(int airQualityIndex) {
		this.airQualityIndex = airQualityIndex;
	}
	
	void setMaleMp3Url(String maleMp3Url) {
		this.maleMp3Url = maleMp3Url;
	}
	
	@Override
	public String getCityAlias() {
		return cityAlias;
	}
	
	void setAirQualityLevel(int airQualityLevel) {
		this.airQualityLevel = airQualityLevel;
	}

	void setFemaleMp3Url(String femaleMp3Url) {
		this.femaleMp3Url = femaleMp3Url;
	}
	
	@Override
	public int getConditionCode() {
		return conditionCode;
	}
	
	void setCityAlias(String cityAlias) {
		this.cityAlias = cityAlias;
	}
	
	@Override
	public String getCityCode() {
		return cityCode;
	}
	
	@Override
	public String getCityName() {
		return cityName;
	}

	@Override
	public String getConditionGmtPubdate() {
		return this.conditionGmtPubdate;
	}

	@Override
	public int getConditionHumidity() {
		return this.conditionHumidity;
	}

	@Override
	public String getConditionLocPubdate() {
		return this.conditionLocPubdate;
	}

	/**
	 * Parsed from the local pubdate in the local zone on the first call and reused afterwards.
	 */
	@Override
	public GregorianCalendar getConditionPubdateGregorianCalendar() {
		if (conditionPubdateCalendar == null) {
			conditionPubdateCalendar = DateUtils.parseTime(conditionLocPubdate, getLocTimeZone());
		}
		return DateUtils.cloneCalendar(conditionPubdateCalendar);
	}

	/**
	 * Built from the pubdate's instant and the sunrise time string, so the sunrise is placed on
	 * the pubdate's day.
	 */
	@Override
	public GregorianCalendar getConditionSunRiseGregorianCalendar() {
		if (sunRiseCalendar == null) {
			sunRiseCalendar = DateUtils.parseDate(getConditionPubdateGregorianCalendar().getTimeInMillis(), conditionSunRiseLocTime, getLocTimeZone());
		}
		return DateUtils.cloneCalendar(sunRiseCalendar);
	}

	@Override
	public String getConditionSunRiseLocTime() {
		return conditionSunRiseLocTime;
	}

	/**
	 * Built like the sunrise calendar, but from the sunset time string.
	 */
	@Override
	public GregorianCalendar getConditionSunSetGregorianCalendar() {
		if (sunSetCalendar == null) {
			sunSetCalendar = DateUtils.parseDate(getConditionPubdateGregorianCalendar().getTimeInMillis(), conditionSunSetLocTime, getLocTimeZone());
		}
		return DateUtils.cloneCalendar(sunSetCalendar);
	}

	@Override
	public String getConditionSunSetLocTime() {
		return conditionSunSetLocTime;
	}

	@Override
	public int getConditionTemperature() {
		return conditionTemperature;
	}

	/**
	 * Fresh conditions are returned as they are. When stale, today's day temperature applies
	 * before today's sunset and the night temperature after it, the same test
	 * currentIsBeforeSunSet makes.
	 */
	@Override
	public int getConditionTemperatureForCurrent() {
		if (conditionIsOut()) {
			DailyWeather currentDailyWeather = getCurrentDailyWeather();

			if (timeSource.now() < currentDailyWeather.getSunSetCalendar().getTimeInMillis()) {
				return currentDailyWeather.getTemperatureDay();
			} else {
				return currentDailyWeather.getTemperatureNight();
			}
		} else {
			return getConditionTemperature();
		}
	}

	@Override
	public String getConditionWind() {
		return conditionWind;
	}
	
	/**
	 * Same staleness fallback as the temperature, choosing today's day or night wind.
	 */
	@Override
	public String getConditionWindForCurrent() {
		if (conditionIsOut()) {
			DailyWeather currentDailyWeather = getCurrentDailyWeather();

			if (currentIsBeforeSunSet()) {
				return currentDailyWeather.getWindDay();
			} else {
				return currentDailyWeather.getWindNight();
			}
		} else {
			return getConditionWind();
		}
	}

	@Override
	public int getConditionYcode() {
		return conditionYcode;
	}
	
	/**
	 * Same staleness fallback, choosing today's day or night Ycode.
	 */
	@Override
	public int getConditionYcodeForCurrent() {
		if (conditionIsOut()) {
			DailyWeather currentDailyWeather = getCurrentDailyWeather();

			if (currentIsBeforeSunSet()) {
				return currentDailyWeather.getYcodeDay();
			} else {
				return currentDailyWeather.getYcodeNight();
			}
		} else {
			return getConditionYcode();
		}
	}
	
	/**
	 * An unknown date yields a new blank DailyWeather rather than null; it is not stored, so each
	 * such call builds another one.
	 */
	@Override
	public DailyWeatherInterface getDailyWeather(String dateYmd) {
		DailyWeatherInterface weather = (DailyWeatherInterface) dailyWeatherMap.get(dateYmd);
		if (weather == null) {
			return new DailyWeather(this, dateYmd);
		} else {
			return weather;
		}
	}

	@Override
	public DailyWeatherInterface[] getDailyWeathers() {
		DailyWeatherInterface[] weathers = new DailyWeatherInterface[dailyWeathers.size()];
		dailyWeathers.toArray(weathers);
		return weathers;
	}

	/**
	 * Derived from the offset between the GMT and local pubdate strings; a null result is not
	 * cached, so it is tried again on the next call.
	 */
	@Override
	public TimeZone getLocTimeZone() {
		if (timeZone == null) {
			timeZone = DateUtils.findTimeZoneByOffset(conditionGmtPubdate, conditionLocPubdate);
		}
		if (timeZone == null) {
			System.out.println();
		}
		return timeZone;
	}

	@Override
	public String getRealCityCode() {
		return realCityCode;
	}
	
	@Override
	public String getWarningWebName() {
		return warningWebName;
	}
	
	void setSendText(String sendText) {
		this.sendText = sendText;
	}
	
	@Override
	public String getWarningWebUrl() {
		return warningWebUrl;
	}
	
	void setConditionLocPubdate(String conditionLocPubdate) {
		this.conditionLocPubdate = conditionLocPubdate;
	}
	
	void setConditionGmtPubdate(String conditionGmtPubdate) {
		this.conditionGmtPubdate = conditionGmtPubdate;
	}
	
	/**
	 * Builds a new array on each call, as getHourlyWeathers does.
	 */
	@Override
	public WarningInfo[] getWarnings() {
		WarningInfo[] warningInfos = new WarningInfo[warnings.size()];
		warnings.toArray(warningInfos);
		return warningInfos;
	}
	
	@Override
	public int getAirQualityIndex() {
		return airQualityIndex;
	}

	void setConditionSunRiseLocTime(String conditionSunRiseLocTime) {
		this.conditionSunRiseLocTime = conditionSunRiseLocTime;
	}
	
	@Override
	public int getAirQualityLevel() {
		return airQualityLevel;
	}
	
	void setConditionSunSetLocTime(String conditionSunSetLocTime) {
		this.conditionSunSetLocTime = conditionSunSetLocTime;
	}
	
	@Override
	public String getPrimaryPollutantName() {
		return primaryPollutantName;
	}
	
	void setConditionWind(String conditionWind) {
		this.conditionWind = conditionWind;
	}
	
	@Override
	public String getAirQualityDescription() {
		return airQualityDescription;
	}
	
	void setHourlyWeathersLocPubdate(String hourlyWeathersLocPubdate) {
		this.hourlyWeathersLocPubdate = hourlyWeathersLocPubdate;
	}
	
	@Override
	public String getAirQualityBrief() {
		return airQualityBrief;
	}
	
	void setWarningWebName(String warningWebName) {
		this.warningWebName = warningWebName;
	}
	
	@Override
	public String getAirQualityDetail() {
		return airQualityDetail;
	}
	
	void setWarningWebUrl(String warningWebUrl) {
		this.warningWebUrl = warningWebUrl;
	}
	
	@Override
	public String getAirQualitySourceName() {
		return airQualitySourceName;
	}
	
	void setPrimaryPollutantName(String primaryPollutantName) {
		this.primaryPollutantName = primaryPollutantName;
	}
	
	@Override
	public String getAirQualityLocPubdate() {
		return airQualityLocPubdate;
	}
	
	void setAirQualityDescription(String airQualityDescription) {
		this.airQualityDescription = airQualityDescription;
	}
	
	/**
	 * Returns the stored map's live key view, so keys added to that map later appear in it.
	 */
	@Override
	public Set getIndexKeys() {
		return indexMap.keySet();
	}
	
	void setAirQualityBrief(String airQualityBrief) {
		this.airQualityBrief = airQualityBrief;
	}

	@Override
	public String getIndexCar() {
		return indexCar;
	}

	void setAirQualityDetail(String airQualityDetail) {
		this.airQualityDetail = airQualityDetail;
	}
	
	/**
	 * Emits one key=value line per field. The MP3, air quality, send text, index, hourly and
	 * warning sections appear only when their option is enabled, while the condition fields and
	 * the daily list always appear.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("CityCode=" + cityCode + "\n");
		sb.append("RealCityCode=" + realCityCode + "\n");
		sb.append("CityName=" + cityName + "\n");
		if (options.isMp3Enabled()) {
			sb.append("CityNameMaleMp3Url=" + maleMp3Url + "\n");
			sb.append("CityNameFemaleMp3Url=" + femaleMp3Url + "\n");
			sb.append("CityNameMaleMp3Timestamp=" + maleMp3Timestamp + "\n");
			sb.append("CityNameFemaleMp3Timestamp=" + femaleMp3Timestamp + "\n");
		}
		if (options.isAirQualityEnabled()) {
			sb.append("AirQulityIndex=" + airQualityIndex + "\n");
			sb.append("AirQulityLevel=" + airQualityLevel + "\n");
			sb.append("PrimaryPollutantName=" + primaryPollutantName + "\n");
			sb.append("AirQulityDescription=" + airQualityDescription + "\n");
			sb.append("AirQulityBrief=" + airQualityBrief + "\n");
			sb.append("AirQulityDetail=" + airQualityDetail + "\n");
			sb.append("AirQulitySourceName=" + airQualitySourceName + "\n");
			sb.append("AirQulityLocPubdate=" + airQualityLocPubdate + "\n");
		}
		if (options.isSendTextEnabled()) {
			sb.append("SendText=" + sendText + "\n");
		}
		sb.append("ConditionLocPubdate=" + conditionLocPubdate + "\n");
		sb.append("ConditionGmtPubdate=" + conditionGmtPubdate + "\n");
		sb.append("ConditionSunRiseLocTime=" + conditionSunRiseLocTime + "\n");
		sb.append("ConditionSunSetLocTime=" + conditionSunSetLocTime + "\n");
		sb.append("ConditionTemperature=" + conditionTemperature + "\n");
		sb.append("ConditionWind=" + conditionWind + "\n");
		sb.append("ConditionHumidity=" + conditionHumidity + "\n");
		sb.append("ConditionCode=" + conditionCode + "\n");
		sb.append("ConditionYcode=" + conditionYcode + "\n");
		if (options.isIndexEnabled()) {
			sb.append("IndexCar=" + indexCar + "\n");
			sb.append("Index2Car=" + index2Car + "\n");
			sb.append("IndexSport=" + indexSport + "\n");
			sb.append("IndexInsolate=" + indexInsolate + "\n");
			sb.append("IndexUmbrella=" + indexUmbrella + "\n");
			sb.append("IndexCloth=" + indexCloth + "\n");
			sb.append("IndexComfort=" + indexComfort + "\n");
			sb.append("IndexCold=" + indexCold + "\n");
			sb.append("IndexCarWash=" + indexCarWash + "\n");
			sb.append("IndexUv=" + indexUv + "\n");
		}

		sb.append("daily\n");
		for (Iterator i = dailyWeathers.iterator(); i.hasNext(); ) {
			DailyWeather dailyWeather = (DailyWeather)i.next();
			sb.append(dailyWeather.toString() + "\n");
		}
		if (options.isHourlyEnabled()){
			sb.append("HourlyWeathersLocPubdate=" + hourlyWeathersLocPubdate + "\n");
			sb.append("hourly\n");
			for (Iterator i = hourlyWeathers.iterator(); i.hasNext(); ) {
				HourlyWeather hourlyWeather = (HourlyWeather)i.next();
				sb.append(hourlyWeather.toString() + "\n");
			}
		}
		if (options.isWarningEnabled()){
			sb.append("WarningWebName=" + warningWebName + "\n");
			sb.append("WarningWebUrl=" + warningWebUrl + "\n");
			sb.append("warning\n");
			for (Iterator i = warnings.iterator(); i.hasNext(); ) {
				Warning warning = (Warning)i.next();
				sb.append(warning.toString() + "\n");
			}
		}
		
		return sb.toString();
	}

	@Override
	public String getIndexSport() {
		return indexSport;
	}

	void setAirQualitySourceName(String airQualitySourceName) {
		this.airQualitySourceName = airQualitySourceName;
	}

	@Override
	public String getIndexInsolate() {
		return indexInsolate;
	}

	void setAirQualityLocPubdate(String airQualityLocPubdate) {
		this.airQualityLocPubdate = airQualityLocPubdate;
	}
	
	@Override
	public String getIndexUmbrella() {
		return indexUmbrella;
	}
	
	void setIndexCar(String indexCar) {
		this.indexCar = indexCar;
	}
	@Override
	public String getIndexCloth() {
		return indexCloth;
	}
	
	void setIndex2Car(String index2Car) {
		this.index2Car = index2Car;
	}

	@Override
	public String getIndexComfort() {
		return indexComfort;
	}
	
	void setIndexSport(String indexSport) {
		this.indexSport = indexSport;
	}
	
	@Override
	public String getIndexCold() {
		return indexCold;
	}

	void setIndexInsolate(String indexInsolate) {
		this.indexInsolate = indexInsolate;
	}
}
