package cn.brivalio.middleware.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppInfoUtil {

	/**
	 * Sets the text of the element of that name in the appInfo XML, adding the element before the
	 * closing root tag where the XML has none.
	 */
	public static String setXmlValue(String xml, String name, String value) {
		String element = "<" + name + ">" + value + "</" + name + ">";
		Matcher m = findElement(xml, name);
		if (m != null) {
			return xml.substring(0, m.start()) + element + xml.substring(m.end());
		}
		int end = xml.lastIndexOf("</");
		return xml.substring(0, end) + element + xml.substring(end);
	}

	/** The first element of that name in the XML, its text as group 1; null where it has none. */
	static Matcher findElement(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m : null;
	}
}
