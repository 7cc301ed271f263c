/*
 * Prepares the middleware in the host app and forwards action requests to the middleware activity.
 * Either init overload stores the config XML in ClientUtil, unpacks the bundled SDK resources on
 * first run, starts the app-collecting thread once per process, and then initialises the shared
 * NightOnePlatform instance. executeAction later rewrites the XML with the current ticket, maps
 * its action to a request code and starts BrivaLioMiddleWareActivity for a result. Call init
 * before executeAction, because both read the XML that ClientUtil holds.
 */
package cn.brivalio.middleware.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.brivalio.middleware.Constants;
import cn.brivalio.middleware.activity.BrivaLioMiddleWareActivity;
import cn.brivalio.middleware.db.DatabaseUtil;
import cn.brivalio.middleware.model.ResourceTO;
import cn.brivalio.middleware.platform.nightone.NightOnePlatform;
import cn.brivalio.middleware.thread.CollectAppsThread;
import cn.brivalio.middleware.util.AppInfoUtil;
import cn.brivalio.middleware.util.ClientUtil;
import cn.brivalio.middleware.util.SharePreferencesEditor;
import cn.brivalio.middleware.util.UnzipAssets;

import com.downjoy.smartng.common.to.SDKResourceTO;

import java.util.Date;
import java.util.List;

public class YunPlatform {
	private static YunPlatform instance=null;
	/**
	 * Static, so the collecting thread starts at most once per process. It stays false if
	 * copySDKRes throws, so the next init retries both steps.
	 */
	private static boolean isStart = false;
	/**
	 * Set by executeAction from the action. If the action matches none of the four cases, the
	 * value from the previous call is kept.
	 */
	private int requestCode;

	private YunPlatform(){
		
	}
	
	public static YunPlatform getInstance(){
		if(instance==null){
			instance=new YunPlatform();
		}
		
		return instance;
	}
	
	public void init(String xml,Context ctx,Intent intent){
		ClientUtil.setConfigXML(xml);
		try {
			copySDKRes(ctx);
			
			if(!isStart){
				startThread(ctx);
				isStart = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when resource copying or thread start failed, because the exception is caught
		// above.
		NightOnePlatform.getInstance(ctx,intent).init();
	}
	
	/**
	 * Works like the other overload, but the listener is handed to NightOnePlatform, which later
	 * passes it the mapped version-update result.
	 */
	public void init(String xml, Context ctx, Intent intent ,YunPlatformCallbackListener.ResultListener callbackListener){
		ClientUtil.setConfigXML(xml);
		try {
			copySDKRes(ctx);
			
			if(!isStart){
				startThread(ctx);
				isStart = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		NightOnePlatform.getInstance(ctx,intent,callbackListener).init();
	}
	
	public void executeAction(String xml, Context ctx, Intent intent){
		String ticket = ClientUtil.getTicket();

		// The ticket replaces the XML's ticket value before the XML is stored, so the action
		// lookup below reads the updated document.
		String tmpxml = AppInfoUtil.setXmlValue(xml, "ticket",
				ticket);
		ClientUtil.setConfigXML(tmpxml);

		String action = ClientUtil.getElementValue("action");
		if (Constants.ACTION_INIT_SDK.equals(action)) {
			requestCode = 1013;
		} else if (Constants.ACTION_LOGIN_VIEW.equals(action)) {
			requestCode = 1010;
		} else if (Constants.ACTION_PAY_VIEW.equals(action)) {
			requestCode = 1011;
		} else if (Constants.ACTION_USER_CENTER_VIEW.equals(action)) {
			requestCode = 1012;
		}
		Log.v("Tag", "brivalio platform execute api");
		// Without extras nothing is started, so the caller gets no result. ctx must be an Activity
		// for the cast below.
		if (intent.getExtras() != null) {
			Log.v("Tag", "startActivityForResult go to BrivaLioMiddleWareActivity");
			intent.setClass(ctx, BrivaLioMiddleWareActivity.class);
			((Activity) ctx).startActivityForResult(intent, requestCode);
		}
	}
	
	private void startThread(Context ctx) {
		// promptChannel must be a numeric element of the config XML. Otherwise Integer.valueOf
		// throws, and init catches it.
		CollectAppsThread appThread = new CollectAppsThread(ctx, null,Integer.valueOf(ClientUtil.getElementValue("promptChannel")));
		new Thread(appThread).start();
	}

	// Unpacks the bundled SDK resources once and records them in the database
	private void copySDKRes(Context ctx) throws Exception {
		SharePreferencesEditor editor = new SharePreferencesEditor(ctx);
		// The isZip preference acts as a done flag, where 0, the default, means the resources were
		// never unpacked.
		int iszip = editor.get("isZip", 0);
		
		if (iszip == 0) {
			String appdir = ctx.getApplicationContext().getFilesDir().getAbsolutePath();
			UnzipAssets.unZip(ctx, Constants.BRIVALIO_RESOURCE, appdir, true);
			initdb(ctx);
			// Set only after both the unzip and the database import succeed, so a failure in
			// either repeats the whole step on the next init.
			editor.put("isZip", 1);
		}
	}

	private void initdb(Context ctx) throws Exception {
		DatabaseUtil db = new DatabaseUtil(ctx);
		db.open();
		try {
			// Libraries and resources are merged into one list, and each row is stamped with the
			// current time as its creation date.
			List<SDKResourceTO> list = ClientUtil.getSDKLibrarys();
			if(list!=null){
				list.addAll(ClientUtil.getSDKResources());
			}
			
			for (int i = 0; i < list.size(); i++) {
				SDKResourceTO ver = list.get(i); 
				ResourceTO tmp = new ResourceTO();
				tmp.setId(ver.getId().intValue());
				tmp.setVersion(ver.getVersion());
				tmp.setCreatedDate(new Date().getTime());
				tmp.setName(ver.getName());
				tmp.setFilePath(ver.getFilePath());
				tmp.setType(ver.getType());
				db.createResource(tmp.getContentValues());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown after logging so that copySDKRes skips setting isZip. The finally block
			// closes the database either way.
			throw e;
		} finally {
			db.close();
		}
	}
}
