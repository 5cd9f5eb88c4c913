package com.sina.tqt;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The stand-in server in stubs/ for the tests that fetch: .ci/run starts it and passes
 * -Dtqt.server; without that setting (a plain mvn test) it is started here, once per JVM.
 */
public final class StandIn {
	private StandIn() {
	}

	public static synchronized void ensureRunning() throws Exception {
		if (System.getProperty("tqt.server") != null) {
			return;
		}
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WeatherStandIn.java", "0",
				"stubs/weather-data.txt").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		System.setProperty("tqt.server", "http://localhost:" + line.substring("port ".length()));
	}
}
