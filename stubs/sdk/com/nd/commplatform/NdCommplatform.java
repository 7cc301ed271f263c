/*
 * Stand-in for the 91 channel SDK's platform entry, which is not served by any registry. It is
 * not the SDK: it holds one account, signs it in at once after initial(), answers no update to
 * the version check and unpaid to a coin pay, and only notes which of its screens was asked for.
 * A test may set loginCode or versionResponseCode to get another answer.
 */
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;

public class NdCommplatform {
	/** the answer to a coin pay: the stand-in takes no payment */
	public static final int UNPAID = -1;

	private static final NdCommplatform instance = new NdCommplatform();

	/** what ndLogin answers after initial(); 0 signs the account in */
	public int loginCode = 0;
	/** the response code of the version check; 0 is a good answer */
	public int versionResponseCode = 0;

	public NdAppInfo appInfo;
	public int screenOrientation;
	public String loginUin;
	public String lastScreen;
	public String lastPayOrderId;
	public String lastPayDescription;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public int initial(int flag, NdAppInfo appInfo) {
		this.appInfo = appInfo;
		return 0;
	}

	public void ndSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		int code = appInfo == null ? -1 : loginCode;
		if (code == 0) {
			loginUin = String.valueOf(90000000 + appInfo.getAppId());
		}
		listener.finishLoginProcess(code);
	}

	public int ndLogout(int flag, Context ctx) {
		loginUin = null;
		return 0;
	}

	public String getLoginUin() {
		return loginUin;
	}

	public String getSessionId() {
		return loginUin == null ? null : "session-" + loginUin;
	}

	public String getLoginNickName() {
		return loginUin;
	}

	public void ndAppVersionUpdate(Context ctx, NdCallbackListener<Integer> callback) {
		// 0 is no update
		callback.callback(versionResponseCode, 0);
	}

	public int ndUniPayForCoin(String orderId, int coins, String description, Context ctx) {
		lastPayOrderId = orderId;
		lastPayDescription = description;
		Log.v("NdCommplatform", "coin pay for order " + orderId + ": unpaid");
		return UNPAID;
	}

	public int ndEnterAppCenter(int flag, Context ctx) {
		return enter("app center");
	}

	public int ndEnterAppBBS(Context ctx, int flag) {
		return enter("app BBS");
	}

	public int ndEnterPlatform(int flag, Context ctx) {
		return enter("platform");
	}

	private int enter(String screen) {
		lastScreen = screen;
		Log.v("NdCommplatform", "enter " + screen);
		return 0;
	}
}
