package com.calmelix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/**
 * Each job of the app, played as a user does while the stand-in server (stubs/server.js) answers and pushes.
 * Steps, split by "|", each waiting (10 s at most) for its check: "login", "lobby", "room", "role N", "open Screen":
 * open a screen (the room as player u1 of three, the role's game started); "onX {json}": the server pushes onX;
 * "route {json}": its answer to that route (chat.chatHandler's when the name has no dot); "tap id", "item id N",
 * "pick N" (vote), "ok" (alert), "pause", "resume", "qq [openid]", "wechat errCode": what the user, QQ or WeChat
 * does. Checks: "sent route [key=value]" (the app's next request), "says text" (in a toast, log line, alert or
 * dialog), "see id=text", "shown id", "hidden id", "checked id", "rows id=N", "is field=value" (of the screen),
 * "player id field=value", "opened Screen [extra=value]" (or the URL), "finished".
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppTest {
	static final String PLAYERS = " {code:200,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二'},{id:'u3',seat:3}]}";
	static Socket control;
	static final List<Object[]> requests = new CopyOnWriteArrayList<>();
	final String steps;
	ActivityController<? extends Activity> controller;
	Activity screen;

	public AppTest(String job, String steps) {
		this.steps = steps;
	}

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> jobs() {
		return Arrays.asList(new Object[][] {
			{ "versionUpToDate", "login|sent gate.gateHandler.versionInfo version=1.0" },
			{ "newerOrFailedVersion", "gate.gateHandler.versionInfo {code:200,version:'2.0',url:'http://a'}|open LoginActivity|says 发现新版本 2.0"
				+ "|tap button|opened http://a|gate.gateHandler.versionInfo {}|open LoginActivity|says 连接服务器失败" },
			{ "qqLoginShowsRegions", "login|qq q1|see status=正常|see content=一区|qq|says 登录取消" },
			{ "wechatLogin", "login|tap wx|says 请先安装微信|wechat -4|says 授权失败|wechat 0|sent gate.gateHandler.queryEntry uid=wx-c1" },
			{ "unreachableRegionIsMarked", "gate.gateHandler.queryEntry {code:200,regions:[{host:'127.0.0.1',port:3014},{name:'二区',host:"
				+ "'127.0.0.1',port:1}]}|login|qq q2|see status=正常|item list_view 1|see content=二区|see status=维护" },
			{ "enteringRegionOpensLobbyAfterRetry", "connector.entryHandler.enter {msg:'满'}|login|qq q3|shown start|tap start|says 满"
				+ "|connector.entryHandler.enter {code:200}|tap start|opened MainActivity" },
			{ "lobbyShowsUserAndScore", "lobby|see lose=1|tap head|says 胜 3 场，负 1 场|getUserInfo {}|tap head|says 拉取用户数据失败" },
			{ "roomListFollowsPushesUntilPause", "lobby|onRoomCreate {id:'13'}|rows grid_view=2|onRoomUpdate {id:'12',count:4}"
				+ "|onRoomDestroy {roomId:'13'}|rows grid_view=1|pause|onRoomCreate {}|rows grid_view=1|item grid_view 0|opened GameActivity wolf=0" },
			{ "roomsOpenTheGameRoom", "lobby|item grid_view 0|opened GameActivity wolf=3|createRoom {}|tap create_room|says 创建房间失败"
				+ "|createRoom {code:200,room:{id:'20'}}|tap create_room|opened GameActivity roomId=20" },
			{ "helpScreen", "lobby|tap help|opened HelpActivity|open HelpActivity|tap role|says 狼人：|tap voice|tap back|finished"
				+ "|open HelpActivity|unchecked voice" },
			{ "entersRoomAndVoiceRoom", "room|see name=12号房    3/4|see civilian=2|hidden witch_layout|shown wolf_layout" },
			{ "failedRoomDetailQuits", "roomDetail {msg:'无此房间'}|open GameActivity|says 无此房间|tap button|finished" },
			{ "othersComeAndGo", "room|onEnterRoom {id:'u4'}|onLeaveRoom {userId:'u2'}|onOffline {userId:'u3'}|see name=12号房    2/4"
				+ "|onRoomInfo" + PLAYERS + "|see name=12号房    3/4|onInvalidRoom {}|says 房间已失效" },
			{ "readyAndUnready", "room|tap ready|sent ready|unReady {}|tap ready|says 取消准备失败|checked ready|onReady {userId:'u2'}"
				+ "|player u2 ready=true" },
			{ "leavingGoesVoiceRoomThenRoomThenFinish", "room|tap quit|is inVoiceRoom=false|sent leaveRoom|finished" },
			{ "leavingDuringGameIsRefused", "role 0|tap quit|says 正在游戏，请勿退出|is inVoiceRoom=true" },
			{ "microphoneCountdownAndPause", "room|tap microphone|shown microphone_loading|pause|onTick {time:5}|see time=30|resume|see time=5" },
			{ "recoveryBringsBackGame", "room|onRecovery {started:true,round:2}|is roundCount=2|hidden ready|onEnterRoomRecovery {id:'u3',seat:3}"
				+ "|says [3]重新连接" },
			{ "startAndRoles", "role 0|shown left_btn_layout|onAssignRole {role:1,roles:[{userId:'u2',role:1}]}|player u2 role=狼人" },
			{ "wolvesKillAtNight", "role 1|onDark {}|onDarkStep1 {}|tap speak_over|says 狼人阶段不能提前结束会话|item grid_view 2"
				+ "|sent vote targetId=u3|onWolfAction {userId:'u2',targetId:'u3'}|says [2]二选择杀[3]|onDarkStep1End {}|is currentAction=NONE" },
			{ "seerPredicts", "role 2|predict {code:200,role:1}|onDarkStep1 {}|item grid_view 1|says [2]二是狼人" },
			{ "witchSavesAndPoisonsOnce", "role 3|onWhoKilled {userId:'u2'}|ok|sent wizard saveUserId=u2|item grid_view 2"
				+ "|sent wizard poisonUserId=u3|onWhoKilled {userId:'u3'}|is currentAction=NONE|says [2]二昨晚被杀" },
			{ "failedPoisonCanBeTriedAgain", "role 3|wizard {}|onWhoKilled {}|item grid_view 1|says 投毒失败|is poisonAvailable=true" },
			{ "dayShowsDeathsAndRefusesTheDead", "role 1|onDarkStep1 {}|onDarkResult {deaths:['u3']}|says 昨晚[3]死亡|item grid_view 2"
				+ "|says 不能选择已死亡的玩家|onDarkResult {deaths:['u1']}|item grid_view 1|says 你已死亡，不能行动" },
			{ "policeElectionAndBadge", "role 0|onCampaignPeriod {}|tap campaign|sent campaign flag=true|onVotePolicePeriod {targets:['u2']}"
				+ "|pick 0|sent vote type=3|onPoliceResult {userId:'u1',records:[{fromId:'u2',targetId:'u1'}]}|says [1] <- [2]"
				+ "|onChangePolicePeriod {}|item grid_view 2|sent deliverPolice userId=u3|onDeliverPolice {userId:'u3'}|player u1 police=false" },
			{ "ownTurnToSpeak", "role 0|onSpeak {userId:'u1'}|tap speak_over|sent pass|onSpeakEnd {userId:'u1'}|hidden microphone_loading" },
			{ "wolfVoteAndReview", "role 0|onVoteWolfPeriod {targets:['u2','u3']}|pick 1|sent vote targetId=u3"
				+ "|onLightDeath {userId:'u3',records:[{fromId:'u2',targetId:'u3'}]}|ok|tap vote_review|says [3] <- [2]" },
			{ "deadHunterShoots", "role 5|onDarkResult {deaths:['u1']}|onHunterDeathPeriod {userId:'u1'}|item grid_view 1|sent hunt userId=u2"
				+ "|onBeShooted {userId:'u2'}|player u2 alive=false" },
			{ "wolfSuicideEndsSpeech", "role 1|onSpeak {userId:'u1'}|tap recognize|sent wolfSuicide|onWolfSuicide {userId:'u1'}"
				+ "|says [1]我自爆了，发言结束" },
			{ "gameOverShowsRoles", "role 1|onGameOver {win:1,roles:[{userId:'u3',role:2}]}|shown win|player u3 role=预言家" },
		});
	}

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

	@Test
	public void job() throws Exception {
		play(steps.split("\\|"));
	}

	static void call(String event, String name, Object body) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		control.emit(event, name, body, (Ack) reply -> done.countDown());
		assertTrue(done.await(15, TimeUnit.SECONDS));
	}

	void open(Class<?> type, Intent intent) {
		controller = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
		screen = controller.get();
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

	public android.app.Activity screen() {
		return screen;
	}

	static String route(String name) {
		return name.contains(".") || name.startsWith("on") ? name : "chat.chatHandler." + name;
	}

	void play(String... steps) throws Exception {
		for (String step : steps) {
			String[] word = step.split(" ", 2), part = word.length > 1 ? word[1].split("[ =]", 3) : word;
			Callable<Boolean> check = null;
			switch (word[0]) {
				case "login" -> {
					open(LoginActivity.class, null);
					check = () -> view("btn_layout").isShown();
				}
				case "lobby" -> {
					play("getUserInfo {code:200,user:{win:3,lose:1}}", "showRooms {code:200,rooms:[{id:'12',wolf:3}]}");
					open(MainActivity.class, null);
					check = () -> ((MainActivity) screen).roomAdapter.getCount() == 1;
				}
				case "room", "role" -> {
					play("roomDetail" + PLAYERS);
					open(GameActivity.class, new Intent().putExtra("roomId", "12").putExtra("time", 30000).putExtra("wolf", 1)
							.putExtra("civilian", 2).putExtra("seer", 1));
					play("is inVoiceRoom=true");
					if (word.length > 1)
						play("onStart {}", "onAssignRole {role:" + word[1] + "}");
				}
				case "open" -> open(Class.forName("com.calmelix.activity." + word[1]), new Intent());
				case "tap" -> view(word[1]).performClick();
				case "item" -> {
					AdapterView<?> list = (AdapterView<?>) view(part[0]);
					int position = Integer.parseInt(part[1]);
					shadowOf(list).performItemClick(position);
					list.getAdapter().getView(position, null, list).performClick();
				}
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
				case "says" -> check = () -> says().stream().anyMatch(text -> text.startsWith(word[1]));
				case "see" -> check = () -> ((TextView) view(part[0])).getText().toString().equals(word[1].split("=", 2)[1]);
				case "shown", "hidden" -> check = () -> view(word[1]).isShown() == word[0].equals("shown");
				case "checked", "unchecked" -> check = () -> ((CheckBox) view(word[1])).isChecked() == word[0].equals("checked");
				case "rows" -> check = () -> ((AdapterView<?>) view(part[0])).getAdapter().getCount() == Integer.parseInt(part[1]);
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
}
