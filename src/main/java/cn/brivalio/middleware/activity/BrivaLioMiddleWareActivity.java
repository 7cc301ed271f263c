package cn.brivalio.middleware.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.brivalio.middleware.platform.nightone.NightOnePlatform;
import cn.brivalio.middleware.util.BrivaLioApplication;
import cn.brivalio.middleware.util.ClientUtil;

/**
 * Started by YunPlatform.executeAction for a result. Runs the action of the stored config on the
 * channel's SDK; the platform sets the result and finishes this activity through
 * BrivaLioApplication.exit().
 */
public class BrivaLioMiddleWareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrivaLioApplication.getInstance().addActivity(this);
		// YunPlatform.init initialises only the 91 SDK, so every channel goes there; the channel
		// reaches the server as the order's platformId.
		int platformId = Integer.parseInt(ClientUtil.getElementValue("promptChannel"));
		NightOnePlatform.getInstance(this, getIntent()).executeAction(platformId,
				ClientUtil.getElementValue("action"));
	}
}
