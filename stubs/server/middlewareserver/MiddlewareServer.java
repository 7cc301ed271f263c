/*
 * Stand-in for the middleware server, a sign-in and billing service that cannot be had here. It is
 * not that server: it serves the calls of the app's ClientUtil on loopback with the JDK's
 * HttpServer and keeps users, tickets, orders and installed-apps reports in memory. start() runs
 * one per process and points the app's setting (ClientUtil.SERVER_PROPERTY) at it.
 */
package middlewareserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.brivalio.middleware.util.ClientUtil;

import org.json.JSONObject;

public class MiddlewareServer {
	private static MiddlewareServer running;

	/** the middleware user id of each channel account */
	public final Map<String, Long> users = new HashMap<>();
	/** the live tickets and their users */
	public final Map<String, Long> tickets = new HashMap<>();
	/** the services each user entered */
	public final Map<Long, Set<Long>> services = new HashMap<>();
	public final List<Map<String, String>> orders = new ArrayList<>();
	public final List<Map<String, String>> reports = new ArrayList<>();

	public static synchronized MiddlewareServer start() throws IOException {
		if (running == null) {
			running = new MiddlewareServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			http.createContext("/", running::handle);
			http.start();
			System.setProperty(ClientUtil.SERVER_PROPERTY, "http://localhost:" + http.getAddress().getPort());
		}
		return running;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		byte[] answer;
		try {
			answer = answer(path, form).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			answer = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("server: " + path + " " + form + " -> " + new String(answer, StandardCharsets.UTF_8));
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private synchronized JSONObject answer(String path, Map<String, String> form) throws Exception {
		JSONObject answer = new JSONObject();
		Long user = tickets.get(form.get("ticket"));
		switch (path) {
		case "/thirdUserLogin":
			Long id = users.computeIfAbsent(form.get("tid"), tid -> 10001L + users.size());
			String ticket = UUID.randomUUID().toString();
			tickets.put(ticket, id);
			return answer.put("userId", id).put("ticket", ticket);
		case "/checkOnlineUser":
			return answer.put("online", tickets.containsValue(Long.valueOf(form.get("userId"))));
		case "/logout":
			tickets.remove(form.get("ticket"));
			return answer;
		case "/reportApps":
			reports.add(form);
			return answer;
		}
		if (user == null) {
			return answer.put("error", "ticket is not live: please sign in again");
		}
		switch (path) {
		case "/loginService":
			services.computeIfAbsent(user, u -> new HashSet<>()).add(Long.valueOf(form.get("serviceId")));
			return answer;
		case "/addOrder":
			form.put("orderId", String.valueOf(orders.size() + 1));
			form.put("userId", String.valueOf(user));
			orders.add(form);
			return answer.put("orderId", form.get("orderId")).put("extinfo", form.get("extinfo"));
		}
		return answer.put("error", "unknown call " + path);
	}
}
