/*
 * Connects a game's script layer to the SFOnline channel SDK, the Yunva voice SDK, Bugly crash
 * reporting and Android alarms. After initSDK stores the activity and registers this object with
 * Dispatcher under "platform", script requests reach syncMessage and are routed by their
 * "function_type" to login, payment, role-reporting, push and voice methods. Results flow back the
 * other way: the SDK listeners and handleMessageEvent build JSON objects with message_type
 * "platform", a funcType and an error_code, and pass them to Dispatcher.sendMessageToScript. The
 * stored activity, the static LoginHelper and the static uid and zone id are shared by these
 * callbacks, so initSDK must run before any other call.
 */
package org.welvavan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.milevia.Cysc;
import com.milevia.MyReceiver;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.tencent.bugly.crashreport.CrashReport;
import com.yunva.im.sdk.lib.YvLoginInit;
import com.yunva.im.sdk.lib.core.YunvaImSdk;
import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventListener;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.tool.DownloadFileResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.yunva.im.sdk.lib.model.tool.ImUploadFileResp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.cocos2dx.helpers.LoginHelper;
import org.brisarex.Dispatcher;
import org.brisarex.DispatcherHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK implements PlatformInterface,
		DispatcherHandler.IScriptInfoCollector,
		MessageEventListener {

	/**
	 * Set only in initSDK. Every SDK call and the Cysc cast in syncMessage use it, so it stays
	 * null until initSDK has run.
	 */
	protected Activity m_context;
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	/**
	 * Assigned in init_platform_sdk before the login listener is installed. The login callbacks
	 * check it for null before they store or clear the online user.
	 */
	static LoginHelper helper = null;
	/**
	 * Holds the serverId from the most recent enter_game call.
	 */
	private static String mzoneId = null;

	/**
	 * Both calls pass m_context to the channel SDK, so this must run after initSDK has assigned
	 * it.
	 */
	public void _initSDK() {
		init_platform_sdk();
		// 游戏背景音乐是否可用
		SFOnlineHelper.isMusicEnabled(m_context);
	}

	public void _initYuYin() {
		YvLoginInit.context = m_context;
		YunvaImSdk.getInstance().init(m_context, "YOUR_YUNVA_APP_ID", false);
		YunvaImSdk.getInstance().setAppVesion("1.00.00");
		YvLoginInit.initApplicationOnCreate(m_context.getApplication(), "YOUR_YUNVA_APP_ID");

		// 登录、下载、上传、播放、识别、录音事件
		MessageEventSource.getSingleton().addLinstener(69635, this);
		// Each code registered here has a matching case in handleMessageEvent: 69635 login result,
		// 102419 download, 102417 upload, 102404 playback, 102409 recognition and 102402
		// recording. onDestroy removes this listener with a single removeLinstener call.
		MessageEventSource.getSingleton().addLinstener(102419, this);
		MessageEventSource.getSingleton().addLinstener(102417, this);
		MessageEventSource.getSingleton().addLinstener(102404, this);
		MessageEventSource.getSingleton().addLinstener(102409, this);
		MessageEventSource.getSingleton().addLinstener(102402, this);
	}

	// ///////////////////////////////////////////////////////////////
	@Override
	public void initLister() {

	}

	@Override
	public void initSDK(Activity context) {
		m_context = context;
		// Registers this object under the key "platform" as a Dispatcher info collector.
		// syncMessage then serves as the entry point for the script's platform requests.
		Dispatcher.addInfoCollector("platform", this);
		// do platform SDK init ..
		_initSDK();
		// Voice setup runs after the channel SDK setup and uses the same stored activity.
		_initYuYin();
		
	}

	public void init_platform_sdk() {
		helper = LoginHelper.instance();
		// 初始化SDK 必须调用这个初始化SDK
		SFOnlineHelper.onCreate(m_context, new SFOnlineInitListener() {
			@Override
			public void onResponse(String status, String remain) {

				// Both branches of the init result are empty, so the script is told nothing about
				// whether initialization succeeded or failed.
				if (status.equalsIgnoreCase("success")) {
					// 初始化成功
				} else if (status.equalsIgnoreCase("fail")) {
					// 初始化失败，做相应的处理
				}
			}
		});

		// 设置登陆的监听
		SFOnlineHelper.setLoginListener(m_context, new SFOnlineLoginListener() {

			@Override
			public void onLoginFailed(String status, Object customParams) {
				// 登陆失败
				Log.v("zengsi","onLoginFailed:" + status + ", " + customParams);
				// A failure sends only error_code 1 and the memory total, with no user fields.
				String memory = getTotalMemory();
				// 传递给script,通知服务器,回调中执行
				JSONObject resultJson = new JSONObject();
				try {
					resultJson.put("message_type", "platform");
					resultJson.put("funcType", "login");
					resultJson.put("error_code", 1);
					resultJson.put("memory", memory);
					Dispatcher.sendMessageToScript(resultJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object customParams) {
				// 登陆成功，获取token,channelId ,productCode去服务端验证
				Log.v("zengsi", "onLoginSuccess");
				// The user is stored on the shared LoginHelper only when one exists. The JSON
				// below is sent either way.
				if (helper != null) {
					helper.setOnlineUser(user);
				}
				final String token = user.getToken();
				final String resultChannelUserId = user.getChannelUserId();
				String resultChannelId = user.getChannelId();
				String productCode = user.getProductCode();
				String memory = getTotalMemory();
				// The channel user id is also kept in the static uid field.
				uid = resultChannelUserId;

				Log.d("shj","uid=="+resultChannelUserId+"|chanelId="+resultChannelId);
				
				// 传递给script,通知服务器,回调中执行
				JSONObject resultJson = new JSONObject();
				try {
					// On success the script gets error_code 0, productCode under "appId", the
					// channel id, the channel user id, the token, a fixed platform tag and the
					// memory total from getTotalMemory.
					resultJson.put("message_type", "platform");
					resultJson.put("funcType", "login");
					resultJson.put("error_code", 0);
					resultJson.put("appId", productCode);
					resultJson.put("channelId", resultChannelId);
					resultJson.put("userId", resultChannelUserId);
					resultJson.put("token", token);
					resultJson.put("platform", "lxyylhyj");
					resultJson.put("memory", memory);
					Dispatcher.sendMessageToScript(resultJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLogout(Object customParams) {
				Log.v("zengsi", "onLogout");
				Log.e("zengsi", "onLogout:" + customParams + ", " + customParams);
				// Logout only acts when helper exists. It clears the stored user and the login
				// flag, then waits 200 ms on the helper's handler before sending funcType "tab"
				// with error_code 0.
				if(helper != null){
					// 登出成功，在这里做切换账号的相关操作
					helper.setOnlineUser(null);
					helper.setLogin(false);
					helper.getHandler(m_context).postDelayed(new Runnable() {

						@Override
						public void run() {
							Log.e("zengsi", "logout in postAtTime");
							// 回调script的接口,回游戏前检查并显示登录tab
							JSONObject resultJson = new JSONObject();
							try {
								resultJson.put("message_type", "platform");
								resultJson.put("funcType", "tab");
								resultJson.put("error_code", 0);
								Dispatcher.sendMessageToScript(resultJson
										.toString());

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, 200);
					
				}


			}
		});
	}


	public void changeAccount() {

	}

	@Override
	public void onDestroy() {
		// The voice listener is removed before the voice SDK is released, and the channel SDK is
		// torn down last.
		MessageEventSource.getSingleton().removeLinstener(this);
		YunvaImSdk.getInstance().release();
		SFOnlineHelper.onDestroy(m_context);
	}

	/**
	 * onNewIntent and onStart are empty, so unlike pause, restart, resume, stop and destroy, these
	 * events are not forwarded to the channel SDK.
	 */
	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onPause() {
		SFOnlineHelper.onPause(m_context);
		Log.i("zengsi", "onPause");
	}

	public void onRestart() {
		SFOnlineHelper.onRestart(m_context);
	}

	@Override
	public void onResume() {
		SFOnlineHelper.onResume(m_context);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
		SFOnlineHelper.onStop(m_context);
	}

	@Override
	public int onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns 1 for every request without inspecting the codes or the data.
		return 1;
	}

	public void loginout() {
		// Nothing is sent to the script here. The script-facing logout message is built in the
		// onLogout callback of the listener set in init_platform_sdk.
		SFOnlineHelper.logout(this.m_context, "LoginOut");
		
		Log.i("zengsi", "loginout");
		
	}

	public void quit() {
		// Posting to the main looper makes SFOnlineHelper.exit run on the UI thread, whatever
		// thread syncMessage was called from.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {

				SFOnlineHelper.exit(m_context, new SFOnlineExitListener() {

					// There are three outcomes. onNoExiterProvide sends quit with error_code 1,
					// onSDKExit(true) sends quit with error_code 0, and onSDKExit(false) only
					// logs, so the script hears nothing in that case.
					@Override
					public void onNoExiterProvide() {
						// 用户退出游戏
						JSONObject resultJson = new JSONObject();
						try {
							resultJson.put("message_type", "platform");
							resultJson.put("funcType", "quit");
							resultJson.put("error_code", 1);
							Dispatcher.sendMessageToScript(resultJson
									.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSDKExit(boolean exited) {
						if (exited) {
							JSONObject resultJson = new JSONObject();
							try {
								resultJson.put("message_type", "platform");
								resultJson.put("funcType", "quit");
								resultJson.put("error_code", 0);
								Dispatcher.sendMessageToScript(resultJson
										.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// 退出失败！
							Log.i("zengsi", "onSDKExit exited=false");

						}
					}

				});

			}
		});
	}

	public void enter_game(JSONObject resultJson) throws JSONException {
		// 在这里执行上传角色信息的相关操作

		String roleId = resultJson.getString("roleId");
		// Five role fields are read first, so a missing key throws JSONException before any SDK
		// call. serverId is then recorded in mzoneId and an "enterServer" event is reported
		// through setData. setData needs five more keys, and if it throws, setRoleData is never
		// reached.
		String roleName = resultJson.getString("roleName");

		String roleLevel = resultJson.getString("roleLevel");
		String serverId = resultJson.getString("serverId");
		String serverName = resultJson.getString("serverName");
		mzoneId = serverId; //此处为游戏的区服
		String event_name = "enterServer";

		setData(resultJson, event_name, true);
		SFOnlineHelper.setRoleData(m_context, roleId, roleName, roleLevel,
				serverId, serverName);
		Log.i("zengsi", "enter_game SFOnlineHelper.setRoleData");
		

	}

	public void create_role(JSONObject resultJson) throws JSONException {
		// create_role, enter_server and level_up differ only in the event name they pass to
		// setData: "createrole", "enterServer" and "levelup".
		setData(resultJson, "createrole", true);
	}

	public void enter_server(JSONObject resultJson) throws JSONException {

		setData(resultJson, "enterServer", true);
	}

	public void level_up(JSONObject resultJson) throws JSONException {
		setData(resultJson, "levelup", true);
	}

	public void setData(JSONObject resultJson, String event_name, boolean withRoleData)
			throws JSONException {

		// 上报角色数据

		if (withRoleData) {
			// All ten keys must be present. getString throws JSONException on the first missing
			// one, and then no event is reported.
			String roleId = resultJson.getString("roleId");
			String roleName = resultJson.getString("roleName");

			String roleLevel = resultJson.getString("roleLevel");
			String serverId = resultJson.getString("serverId");
			String serverName = resultJson.getString("serverName");
			String role_balance = resultJson.getString("balance");
			String vip = resultJson.getString("vip");
			String partyName = resultJson.getString("partyName");
			String roleCTime = resultJson.getString("roleCTime");
            String roleLevelMTime = resultJson.getString("roleLevelMTime");
			JSONObject role_data = new JSONObject();
			role_data.put("roleId", roleId);
			role_data.put("roleName", roleName);
			role_data.put("roleLevel", roleLevel);
			// The server fields are renamed: serverId goes out as zoneId and serverName as
			// zoneName, while the other eight keep their names.
			role_data.put("zoneId", serverId);
			role_data.put("zoneName", serverName);
			role_data.put("balance", role_balance);
			role_data.put("vip", vip);
			role_data.put("partyName", partyName);
			role_data.put("roleCTime", roleCTime);
			role_data.put("roleLevelMTime", roleLevelMTime);

			SFOnlineHelper.setData(m_context, event_name, role_data.toString());
		} else {
			// With withRoleData false the event is sent with an empty data string. Every caller in
			// this class passes true.
			SFOnlineHelper.setData(m_context, event_name, "");
		}

		Log.i("zengsi", event_name + " SFOnlineHelper.setData");
	}

	private void pay(JSONObject resultJson) throws JSONException {

		String product_name = resultJson.getString("product_name");
		// amount and count arrive as strings and are parsed with Integer.parseInt, so "600"
		// becomes 600. A non-numeric value throws NumberFormatException, which the JSONException
		// handler in syncMessage does not catch.
		int amount = Integer.parseInt(resultJson.getString("amount"));
		int count = Integer.parseInt(resultJson.getString("count"));
		String orderId = resultJson.getString("extra");
		Log.v("shj","pay="+orderId);
		// The "extra" field is passed as the order id. The listener only logs failure, order
		// number and success, so no payment result is sent to the script from here.
		SFOnlineHelper.pay(m_context, amount, product_name, count, orderId,
				"http://pay.example/entrance/pay", new SFOnlinePayResultListener() {

					@Override
					public void onFailed(String remain) {
						Log.i("zengsi", "支付失败remain=" + remain);

					}

					@Override
					public void onOderNo(String orderNo) {
						Log.i("zengsi", "onOderNo 订单号=" + orderNo);
					}

					@Override
					public void onSuccess(String remain) {
						Log.i("zengsi", "支付成功remain=" + remain);

					}

				});
	}

	/**
	 * extendpay reads the same fields and makes the same pay call as pay. The only difference is
	 * the function_type that selects it.
	 */
	private void extendpay(JSONObject resultJson) throws JSONException {
		String product_name = resultJson.getString("product_name");
		int amount = Integer.parseInt(resultJson.getString("amount"));
		int count = Integer.parseInt(resultJson.getString("count"));
		String orderId = resultJson.getString("extra");
		Log.v("shj", "pay=" + orderId);
		SFOnlineHelper.pay(m_context, amount, product_name, count, orderId,"http://pay.example/entrance/pay", new SFOnlinePayResultListener() {

					@Override
					public void onFailed(String remain) {
						Log.i("zengsi", "支付失败remain=" + remain);

					}

					@Override
					public void onOderNo(String orderNo) {
						Log.i("zengsi", "onOderNo 订单号=" + orderNo);
					}

					@Override
					public void onSuccess(String remain) {
						Log.i("zengsi", "支付成功remain=" + remain);

					}

				});


	}

	/**
	 * charge is another copy of pay with identical fields, URL and logging listener.
	 */
	private void charge(JSONObject resultJson) throws JSONException {
		String product_name = resultJson.getString("product_name");
		int amount = Integer.parseInt(resultJson.getString("amount"));
		int count = Integer.parseInt(resultJson.getString("count"));
		String orderId = resultJson.getString("extra");
		Log.v("shj", "pay=" + orderId);
		SFOnlineHelper.pay(m_context, amount, product_name, count, orderId,
				"http://pay.example/entrance/pay",
				new SFOnlinePayResultListener() {

					@Override
					public void onFailed(String remain) {
						Log.i("zengsi", "支付失败remain=" + remain);

					}

					@Override
					public void onOderNo(String orderNo) {
						Log.i("zengsi", "onOderNo 订单号=" + orderNo);
					}

					@Override
					public void onSuccess(String remain) {
						Log.i("zengsi", "支付成功remain=" + remain);

					}

				});


	}


	public void login() {
		// Starts the SDK login with the custom parameter "Login". The messages the script receives
		// come from onLoginSuccess or onLoginFailed in init_platform_sdk.
		SFOnlineHelper.login(this.m_context, "Login");

	}
	
	@Override
	public void onBackPressed() {
		Log.i("zengsi", "onBackPressed");
	}
	

	
	/**
	 * Written in onLoginSuccess with the channel user id.
	 */
	private static String uid = null;
	
	@Override
	public String syncMessage(String message_type, JSONObject resultJson) {
		Log.e("syncMessage",resultJson.toString());

		// 分发过来调用platform的消息
		try {
			// function_type is matched exactly and case-sensitively. Unknown values and
			// "init_role" do nothing. The method returns "" in every case, so any result reaches
			// the script only through later sendMessageToScript calls. A JSONException thrown by
			// any handler is caught below, so a request with a missing or mistyped field is simply
			// dropped.
			String functionType = resultJson.getString("function_type");
			if (functionType.equals("login")) {
				login();
			} else if (functionType.equals("pay")) {
				pay(resultJson);
			} else if (functionType.equals("charge")) {
				charge(resultJson);
			} else if (functionType.equals("extendpay")) {
				extendpay(resultJson);
			} else if (functionType.equals("login_out")) {
				loginout();
			} else if (functionType.equals("create_role")) {
				create_role(resultJson);
			} else if (functionType.equals("init_role")) {

			} else if (functionType.equals("level_up")) {
				level_up(resultJson);
			} else if (functionType.equals("quit")) {
				quit();
			} else if (functionType.equals("enter_game")) {
				enter_game(resultJson);
			} else if (functionType.equals("crash_uid")) {
				// crash_uid and crash_info pass script values straight to Bugly's user id and
				// key/value user data. set_keybord, further down, casts m_context to Cysc, so it
				// requires the activity given to initSDK to be a Cysc.
				CrashReport.setUserId(resultJson.getString("uid"));
			} else if (functionType.equals("crash_info")) {
				CrashReport.putUserData(m_context,
						resultJson.getString("key"),
						resultJson.getString("value"));
			}else if (functionType.equals("add_push")) {
				addPush(resultJson);
			}else if (functionType.equals("clear_push")) {
				clearPush(resultJson);
			}else if (functionType.equals("clearCache")) {
				clearCache();
			}else if (functionType.equals("isCacheFileExist")) {
				isCacheFileExist(resultJson);		
			}else if (functionType.equals("downloadFileReq")) {
				downloadFileReq(resultJson);		
			}else if (functionType.equals("uploadFile")) {
				uploadFile(resultJson);			
			}else if (functionType.equals("startAudioRecognize")) {
				startAudioRecognize(resultJson);			
			}else if (functionType.equals("yayaLogin")) {
				yayaLogin(resultJson);		
			}else if (functionType.equals("setRecordMaxDuration")) {
				setRecordMaxDuration(resultJson);			
			}else if (functionType.equals("startAudioRecord")) {
				startAudioRecord(resultJson);			
			}else if (functionType.equals("stopAudioRecord")) {
				stopAudioRecord();			
			}else if (functionType.equals("playAudio")) {
				playAudio(resultJson);			
			}else if (functionType.equals("stopPlayAudio")) {
				stopPlayAudio();		
			}else if (functionType.equals("setSpeech_language")) {
				setSpeech_language(resultJson);
			}else if (functionType.equals("set_keybord")) {
				((Cysc) m_context).setKeyBord();
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}
	
	
	
	
	
	public void addPush(JSONObject resultJson) throws JSONException{
		// start_time is an offset in milliseconds from the moment of the call, and interval_time
		// is the repeat period in milliseconds. For example, 60000 and 3600000 fire one minute
		// after the call and then every hour.
		int gameId = resultJson.getInt("id");
		int startTime =resultJson.getInt("start_time") ;
		int intervaltime = resultJson.getInt("interval_time");
		String text = resultJson.getString("tips");
		
		AlarmManager alarmManager = (AlarmManager) m_context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(m_context, MyReceiver.class);
		intent.putExtra("id", gameId);
		intent.putExtra("text", text);
		// The push id serves as the request code, so each id identifies one alarm, which clearPush
		// can later find and cancel.
		PendingIntent pi = PendingIntent.getBroadcast(m_context,  gameId, intent, 0);
		// For example, with start_time 60000 and a current time of 1,000,000,000,000 ms, the first
		// alarm is set for 1,000,000,060,000 ms.
		long triggerTime = startTime + System.currentTimeMillis();
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, intervaltime, pi);

		
	}
	
	public void clearPush(JSONObject resultJson) throws JSONException{
		AlarmManager alarmManager = (AlarmManager) m_context.getSystemService(Context.ALARM_SERVICE);
		int gameId = resultJson.getInt("id");
		Intent intent = new Intent(m_context, MyReceiver.class);
		// This Intent carries no extras, but PendingIntent matching ignores extras. The same id
		// and receiver class therefore find the PendingIntent created by addPush, and cancel
		// removes its alarm.
		PendingIntent pi = PendingIntent.getBroadcast(m_context,  gameId, intent, 0);
		alarmManager.cancel(pi);
		
	}
	
	
	public String getTotalMemory() {   
	       String memInfo = null;   
	       try {   
	           // Reads only the first line of /proc/meminfo. It returns null on an IOException,
	           // and strs[1], the total in kB, is the value sent as "memory".
	           FileReader memInfoReader = new FileReader("/proc/meminfo");   
	           
	               BufferedReader reader = new BufferedReader(memInfoReader, 8192);       
	               String memInfoString = reader.readLine();   
	               // For example, a first line of "MemTotal:  3875064 kB" splits on runs of
	               // whitespace into "MemTotal:", "3875064" and "kB".
	               String[] strs = memInfoString.split("\\s+");                
	               memInfo=strs[1];
	              
	               reader.close();   
	       } catch (IOException e) {   
	           // DO NOTHING   
	       }

	       return memInfo;   
	  }   

	
	public boolean setSpeech_language(JSONObject resultJson) throws JSONException{
		
		// Both integers go to setSpeech_language unchanged. The boolean result is returned, but
		// syncMessage does not use it.
		int type=resultJson.getInt("speechType");
		int out = resultJson.getInt("speechOutType");
		return YunvaImSdk.getInstance().setSpeech_language(type, out);
	}
	
	
	
	/************************************************************
	*  语音事件回调
	 ***********************************************************/
	
	@Override
	public void handleMessageEvent(MessageEvent event) {

		// Each case casts getResultBody to the response type for its code. A code outside the six
		// cases matches no branch and only the two log lines run.
		Log.d("handleMessageEvent", "event : " + event.getbCode());
		Log.d("handleMessageEvent", "event : " + event.getMessage().toString());
		RespInfo info = event.getMessage();
		int error_code;
		switch (event.getbCode()) {
		case 102402:
			//录音
			ImAudioRecordResp playRecord = (ImAudioRecordResp) info.getResultBody();
			// The recording case always sends error_code 0, together with the recorded duration
			// and the file path.
			int time = playRecord.getTime();
			String filePath = playRecord.getStrfilepath();
			JSONObject record = new JSONObject();
			try {
				record.put("message_type", "platform");
				record.put("funcType", "record");
				record.put("error_code", 0);
				record.put("time", time);
				record.put("filePath", filePath);
				Dispatcher.sendMessageToScript(record.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 102404:
			//播放
			ImAudioPlayResp audioPlayResp = (ImAudioPlayResp) info.getResultBody();
			// The playback result is read but nothing is sent to the script.
			audioPlayResp.getResult();
			break;

		case 102409:
			//识别回调
			ImAudioRecognizeResp resp = (ImAudioRecognizeResp) info.getResultBody();
			String resultInfo = resp.getResultInfo();  //结果
			String url = resp.getUrl();//yuyinUrl
			// The SDK's error id is sent as error_code, alongside errmsg, the audio url and the
			// recognized text in resultInfo.
			int errorCode = resp.getErrId();
			String errMsg = resp.getErrMsg();
			Log.i("yaya", "识别返回"+errorCode+errMsg);
			JSONObject object = new JSONObject();
			try {
				object.put("message_type", "platform");
				object.put("funcType", "recognize");
				object.put("error_code", errorCode);
				object.put("url", url);
				object.put("errmsg", errMsg);
				object.put("resultInfo", resultInfo);
				
				Dispatcher.sendMessageToScript(object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 102417:
			//上传
			ImUploadFileResp uploadFileResp = (ImUploadFileResp) info.getResultBody();
			// A message is sent only when the upload result is 0, carrying the file url and
			// percent. Any other result sends nothing to the script.
			if (uploadFileResp.getResult() == 0) {
			  String picUrl = uploadFileResp.getFileUrl();
			  int percent = uploadFileResp.getPercent();
				JSONObject up = new JSONObject();
				try {
					up.put("message_type", "platform");
					up.put("funcType", "upload");
					up.put("error_code", 0);
					up.put("url", picUrl);
					up.put("percent", percent);
					
					Dispatcher.sendMessageToScript(up.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
			break;
			
		case 102419:
			//下载
			DownloadFileResp downloadResp = (DownloadFileResp) info.getResultBody();
			/** 错误码**/
			errorCode = downloadResp.getResult();
			 /** 下载之后的文件路径**/
			String  filename = downloadResp.getFilename();
			 /** 文件ID**/
			String  fileid = downloadResp.getFileid();
			 /** 下载百分比**/
			int percent = downloadResp.getPercent();
			JSONObject down = new JSONObject();
			try {
				down.put("message_type", "platform");
				down.put("funcType", "download");
				// The download result code is sent as error_code every time, along with the file
				// name, the fileId from the request and the percent under the key "parcent".
				down.put("error_code",downloadResp.getResult());
				down.put("filename", filename);
				down.put("fileId", fileid);
				down.put("parcent", percent);
				
				Dispatcher.sendMessageToScript(down.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
			
			case 69635:

				/*************************************************************
				 *  登录结果
				 ************************************************************/

				error_code = (info.getResultCode() == 0) ? 0:-1;

				// Any non-zero result code becomes -1: a result code of 0 sends error_code 0, and
				// a result code of 3 sends -1.
				JSONObject param = new JSONObject();
				try {
					param.put("message_type", "platform");
					param.put("funcType", "yaya_login");
					param.put("error_code", error_code);
					Dispatcher.sendMessageToScript(param.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
		}
		
	}

	@Override
	public void doFunction(String method) {

	}
	
	
		/**
		 * 开始录音
		 * @throws JSONException
		 */
		public boolean startAudioRecord(JSONObject resultJson) throws JSONException{
			// filePath and recordExt must both be present. The boolean from startAudioRecord is
			// returned, but syncMessage does not use it. The recording result arrives later in the
			// 102402 case of handleMessageEvent.
			String filePath = resultJson.getString("filePath");
			String recordExt = resultJson.getString("recordExt");
			/****************************
			 * 调用录音接口
			 ***************************/				
			 return YunvaImSdk.getInstance().startAudioRecord(filePath, recordExt, (byte)0);
		}
		
		/**
		 * 停止录音
		 */
		public boolean stopAudioRecord(){
			// Stops the recording started by startAudioRecord.
			return YunvaImSdk.getInstance().stopAudioRecord();	
		}
	
		/**
		 * 播放音频
		 * @throws JSONException
		 */
		public boolean playAudio(JSONObject resultJson) throws JSONException{
			Log.d("playAudio", "resultJson : " + resultJson);	
			// url, filePath and playExt are all required, even though only some may matter for a
			// given playback.
			String url = resultJson.getString("url");
			String filePath = resultJson.getString("filePath");
			String playExt = resultJson.getString("playExt");
			boolean ret = YunvaImSdk.getInstance().playAudio(url, filePath, playExt);
			Log.d("playAudio1", "ret : " + ret);			
			return ret;
		}
		/**
		 * 停止播放接口
		 */
		public boolean stopPlayAudio(){
			return YunvaImSdk.getInstance().stopPlayAudio();
		}
	
		/**
		 * 设置录音时间
		 */
		public boolean setRecordMaxDuration(JSONObject resultJson) throws JSONException{
			// maxTime and openVolume are read as int and boolean and passed to setRecordConfig.
			int maxTime = resultJson.getInt("maxTime");
			boolean openVoice = resultJson.getBoolean("openVolume");
			return YunvaImSdk.getInstance().setRecordConfig(maxTime, openVoice, (byte) 1);			
		}
			
		/**
		 * 识别语音：本地文件、本地文件并返回url、或通过url
		 * @param resultJson
		 */
		public boolean startAudioRecognize(JSONObject resultJson) throws JSONException{
			Log.d("startAudioRecognize", "resultJson : " + resultJson);	
			// fileName and url are both required whatever the type. "location" and "locationUrl"
			// use fileName, "url" uses url, and any other type skips the SDK and returns false.
			String type= resultJson.getString("type");
			String fileName = resultJson.getString("fileName");
			String url = resultJson.getString("url");
			boolean isSuccess = false;
			if (type.equals("location")) {
				isSuccess = YunvaImSdk.getInstance().startAudioRecognize(fileName, "");
				Log.d("startAudioRecognize", "fileName : " + fileName);	
				Log.d("startAudioRecognize", "ret : " + isSuccess);			
			} else if (type.equals("locationUrl")) {
				isSuccess = YunvaImSdk.getInstance().startAudioRecognizeAndReturnUrl(fileName, "");
			} else if (type.equals("url")) {
			    isSuccess = YunvaImSdk.getInstance().startAudioRecognizeUrl(url, "");
				
			}
			return isSuccess;
		}
			
		/**
		 * 登陆
		 */
		public void yayaLogin(JSONObject resultJson) throws JSONException {
			
			// Builds {"uid": uid, "nickname": roleName} and binds it to serverId with an empty
			// list.
			String uid = resultJson.getString("uid");
			String roleName = resultJson.getString("roleName");
			String serverId = resultJson.getString("serverId");
			
			JSONObject loginJson = new JSONObject();
			loginJson.put("uid", uid);
			loginJson.put("nickname", roleName);
			String json = loginJson.toString();
			 ArrayList<String> arrayList = new ArrayList<String>();
	         YunvaImSdk.getInstance().Binding(json, serverId, arrayList);		
		}
		
		/**
		 * 上传文件
		 * @param resultJson
		 * @throws JSONException
		 */
		
		public boolean uploadFile( JSONObject resultJson) throws JSONException {
			// picPath is the local file to upload. The upload url comes back later through the
			// 102417 case of handleMessageEvent.
			String picPath = resultJson.getString("picPath");
			String fileId = resultJson.getString("fileId");
			/****************************
			 * 调用上传接口
			****************************/
			   
			return 	YunvaImSdk.getInstance().uploadFile(picPath, fileId);			 
		}
		
		/**
		 * 下载文件
		 * @param resultJson
		 * @throws JSONException
		 */
		
		public boolean downloadFileReq(JSONObject resultJson) throws JSONException {
			// The fileId given here is the value returned as "fileId" in the 102419 download
			// message, which is how the script tells concurrent downloads apart.
			String fileId = resultJson.getString("fileId");
			String url = resultJson.getString("url");
			String filePath = resultJson.getString("filePath");
			
			/**
			 * 字符串参数说明
			 * url:上传文件时，返回的文件url 
			 * filePath: 文件下载后的存放路径。
			 * fieldId:自定义的字符串，通过该字符串，可以区分下载的文件(类型或ID)
			 */		
			
			return YunvaImSdk.getInstance().downloadFileReq(url, filePath, fileId);	
		}
		
		/**
		 * 检查文件是否存在
		 * @param resultJson
		 * @throws JSONException
		 */
		public boolean isCacheFileExist(JSONObject resultJson) throws JSONException{
			
			// The boolean answer is returned, but syncMessage does not use it, so the script
			// receives no reply for this request.
			String url = resultJson.getString("url");		
			/**
			 * 参数说明: url 文件路径
			 */
			return YunvaImSdk.getInstance().isCacheFileExist(url);			
		}
		
		
		/**
		 * 清除Cache
		 */
		
		public boolean clearCache() {
			
		    // Clears the voice SDK cache. The result is not passed back to the script.
		    return YunvaImSdk.getInstance().clearCache();		
		}

	

}
