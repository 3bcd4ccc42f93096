/*
 * Stand-in for the game's redeem-code server (the game's own server: not rebuilt). A small HTTP
 * server on this machine answering WebActivity's path: "OK|<code>|<goods>" for a known unused code,
 * which it then marks used, "ACTIVATY|<code>|" for a used one and "NULL|<code>|" for an unknown one.
 *
 * java stubs/redeem/RedeemServer.java PORT CODE=GOODS,GOODS ...
 */
package redeem;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RedeemServer {

	/** Serves the given codes and their goods on 127.0.0.1:port (0 picks a free port). */
	public static HttpServer start(int port, Map<String, String> goods) throws IOException {
		final Map<String, String> codes = new HashMap<>(goods);
		final Set<String> used = new HashSet<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ActivityCode/AllActivityCode/com.nordanix.servlet.All_ActivityCode_Servlet", exchange -> {
			String code = "";
			String query = exchange.getRequestURI().getQuery();
			for (String pair : query == null ? new String[0] : query.split("&"))
				if (pair.startsWith("code="))
					code = pair.substring(5);
			String answer;
			synchronized (used) {
				if (!codes.containsKey(code))
					answer = "NULL|" + code + "|";
				else if (!used.add(code))
					answer = "ACTIVATY|" + code + "|";
				else
					answer = "OK|" + code + "|" + codes.get(code);
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> goods = new HashMap<>();
		for (int i = 1; i < args.length; i++)
			goods.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		HttpServer server = start(Integer.parseInt(args[0]), goods);
		System.out.println("Redeem server on http://127.0.0.1:" + server.getAddress().getPort() + " with " + goods.keySet());
	}
}
