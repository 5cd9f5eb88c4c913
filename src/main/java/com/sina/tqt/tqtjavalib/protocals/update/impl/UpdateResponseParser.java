/*
 * Fills an UpdateResult from the three update responses: resource timestamps and version from
 * JSON, and upgrade details and the bus string from XML. Each method sets only the fields it
 * finds, so anything absent keeps its placeholder. Checked parse and I/O exceptions are printed
 * and swallowed, leaving whatever was set before the failure. Unchecked ones such as number-format
 * errors reach the caller of getResult.
 */
package com.sina.tqt.tqtjavalib.protocals.update.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class UpdateResponseParser {
	
	/**
	 * Example: {"resource":{"tts":"123"},"version":"5.0"} sets ttsTimestamp to 123 and version to
	 * 5.0, leaving widget and skin at N/A; response must be non-null.
	 */
	static void parseResource(UpdateResult result, byte[] response) {
		try {
			String json = new String(response, "utf8");
			JSONObject jsonObj = new JSONObject(json);
			// The has() checks guard each read because getJSONObject and getString throw
			// JSONException on a missing key, which would abandon the rest of the parse.
			if (jsonObj.has("resource")) {
				JSONObject resourceObj = jsonObj.getJSONObject("resource");
				if (resourceObj != null) {
					if (resourceObj.has("tts")) {
						result.setTtsTimestamp(resourceObj
								.getString("tts"));
					}

					if (resourceObj.has("widget")) {
						result.setWidgetTimestamp(resourceObj
								.getString("widget"));
					}

					if (resourceObj.has("skin")) {
						result.setSkinTimestamp(resourceObj
								.getString("skin"));
					}

				}
			}
			if (jsonObj.has("version")) {
				result.setVersion(jsonObj.getString("version"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null body leaves result untouched.
	 */
	static void parseUpdateXml(UpdateResult result, byte[] xml) {
		if (xml != null) {
			InputStream is = new ByteArrayInputStream(xml);
			XmlPullParserFactory xmlPullParserFactory;
			XmlPullParser parser;
			try {
				xmlPullParserFactory = XmlPullParserFactory.newInstance();
				xmlPullParserFactory.setNamespaceAware(true);
				parser = xmlPullParserFactory.newPullParser();
				// A null encoding lets the parser work out the charset itself.
				parser.setInput(is, null);
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("root")) {
							// Attributes of root carry code, model and message, and others are
							// ignored; a non-numeric code throws NumberFormatException, which
							// escapes this method.
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String name = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if (name.equals("code")) {
									result.setCode(Integer.parseInt(value));
								} else if (name.equals("model")) {
									result.setModel(value);
								} else if (name.equals("message")) {
									// Turns literal backslash-n pairs into line breaks, so the
									// text a\nb with a real backslash becomes two lines.
									value = value.replace("\\n", "\n");
									result.setMessage(value);
								}
							}
						} else if (parser.getName().equals("intro")) {
							// Steps onto the text event inside the element to read it; the loop's
							// own next() then moves past the element.
							eventType = parser.next();
							result.setIntro(parser.getText().replace("\\n", "\n"));
						} else if (parser.getName().equals("down")) {
							eventType = parser.next();
							result.setDownUrl(parser.getText());
						} else if (parser.getName().equals("url")) {
							eventType = parser.next();
							result.setUrl(parser.getText());
						} else if (parser.getName().equals("version")) {
							eventType = parser.next();
							// For example, <version>5.2</version> stores 5.2f; the string version
							// comes only from parseResource.
							result.setVersionFloat(Float.parseFloat(parser
											.getText()));
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	static void parseBusStr(UpdateResult result, byte[] busXml) {
		// busXml must be non-null here.
		InputStream is = new ByteArrayInputStream(busXml);
		XmlPullParserFactory xmlPullParserFactory;
		XmlPullParser parser;
		try {
			xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			parser = xmlPullParserFactory.newPullParser();
			parser.setInput(is, null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("response")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							// Attributes are read in order, so a timestamp listed before
							// result="standby" or "error" is still stored before the early return,
							// while busStr stays unset.
							if (name.equals("result")) {
								if (value.equals("standby")
										|| value.equals("error")) {
									return;
								}
							} else if (name.equals("timestamp")) {
								result.setTimestamp(value);
							}
						}
					} else if (parser.getName().equals("busstr")) {
						// nextText returns the element's text and leaves the parser on its end
						// tag; whitespace-only text keeps the N/A placeholder.
						String text = parser.nextText();
						if (!text.trim().equals("")) {
							result.setBusStr(text);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
