package com.calmelix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.calmelix.R;
import com.calmelix.config.AppConfig;
import com.calmelix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.socket.client.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Drives the app through its screens while the stand-in server (stubs/server.js) answers and pushes. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String ROOM = "{code:200,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二'},{id:'u3',seat:3,name:'三'}]}";
    static Socket control;
    static final List<Object[]> requests = new CopyOnWriteArrayList<>();
    Activity screen;
    ActivityController<?> controller;

    /** Starts the server if needed (its control socket sees each request), resets its answers. */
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
        call("reset");
        requests.clear();
        AppConfig.uid = "u1";
        AppConfig.initClient("127.0.0.1", 3014);
    }

    static void call(String event, Object... args) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<Object> all = new ArrayList<>(Arrays.asList(args));
        all.add((Ack) reply -> done.countDown());
        control.emit(event, all.toArray());
        assertTrue(done.await(15, TimeUnit.SECONDS));
    }

    static void answer(String route, String json) throws Exception {
        call("answer", route, new JSONObject(json));
    }

    static void push(String event, String json) throws Exception {
        call("push", event, new JSONObject(json));
        Thread.sleep(100);
        idle();
    }

    /** The body of the app's next request to route. */
    static JSONObject sent(String route) {
        JSONObject[] body = new JSONObject[1];
        until(() -> requests.stream().anyMatch(r -> r[0].equals(route) && requests.remove(r) && (body[0] = (JSONObject) r[1]) != null));
        return body[0];
    }

    /**
     * Plays steps: "onX {json}" pushes event onX; "a.b.c {json}" sets the answer to that route; "tap id" clicks
     * that view, "seat N" the player in seat N; "sent route key=value" checks the app's next request to route;
     * "log text" waits for that last log line in the room.
     */
    void play(String... steps) throws Exception {
        for (String step : steps) {
            String[] part = step.split(" ", 2);
            if (part[0].equals("tap"))
                click(screen.getResources().getIdentifier(part[1], "id", "com.calmelix"));
            else if (part[0].equals("seat")) {
                shadowOf((GridView) screen.findViewById(R.id.grid_view)).performItemClick(Integer.parseInt(part[1]) - 1);
                idle();
            } else if (part[0].equals("sent")) {
                String[] request = part[1].split("[ =]");
                JSONObject body = sent(request[0]);
                if (request.length > 1)
                    assertEquals(request[2], body.get(request[1]).toString());
            } else if (part[0].equals("log"))
                until(() -> log().equals(part[1]));
            else if (part[0].startsWith("on"))
                push(part[0], part[1]);
            else answer(part[0], part[1]);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        controller = Robolectric.buildActivity(type, intent).setup();
        return (A) (screen = (Activity) controller.get());
    }

    String text(int id) {
        View view = screen.findViewById(id);
        return ((TextView) (view != null ? view : ShadowDialog.getLatestDialog().findViewById(id))).getText().toString();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // ---- login screen

    LoginActivity login() {
        LoginActivity login = open(LoginActivity.class, null);
        until(() -> login.buttonLayout.isShown());
        return login;
    }

    /** Plays the QQ app: answers the login activity that QQ's button started. */
    void qq(Intent result) {
        click(R.id.qq);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(11101, started.requestCode);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
    }

    void wechat(int code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code;
        resp.code = "c1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        idle();
    }

    @Test
    public void versionCheck() throws Exception {
        login();
        play("sent gate.gateHandler.versionInfo version=1.0");
        play("gate.gateHandler.versionInfo {code:200,version:'2.0',url:'http://127.0.0.1/a.apk'}");
        open(LoginActivity.class, null);
        until(() -> text(R.id.text).contains("2.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals("http://127.0.0.1/a.apk", shadowOf(screen).getNextStartedActivity().getDataString());
        play("gate.gateHandler.versionInfo {code:500}");
        open(LoginActivity.class, null);
        until(() -> text(R.id.text).equals("连接服务器失败"));
    }

    @Test
    public void qqLoginShowsRegions() throws Exception {
        play("connector.entryHandler.queryUsersNum {code:200,count:5}");
        login();
        qq(new Intent().putExtra("openid", "q1"));
        play("sent gate.gateHandler.queryEntry uid=q1");
        until(() -> text(R.id.status).equals("正常"));
        assertEquals("一区", text(R.id.content));
        assertEquals("QQq1", AppConfig.nickname);
        qq(null);
        assertEquals("登录取消", toast());
    }

    @Test
    public void wechatLogin() throws Exception {
        login();
        click(R.id.wx);
        assertEquals("请先安装微信", toast());
        wechat(-4);
        assertEquals("授权失败", toast());
        wechat(0);
        play("sent gate.gateHandler.queryEntry uid=wx-c1");
        assertEquals("微信wx-c1", AppConfig.nickname);
        assertNotNull(AppConfig.avatarBitmap);
    }

    @Test
    public void unreachableRegionIsMarked() throws Exception {
        play("gate.gateHandler.queryEntry {code:200,regions:[{id:1,name:'一区',host:'127.0.0.1',port:3014},{id:2,name:'二区',host:'127.0.0.1',port:1}]}");
        LoginActivity login = login();
        qq(new Intent().putExtra("openid", "q2"));
        until(() -> login.regions.size() > 1 && "维护".equals(login.regions.get(1).status));
        click(R.id.region);
        shadowOf(login.listView).performItemClick(1);
        idle();
        assertFalse(login.listView.isShown());
        assertEquals("维护 二区", text(R.id.status) + " " + text(R.id.content));
    }

    @Test
    public void enteringRegionOpensLobbyAfterRetry() throws Exception {
        play("connector.entryHandler.enter {code:500,msg:'大区已满'}");
        login();
        qq(new Intent().putExtra("openid", "q3"));
        until(() -> screen.findViewById(R.id.start).isShown());
        play("tap start", "sent connector.entryHandler.enter nickname=QQq3");
        until(() -> "大区已满".equals(toast()));
        play("connector.entryHandler.enter {code:200}", "tap start");
        until(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- lobby and help

    MainActivity lobby() throws Exception {
        AppConfig.nickname = "小明";
        play("chat.chatHandler.getUserInfo {code:200,user:{win:3,lose:1}}",
                "chat.chatHandler.showRooms {code:200,rooms:[{id:'12',time:30000,wolf:3}]}");
        MainActivity main = open(MainActivity.class, null);
        until(() -> main.rooms.size() == 1 && text(R.id.win).equals("3"));
        return main;
    }

    @Test
    public void lobbyShowsUserAndScore() throws Exception {
        lobby();
        assertEquals("小明 1", text(R.id.name) + " " + text(R.id.lose));
        click(R.id.head);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("胜 3 场，负 1 场", alert());
        play("chat.chatHandler.getUserInfo {code:500}", "tap head");
        until(() -> "拉取用户数据失败".equals(toast()));
    }

    @Test
    public void roomListFollowsPushesUntilPause() throws Exception {
        MainActivity main = lobby();
        play("onRoomCreate {id:'13'}", "onRoomUpdate {id:'12',count:4}");
        assertEquals(4, main.rooms.get(0).count);
        assertEquals(2, main.roomAdapter.getCount());
        play("onRoomDestroy {roomId:'13'}");
        assertEquals(1, main.roomAdapter.getCount());
        controller.pause();
        play("onRoomCreate {id:'14'}");
        assertEquals(1, main.rooms.size());
    }

    @Test
    public void roomsOpenTheGameRoom() throws Exception {
        MainActivity main = lobby();
        main.roomAdapter.getView(0, null, null).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals("12 30000 3", room.getStringExtra("roomId") + " " + room.getIntExtra("time", 0) + " " + room.getIntExtra("wolf", 0));
        play("chat.chatHandler.createRoom {code:500}", "tap create_room");
        until(() -> "创建房间失败".equals(toast()));
        play("chat.chatHandler.createRoom {code:200,room:{id:'20'}}", "tap create_room");
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("20", shadowOf(main).getNextStartedActivity().getStringExtra("roomId"));
    }

    @Test
    public void helpScreen() throws Exception {
        lobby();
        click(R.id.help);
        open(HelpActivity.class, shadowOf(screen).getNextStartedActivity());
        click(R.id.role);
        assertTrue(alert().startsWith("狼人："));
        ((CheckBox) screen.findViewById(R.id.voice)).setChecked(false);
        click(R.id.back);
        assertTrue(screen.isFinishing());
        open(HelpActivity.class, null);
        assertFalse(((CheckBox) screen.findViewById(R.id.voice)).isChecked());
    }

    // ---- game room

    GameActivity game;

    void room() throws Exception {
        play("chat.chatHandler.roomDetail " + ROOM);
        game = open(GameActivity.class, new Intent().putExtra("roomId", "12").putExtra("time", 30000)
                .putExtra("wolf", 1).putExtra("civilian", 2).putExtra("seer", 1));
        until(() -> game.joined && game.inVoiceRoom);
    }

    void role(int role) throws Exception {
        room();
        play("onStart {}", "onAssignRole {role:" + role + "}");
    }

    String log() {
        return game.chatMessages.get(game.chatMessages.size() - 1).data;
    }

    @Test
    public void entersRoomAndVoiceRoom() throws Exception {
        room();
        play("sent chat.chatHandler.enterRoom roomId=12");
        assertEquals("12号房    3/4", text(R.id.name));
        assertEquals("30 2", text(R.id.time) + " " + text(R.id.civilian));
        assertFalse(game.findViewById(R.id.witch_layout).isShown());
        assertTrue(game.findViewById(R.id.wolf_layout).isShown());
    }

    @Test
    public void failedRoomDetailQuits() throws Exception {
        play("chat.chatHandler.roomDetail {code:500,msg:'房间不存在'}");
        open(GameActivity.class, new Intent().putExtra("roomId", "9"));
        until(() -> text(R.id.text).equals("房间不存在"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void othersComeAndGo() throws Exception {
        room();
        play("onEnterRoom {id:'u4',seat:4,name:'四'}", "onLeaveRoom {userId:'u2'}", "onOffline {userId:'u3'}", "log [3]三掉线了");
        assertEquals("12号房    2/4", text(R.id.name));
        play("onRoomInfo " + ROOM, "onInvalidRoom {}");
        assertEquals(3, game.players.size());
        assertEquals("房间已失效", text(R.id.text));
    }

    @Test
    public void readyAndUnready() throws Exception {
        room();
        play("tap ready", "sent chat.chatHandler.ready", "chat.chatHandler.unReady {code:500}", "tap ready", "log 取消准备失败");
        assertTrue(game.readyCheckBox.isChecked());
        play("onReady {userId:'u2'}");
        assertTrue(game.findPlayer("u2").ready);
    }

    @Test
    public void leavingGoesVoiceRoomThenRoomThenFinish() throws Exception {
        room();
        play("tap quit", "sent chat.chatHandler.leaveRoom");
        assertFalse(game.inVoiceRoom);
        until(game::isFinishing);
    }

    @Test
    public void leavingDuringGameIsRefused() throws Exception {
        role(0);
        play("tap quit");
        assertEquals("正在游戏，请勿退出", toast());
        game.onBackPressed();
        assertTrue(game.inVoiceRoom && !game.isFinishing());
    }

    @Test
    public void microphoneCountdownAndPause() throws Exception {
        room();
        play("tap microphone");
        assertTrue(game.findViewById(R.id.microphone_loading).isShown());
        play("tap microphone", "onTick {time:7}");
        assertFalse(game.findViewById(R.id.microphone_loading).isShown());
        assertEquals(7, game.timeProgress.getProgress());
        controller.pause();
        play("onTick {time:5}");
        assertEquals("7", text(R.id.time));
        controller.resume();
        idle();
        assertEquals("5", text(R.id.time));
    }

    @Test
    public void recoveryBringsBackGame() throws Exception {
        room();
        play("onRecovery {started:true,round:2,players:[{id:'u1'},{id:'u2',alive:false}]}");
        assertEquals(2, game.roundCount);
        assertFalse(game.findPlayer("u2").alive || game.readyCheckBox.isShown());
        play("onEnterRoomRecovery {id:'u3',seat:3,name:'三'}", "log [3]三重新连接");
    }

    @Test
    public void startAndRoles() throws Exception {
        role(0);
        assertFalse(game.readyCheckBox.isShown());
        assertTrue(game.leftButtonLayout.isShown());
        play("onAssignRole {role:1,roles:[{userId:'u1',role:1},{userId:'u2',role:1}]}", "log 你的身份是狼人");
        assertEquals("狼人", game.findPlayer("u2").role);
    }

    @Test
    public void wolvesKillAtNight() throws Exception {
        role(1);
        play("onDark {round:1}", "log 第1夜，天黑请闭眼", "onDarkStep1 {}", "tap speak_over", "log 狼人阶段不能提前结束会话",
                "seat 3", "sent chat.chatHandler.vote targetId=u3", "onWolfAction {userId:'u2',targetId:'u3'}",
                "log [2]二选择杀[3]三", "onDarkStep1End {}");
        assertEquals(GameActivity.GameAction.NONE, game.currentAction);
    }

    @Test
    public void seerPredicts() throws Exception {
        role(2);
        play("chat.chatHandler.predict {code:200,role:1}", "onDarkStep1 {}", "seat 2",
                "sent chat.chatHandler.predict userId=u2", "log [2]二是狼人");
    }

    @Test
    public void witchSavesAndPoisonsOnce() throws Exception {
        role(3);
        play("onWhoKilled {userId:'u2'}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        play("sent chat.chatHandler.wizard saveUserId=u2", "seat 3", "sent chat.chatHandler.wizard poisonUserId=u3");
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        play("onDarkStep2End {}", "onWhoKilled {userId:'u3'}");
        assertSame(panel, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(GameActivity.GameAction.NONE, game.currentAction);
    }

    @Test
    public void failedPoisonCanBeTriedAgain() throws Exception {
        role(3);
        play("chat.chatHandler.wizard {code:500}", "onWhoKilled {}", "seat 2", "log 投毒失败");
        assertTrue(game.poisonAvailable);
    }

    @Test
    public void dayShowsDeathsAndRefusesTheDead() throws Exception {
        role(1);
        play("onDarkStep1 {}", "onLightPeriod {}", "onDarkResult {deaths:['u3']}", "log 昨晚[3]三死亡",
                "seat 3", "log 不能选择已死亡的玩家", "onDarkResult {deaths:['u1']}", "seat 2", "log 你已死亡，不能行动");
    }

    @Test
    public void policeElectionAndBadge() throws Exception {
        role(0);
        play("onCampaignPeriod {}", "tap campaign", "sent chat.chatHandler.campaign flag=true", "onRaise {userId:'u2'}",
                "log [2]二上警", "onCampaignPeriodEnd {}", "onVotePolicePeriod {targets:['u2']}");
        assertFalse(game.campaignCheckBox.isEnabled());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        play("sent chat.chatHandler.vote type=3", "onPoliceResult {userId:'u1',records:[{fromId:'u2',targetId:'u1'}]}");
        assertEquals("[1] <- [2]", alert());
        play("onChangePolicePeriod {}", "seat 3", "sent chat.chatHandler.deliverPolice userId=u3", "onDeliverPolice {userId:'u3'}");
        assertTrue(game.findPlayer("u3").police && !game.findPlayer("u1").police);
    }

    @Test
    public void ownTurnToSpeak() throws Exception {
        role(0);
        play("onSpeak {userId:'u1'}");
        assertTrue(game.findViewById(R.id.microphone_loading).isShown());
        assertFalse(game.recognizeButton.isEnabled());
        play("tap speak_over", "sent chat.chatHandler.pass", "onSpeakEnd {userId:'u1'}", "onLeaveWords {userId:'u2'}", "log [2]二发表遗言");
        assertFalse(game.speakOverButton.isEnabled());
    }

    @Test
    public void wolfVoteAndReview() throws Exception {
        role(0);
        play("onVoteWolfPeriod {targets:['u2','u3']}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        play("sent chat.chatHandler.vote type=2", "onLightDeath {userId:'u3',records:[{fromId:'u1',targetId:'u3'},{fromId:'u2',targetId:'u3'}]}");
        assertFalse(game.findPlayer("u3").alive);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        play("tap vote_review");
        assertEquals("[3] <- [1][2]", alert());
    }

    @Test
    public void deadHunterShoots() throws Exception {
        role(5);
        play("onDarkResult {deaths:['u1']}", "onHunterDeathPeriod {userId:'u1'}", "seat 2", "sent chat.chatHandler.hunt userId=u2",
                "onBeShooted {userId:'u2'}");
        assertFalse(game.findPlayer("u2").alive);
    }

    @Test
    public void wolfSuicideEndsSpeech() throws Exception {
        role(1);
        play("onSpeak {userId:'u1'}", "tap recognize", "sent chat.chatHandler.wolfSuicide", "onWolfSuicide {userId:'u1'}",
                "log [1]我自爆了，发言结束");
        assertFalse(game.recognizeButton.isEnabled());
    }

    @Test
    public void gameOverShowsRoles() throws Exception {
        role(1);
        play("onGameOver {win:1,roles:[{userId:'u3',role:2}]}");
        assertTrue(game.winLayout.isShown() && game.readyCheckBox.isShown());
        assertEquals("预言家", game.findPlayer("u3").role);
    }
}
