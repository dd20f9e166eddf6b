package com.calmelix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.calmelix.config.AppConfig;
import com.calmelix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.socket.client.*;

import java.util.*;
import java.util.concurrent.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Drives the app's screens as a user does while the stand-in server (stubs/server.js) answers and pushes. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final String PLAYERS = " {code:200,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二'},{id:'u3',seat:3}]}";
	static Socket control;
	static final List<Object[]> requests = new CopyOnWriteArrayList<>();
	ActivityController<? extends Activity> controller;
	Activity screen;

	/** Starts the server if it is down and resets its answers; the control socket sees each request. */
	@Before
	public void reset() throws Exception {
		if (control == null) {
			try {
				new java.net.Socket("127.0.0.1", 3014).close();
			} catch (Exception down) {
				Process server = new ProcessBuilder("node", "stubs/server.js").inheritIO().start();
				Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			}
			control = IO.socket("http://127.0.0.1:3014?control=1");
			control.on("request", requests::add);
			control.connect();
		}
		call("reset", null, null);
		requests.clear();
		AppConfig.uid = "u1";
		AppConfig.initClient("127.0.0.1", 3014);
	}

	static void call(String event, String name, Object body) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		control.emit(event, name, body, (Ack) reply -> done.countDown());
		assertTrue(done.await(15, TimeUnit.SECONDS));
	}

	void open(Class<? extends Activity> type, Intent intent, String... steps) throws Exception {
		controller = Robolectric.buildActivity(type, intent).setup();
		screen = controller.get();
		play(steps);
	}

	View view(String id) {
		int res = screen.getResources().getIdentifier(id, "id", "com.calmelix");
		Dialog dialog = ShadowDialog.getLatestDialog();
		return screen.findViewById(res) != null || dialog == null ? screen.findViewById(res) : dialog.findViewById(res);
	}

	/** What the user reads: the last toast, log line, alert and dialog text. */
	List<String> says() {
		List<String> texts = new ArrayList<>(List.of(ShadowToast.getTextOfLatestToast() + ""));
		if (screen instanceof GameActivity game && !game.chatMessages.isEmpty())
			texts.add(game.chatMessages.get(game.chatMessages.size() - 1).data);
		if (ShadowAlertDialog.getLatestAlertDialog() != null)
			texts.add(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "");
		if (view("text") != null)
			texts.add(((TextView) view("text")).getText() + "");
		return texts;
	}

	/** A route named without its handler is one of the chat handler's. */
	static String route(String name) {
		return name.contains(".") || name.startsWith("on") ? name : "chat.chatHandler." + name;
	}

	/**
	 * Plays steps, waiting (10 s at most) for each check. "onX {json}": the server pushes onX; "a.b.c {json}": its
	 * answer to that route; "tap id", "seat N", "pick N" (vote), "ok" (alert), "pause", "resume", "qq [openid]",
	 * "wechat errCode": what the user, QQ or WeChat does. Checks: "sent route [key=value]" (the app's next request),
	 * "says text", "see id=text", "shown id", "hidden id", "is field=value" (of the screen), "player id field=value",
	 * "opened Screen [extra=value]" (or the URL), "finished".
	 */
	void play(String... steps) throws Exception {
		for (String step : steps) {
			String[] word = step.split(" ", 2), part = word.length > 1 ? word[1].split("[ =]", 3) : word;
			Callable<Boolean> check = null;
			switch (word[0]) {
				case "tap" -> view(word[1]).performClick();
				case "seat" -> shadowOf((GridView) view("grid_view")).performItemClick(Integer.parseInt(word[1]) - 1);
				case "pick" -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(word[1]));
				case "ok" -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				case "pause" -> controller.pause();
				case "resume" -> controller.resume();
				case "qq" -> {
					view("qq").performClick();
					ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
					assertEquals(11101, login.requestCode);
					shadowOf(screen).receiveResult(login.intent, 0, word.length < 2 ? null : new Intent().putExtra("openid", word[1]));
				}
				case "wechat" -> {
					SendAuth.Resp resp = new SendAuth.Resp();
					resp.errCode = Integer.parseInt(word[1]);
					resp.code = "c1";
					Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
				}
				case "sent" -> check = () -> requests.removeIf(r -> r[0].equals(route(part[0]))
						&& (part.length < 2 || ((JSONObject) r[1]).opt(part[1]).toString().equals(part[2])));
				case "says" -> check = () -> says().contains(word[1]);
				case "see" -> check = () -> ((TextView) view(part[0])).getText().toString().equals(word[1].split("=", 2)[1]);
				case "shown", "hidden" -> check = () -> view(word[1]).isShown() == word[0].equals("shown");
				case "is" -> check = () -> String.valueOf(screen.getClass().getDeclaredField(part[0]).get(screen)).equals(part[1]);
				case "player" -> check = () -> String.valueOf(Class.forName("com.calmelix.model.Player").getField(part[1])
						.get(((GameActivity) screen).findPlayer(part[0]))).equals(part[2]);
				case "opened" -> check = () -> {
					Intent next = shadowOf(screen).getNextStartedActivity();
					return next != null && (next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName())
							.endsWith(part[0]) && (part.length < 2 || String.valueOf(next.getExtras().get(part[1])).equals(part[2]));
				};
				case "finished" -> check = screen::isFinishing;
				default -> call(word[0].startsWith("on") ? "push" : "answer", route(word[0]), new JSONObject(word[1]));
			}
			for (long end = System.currentTimeMillis() + 10000; check != null && !check.call(); Thread.sleep(20)) {
				assertTrue("timed out: " + step + " / " + says(), System.currentTimeMillis() < end);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Thread.sleep(check == null ? 50 : 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The app's start: run alone (-Dtest=AppTest#start), it prints what the login screen shows. */
	@Test
	public void start() throws Exception {
		open(LoginActivity.class, null, "sent gate.gateHandler.versionInfo version=1.0", "shown btn_layout");
		print(screen.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("[" + ((TextView) view).getText() + "]");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}

	@Test
	public void newerOrFailedVersion() throws Exception {
		play("gate.gateHandler.versionInfo {code:200,version:'2.0',url:'http://a'}");
		open(LoginActivity.class, null, "says 发现新版本 2.0", "tap button", "opened http://a", "gate.gateHandler.versionInfo {code:500}");
		open(LoginActivity.class, null, "says 连接服务器失败");
	}

	void login(String... steps) throws Exception {
		open(LoginActivity.class, null, "shown btn_layout");
		play(steps);
	}

	@Test
	public void qqLoginShowsRegions() throws Exception {
		login("qq q1", "see status=正常", "qq", "says 登录取消");
	}

	@Test
	public void wechatLogin() throws Exception {
		login("tap wx", "says 请先安装微信", "wechat -4", "says 授权失败", "wechat 0", "sent gate.gateHandler.queryEntry uid=wx-c1");
		assertNotNull(AppConfig.avatarBitmap);
	}

	@Test
	public void unreachableRegionIsMarked() throws Exception {
		login("gate.gateHandler.queryEntry {code:200,regions:[{host:'127.0.0.1',port:3014},{name:'二区',host:'127.0.0.1',port:1}]}", "qq q2", "see status=正常");
		shadowOf((ListView) view("list_view")).performItemClick(1);
		play("see status=维护");
	}

	@Test
	public void enteringRegionOpensLobbyAfterRetry() throws Exception {
		login("connector.entryHandler.enter {msg:'满'}", "qq q3", "shown start", "tap start", "says 满",
				"connector.entryHandler.enter {code:200}", "tap start", "opened MainActivity");
	}

	void lobby(String... steps) throws Exception {
		play("getUserInfo {code:200,user:{win:3,lose:1}}", "showRooms {code:200,rooms:[{id:'12',wolf:3}]}");
		open(MainActivity.class, null, "see lose=1");
		play(steps);
	}

	@Test
	public void lobbyScoreAndFailure() throws Exception {
		lobby("tap head", "says 胜 3 场，负 1 场", "getUserInfo {}", "tap head", "says 拉取用户数据失败");
	}

	@Test
	public void roomListFollowsPushesUntilPause() throws Exception {
		lobby("onRoomCreate {id:'13'}", "onRoomUpdate {id:'12',count:4}", "onRoomDestroy {roomId:'13'}", "pause", "onRoomCreate {}");
		assertEquals("[4]", ((MainActivity) screen).rooms.stream().map(room -> room.count).toList().toString());
	}

	@Test
	public void roomsOpenTheGameRoom() throws Exception {
		lobby();
		((MainActivity) screen).roomAdapter.getView(0, null, null).performClick();
		play("opened GameActivity wolf=3", "createRoom {}", "tap create_room", "says 创建房间失败",
				"createRoom {code:200,room:{id:'20'}}", "tap create_room", "opened GameActivity roomId=20");
	}

	@Test
	public void helpScreen() throws Exception {
		lobby("tap help", "opened HelpActivity");
		open(HelpActivity.class, null, "tap role", "tap voice", "tap back", "finished");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("狼人："));
		open(HelpActivity.class, null);
		assertFalse(((CheckBox) view("voice")).isChecked());
	}

	void room(String... steps) throws Exception {
		play("roomDetail" + PLAYERS);
		open(GameActivity.class, new Intent().putExtra("roomId", "12").putExtra("time", 30000).putExtra("wolf", 1)
				.putExtra("civilian", 2).putExtra("seer", 1), "is inVoiceRoom=true");
		play(steps);
	}

	void role(int role, String... steps) throws Exception {
		room("onStart {}", "onAssignRole {role:" + role + "}");
		play(steps);
	}

	@Test
	public void entersRoomAndVoiceRoom() throws Exception {
		room("see name=12号房    3/4", "see civilian=2", "hidden witch_layout", "shown wolf_layout");
	}

	@Test
	public void failedRoomDetailQuits() throws Exception {
		play("roomDetail {msg:'无此房间'}");
		open(GameActivity.class, new Intent(), "says 无此房间", "tap button", "finished");
	}

	@Test
	public void othersComeAndGo() throws Exception {
		room("onEnterRoom {id:'u4'}", "onLeaveRoom {userId:'u2'}", "onOffline {userId:'u3'}", "see name=12号房    2/4",
				"onRoomInfo" + PLAYERS, "see name=12号房    3/4", "onInvalidRoom {}", "says 房间已失效");
	}

	@Test
	public void readyAndUnready() throws Exception {
		room("tap ready", "sent ready", "unReady {}", "tap ready", "says 取消准备失败", "onReady {userId:'u2'}",
				"player u2 ready=true");
		assertTrue(((GameActivity) screen).readyCheckBox.isChecked());
	}

	@Test
	public void leavingGoesVoiceRoomThenRoomThenFinish() throws Exception {
		room("tap quit", "is inVoiceRoom=false", "sent leaveRoom", "finished");
	}

	@Test
	public void leavingDuringGameIsRefused() throws Exception {
		role(0, "tap quit", "says 正在游戏，请勿退出", "is inVoiceRoom=true");
	}

	@Test
	public void microphoneCountdownAndPause() throws Exception {
		room("tap microphone", "shown microphone_loading", "pause", "onTick {time:5}", "see time=30", "resume",
				"see time=5");
	}

	@Test
	public void recoveryBringsBackGame() throws Exception {
		room("onRecovery {started:true,round:2}", "is roundCount=2", "hidden ready", "onEnterRoomRecovery {id:'u3',seat:3}",
				"says [3]重新连接");
	}

	@Test
	public void startAndRoles() throws Exception {
		role(0, "shown left_btn_layout", "onAssignRole {role:1,roles:[{userId:'u2',role:1}]}", "player u2 role=狼人");
	}

	@Test
	public void wolvesKillAtNight() throws Exception {
		role(1, "onDark {}", "onDarkStep1 {}", "tap speak_over", "says 狼人阶段不能提前结束会话", "seat 3",
				"sent vote targetId=u3", "onWolfAction {userId:'u2',targetId:'u3'}", "says [2]二选择杀[3]", "onDarkStep1End {}",
				"is currentAction=NONE");
	}

	@Test
	public void seerPredicts() throws Exception {
		role(2, "predict {code:200,role:1}", "onDarkStep1 {}", "seat 2", "says [2]二是狼人");
	}

	@Test
	public void witchSavesAndPoisonsOnce() throws Exception {
		role(3, "onWhoKilled {userId:'u2'}", "ok", "sent wizard saveUserId=u2", "seat 3", "sent wizard poisonUserId=u3",
				"onWhoKilled {userId:'u3'}", "is currentAction=NONE");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void failedPoisonCanBeTriedAgain() throws Exception {
		role(3, "wizard {}", "onWhoKilled {}", "seat 2", "says 投毒失败", "is poisonAvailable=true");
	}

	@Test
	public void dayShowsDeathsAndRefusesTheDead() throws Exception {
		role(1, "onDarkStep1 {}", "onDarkResult {deaths:['u3']}", "says 昨晚[3]死亡", "seat 3", "says 不能选择已死亡的玩家",
				"onDarkResult {deaths:['u1']}", "seat 2", "says 你已死亡，不能行动");
	}

	@Test
	public void policeElectionAndBadge() throws Exception {
		role(0, "onCampaignPeriod {}", "tap campaign", "sent campaign flag=true", "onVotePolicePeriod {targets:['u2']}", "pick 0",
				"sent vote type=3", "onPoliceResult {userId:'u1',records:[{fromId:'u2',targetId:'u1'}]}", "says [1] <- [2]",
				"onChangePolicePeriod {}", "seat 3", "sent deliverPolice userId=u3", "onDeliverPolice {userId:'u3'}", "player u1 police=false");
	}

	@Test
	public void ownTurnToSpeak() throws Exception {
		role(0, "onSpeak {userId:'u1'}", "tap speak_over", "sent pass", "onSpeakEnd {userId:'u1'}", "hidden microphone_loading");
	}

	@Test
	public void wolfVoteAndReview() throws Exception {
		role(0, "onVoteWolfPeriod {targets:['u2','u3']}", "pick 1", "sent vote targetId=u3",
				"onLightDeath {userId:'u3',records:[{fromId:'u2',targetId:'u3'}]}", "tap vote_review", "says [3] <- [2]");
	}

	@Test
	public void deadHunterShoots() throws Exception {
		role(5, "onDarkResult {deaths:['u1']}", "onHunterDeathPeriod {userId:'u1'}", "seat 2", "sent hunt userId=u2",
				"onBeShooted {userId:'u2'}", "player u2 alive=false");
	}

	@Test
	public void wolfSuicideEndsSpeech() throws Exception {
		role(1, "onSpeak {userId:'u1'}", "tap recognize", "sent wolfSuicide", "onWolfSuicide {userId:'u1'}", "says [1]我自爆了，发言结束");
	}

	@Test
	public void gameOverShowsRoles() throws Exception {
		role(1, "onGameOver {win:1,roles:[{userId:'u3',role:2}]}", "shown win", "player u3 role=预言家");
	}
}
