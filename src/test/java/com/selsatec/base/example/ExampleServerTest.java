/*
 * Starts the embedded example server once for the class on a free port and drives its books API
 * over real HTTP, naming the acting user in the header the user cache reads. One test saves a
 * book, reads it back as another user, and checks that a user without write rights and an unknown
 * user are both refused.
 */
package com.selsatec.base.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selsatec.base.util.ErrorCode;
import com.selsatec.base.util.JsonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleServerTest {

	private static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ExampleServer.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	/**
	 * Sends one request and returns its JSON body as a map. The status is asserted first because
	 * HttpURLConnection throws from getInputStream for codes of 400 and above, so those bodies
	 * have to come from getErrorStream.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> call(String method, String path, String user, String body, int status) throws Exception {
		URL url = new URL("http://localhost:" + ExampleServer.port(server) + "/api/books" + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty(ExampleUserCache.USER_HEADER, user);
		if (null != body) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		assertEquals(status, connection.getResponseCode());
		try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return JsonUtil.fromJson(IOUtils.toString(in, StandardCharsets.UTF_8), Map.class);
		}
	}

	@Test
	public void savesReadsAndRefusesOverHttp() throws Exception {
		Map<String, Object> saved = call("POST", "", "ed", "{\"title\":\"Emma\",\"status\":\"AVAILABLE\"}", 200);
		assertEquals("ed@example.com", saved.get("createdBy"));
		assertNotNull(saved.get("createdDate"));

		Map<String, Object> read = call("GET", "/" + saved.get("sid"), "rita", null, 200);
		assertEquals("Emma", read.get("title"));

		// Refusals come back as status 500 with the library's error code in the JSON body, not as
		// 401 or 403.
		Map<String, Object> refused = call("POST", "", "rita", "{\"title\":\"Dune\"}", 500);
		assertEquals(ErrorCode.USER_ACCESS_FORBIDDEN_REQUEST, refused.get("errorCode"));
		assertEquals(ErrorCode.USER_NOT_FOUND, call("GET", "", "nobody", null, 500).get("errorCode"));
	}
}
