// Stand-in for the weather and update web services the bundled weather library (com.sina.tqt)
// requests; the real services can't be had here. It answers the library's paths from the data
// file it reads at start (stubs/weather-data.txt), with dates and times counted from the moment
// of each request. Run: java stubs/WeatherStandIn.java PORT DATAFILE (PORT 0 takes a free port;
// it prints "port N" once it listens). Point the library at it with -Dtqt.server=http://localhost:N.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherStandIn {
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final List<String[]> records = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				records.add(line.split("\\|", -1));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", WeatherStandIn::handle);
		server.start();
		System.out.println("port " + server.getAddress().getPort());
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String[] update = find("update", null);
		String body;
		switch (exchange.getRequestURI().getPath()) {
			case "/app/interface.php": body = city(query.get("code"), false); break;
			case "/app/weather/history.php": body = city(query.get("citycode"), true); break;
			case "/app/overall/newest.php":
				body = "{\"version\":\"" + update[1] + "\",\"resource\":{\"tts\":\"" + update[2] + "\",\"widget\":\"" + update[3]
						+ "\",\"skin\":\"" + update[4] + "\"}}";
				break;
			case "/app/weibo/getbusstr.php":
				body = "<response result=\"ok\" timestamp=\"" + update[5] + "\"><busstr>" + update[6] + "</busstr></response>";
				break;
			case "/app/upgrade.php":
				body = "<root code=\"" + update[7] + "\" model=\"" + update[8] + "\" message=\"" + update[9] + "\"><intro>" + update[10]
						+ "</intro><down>" + update[11] + "</down><url>" + update[12] + "</url><version>" + update[13] + "</version></root>";
				break;
			default: body = null;
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String[] find(String kind, String cityCode) {
		for (String[] r : records) {
			if (r[0].equals(kind) && (cityCode == null || r[1].equals(cityCode))) {
				return r;
			}
		}
		return null;
	}

	/**
	 * The city as the library's parser reads it: elements named after its tables and columns. The
	 * current answer holds the conditions, the days from today and the hours; the history answer
	 * the days before today. Null (404) for a code the data doesn't hold.
	 */
	private static String city(String cityCode, boolean history) {
		String[] c = find("city", cityCode);
		if (c == null) {
			return null;
		}
		ZoneOffset zone = ZoneOffset.ofHours(Integer.parseInt(c[4]));
		ZonedDateTime now = ZonedDateTime.now(zone);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><city_infos>");
		element(xml, "city_code", c[1], "real_city_code", c[2], "city_name", c[3]);
		if (!history) {
			element(xml, "condition_loc_pubdate_str", DATE_TIME.format(now),
					"condition_gmt_pubdate_str", DATE_TIME.format(now.withZoneSameInstant(ZoneOffset.UTC)),
					"condition_temperature", c[5], "condition_humidity", c[6], "condition_wind", c[7], "condition_code", c[8],
					"condition_sun_rise_loc_time", c[9], "condition_sun_set_loc_time", c[10]);
		}
		for (String[] r : records) {
			if (r[0].equals("day") && r[1].equals(cityCode) && (Integer.parseInt(r[2]) < 0) == history) {
				xml.append("<daily_weathers>");
				element(xml, "loc_date", now.toLocalDate().plusDays(Integer.parseInt(r[2])).toString(), "code_day", r[3],
						"code_night", r[4], "text", r[5], "wind", r[6], "temperature_day", r[7], "temperature_night", r[8]);
				xml.append("</daily_weathers>");
			} else if (r[0].equals("hour") && r[1].equals(cityCode) && !history) {
				ZonedDateTime start = now.truncatedTo(ChronoUnit.HOURS).plusHours(Integer.parseInt(r[2]));
				xml.append("<hourly_weathers>");
				element(xml, "start_time_loc", DATE_TIME.format(start), "end_time_loc", DATE_TIME.format(start.plusHours(1)),
						"code", r[3], "text", r[4], "wind", r[5], "precipitation", r[6], "temperature", r[7]);
				xml.append("</hourly_weathers>");
			}
		}
		return xml.append("</city_infos>").toString();
	}

	private static void element(StringBuilder xml, String... namesAndValues) {
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String value = namesAndValues[i + 1].replace("&", "&amp;").replace("<", "&lt;");
			xml.append('<').append(namesAndValues[i]).append('>').append(value).append("</").append(namesAndValues[i]).append('>');
		}
	}
}
