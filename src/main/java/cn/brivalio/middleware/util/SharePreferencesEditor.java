package cn.brivalio.middleware.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The middleware's flags in the app's SharedPreferences.
 */
public class SharePreferencesEditor {
	private static final String NAME = "brivalio";
	private final SharedPreferences preferences;

	public SharePreferencesEditor(Context ctx) {
		preferences = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public int get(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void put(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
