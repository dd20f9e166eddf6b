/*
 * Runs the lobby screen: the user's avatar, name and win/lose counts, and a grid of rooms. While
 * the screen is in the foreground it registers with the shared AppConfig client, subscribes to
 * room create, destroy and update pushes, and requests the user info and the room list. onPause
 * undoes the registration. Callbacks change rooms and the widgets through MainHandler, keyed by
 * MainMessageType ordinals.
 */
package com.calmelix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmelix.R;
import com.calmelix.adapter.RoomAdapter;
import com.calmelix.model.Room;
import com.calmelix.model.UserInfo2;
import com.calmelix.config.AppConfig;
import com.calmelix.dialog.GameDialogHelper;
import com.calmelix.dialog.GameProgressDialog;
import com.calmelix.util.MessageSender;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends Activity {
	
	// 实例
	private static MainActivity instance;

	// 头像
	private CircleImageView headImage;

	// 帮助
	private LinearLayout helpLayout;

	// 名字
	private TextView nameText;

	// 赢次数
	TextView winText;

	// 输次数
	TextView loseText;

	// 房间列表
	private GridView roomGrid;

	// 当前房间列表
	volatile List<Room> rooms = new ArrayList<Room>();
	// 房间适配器
	RoomAdapter roomAdapter;

	// 创建房间
	private Button createRoomButton;

	// 加载对话框
	GameDialogHelper loadingDialog;

	// 用户信息
	UserInfo2 userInfo;

	// 进度对话框
	GameProgressDialog progressDialog;

	/**
	 * MainHandler treats these ordinals as message codes, so the constant order is part of the
	 * contract.
	 */
	enum MainMessageType {

		NOTIFY_DATA_SET_CHANGED,

		TOAST,

		SCORE,

		SCORE_DIALOG

	};

	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before any request is made, so callbacks that use getInstance see this activity.
		instance = this;
		bindViews();
		setupViews();
	}

	public static MainActivity getInstance() {
		return instance;
	}
	
	private void setupViews() {
		loadingDialog = new GameDialogHelper(this);
		// Without a downloaded avatar bitmap, the layout's default image stays.
		if(AppConfig.avatarBitmap != null) {
			headImage.setImageBitmap(AppConfig.avatarBitmap);
		}
		nameText.setText(AppConfig.nickname);
		headImage.setOnClickListener(new HeadClickListener(this));
		helpLayout.setOnClickListener(new HelpClickListener(this));
		// The adapter shares the rooms list, so changes to rooms show only after a
		// NOTIFY_DATA_SET_CHANGED message.
		roomAdapter = new RoomAdapter(this, rooms);
		roomGrid.setAdapter(roomAdapter);
		createRoomButton.setOnClickListener(new CreateRoomClickListener(this));
	}

	private void bindViews() {
		headImage = findViewById(R.id.head);
		helpLayout = findViewById(R.id.help);
		nameText = findViewById(R.id.name);
		winText = findViewById(R.id.win);
		loseText = findViewById(R.id.lose);
		roomGrid = findViewById(R.id.grid_view);
		createRoomButton = findViewById(R.id.create_room);
	}

	/**
	 * Synchronized on the activity. isScore is passed unchanged to UserInfoCallback; onResume
	 * passes false. A request that cannot be built ends in a toast instead of an exception.
	 */
	final synchronized void loadUserInfo(boolean isScore) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", AppConfig.uid);
			AppConfig.request(this, "chat.chatHandler.getUserInfo", jsonObject,
					new UserInfoCallback(this, isScore));
		} catch (Exception e) {
			e.printStackTrace();
			MessageSender.send(handler, MainMessageType.TOAST.ordinal(), "拉取用户数据失败");
		}
	}

	/**
	 * Uses the request form that takes no JSON payload.
	 */
	private synchronized void loadRoomList() {
		AppConfig.request(this, "chat.chatHandler.showRooms",
				new RoomListCallback(this));
	}

	// 订阅房间创建消息
	private void subscribeRoomCreate() {
		AppConfig.on(this, "onRoomCreate", new RoomCreateCallback(this));
	}

	// 订阅房间销毁消息
	private void subscribeRoomDestroy() {
		AppConfig.on(this, "onRoomDestroy", new RoomDestroyCallback(this));
	}

	// 订阅房间信息更新消息
	private void subscribeRoomUpdate() {
		AppConfig.on(this, "onRoomUpdate", new RoomUpdateCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("MainActivity", "onResume");
		// Registration and the subscriptions come before the two loads, so room pushes are already
		// being listened for when the room list is requested.
		registerPush();
		loadUserInfo(false);
		loadRoomList();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("MainActivity", "onPause");
		// Paired with registerPush in onResume. Because subscriptions are redone on every resume,
		// this unregister must run on every pause.
		unregisterPush();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("MainActivity", "onDestroy");
	}

	private void registerPush() {
		Log.i("MainActivity", "register");
		AppConfig.register(this, true);
		subscribeRoomCreate();
		subscribeRoomDestroy();
		subscribeRoomUpdate();
	}

	private void unregisterPush() {
		Log.i("MainActivity", "unregister");
		AppConfig.unregister(this);
	}

}
