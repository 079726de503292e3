/*
 * Hosts the MSDK login flow. A duplicate instance finishes at once; otherwise onCreate initialises
 * WGPlatform, sets permissions, registers an ActionHolder observer and passes the launch intent to
 * the SDK. Every later intent that reaches onNewIntent is handed to handleCallback, and the stored
 * login record then decides whether refreshUi posts a TencentLoginCheckRunnable to the UI thread.
 * Pause, resume and destroy are forwarded to WGPlatform. Two static lists of TencentUserInfo
 * entries cover the QQ and Weixin calls, and helper methods show callback toasts and dismiss a
 * waiting dialog.
 */
package com.belrevik.sherlock.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.belrevik.sherlock.model.billing.LoginSdkAdapter;

import java.util.ArrayList;

public class TencentMSDKLogin extends FragmentActivity {

	/**
	 * Each entry pairs an api-style key with two text strings, and the last of these is empty for
	 * several entries.
	 */
	private static ArrayList<TencentUserInfo> qqApiItems;
	/**
	 * Weixin counterpart of qqApiItems; several keys, such as apiWGGetPf and apiWGReportEvent,
	 * appear in both lists.
	 */
	private static ArrayList<TencentUserInfo> wxApiItems;

	static {
		// Static initialisers run in textual order, so this native library loads before the static
		// field defaults and the API lists below. If the library cannot be found, class
		// initialisation fails with an UnsatisfiedLinkError.
		System.loadLibrary("NativeRQD");
	}

	private static String sdkLanguage = "java";
	/**
	 * Holds the enum's int value, the same form that showCallbackToast compares against; it starts
	 * with no platform selected.
	 */
	static int currentPlatform = EPlatform.ePlatform_None.val();
	public static LoginSdkAdapter loginModel = null;
	public static long requestId = 1;
	FragmentActivity hostActivity;
	Button actionButton;
	long startTime = 0;

	int retryCount = 0;

	public static String sdkDemoName = "wtlogin_sdk_demo";
	public static String versionName = "1.0";
	byte[] buffer = new byte[] {};

	static {
		// Both lists are filled once per class load, so creating the activity again does not add
		// the entries a second time.
		qqApiItems = new ArrayList<TencentUserInfo>();

		qqApiItems.add(new TencentUserInfo("apiWGOpenAmsCenter", "打开营销活动中心",
				""));
		qqApiItems.add(new TencentUserInfo("apiWGQueryQQGameFriendsInfo",
				"QQ好友关系链", "拉起QQ好友关系, 回调为OnRelationCallbac"));
		qqApiItems.add(new TencentUserInfo("apiWGQueryQQUserInfo", "获取用户个人信息",
				"获取用户个人信息, 回调为OnRelationCallback"));

		qqApiItems.add(new TencentUserInfo("apiWGSendToQQGameFriend",
				"后端分享给好友", "指定openid分享，消息显示在天天爱游戏, 回调为OnShareCallback"));
		qqApiItems.add(new TencentUserInfo("apiWGSendToQQWithMusic_session",
				"音乐消息分享(拉起手Q分享给好友)", ""));
		qqApiItems.add(new TencentUserInfo("apiWGSendToQQWithMusic_qzone",
				"音乐消息分享(拉起手Q分享到空间)", ""));

		qqApiItems.add(new TencentUserInfo("apiWGSendToQQ_Qzone", "结构化消息分享(拉起手Q分享到空间)", ""));
		qqApiItems.add(new TencentUserInfo("apiWGSendToQQ_Session",
				"结构化消息分享(拉起手Q分享给好友)", ""));

		qqApiItems.add(new TencentUserInfo(
				"apiWGCheckIsApiSupport_WGSendToQQWithPhoto", "检查纯图分享是否支持", ""));
		qqApiItems.add(new TencentUserInfo("apiWGSendToQQWithPhoto_auto_qzone",
				"纯图分享(拉起手Q分享到空间)", "要在本地SDcard预先保存好图片"));
		qqApiItems.add(new TencentUserInfo(
				"apiWGSendToQQWithPhoto_hide_qzone", "纯图分享(拉起手Q分享给好友)",
				"要在本地SDcard预先保存好图片"));

		qqApiItems.add(new TencentUserInfo("apiWGGetChannelId", "获取安装渠道号",
				"优先去zip包注释, 再取assets/channel.ini, 测试可以在assets/channel.ini中配置进行测试"));

		qqApiItems.add(new TencentUserInfo("apiWGGetPf", "获取pf + pfKey",
				"pf+pfKey支付的时候会用到"));

		qqApiItems.add(new TencentUserInfo("apiWGReportEvent", "自定义事件上报",
				"建议使用key-value格式上报，上报信息在灯塔查看"));

		qqApiItems.add(new TencentUserInfo("apiWGTestExtMessageReport",
				"Crash时上报额外信息到灯塔", ""));

		qqApiItems.add(new TencentUserInfo("apiWGFeedback_body", "反馈上报",
				"上报信息在RDM查看"));

		qqApiItems.add(new TencentUserInfo("debugLaunchPaySample", "拉起支付Demo",
				"拉起支付沙箱环境，使用测试账号验证支付"));

		qqApiItems.add(new TencentUserInfo("apiWGGetNearbyPersonInfo",
				"获取附近的人", ""));
		qqApiItems.add(new TencentUserInfo("apiWGCleanLocation", "清空自己的位置信息",
				""));

		wxApiItems = new ArrayList<TencentUserInfo>();

		wxApiItems
				.add(new TencentUserInfo("apiWGOpenAmsCenter", "打开营销活动中心", ""));
		wxApiItems
				.add(new TencentUserInfo("apiWGQueryWXGameFriendsInfo",
						"微信好友关系链", "拉起微信好友关系, 回调为OnRelationCallback"));
		wxApiItems
				.add(new TencentUserInfo("apiWGQueryWXUserInfo", "获取用户个人信息",
						"获取微信用户个人信息, 回调为OnRelationCallback"));

		wxApiItems
				.add(new TencentUserInfo("apiWGSendMessageToWechatGameCenter",
						"后端分享到游戏中心", "指定openid分享到微信游戏中心中的消息中心"));
		wxApiItems.add(new TencentUserInfo("apiWGSendToWXGameFriend",
				"后端分享给微信好友", "指定OpenID分享"));
		wxApiItems.add(new TencentUserInfo("apiWGSendToWeixin_session",
				"结构化消息分享(拉起微信分享给好友)", "需要SD卡, 缩略图不超过32K"));
		wxApiItems.add(new TencentUserInfo("apiWGSendToWeixin_session_ext",
				"带自定义内容结构化消息(拉起微信分享给好友)", "需要SD卡, 缩略图不超过32K"));
		wxApiItems.add(new TencentUserInfo("apiWGSendToWeixinWithMusic_session",
				"音乐消息分享(拉起微信分享给好友)", ""));
		wxApiItems.add(new TencentUserInfo(
				"apiWGSendToWeixinWithMusic_timeline", "音乐消息分享(分享到微信朋友圈)",
				""));

		wxApiItems.add(new TencentUserInfo("apiWGSendToWeixinWithPhoto_moment",
				"微信分享图片到朋友圈", "需要SD卡, 图片不超过 10M"));
		wxApiItems.add(new TencentUserInfo(
				"apiWGSendToWeixinWithPhoto_session", "纯图分享(拉起微信分享给好友)",
				"需要SD卡, 图片不超过10M"));
		wxApiItems.add(new TencentUserInfo(
				"apiWGSendToWeixinWithPhotoJumpShowrank", "纯图分享(分享到朋友圈显示排行榜)",
				"需要SD卡, 图片不超过 10M"));
		wxApiItems.add(new TencentUserInfo("apiWGSendToWeixinWithPhotoJumpUrl",
				"纯图分享(分享到朋友圈显示详情)", "需要SD卡, 图片不超过 10M"));

		wxApiItems.add(new TencentUserInfo("apiWGSendToWeixinWithPhotoJumpApp",
				"纯图分享(分享到朋友圈显示玩一把)", "需要SD卡, 图片不超过10M"));
		wxApiItems.add(new TencentUserInfo("apiWGRefreshToken", "refresh token",
				"refresh token 换 accesstoken"));

		wxApiItems.add(new TencentUserInfo("apiWGGetChannelId", "获取安装渠道号",
				"优先去zip包注释, 再取assets/channel.ini, 测试可以再assets/channel.ini中配置进行测试"));
		wxApiItems.add(new TencentUserInfo("apiWGGetPf", "获取pf + pfKey",
				"pf+pfKey支付的时候会用到"));
		wxApiItems.add(new TencentUserInfo("apiWGReportEvent", "自定义事件上报",
				"建议使用key-value格式上报，上报信息在灯塔查看"));

		wxApiItems.add(new TencentUserInfo("apiWGTestExtMessageReport",
				"Crash时上报额外信息到灯塔", ""));

		wxApiItems.add(new TencentUserInfo("apiWGFeedback_body", "反馈上报",
				"上报信息在RDM查看"));
		wxApiItems.add(new TencentUserInfo("debugLaunchPaySample", "拉起支付Demo",
				"拉起支付demo"));

		wxApiItems.add(new TencentUserInfo("apiWGGetNearbyPersonInfo",
				"获取附近的人", ""));
		wxApiItems.add(new TencentUserInfo("apiWGCleanLocation", "清空自己的位置信息",
				""));
	}

	/**
	 * Builds the toast text from a platform label, the callback name, the flag and the
	 * description. A platform other than QQ, Weixin or the game hall gives an empty label. Toast
	 * needs a thread with a Looper, such as the UI thread.
	 */
	final void showCallbackToast(int platform, String msg, int flag,
			String desc) {
		String platfrom = "";
		if (platform == EPlatform.ePlatform_QQ.val())
			platfrom = "QQ游戏中心";
		else if (platform == EPlatform.ePlatform_Weixin.val())
			platfrom = "微信";
		else if (platform == EPlatform.ePlatform_QQHall.val())
			platfrom = "游戏大厅";

		// For example, platform Weixin, msg Login, flag 0 and desc ok give three lines: the prefix
		// with the label, Login and the suffix; then flag :0; then desc :ok.
		String result;
		result = "收到" + platfrom;
		result += msg + "回调 ";
		result += "\nflag :" + flag;
		result += "\ndesc :" + desc;

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	final void hideWaitingDialog() {
		Logger.d("stopWaiting");
		// Does nothing when no dialog exists or when it is already hidden, so repeated calls are
		// harmless.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	private ProgressDialog waitingDialog;

	public void refreshUi() {
		// runOnUiThread makes this callable from any thread; on the UI thread the runnable runs at
		// once, and from other threads it is posted.
		this.runOnUiThread(new TencentLoginCheckRunnable(this));
	}

	/**
	 * Only logs here; request codes and results are not passed on to the SDK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("onActivityResult");
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		Logger.d("onConfigurationChanged");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A second copy of the game activity finishes before any SDK setup, so it never
		// initialises WGPlatform.
		if (WGPlatform.IsDifferentActivity(this)) {
			Log.d("Duplicated!",
					"Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			finish();
			return;
		}
		// Set only after the duplicate check, so in a finished duplicate this field stays null.
		hostActivity = this;
		MsdkBaseInfo msdkBaseInfo = new MsdkBaseInfo();

		msdkBaseInfo.qqAppId = "QQAppID";
		msdkBaseInfo.qqAppKey = "QQAppKey";
		msdkBaseInfo.offerId = "OfferID";
		WGPlatform.Initialized(this, msdkBaseInfo);

		// Request every permission bit (0xFFFFFF).
		WGPlatform.WGSetPermission(16777215);

		// The observer is registered before the launch intent reaches handleCallback below, so
		// results from that intent have a receiver.
		WGPlatform.WGSetObserver(new ActionHolder(this));

		// The launch intent goes to handleCallback once, unless the game hall woke this activity.
		if (WGPlatform.wakeUpFromHall(getIntent())) {
			Logger.d("LoginPlatform is Hall");

		} else {
			Logger.d("LoginPlatform is not Hall");
			WGPlatform.handleCallback(this.getIntent());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WGPlatform.onDestory(this);
		Logger.d("onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);

		// Both branches pass the intent to handleCallback and differ only in the log line, so hall
		// and non-hall wake-ups are handled alike.
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);

		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		}

		// The login record is read into a fresh LoginRet after the callback has been handled. The
		// UI is refreshed only when the recorded platform is QQ or Weixin; any other value leaves
		// it unchanged.
		LoginRet loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);
		if (loginRet.platform == WeGame.QQPLATID
				|| loginRet.platform == WeGame.WXPLATID)
			refreshUi();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// WGPlatform is told of each pause here, and of each resume below, after the framework has
		// handled it.
		WGPlatform.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		WGPlatform.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Logger.d("onSaveInstanceState");
	}

}
