/*
 * Bridges a Unity game to native Android services through static entry points: chat login and
 * messaging, voice recording and playback, customer-service chat, image saving, device checks and
 * deep-link handling. Init must run first, because it captures the Unity activity and application
 * context that most other methods use, and it starts a repeating task that drains buffered log
 * lines. Requests arrive as JSON in CallByUnity and are dispatched by a numeric type. Answers are
 * wrapped in a ProtocalRespond carrying the same type and sent back through CallRespond. The chat,
 * customer-service and link helpers are created lazily and kept in static fields.
 */
package com.dalmedor.crazypoker.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;

import com.alibaba.fastjson.JSON;
import com.dalmedor.crazypoker.sdk.notch.HwNotchSizeUtil;
import com.dalmedor.crazypoker.sdk.notch.OppoNotchSizeUtil;
import com.dalmedor.crazypoker.sdk.notch.XiaomiNotchSizeUtil;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalChatParamsBody;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalRequest;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalRespond;
import com.dalmedor.crazypoker.sdk.protocal.ProtocalSafeArea;
import com.dalmedor.crazypoker.sdk.voice.FileUtil;
import com.dalmedor.crazypoker.sdk.voice.VoicePlayer;
import com.dalmedor.crazypoker.sdk.voice.VoiceRecorder;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SdkServer {
	
	public static final String TAG = "SDKService";
	/**
	 * Request and reply type codes shared with the Unity side. CallByUnity switches on the first
	 * five. EMULATORINFO is only ever sent back, from the emulator check callback.
	 */
	public static final int SAFEAREA = 1;
	public static final int AWAKEURL = 2;
	public static final int GPS = 3;
	public static final int OPENIMG = 4;
	public static final int PHONESTATE = 5;
	public static final int EMULATORINFO = 20;

	static Context context;
	static Activity activity;
	static LocationService locationService;
	static PhoneInfoService phoneInfoService;
	static UrlAwakeServer urlAwakeServer;
	static IMServer imServer;
	static KeFuServer keFuServer;
	/**
	 * Runs the log-drain task started in Init. On each 500 ms tick it empties the logList buffer.
	 */
	static Handler handler = new Handler();
	static List<String> logList = new ArrayList<String>();

	/**
	 * Reads UnityPlayer.currentActivity, so it must be called once the Unity activity exists. The
	 * location service is created and initialised only on the first call, while the phone info
	 * service is rebuilt on every call.
	 */
	public static void Init() {
		Log.d(TAG, "Init");
		activity = UnityPlayer.currentActivity;
		context = UnityPlayer.currentActivity.getApplicationContext();
		phoneInfoService = new PhoneInfoService(activity);
		if (locationService == null) {
			locationService = new LocationService(activity);
			locationService.initLocation();
		}
		// Prints every queued non-null entry, clears the list, then reposts itself. Lines passed
		// to Log therefore appear in batches about every half second.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < logList.size(); i++) {
					if(logList.get(i)!= null){
						Log.d(TAG, logList.get(i));
					}
				}
				logList.clear();
				handler.postDelayed(this, 500);
			}
		};
		handler.postDelayed(r, 500);
	}

	/****************************聊天sdk start*******************************/
	public static void IMLogin(String userId, String token, int appId,
			String serverId) {
		// The chat helper is created on the first login, and Init is called only while IsInited
		// reports false. Login runs on every call.
		if (imServer == null)
			imServer = new IMServer();
		if (!imServer.IsInited()) {
			imServer.Init(activity, appId, serverId);
		}
		Log.d(TAG, "IMLogin appId = "+appId);
		imServer.Login(userId, token);
	}

	public static void IMLoginOut() {
		Log.d(TAG, "IMLoginOut");
		if (imServer != null)
			imServer.LoginOut();
	}
	
	public static int GetImState(){
		if (imServer != null)
			return imServer.GetImState();
		// 0 is returned while no login has created the chat helper yet.
		return 0;
	}

	/**
	 * This call and the other chat calls below use imServer without a null check, so IMLogin must
	 * have run first.
	 */
	public static void IMSendMessage(String msg) {
		imServer.SendMessage(msg);
	}

	public static void IMSendSoundMessage(String path, long time) {
		imServer.SendSoundMessage(path, time);
	}

	public static void ApplyJoinGroup(String groupId) {
		imServer.ApplyJoinGroup(groupId);
	}

	public static void IMSetConversation(String groupId) {
		// Clears the RecordFiles store before switching groups, so recordings from the previous
		// conversation are dropped.
		FileUtil.clearAllFile("RecordFiles");
		imServer.SetConversation(groupId);
	}

	public static void IMLeaveConversation() {
		imServer.LeaveConversation();
	}

	public static boolean StartRecord() {
		Log.d(TAG, "StartRecord-------------------------");
		return VoiceRecorder.getInstance().start();
	}

	public static long StopRecord(boolean isSend) {
		Log.d(TAG, "StopRecord-------------------------");
		// A duration of 0 or less skips combining and sending, and that value is returned
		// unchanged.
		long duration = VoiceRecorder.getInstance().stop();
		String recordPath = VoiceRecorder.getInstance().getRecordPath();
		Log.d(TAG, "recordPath = " + recordPath);
		// Example: a positive duration with isSend false combines the recording but returns 0.
		// With isSend true, it sends the file at recordPath and returns the duration.
		if (duration > 0) {
			VoiceRecorder.getInstance().combine();
			if (!isSend)
				return 0;
			IMSendSoundMessage(recordPath, duration);
		}
		return duration;
	}

	public static void PauseRecord() {
		VoiceRecorder.getInstance().pause();
	}

	public static void ContinueRecord() {
		VoiceRecorder.getInstance().continued();
	}

	public static void PlayVoice(String soundPath) {
		Log.d(TAG, "PlayVoice-------------------------");
		VoicePlayer.getInstance().start(soundPath);
	}

	public static void StopVoice() {
		Log.d(TAG, "StopVoice-------------------------");
		VoicePlayer.getInstance().stop();
	}

	public static boolean IsPlayingVoice() {
		return VoicePlayer.getInstance().isPlaying();
	}
	
	public static void SetVolume(float volume){
		VoicePlayer.getInstance().setVolume(volume);
	}
	/****************************聊天sdk end*******************************/

	/****************************客服sdk start*******************************/
	public static void KeFuInit(String siteid, String sdkkey) {
		Log.d(TAG, "KeFuInit");
		// Only the first call creates and initialises the helper. Later calls with other keys
		// change nothing.
		if (keFuServer == null) {
			keFuServer = new KeFuServer();
			keFuServer.Init(context, siteid, sdkkey);
		}
	}

	/**
	 * Requires KeFuInit to have run, since keFuServer is used without a null check.
	 */
	public static int KeFuLogin(String uid, String uname) {
		Log.d(TAG, "KeFuLogin");
		return keFuServer.Login(uid, uname);
	}

	public static void KeFuLoginOut() {
		Log.d(TAG, "KeFuLoginOut");
		keFuServer.LoginOut();
	}

	public static int StartChat(String settingid, String groupName,
			String strParams) {
		Log.d(TAG, "StartChat");
		// strParams is JSON for ProtocalChatParamsBody. Each field is copied by hand into the chat
		// SDK body, so a new field must also be copied here to reach the SDK.
		ProtocalChatParamsBody pbody = JSON.parseObject(strParams,
				ProtocalChatParamsBody.class);
		ChatParamsBody chatParamsBody = new ChatParamsBody();
		chatParamsBody.erpParam = pbody.getErpParam();
		chatParamsBody.matchstr = pbody.getMatchstr();
		chatParamsBody.startPageTitle = pbody.getStartPageTitle();
		chatParamsBody.startPageUrl = pbody.getStartPageUrl();
		chatParamsBody.headurl = pbody.getHeadurl();
		chatParamsBody.headlocaldir = pbody.getHeadlocaldir();
		chatParamsBody.clickurltoshow_type = pbody.getClickurltoshow_type();
		chatParamsBody.chatWindowClassName = pbody.getChatWindowClassName();
		chatParamsBody.kfuid = pbody.getKfuid();
		chatParamsBody.kfname = pbody.getKfname();
		chatParamsBody.sendMsg = pbody.getSendMsg();
		return keFuServer.StartChat(settingid, groupName, chatParamsBody);
	}

	/****************************客服sdk end*******************************/

	public static void CallByUnity(String jsonContent) {
		Log.d("CallByUnity", jsonContent);
		// Any parse or handler failure, including null or malformed JSON, is caught and logged, so
		// Unity gets no reply in that case.
		try {
			ProtocalRequest request = JSON.parseObject(jsonContent,
					ProtocalRequest.class);
			switch (request.getType()) {
				case SAFEAREA:
					  //--安全区
					ProtocalSafeArea safeArea = new ProtocalSafeArea();
					// Width is the full display width in pixels. Top comes from the first notch
					// helper that matches, checked in the order below.
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					safeArea.setWidth(dm.widthPixels);
					int height =0;
					if (HwNotchSizeUtil.hasNotchInScreen(activity)){
						safeArea.setTop(HwNotchSizeUtil.getNotchSize(activity)[1]);
					}else if (( height = XiaomiNotchSizeUtil.getNotchStatusbarheight(activity))>0){
						safeArea.setTop(height+4);
					}else if (OppoNotchSizeUtil.isVivoNotch()){
						safeArea.setTop(28);
					}
					String jsonString = JSON.toJSONString(safeArea);
					ProtocalRespond res = new ProtocalRespond();
					res.setType(SAFEAREA);
					res.setContent(jsonString);
					CallRespond(JSON.toJSONString(res));
					break;
				case AWAKEURL:
					// Registers lifecycle callbacks on the activity's application, then parses the
					// current launch intent at once, so a link that already opened the app is
					// reported now.
					if (urlAwakeServer == null)
						urlAwakeServer = new UrlAwakeServer();
					urlAwakeServer.register(activity);
					urlAwakeServer.OnParseUrl();
					break;
				case GPS:
					// Only starts the service created in Init; no reply is sent from here.
					locationService.startLocation();
					break;
				case OPENIMG:
					ActPhoto(request.getContent());
					break;
				case PHONESTATE:
					GetPhoneState();
					break;
				default:
					Log.d(TAG, "error request.type = " + request.getType());
					break;
			}

		} catch (Exception e) {
			Log.d(TAG, "error CallByUnity e :: " + e);
		}
	}

	/**
	 * Every reply goes as a JSON string to the NativeCallUnity method of the NativeManager object.
	 */
	public static void CallRespond(String jsonContent) {
		Log.d(TAG, "CallRespond :: " + jsonContent);
		UnityPlayer.UnitySendMessage("NativeManager", "NativeCallUnity",
				jsonContent);
	}

	/**
	 * Called from UrlAwakeServer with the link's query string, which may be null when the URI has
	 * no query.
	 */
	public static void GetUrlInfo(String args) {
		ProtocalRespond res = new ProtocalRespond();
		res.setType(AWAKEURL);
		res.setContent(args);
		CallRespond(JSON.toJSONString(res));
	}

	public static void GetPhoneState() {
		// Sends the phoneState snapshot held by the phone info service built in Init.
		String jsonString = JSON.toJSONString(phoneInfoService.phoneState);
		ProtocalRespond res = new ProtocalRespond();
		res.setType(PHONESTATE);
		res.setContent(jsonString);
		CallRespond(JSON.toJSONString(res));
	}

	public static boolean IsRoot() {
		return EasyProtectorLib.checkIsRoot();
	}

	/**
	 * 检测当前是否正在模拟器上运行
	 */
	public static boolean isSimulator() {
		// Returns the local check's answer immediately. The library's result arrives later through
		// the callback and is sent to Unity as an EMULATORINFO reply.
		Log.d(TAG, "checkIsRunningInEmulator");
		EasyProtectorLib.checkIsRunningInEmulator(context, new EmulatorCheckCallback() {
			@Override
			public void findEmulator(String json_emulatorInfo) {
				Log.d(TAG, "checkIsRunningInEmulator : " + json_emulatorInfo);
				ProtocalRespond res = new ProtocalRespond();
				res.setType(EMULATORINFO);
				res.setContent(json_emulatorInfo);
				SdkServer.CallRespond(JSON.toJSONString(res));
			}
		});

		return phoneInfoService.isSimulator(context);
	}

	/**
	 * Sends an image path back to Unity as an OPENIMG reply.
	 */
	public static void GetImgPath(String imgpath) {
		ProtocalRespond res = new ProtocalRespond();
		res.setType(OPENIMG);
		res.setContent(imgpath);
		CallRespond(JSON.toJSONString(res));
	}

	public static void ActPhoto(String content) {
		try {
			Log.d(TAG, "打开相册");
			// Starts PhotoActivity by class name and passes the request content under the key
			// content. Failures, such as the activity not being found, are only logged.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", content);
			intent.setClassName(activity.getApplication(),
					"com.dalmedor.crazypoker.sdk.PhotoActivity");
			intent.putExtras(bundle);
			activity.startActivity(intent);

		} catch (Exception e) {
			Log.d(TAG, e.toString());
			Log.d(TAG, "打开相册失败");
		}
	}

	public static void InstallApk(String path) {
		try {
			Log.d(TAG, "InstallApk");
			// Starts ApkActServer by class name with the path under the key content. Failures are
			// only logged.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", path);
			intent.setClassName(activity.getApplication(),
					"com.dalmedor.crazypoker.sdk.ApkActServer");
			intent.putExtras(bundle);
			activity.startActivity(intent);

		} catch (Exception e) {
			Log.d(TAG, e.toString());
			Log.d(TAG, "InstallApk 失败");
		}
	}

	public static boolean SaveBitmapImage(Bitmap bitmap, String picName) {
		// Saves into DCIM/Camera on external storage when that folder exists, otherwise into the
		// external storage root. Example: picName shot gives shot.png in one of these places,
		// replacing any existing file of that name.
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_DCIM + File.separator
				+ "Camera" + File.separator;
		File file = new File(path);
		if (!file.exists()) {
			path = Environment.getExternalStorageDirectory().toString();
			file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		}
		String filePath = path + "/" + picName + ".png";
		file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		boolean isSave = false;
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			System.out.println("Make Picture success,Please find image in "
					+ path);
			isSave = true;
		} catch (Exception ex) {
			System.out.println("Exception: " + ex);
			ex.printStackTrace();
			isSave = false;
		}
		// The media scan broadcast is sent whether or not the write succeeded. The return value
		// reports only the write.
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return isSave;
	}

	/**
	 * Uses the same folder choice and replace rule as SaveBitmapImage. It writes the bytes exactly
	 * as given under a .jpg name, without re-encoding.
	 */
	public static boolean SaveImage(byte[] data, String picName) {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_DCIM + File.separator
				+ "Camera" + File.separator;
		File file = new File(path);
		if (!file.exists()) {
			path = Environment.getExternalStorageDirectory().toString();
			file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		}
		String filePath = path + "/" + picName + ".jpg";
		file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		boolean isSave = false;
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			out.write(data, 0, data.length);
			System.out.println("Make Picture success,Please find image in "
					+ path);
			isSave = true;
		} catch (Exception ex) {
			System.out.println("Exception: " + ex);
			ex.printStackTrace();
			isSave = false;
		}
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return isSave;
	}

	public static boolean IsHook() {
		return HookDetection.isHook(context);
	}

	public static void Log(String tag, String mes) {
		// Only queues the line as tag:message. The Init task prints it later, so nothing appears
		// before Init has run.
		logList.add(String.format("%s:%s", tag, mes));
	}

	/**
	 * 获取SHA1签名
	 */
	public static String sHA1(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Hashes only the first signing certificate.
			byte[] cert = info.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuffer hexString = new StringBuffer();
			// Each byte becomes two uppercase hex digits followed by a colon, and the trailing
			// colon is cut at the end. Example: bytes 0xAB and 0x0A yield AB:0A.
			for (int i = 0; i < publicKey.length; i++) {
				String appendString = Integer
						.toHexString(0xFF & publicKey[i])
						.toUpperCase(Locale.US);
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			String result = hexString.toString();
			return result.substring(0, result.length() - 1);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// null is returned when the package or the SHA1 algorithm cannot be found.
		return null;
	}
}
