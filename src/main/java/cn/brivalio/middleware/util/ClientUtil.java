package cn.brivalio.middleware.util;

import android.content.Context;
import android.os.Handler;

import cn.brivalio.middleware.Constants;

import com.downjoy.smartng.common.to.OtherOrderTO;
import com.downjoy.smartng.common.to.SDKResourceTO;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Keeps the game's appInfo XML and the user's ticket, and is the client of the middleware server.
 */
public class ClientUtil {
	/** The setting that points at the middleware server. */
	public static final String SERVER_PROPERTY = "brivalio.server";
	private static final String DEFAULT_SERVER = "http://localhost:8090";

	/** SDKResourceTO types */
	private static final int TYPE_LIBRARY = 1;
	private static final int TYPE_RESOURCE = 2;

	private static String configXML;
	private static String ticket;

	public static void setConfigXML(String xml) {
		configXML = xml;
	}

	/** The text of that element of the stored appInfo XML, null where it has none. */
	public static String getElementValue(String name) {
		if (configXML == null) {
			return null;
		}
		Matcher m = AppInfoUtil.findElement(configXML, name);
		return m == null ? null : m.group(1);
	}

	public static String getTicket() {
		return ticket;
	}

	public static void setTicket(String ticket) {
		ClientUtil.ticket = ticket;
	}

	/** The SDK libraries bundled in the resource archive; paths are under the app's files folder. */
	public static List<SDKResourceTO> getSDKLibrarys() {
		List<SDKResourceTO> list = new ArrayList<SDKResourceTO>();
		list.add(resource(1L, Constants.BRIVALIO_LIBRARYNAME, TYPE_LIBRARY));
		list.add(resource(2L, Constants.BRIVALIO_SDKNAME, TYPE_LIBRARY));
		return list;
	}

	/** The resource archive, an asset of the app. */
	public static List<SDKResourceTO> getSDKResources() {
		List<SDKResourceTO> list = new ArrayList<SDKResourceTO>();
		list.add(resource(3L, Constants.BRIVALIO_RESOURCE, TYPE_RESOURCE));
		return list;
	}

	private static SDKResourceTO resource(Long id, String name, int type) {
		SDKResourceTO to = new SDKResourceTO();
		to.setId(id);
		to.setName(name);
		to.setVersion(Constants.SDK_VERSION);
		to.setType(type);
		to.setFilePath(name);
		return to;
	}

	/**
	 * Signs the channel's account in at the server: keeps the ticket that it issues and returns
	 * the middleware user id.
	 */
	public static Long thirdUserLogin(String tid, String sessionId) throws Exception {
		JSONObject answer = post("/thirdUserLogin", "tid", tid);
		ticket = answer.getString("ticket");
		return answer.getLong("userId");
	}

	/** Asks the server for an order under the current ticket; throws with its message if refused. */
	public static OtherOrderTO addOrder(int platformId, Long serverSeq, String extinfo) throws Exception {
		JSONObject answer = post("/addOrder", "ticket", ticket, "platformId", platformId,
				"serverSeq", serverSeq, "extinfo", extinfo);
		OtherOrderTO order = new OtherOrderTO();
		order.setOrderId(answer.getString("orderId"));
		order.setExtInfo(answer.getString("extinfo"));
		return order;
	}

	/** Tells the server that the signed-in user entered that service. */
	public static void loginService(Long serviceId) throws Exception {
		post("/loginService", "ticket", ticket, "serviceId", serviceId);
	}

	/** Ends the ticket at the server and forgets it. */
	public static void logout(Context ctx, Handler handler) throws Exception {
		String ended = ticket;
		ticket = null;
		if (ended != null) {
			post("/logout", "ticket", ended);
		}
	}

	/**
	 * Posts the name/value pairs as a form to that path of the server and returns its JSON answer,
	 * throwing with the server's message when the answer holds an error.
	 */
	public static JSONObject post(String path, Object... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		} finally {
			conn.disconnect();
		}
		JSONObject answer = new JSONObject(body.toString("UTF-8"));
		if (answer.has("error")) {
			throw new Exception(answer.getString("error"));
		}
		return answer;
	}
}
