// Stand-in for the exchange rate server (not to be had): serves built-in rates on this machine's loopback only.
package rateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A stand-in for the exchange rate server that R.string.web_server1 and web_server2 name (the real
 * one can't be had). It serves, on this machine's loopback only, the files RateFetcher requests:
 * rss2.json and rss4.json (rates lines), rss6.json ("USDxxx" quotes lines) and rss3.xml (RSS items),
 * all with the rates read at start from a file of "CODE rate" lines (units per US dollar, # starts a
 * comment). Start: java stubs/rateserver/RateServer.java PORT RATES_FILE
 */
public final class RateServer {
	private final HttpServer server;
	private final Map<String, Double> rates = new LinkedHashMap<>();

	public RateServer(int port, Path ratesFile) throws IOException {
		for(String line : Files.readAllLines(ratesFile)) {
			String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
			if(parts.length == 2) rates.put(parts[0].toUpperCase(Locale.ROOT), Double.parseDouble(parts[1]));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		StringBuilder body = new StringBuilder();
		long timestamp = System.currentTimeMillis() / 1000;
		if(file.equals("rss2.json") || file.equals("rss4.json")) {
			body.append("{\n  \"timestamp\": ").append(timestamp).append(",\n  \"base\": \"USD\",\n  \"rates\": {\n")
					.append(jsonLines("")).append("\n  }\n}\n");
		} else if(file.equals("rss6.json")) {
			body.append("{\n  \"timestamp\": ").append(timestamp).append(",\n  \"source\": \"USD\",\n  \"quotes\": {\n")
					.append(jsonLines("USD")).append("\n  }\n}\n");
		} else if(file.equals("rss3.xml")) {
			DecimalFormat grouped = new DecimalFormat("#,##0.##########", DecimalFormatSymbols.getInstance(Locale.US));
			body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>US Dollar rates</title>\n");
			rates.forEach((code, rate) -> body.append("<item><title>USD/").append(code).append(" (").append(code)
					.append(")</title><description>1 US Dollar = ").append(grouped.format(rate)).append(' ').append(code)
					.append("</description></item>\n"));
			body.append("</channel></rss>\n");
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body.length() > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
		try(OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** One pretty-printed line per rate, 4 spaces deep as RateFetcher reads them: "EUR": 0.92 */
	private String jsonLines(String keyPrefix) {
		return rates.entrySet().stream().map(rate -> "    \"" + keyPrefix + rate.getKey() + "\": "
				+ BigDecimal.valueOf(rate.getValue()).toPlainString()).collect(Collectors.joining(",\n"));
	}

	public static void main(String[] args) throws IOException {
		new RateServer(Integer.parseInt(args[0]), Path.of(args[1])).start();
		System.out.println("Rate server on http://127.0.0.1:" + args[0] + "/ with rates from " + args[1]);
	}
}
