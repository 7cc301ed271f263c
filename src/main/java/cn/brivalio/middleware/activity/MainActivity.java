package cn.brivalio.middleware.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.brivalio.middleware.Constants;
import cn.brivalio.middleware.platform.YunPlatform;
import cn.brivalio.middleware.platform.YunPlatformCallbackListener;
import cn.brivalio.middleware.service.Service;
import cn.brivalio.middleware.service.ServiceImpl;
import cn.brivalio.middleware.util.ClientUtil;

public class MainActivity extends Activity {
	private Context ctx;
	private YunPlatform platform;
	/**
	 * One shared builder that every listener replaces on each click. It only ever holds the most
	 * recently built XML.
	 */
	private StringBuilder appInfo;
	/**
	 * Static, so the last login ticket outlives this activity instance. onActivityResult assigns
	 * it and ClientUtil's copy together.
	 */
	private static String ticket ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		
		// requestWindowFeature must run before setContentView, or Android throws, so this stays
		// ahead of the layout code.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout lp = new LinearLayout(this);
		lp.setOrientation(LinearLayout.VERTICAL);
		
		Button btn = new Button(this);
		btn.setText("云游游登录");
		btn.setOnClickListener(new BrivaLioLoginListener());
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn.setLayoutParams(param);
		
		Button btn2 = new Button(this);
		btn2.setText("云游游支付");
		btn2.setOnClickListener(new BrivaLioPayListener());
		LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn2.setLayoutParams(param2);
	
		
		Button btn3 = new Button(this);
		btn3.setText("91登录");
		btn3.setOnClickListener(new NightOneLoginListener());
		LayoutParams param3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn3.setLayoutParams(param3);
		
		Button btn4 = new Button(this);
		btn4.setText("91支付");
		btn4.setOnClickListener(new NightOnePayListener());
		LayoutParams param4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn4.setLayoutParams(param4);
		
		Button btn13 = new Button(this);
		btn13.setText("91bbs");
		btn13.setOnClickListener(new NightOneBBSListener());
		LayoutParams param13 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn13.setLayoutParams(param13);

		
		
		Button btn14 = new Button(this);
		btn14.setText("91社区");
		btn14.setOnClickListener(new NightOneCommunityListener());
		LayoutParams param14 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn14.setLayoutParams(param14);
		
		Button btn15 = new Button(this);
		btn15.setText("91中心");
		btn15.setOnClickListener(new NightOneCenterListener());
		LayoutParams param15 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn15.setLayoutParams(param15);
		
		
		
		// The order of addView sets the on-screen order. The center button shows before bbs and
		// community, which differs from the order they are created.
		lp.addView(btn);
		lp.addView(btn2);
		lp.addView(btn3);
		lp.addView(btn4);
		lp.addView(btn15);
		lp.addView(btn13);
		lp.addView(btn14);
		
		
		// A ScrollView takes a single child, so the buttons go inside one vertical LinearLayout.
		ScrollView sv = new ScrollView(this);
		sv.addView(lp);
		
		setContentView(sv);
		// The platform is fetched and initialised in onCreate, before any button can call
		// executeAction.
		platform = YunPlatform.getInstance();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		appInfo = new StringBuilder();
		appInfo.append("<appInfo>");
		// With the current constants this yields
		// <appInfo><cpId>200</cpId><gameSeq>1</gameSeq><promptChannel>8</promptChannel>, then the
		// secretKey tag. It has no action tag.
		appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
		appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
		appInfo.append("<promptChannel>8</promptChannel>");
		appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
		appInfo.append("</appInfo>");
		YunPlatform.getInstance().init(appInfo.toString(), this, intent, 
				new YunPlatformCallbackListener.ResultListener() {
			@Override
			public void callback(int code) {
				System.out.println(code);
				// The toast shows the result code followed by a colon.
				Toast.makeText(MainActivity.this, code+":", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	
		try {
			// Passes null as the second argument. Exceptions are caught so the activity teardown
			// continues.
			ClientUtil.logout(ctx, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	
	  // data is null when the launched screen finishes without a result intent, and then there is
	  // nothing to report.
	  if(data ==null){
		  return;
	  }
	  
	  Bundle extras = data.getExtras();
	  
	  // Bundle.getInt returns 0 when "code" is absent.
	  int code = extras.getInt("code");
	  // Request code 1010 carries login results (userid, ticket), 1011 carries pay results, and
	  // any other code is ignored.
	  switch (requestCode) {
	    // login result
	    case 1010:
	    {
	    	String userid = extras.getString("userid");
	    	// The ticket is stored even when userid is null. The login and pay XML built later
	    	// reads it back through ClientUtil.getTicket().
	    	ticket = extras.getString("ticket");
	    	ClientUtil.setTicket(ticket);
	    	if(userid!=null){
	    		Service s = new ServiceImpl();
	    		try {
					// Long.valueOf throws on a non-numeric userid. If this or checkOnlineUser
					// fails, loginService is skipped, but the toast below still shows.
					s.checkOnlineUser(Long.valueOf(userid));
					ClientUtil.loginService(1L);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	Toast.makeText(this, code+":"+userid, Toast.LENGTH_SHORT).show();
	    	break;
	    }
	    // pay result
	    case 1011:
	    {
	    	Toast.makeText(this, code+"", Toast.LENGTH_SHORT).show();
	    	break;
	    }
	
	    default:
	    {
	    	break;
	    }
	
	  }
	
	}
	
	/**
	 * Login request with promptChannel 1 and no ticket. It uses the platform field set in onCreate
	 * instead of fetching the instance again.
	 */
	class BrivaLioLoginListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_LOGIN_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<promptChannel>1</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
		
	}
	
	/**
	 * Pay request with promptChannel 1, serverSeq 3, a fixed extinfo and a description, and no
	 * ticket.
	 */
	class BrivaLioPayListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_PAY_VIEW+"</action>");
			appInfo.append("<serverSeq>3</serverSeq>");
			appInfo.append("<extinfo>513202</extinfo>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<description>100游戏金币</description>");
			appInfo.append("<promptChannel>1</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
		
	}
	
	/**
	 * Login with promptChannel 8 and the stored ticket. If getTicket returns null, string
	 * concatenation writes the text "null" into the tag.
	 */
	class NightOneLoginListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_LOGIN_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<ticket>"+ClientUtil.getTicket()+"</ticket>");
			appInfo.append("<promptChannel>8</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
		
	}
	
	/**
	 * Pay with promptChannel 8 and the stored ticket, with no description. The tag order differs
	 * from the other pay request, with ticket after promptChannel.
	 */
	class NightOnePayListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_PAY_VIEW+"</action>");
			appInfo.append("<serverSeq>3</serverSeq>");
			appInfo.append("<extinfo>test</extinfo>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<promptChannel>8</promptChannel>"); 
			appInfo.append("<ticket>"+ClientUtil.getTicket()+"</ticket>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
	}
	
	/**
	 * User-center request, the only non-pay request that sends serverSeq, set to 1.
	 */
	class NightOneCenterListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_USER_CENTER_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<serverSeq>1</serverSeq>");
			appInfo.append("<promptChannel>8</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
	}
	
	/**
	 * The community and BBS requests differ only in their action tag.
	 */
	class NightOneCommunityListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_COMMUNITY_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<promptChannel>8</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
	}
	class NightOneBBSListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_BBS_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>"+Constants.GAME_SEQNUM+"</gameSeq>");
			appInfo.append("<promptChannel>8</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
	}
	
	/**
	 * Prints the static ticket and ClientUtil's copy. Both are assigned the same value in
	 * onActivityResult. It uses the literals gameSeq 2 and promptChannel 345 instead of the
	 * constants.
	 */
	class LoginOutListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			System.out.println(ticket);
			System.out.println(ClientUtil.getTicket());
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			
			appInfo.append("<action>"+Constants.ACTION_PAY_VIEW+"</action>");
			appInfo.append("<serverSeq>1</serverSeq>");
			appInfo.append("<extinfo>test</extinfo>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>2</gameSeq>");
			appInfo.append("<description>100游戏金币</description>");
			appInfo.append("<promptChannel>345</promptChannel>");
			
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
	}
	
	/**
	 * Relies on the platform field from onCreate. gameSeq 2 and promptChannel 345 are literals,
	 * not constants.
	 */
	class JcardLoginListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_LOGIN_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>2</gameSeq>");
			appInfo.append("<promptChannel>345</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
		
	}
	
	/**
	 * Pay request with the literal serverSeq 503 and a comma-separated extinfo.
	 */
	class JcardPayListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			platform = YunPlatform.getInstance();
			appInfo = new StringBuilder();
			appInfo.append("<appInfo>");
			appInfo.append("<action>"+Constants.ACTION_PAY_VIEW+"</action>");
			appInfo.append("<cpId>"+Constants.CP_ID_VALUE+"</cpId>");
			appInfo.append("<gameSeq>2</gameSeq>");
			appInfo.append("<serverSeq>503</serverSeq>");
			appInfo.append("<extinfo>234,23432</extinfo>");
			appInfo.append("<promptChannel>345</promptChannel>");
			appInfo.append("<secretKey>"+Constants.SECRETKEY+"</secretKey>");
			appInfo.append("</appInfo>");
			String xml = appInfo.toString();
			System.out.println(xml);
			platform.executeAction(xml, ctx, intent);
		}
	}
}
