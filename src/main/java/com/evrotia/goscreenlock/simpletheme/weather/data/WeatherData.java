/*
 * Keeps one weather snapshot for a city: identifiers, weather type, current, high and low
 * temperatures, build time and a state code, plus forecast and hourly lists. The lists move to and
 * from byte arrays through Java object serialization: forecastToBytes writes the forecast list,
 * while readForecast and readHourly decode bytes into the matching list. Decoding replaces a list
 * only when it succeeds, and recycle drops both lists.
 */
package com.evrotia.goscreenlock.simpletheme.weather.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * <br>
 * 功能简述:天气数据类（自定义）
 */
public final class WeatherData implements Serializable {

	/**
	 * 城市ID
	 */
	private String cityId;

	/**
	 * 城市名称
	 */
	private String cityName;

	/**
	 * 天气类型标识
	 */
	private int weatherType;

	/**
	 * 当前温度
	 */
	private float currentTemp;

	/**
	 * 最高温度
	 */
	private float highTemp;

	/**
	 * 最低温度
	 */
	private float lowTemp;

	/**
	 * 构建时间
	 */
	private long buildTime;

	/**
	 * Set only through setStateCode; nothing here reads it back.
	 */
	private int stateCode;

	private ArrayList forecastList;

	private ArrayList hourlyList;

	private String remark;

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setForecastList(ArrayList list) {
		forecastList = list;
	}

	public ArrayList getForecastList() {
		return forecastList;
	}

	/**
	 * Null bytes, a corrupt stream or an unknown class leave forecastList unchanged, with the
	 * exception only printed; a decoded object that is not an ArrayList throws an uncaught
	 * ClassCastException.
	 */
	public void readForecast(byte[] bytes) {

		if (bytes != null) {
			ObjectInputStream in = null;
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ArrayList list = null;
			try {
				in = new ObjectInputStream(bis);
				list = (ArrayList) in.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed whatever happened above; failures while closing are
				// printed and ignored.
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (null != list) {
				forecastList = list;
			}
		}
	}

	/**
	 * Returns null when forecastList is null or when writing fails, for example because an element
	 * is not serializable.
	 */
	public byte[] forecastToBytes() {
		byte[] result = null;
		if (null != forecastList) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(out);
				oos.writeObject(forecastList);
				// Flushes the object stream so its buffered bytes reach the byte buffer before
				// toByteArray copies them.
				oos.flush();
				result = out.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != oos) {
					try {
						oos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Same decoding and failure rules as readForecast, but the result replaces hourlyList.
	 */
	public void readHourly(byte[] bytes) {
		if (bytes != null) {
			ObjectInputStream in = null;
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			ArrayList list = null;
			try {
				in = new ObjectInputStream(bis);
				list = (ArrayList) in.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (null != list) {
				hourlyList = list;
			}
		}
	}

	/**
	 * Drops the forecast and hourly lists.
	 */
	public void recycle() {
		// After this, forecastToBytes returns null until a forecast list is set or read again.
		forecastList = null;
		hourlyList = null;
	}

	/**
	 * The weather is identified by the city it was fetched for.
	 */
	public String getWeatherId() {
		// Returns the same value as getCityId.
		return cityId;
	}

	public void setStateCode(int code) {
		stateCode = code;
	}

	public void setBuildTime(long buildTime) {
		this.buildTime = buildTime;
	}

	/**
	 * 获取城市ID
	 * 
	 * @return
	 */
	public String getCityId() {
		return cityId;
	}

	/**
	 * 设置城市ID
	 * 
	 * @param cityId
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * 获取城市名称
	 * 
	 * @return
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * 设置城市名称
	 * 
	 * @param cityName
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * 获取天气类型标识
	 * 
	 * @return
	 */
	public int getWeatherType() {
		return weatherType;
	}

	/**
	 * 设置天气类型标识
	 * 
	 * @param weatherType
	 */
	public void setWeatherType(int weatherType) {
		this.weatherType = weatherType;
	}

	/**
	 * 获取当前温度
	 */
	public float getCurrentTemp() {
		return currentTemp;
	}

	/**
	 * 设置当前温度
	 */
	public void setCurrentTemp(float currentTemp) {
		this.currentTemp = currentTemp;
	}

	/**
	 * 获取最高温度
	 */
	public float getHighTemp() {
		return highTemp;
	}

	/**
	 * 设置最高温度
	 */
	public void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	/**
	 * 获取最低温度
	 */
	public float getLowTemp() {
		return lowTemp;
	}

	/**
	 * 设置最低温度
	 */
	public void setLowTemp(float lowTemp) {
		this.lowTemp = lowTemp;
	}

	
	@Override
	public String toString() {
		// Includes the city fields, weather type, the three temperatures and buildTime; stateCode,
		// remark and both lists are left out.
		return "WeatherDataBean [mCityId=" + cityId + ", mCityName=" + cityName + ", mWeatherType=" + weatherType
				+ ", mWeatherCurrT=" + currentTemp + ", mWeatherHighT=" + highTemp + ", mWeatherLowT=" + lowTemp
				+ ", mBuildTime=" + buildTime + "]";
	}

}
