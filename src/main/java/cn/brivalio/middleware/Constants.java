package cn.brivalio.middleware;

/**
 * Holds the action names, library file names and project IDs that the activity puts into its
 * appInfo XML, plus two mutable settings that reset() restores.
 */
public class Constants {

	/**
	 * 初始化SDK
	 */
	public static final String ACTION_INIT_SDK = "action_init_sdk";
	
	/**
	 * 登录
	 */
	public static final String ACTION_LOGIN_VIEW = "action_login_view";
	
	/**
	 * 计费
	 */
	public static final String ACTION_PAY_VIEW = "action_pay_view";
	
	/**
	 * 注销
	 */
	public static final String ACTION_LOGOUT_VIEW = "action_logout_view";
	
	/**
	 * 进入BBS
	 */
	public static final String ACTION_BBS_VIEW = "action_bbs_view";
	
	/**
	 * 进入社区
	 */
	public static final String ACTION_COMMUNITY_VIEW = "action_community_view";
	
	/**
	 * 进入用户中心
	 */
	public static final String ACTION_USER_CENTER_VIEW = "action_user_center_view";
	
	/**
	 * 超级云币项目合作伙伴ID
	 */
	public static final int APPID_VIRCURRENCY = 109520; 
	
	/**
	 * 计费和登陆库
	 */
	public static final String BRIVALIO_LIBRARYNAME = "brivalio_channel.apk";
	
	public static final String BRIVALIO_SDKNAME = "brivalio_sdk.apk";
	
	public static final String BRIVALIO_RESOURCE = "yyyres.zip";
	
	public static final String SDK_VERSION = "1.0.6";
	
	public static final String SECRETKEY = "YOUR_SECRET_KEY";
	
	/**项目合作者ID */
	public static final Long CP_ID_VALUE = 200L;
	
	/** 91bean测试用默认AppId*/
	public static final int appID_91Bean = 109520;
	
	/** 91bean测试用默认AppKey*/
	public static final String appKEY_91Bean = "YOUR_91_APP_KEY";
	
	/** 游戏的序列号*/
	public static final Integer GAME_SEQNUM = 1;
	
	/**
	 * This and sScreenOrient are shared mutable statics. reset() restores exactly these defaults,
	 * so changing one here means changing it there too.
	 */
	public static boolean isDebug = true;
	
	/** 当前显示模式 */
	public static int sScreenOrient = -1;
	
	/**
	 * Only the two non-final fields are restored. Every other member is final.
	 */
	public static void reset(){
		isDebug = true;
		sScreenOrient = -1;
	}
}
