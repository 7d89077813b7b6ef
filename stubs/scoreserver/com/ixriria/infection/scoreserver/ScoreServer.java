/*
 * Stand-in for the game's score server, which is not rebuilt here. It answers SyncScores' posts
 * (form fields key, t for the mode and, for a new score, name and score) the way SyncScores reads
 * them: the key it was sent, then ";name:score" for each of the mode's best scores, highest first.
 * Scores are kept per mode, in memory. A key not made from its secret gets an answer that doesn't
 * start with that key. The JDK's com.sun.net.httpserver does the HTTP.
 */
package com.ixriria.infection.scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	public static final int MAX_SCORES = 10;

	private final HttpServer _server;
	private final String _key;
	private final Map<String, List<String[]>> _scores = new HashMap<String, List<String[]>>();

	/**
	 * Listens on the address that host resolves to, at the given port.
	 */
	public ScoreServer(String host, int port, String secret) throws IOException, NoSuchAlgorithmException {
		_key = key(secret);
		_server = HttpServer.create(new InetSocketAddress(host, port), 0);
		_server.createContext("/scores/infection", this::answer);
	}

	public void start() {
		_server.start();
	}

	public void stop() {
		_server.stop(0);
	}

	/**
	 * MD5 of the secret as 32 upper-case hex digits, then Base64.
	 */
	private static String key(String secret) throws NoSuchAlgorithmException {
		MessageDigest m = MessageDigest.getInstance("MD5");
		BigInteger bi = new BigInteger(1, m.digest(secret.getBytes()));
		return Base64.getEncoder().encodeToString(String.format("%1$032X", bi).getBytes());
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		StringBuilder reply = new StringBuilder();
		if (!_key.equals(form.get("key"))) {
			reply.append("invalid key");
		} else {
			reply.append(_key);
			synchronized (_scores) {
				List<String[]> scores = _scores.computeIfAbsent(String.valueOf(form.get("t")), t -> new ArrayList<String[]>());
				if (form.containsKey("name") && form.containsKey("score")) {
					int score = Integer.parseInt(form.get("score"));
					int i = 0;
					while (i < scores.size() && Integer.parseInt(scores.get(i)[1]) >= score)
						i++;
					scores.add(i, new String[] {form.get("name"), String.valueOf(score)});
				}
				for (int i = 0; i < scores.size() && i < MAX_SCORES; i++)
					reply.append(';').append(scores.get(i)[0]).append(':').append(scores.get(i)[1]);
			}
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
