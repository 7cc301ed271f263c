/*
 * Bridges the middleware to the NdCommplatform SDK through one shared instance, whose context and
 * intent are replaced on every getInstance call. init queues SDK setup, which sets the app id and
 * key from string resources, fixes the screen orientation and runs a version check that reports a
 * mapped code to the stored listener. executeAction dispatches an action string to login, logout,
 * user center, payment, forum or community calls. Login and payment write a code into the intent's
 * extras, set the intent as the Activity's result and exit through BrivaLioApplication, so ctx
 * must be an Activity on those paths.
 */
package cn.brivalio.middleware.platform.nightone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import cn.brivalio.middleware.Constants;
import cn.brivalio.middleware.platform.YunPlatformCallbackListener;
import cn.brivalio.middleware.util.BaseHelper;
import cn.brivalio.middleware.util.ClientUtil;
import cn.brivalio.middleware.util.BrivaLioApplication;

import com.downjoy.smartng.common.to.OtherOrderTO;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;

public class NightOnePlatform {
	private static NightOnePlatform platform;
	/**
	 * Only the three-argument getInstance sets this field. The two-argument overload leaves any
	 * earlier listener in place.
	 */
	private YunPlatformCallbackListener.ResultListener callback;
	private Context ctx;
	private Intent intent;
	private Bundle bundle;
	private HandlerThread mSDKSetupThread;
	
	public static NightOnePlatform getInstance(Context ctx,Intent intent){
		if(platform==null){
			platform=new NightOnePlatform();
		}
		platform.ctx=ctx;
		platform.intent=intent;
		return platform;
	}
	public static NightOnePlatform getInstance(Context ctx,Intent intent, YunPlatformCallbackListener.ResultListener callback){
		if(platform==null){
			platform=new NightOnePlatform();
		}
		
		platform.callback=callback;
		platform.ctx=ctx;
		platform.intent=intent;
		return platform;
	}
	
	public void init() {
		if (mSDKSetupThread == null) {
			mSDKSetupThread = new HandlerThread("init[sdk]",Process.THREAD_PRIORITY_BACKGROUND);
			mSDKSetupThread.start();
		}
		// The no-argument Handler binds to the calling thread's Looper, so initSDK runs later on
		// that thread's queue.
		new Handler().post(new Runnable() {
			public void run() {
				initSDK();
			}
		});
	}
	
	private void initSDK(){
		Log.v("YunTag", "init sdk");
		initApp();
		updateVersion();
	}
	
	private void initApp() {
		Log.v("YunTag", "call 91 initApp");
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(ctx);
		// The app id string resource must parse as an integer, or Integer.valueOf throws a
		// NumberFormatException.
		appInfo.setAppId(Integer.valueOf(ctx.getString(BaseHelper.getResourceId(ctx, "string", "APPID_91BEAN"))));

		appInfo.setAppKey(ctx.getString(BaseHelper.getResourceId(ctx, "string", "APPKEY_91BEAN")));

		NdCommplatform.getInstance().initial(0, appInfo);
		NdCommplatform.getInstance().ndSetScreenOrientation(1);
	}
	
	/**
	 * An action that matches none of these branches does nothing.
	 */
	public void executeAction(int platformId,String action){
		if(Constants.ACTION_LOGIN_VIEW.equals(action)){
			this.login();
		}
		else if(Constants.ACTION_LOGOUT_VIEW.equals(action)){
			this.logout();
		}
		else if(Constants.ACTION_USER_CENTER_VIEW.equals(action)){
			this.userCenter();
		}
		else if(Constants.ACTION_PAY_VIEW.equals(action)){
			this.payAsyn(platformId);
		}
		else if(Constants.ACTION_BBS_VIEW.equals(action)){
			this.enterBBS();
		}
		else if(Constants.ACTION_COMMUNITY_VIEW.equals(action)){
			this.enterCommunity();
		}
	}
	
	private void logout(){
		NdCommplatform.getInstance().ndLogout(1,ctx);
	}
	
	private void login(){
		NdCommplatform.getInstance().ndLogin(ctx,new NdMiscCallbackListener.OnLoginProcessListener() {
			public void finishLoginProcess(int code) {
				// If thirdUserLogin throws, the result is code 0 with no ticket or userid.
				Long uid=0L;
				// The shared intent's extras are reused, so the result keeps the caller's original
				// values and adds the code.
				bundle = intent.getExtras();
				if(bundle==null){
					bundle = new Bundle();
				}
				// Codes passed back are 1 on success, together with ticket and userid, 1000 when
				// the SDK reports -12, and 0 for any other code.
				if (0 == code) {
					String tid = NdCommplatform.getInstance().getLoginUin();
					NdCommplatform.getInstance().getSessionId();
					NdCommplatform.getInstance()
							.getLoginNickName();
					try {
						uid = ClientUtil.thirdUserLogin(tid,null);
						bundle.putString("ticket", ClientUtil.getTicket());
						bundle.putString("userid", String.valueOf(uid));
						bundle.putInt("code", 1);
					} catch (Exception e) {
						e.printStackTrace();
						bundle.putInt("code", 0);
					}
				} else if (-12 == code) {
					bundle.putInt("code", 1000);
				} else {
					bundle.putInt("code", 0);
				}
				intent.putExtras(bundle);
				((Activity) ctx).setResult(Activity.RESULT_OK, intent);
				BrivaLioApplication.getInstance().exit();
			}
		});
	}
	
	private void userCenter(){
		NdCommplatform.getInstance().ndEnterAppCenter(0,ctx);
		BrivaLioApplication.getInstance().exit();
	}
	
	private void enterBBS(){
		NdCommplatform.getInstance().ndEnterAppBBS(ctx,0);
		BrivaLioApplication.getInstance().exit();
	}
	
	private void enterCommunity(){
		NdCommplatform.getInstance().ndEnterPlatform(0,ctx);
		BrivaLioApplication.getInstance().exit();
	}
	
	private void payAsyn(int platformId){
		// Code 1002 is written only when order creation fails. On success the bundle keeps
		// whatever code the caller's extras already held.
		bundle = intent.getExtras();
		if(bundle==null){
			bundle = new Bundle();
		}
		OtherOrderTO to = createOrder(platformId);
		if(to!=null){
			pay(to);
		}
		intent.putExtras(bundle);
		((Activity)ctx).setResult(Activity.RESULT_OK, intent);
		BrivaLioApplication.getInstance().exit();
	}
	
	private void pay(OtherOrderTO orderTO) {
		NdCommplatform.getInstance().ndUniPayForCoin(orderTO.getOrderId(), 0,orderTO.getExtInfo(), ctx);
	}

	private OtherOrderTO createOrder(int platformId){
		String extinfo = ClientUtil.getElementValue("extinfo");
		// serverSeq must be numeric. A parse failure here happens outside the try below, so it
		// propagates up to executeAction.
		Long sid = Long.valueOf(ClientUtil.getElementValue("serverSeq"));
		OtherOrderTO orderTO;
		try {
			orderTO = ClientUtil.addOrder(platformId, sid, extinfo);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback toast text, replaced by the exception message when that message is
			// non-empty.
			String msg = "创建订单失败";
			if (e.getMessage() != null && e.getMessage().length() > 0) {
				msg = e.getMessage();
			}
			bundle.putInt("code", 1002);
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			orderTO = null;
		}
		return orderTO;
	}
	
	private void updateVersion() {
		Log.v("YunTag", "call 91 updateVersion");
		NdCallbackListener<Integer> callback = new NdCallbackListener<Integer>() {
			public void callback(int responseCode, Integer code) {
				Log.v("YunTag", "update callback responseCode=" + responseCode
						+ "\t code=" + code);
				// Map the 91 update result to the middleware result code
				int returnCode = 1;
				// Only a responseCode of 0 inspects code. For example, code 1 yields 0 and code 5
				// yields 1006, while 2 or any value outside 0 to 6 keeps the default of 1. A
				// non-zero responseCode shows a toast and still reports 1.
				if (0 == responseCode) {
					switch (code) {
					case 0:
						returnCode = 1;
						break;

					case 1:
						returnCode = 0;
						break;

					case 2:
						break;

					case 3:
						returnCode = 1;
						break;

					case 4:
						returnCode = 1;
						break;

					case 5:
						returnCode = 1006;
						break;

					case 6:
						returnCode = 1;
						break;
					}
				} else {
					Toast.makeText(ctx, "网络异常或者服务端出错", Toast.LENGTH_LONG).show();
				}
				// Reads the listener through the static instance, so a listener set by a later
				// getInstance call receives this result.
				if(platform==null){
					Log.v("YunTag", "platform is null");
					return;
				}
				if(platform.callback==null){
					Log.v("YunTag", "platform.callback is null");
					return;
				}
				platform.callback.callback(returnCode);
				Log.v("YunTag", "platform.callback is ok");
			}
		};
		NdCommplatform.getInstance().ndAppVersionUpdate(ctx, callback);
	}
}
