/*
 * Runs the login flow: creates the WeChat and QQ SDK handles, then asks the gate server for
 * version info through the shared AppConfig client. The login buttons, the region list and the
 * start button are wired to listener objects. Background callbacks reach the UI through the
 * LoginHandler, using MessageType ordinals as message codes. A static instance lets other classes,
 * such as the WeChat entry activity, reach that handler. requestGateEntry fetches the regions,
 * queryUserCount opens a separate client for each region, and enterRegion points the shared client
 * at the chosen region.
 */
package com.calmelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.calmelix.R;
import com.calmelix.adapter.RegionAdapter;
import com.calmelix.model.Region;
import com.calmelix.config.AppConfig;
import com.calmelix.dialog.GameDialogHelper;
import com.calmelix.net.ServerClient;
import com.calmelix.util.MessageSender;
import com.calmelix.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends Activity {

	// 请求码
	public static final int TENCENT_LOGIN_REQUEST = 11101;
	
	// 实例
	private static LoginActivity instance;

	// 登录平台
	public int platform;

	// 微信登陆按钮
	private Button wxButton;

	// qq登陆按钮
	private Button qqButton;

	// 加载对话框
	GameDialogHelper loadingDialog;

	// 弹层
	LinearLayout buttonLayout;

	// 弹层
	RelativeLayout regionLayout;
	// 标志图
	View tagView;

	// 服务器状态
	TextView statusText;

	// 服务器内容
	TextView contentText;

	// 列表
	ListView listView;

	// 大区列表
	List<Region> regions = new ArrayList<Region>();

	// 大区列表
	RegionAdapter regionAdapter;

	// 选择的大区
	Region selectedRegion;

	// 开始按钮
	Button startButton;

	// 是否连接中
	boolean connecting = false;

	String updateUrl;
	
	// qq登陆接口
	Tencent tencent;
	
	// 登陆监听
	IUiListener loginListener;
	
	// 登陆监听
	IUiListener shareListener;
	
	// 用户信息接口
	UserInfo userInfo;
	
	// 微信接口
	IWXAPI wxApi;

	/**
	 * instance is set before checkVersion starts a request, so callbacks that look the activity up
	 * can find it. The views must be bound before setListeners uses them. Both SDKs are set up
	 * before the server is contacted.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instance = this;
		bindViews();
		setListeners();
		initWechat();
		initTencent();
		checkVersion();
	}

	/**
	 * Returns the last LoginActivity that ran onCreate, or null before any has. onDestroy does not
	 * clear it.
	 */
	public static LoginActivity getInstance() {
		return instance;
	}

	/**
	 * The loading dialog also serves as the update prompt: its button reads "更新" and its clicks go
	 * to LoadingCallback.
	 */
	private void setListeners() {
		loadingDialog = new GameDialogHelper(this);

		loadingDialog.setButtonText("更新");

		loadingDialog.setOnButtonClickListener(new LoadingCallback(this));

		// The adapter is given the same regions list object, so code that changes regions must
		// then send NOTIFY_DATA_SET_CHANGED for the list view to refresh.
		regionAdapter = new RegionAdapter(this, regions);

		listView.setAdapter(regionAdapter);

		wxButton.setOnClickListener(new WxLoginClickListener(this));

		qqButton.setOnClickListener(new QqLoginClickListener(this));

		regionLayout.setOnClickListener(new RegionClickListener(this));

		listView.setOnItemClickListener(new RegionItemClickListener(this));

		startButton.setOnClickListener(new StartClickListener(this));
	}

	private void initTencent() {
		// Tencent is created with the application context rather than this activity.
		tencent = Tencent.createInstance(AppConfig.qqAppId, getApplicationContext());

		loginListener = new QqLoginListener(this);

		shareListener = new QqShareListener(this);

	}

	private void initWechat() {
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true);
		wxApi.registerApp(AppConfig.wxAppId);
	}
	
	/**
	 * Each call starts a new thread running UpdateTask, which keeps that work off the UI thread.
	 */
	public void startBackgroundTask() {
		// 新建launch线程
		Thread launch = new Thread(new UpdateTask(this));
		launch.start();
	}

	/**
	 * Reconnects the shared gate client, registers this activity with it, and queries the entry
	 * with the user's uid. Any exception tears the client down with disconnect and reset before
	 * the failure toast is sent.
	 */
	final void requestGateEntry() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", AppConfig.uid);
			AppConfig.initGateClient();
			AppConfig.register(this, false);
			AppConfig.request(this, "gate.gateHandler.queryEntry", jsonObject,
					new GateEntryCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			AppConfig.disconnect(this);
			AppConfig.reset(this);
			MessageSender.send(handler,
					MessageType.TOAST.ordinal(), "获取大区信息失败");
		}
	}

	/**
	 * Uses its own ServerClient for the region and leaves the shared AppConfig client alone. The
	 * error listener and the reply callback both get this client, so each can close it. If the
	 * request cannot be built, only this client is disconnected.
	 */
	final void queryUserCount(Region region) {
		ServerClient client = new ServerClient(region.host, region.port);
		client.connect();
		client.on("connect_error", new ConnectErrorListener(this, region, client));
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", AppConfig.uid);
			jsonObject.put("rid", region.id);
			client.request("connector.entryHandler.queryUsersNum", jsonObject,
					new UserCountCallback(this, region, client));
		} catch (Exception e) {
			e.printStackTrace();
			client.disconnect();
		}
	}

	/**
	 * regionId is stored before the request is sent, so it is already changed if the request
	 * fails. sex is sent as 1 for male and 0 otherwise. initClient points the shared client at the
	 * region's host and port instead of the gate.
	 */
	final void enterRegion(Region region) {
		try {
			AppConfig.regionId = region.id;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", AppConfig.uid);
			jsonObject.put("rid", AppConfig.regionId);
			jsonObject.put("nickname", AppConfig.nickname);
			if (AppConfig.male) {
				jsonObject.put("sex", 1);
			} else {
				jsonObject.put("sex", 0);
			}
			jsonObject.put("avatar", AppConfig.avatar);
			jsonObject.put("platform", platform);
			AppConfig.initClient(region.host, region.port);
			AppConfig.register(this, false);
			AppConfig.request(this, "connector.entryHandler.enter", jsonObject,
					new EnterRegionCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			AppConfig.disconnect(this);
			AppConfig.reset(this);
			MessageSender.send(handler,
					MessageType.TOAST.ordinal(), "连接大区失败");
		}
	}

	/**
	 * The loading message is posted before connecting. Failure reports through LOADING with a
	 * failure text, not through TOAST, so the loading display shows the error.
	 */
	private void checkVersion() {
		MessageSender.post(handler,
				MessageType.LOADING.ordinal(), "连接服务器");

		try {
			AppConfig.initGateClient();
			AppConfig.register(this, false);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("version", VersionUtils.getVersion(this));
			AppConfig.request(this, "gate.gateHandler.versionInfo", jsonObject,
					new VersionCheckCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			AppConfig.disconnect(this);
			AppConfig.reset(this);
			MessageSender.send(handler,
					MessageType.LOADING.ordinal(), "连接服务器失败");
		}

	}

	private void bindViews() {
		wxButton = findViewById(R.id.wx);
		qqButton = findViewById(R.id.qq);
		buttonLayout = findViewById(R.id.btn_layout);
		regionLayout = findViewById(R.id.region);
		tagView = findViewById(R.id.tag);
		statusText = findViewById(R.id.status);
		contentText = findViewById(R.id.content);
		listView = findViewById(R.id.list_view);
		startButton = findViewById(R.id.start);
	}

	/**
	 * The handlers use these ordinals as message codes, so reordering the constants changes the
	 * integers the handler must match.
	 */
	public enum MessageType {

		LOADING,

		TOAST,

		NOTIFY_DATA_SET_CHANGED,

		REGION,

		CLOSE_DIALOG,

		UPDATE,

	};

	/**
	 * handler is created along with the object, before onCreate runs, so it already exists once
	 * instance is published.
	 */
	public Handler handler = new LoginHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("LoginActivity", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("LoginActivity", "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("LoginActivity", "onDestroy");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for the QQ login request code go to the Tencent SDK. All results are still
		// passed to super.
		if (requestCode == TENCENT_LOGIN_REQUEST) {
			Tencent.handleResultData(data, loginListener);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}

}
