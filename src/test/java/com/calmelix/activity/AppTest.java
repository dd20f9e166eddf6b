package com.calmelix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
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

/** Drives the app's screens as a user does while the stand-in server (stubs/server.js) answers and pushes. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static Socket control;
    static final List<Object[]> requests = new CopyOnWriteArrayList<>();
    ActivityController<? extends Activity> controller;
    Activity screen;

    /** Starts the server if it is down; resets its answers; the control socket sees each request. */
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20), idle())
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
        idle();
    }

    void open(Class<? extends Activity> type, Intent intent, String... steps) throws Exception {
        controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller.get();
        play(steps);
    }

    View view(String id) {
        int res = screen.getResources().getIdentifier(id, "id", "com.calmelix");
        return screen.findViewById(res) != null ? screen.findViewById(res) : ShadowDialog.getLatestDialog().findViewById(res);
    }

    Object field(Object owner, String name) throws Exception {
        return owner.getClass().getField(name).get(owner);
    }

    /**
     * Plays steps and waits for each check. "onX {json}": the server pushes onX; "a.b.c {json}": its answer to
     * that route; "tap id", "seat N", "pick N" (alert item), "ok" (alert button), "pause", "resume", "qq [openid]",
     * "wechat errCode": what the user (or QQ, WeChat) does; checks: "sent route [key=value]" (the app's next
     * request), "see id=text", "shown id", "hidden id", "log text", "toast text", "alert text", "is field=value",
     * "player id field=value", "opened Screen [extra=value]" (or the URL a view intent opens), "finished".
     */
    void play(String... steps) throws Exception {
        for (String step : steps) {
            String[] word = step.split(" ", 2), pair = word.length > 1 ? word[1].split("[ =]", 3) : word;
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            GameActivity game = screen instanceof GameActivity ? (GameActivity) screen : null;
            switch (word[0]) {
                case "tap": view(word[1]).performClick(); break;
                case "seat": shadowOf((GridView) view("grid_view")).performItemClick(Integer.parseInt(word[1]) - 1); break;
                case "pick": shadowOf(alert).clickOnItem(Integer.parseInt(word[1])); break;
                case "ok": alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                case "qq":
                    view("qq").performClick();
                    ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
                    assertEquals(11101, login.requestCode);
                    shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, word.length < 2 ? null : new Intent().putExtra("openid", word[1]));
                    break;
                case "wechat":
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.errCode = Integer.parseInt(word[1]);
                    resp.code = "c1";
                    Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
                    break;
                case "sent":
                    until(step, () -> requests.stream().anyMatch(r -> r[0].equals(pair[0]) && (pair.length < 2
                            || ((JSONObject) r[1]).opt(pair[1]).toString().equals(pair[2])) && requests.remove(r)));
                    break;
                case "see": until(step, () -> ((TextView) view(pair[0])).getText().toString().equals(word[1].split("=", 2)[1])); break;
                case "shown": until(step, () -> view(word[1]).isShown()); break;
                case "hidden": until(step, () -> !view(word[1]).isShown()); break;
                case "log": until(step, () -> game.chatMessages.get(game.chatMessages.size() - 1).data.equals(word[1])); break;
                case "toast": until(step, () -> word[1].equals(ShadowToast.getTextOfLatestToast())); break;
                case "alert": until(step, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                        && word[1].equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "")); break;
                case "is": assertEquals(step, pair[1], String.valueOf(screen.getClass().getDeclaredField(pair[0]).get(screen))); break;
                case "player": assertEquals(step, pair[2], String.valueOf(field(game.findPlayer(pair[0]), pair[1]))); break;
                case "opened":
                    until(step, () -> shadowOf(screen).peekNextStartedActivity() != null);
                    Intent next = shadowOf(screen).getNextStartedActivity();
                    assertEquals(pair[0], next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName().substring(10));
                    if (pair.length > 1)
                        assertEquals(pair[2], String.valueOf(next.getExtras().get(pair[1])));
                    break;
                case "finished": until(step, screen::isFinishing); break;
                default:
                    call(word[0].startsWith("on") ? "push" : "answer", word[0], new JSONObject(word[1]));
                    Thread.sleep(100);
            }
            idle();
        }
    }

    // ---- login screen (the app's start)

    void login(String... steps) throws Exception {
        open(LoginActivity.class, null, "shown btn_layout");
        play(steps);
    }

    @Test
    public void versionCheck() throws Exception {
        login("sent gate.gateHandler.versionInfo version=1.0");
        play("gate.gateHandler.versionInfo {code:200,version:'2.0',url:'http://127.0.0.1/a.apk'}");
        open(LoginActivity.class, null, "see text=发现新版本 2.0", "tap button", "opened http://127.0.0.1/a.apk",
                "gate.gateHandler.versionInfo {code:500}");
        open(LoginActivity.class, null, "see text=连接服务器失败", "hidden btn_layout");
    }

    @Test
    public void qqLoginShowsRegions() throws Exception {
        login("connector.entryHandler.queryUsersNum {code:200,count:5}", "qq q1", "sent gate.gateHandler.queryEntry uid=q1",
                "see status=正常", "see content=一区", "qq", "toast 登录取消");
        assertEquals("QQq1", AppConfig.nickname);
    }

    @Test
    public void wechatLogin() throws Exception {
        login("tap wx", "toast 请先安装微信", "wechat -4", "toast 授权失败", "wechat 0", "sent gate.gateHandler.queryEntry uid=wx-c1");
        assertEquals("微信wx-c1", AppConfig.nickname);
        assertNotNull(AppConfig.avatarBitmap);
    }

    @Test
    public void unreachableRegionIsMarked() throws Exception {
        login("gate.gateHandler.queryEntry {code:200,regions:[{id:1,name:'一区',host:'127.0.0.1',port:3014},"
                + "{id:2,name:'二区',host:'127.0.0.1',port:1}]}", "qq q2", "see status=正常", "tap region", "shown list_view");
        until("二区 维护", () -> ((LoginActivity) screen).regions.get(1).status.equals("维护"));
        shadowOf((ListView) view("list_view")).performItemClick(1);
        play("hidden list_view", "see status=维护", "see content=二区");
    }

    @Test
    public void enteringRegionOpensLobbyAfterRetry() throws Exception {
        login("connector.entryHandler.enter {code:500,msg:'大区已满'}", "qq q3", "shown start", "tap start", "tap start",
                "sent connector.entryHandler.enter nickname=QQq3", "toast 大区已满", "connector.entryHandler.enter {code:200}",
                "tap start", "sent connector.entryHandler.enter rid=1", "opened MainActivity", "finished");
    }

    // ---- lobby and help

    void lobby(String... steps) throws Exception {
        AppConfig.nickname = "小明";
        play("chat.chatHandler.getUserInfo {code:200,user:{win:3,lose:1}}",
                "chat.chatHandler.showRooms {code:200,rooms:[{id:'12',time:30000,wolf:3}]}");
        open(MainActivity.class, null, "see win=3");
        until("rooms", () -> ((MainActivity) screen).roomAdapter.getCount() == 1);
        play(steps);
    }

    @Test
    public void lobbyShowsUserAndScore() throws Exception {
        lobby("see name=小明", "see lose=1", "tap head", "alert 胜 3 场，负 1 场", "chat.chatHandler.getUserInfo {code:500}",
                "tap head", "toast 拉取用户数据失败");
    }

    @Test
    public void roomListFollowsPushesUntilPause() throws Exception {
        lobby("onRoomCreate {id:'13'}", "onRoomUpdate {id:'12',count:4}", "onRoomDestroy {roomId:'14'}");
        MainActivity main = (MainActivity) screen;
        assertEquals(2, main.roomAdapter.getCount());
        assertEquals(4, main.rooms.get(0).count);
        play("onRoomDestroy {roomId:'13'}", "pause", "onRoomCreate {id:'15'}");
        assertEquals(1, main.rooms.size());
    }

    @Test
    public void roomsOpenTheGameRoom() throws Exception {
        lobby();
        ((MainActivity) screen).roomAdapter.getView(0, null, null).performClick();
        play("opened GameActivity wolf=3", "chat.chatHandler.createRoom {code:500}", "tap create_room", "toast 创建房间失败",
                "chat.chatHandler.createRoom {code:200,room:{id:'20'}}", "tap create_room", "opened GameActivity roomId=20");
    }

    @Test
    public void helpScreen() throws Exception {
        lobby("tap help", "opened HelpActivity");
        open(HelpActivity.class, null, "tap role");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("狼人："));
        play("tap voice", "tap back", "finished");
        open(HelpActivity.class, null);
        assertFalse(((CheckBox) view("voice")).isChecked());
    }

    // ---- game room

    static final String ROOM = "{code:200,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二'},{id:'u3',seat:3,name:'三'}]}";

    void room(String... steps) throws Exception {
        play("chat.chatHandler.roomDetail " + ROOM);
        open(GameActivity.class, new Intent().putExtra("roomId", "12").putExtra("time", 30000).putExtra("wolf", 1)
                .putExtra("civilian", 2).putExtra("seer", 1));
        until("joined", () -> ((GameActivity) screen).inVoiceRoom);
        play(steps);
    }

    void role(int role, String... steps) throws Exception {
        room("onStart {}", "onAssignRole {role:" + role + "}");
        play(steps);
    }

    @Test
    public void entersRoomAndVoiceRoom() throws Exception {
        room("sent chat.chatHandler.enterRoom roomId=12", "see name=12号房    3/4", "see time=30", "see civilian=2",
                "hidden witch_layout", "shown wolf_layout", "is joined=true");
    }

    @Test
    public void failedRoomDetailQuits() throws Exception {
        play("chat.chatHandler.roomDetail {code:500,msg:'房间不存在'}");
        open(GameActivity.class, new Intent().putExtra("roomId", "9"), "see text=房间不存在", "tap button", "finished");
    }

    @Test
    public void othersComeAndGo() throws Exception {
        room("onEnterRoom {id:'u4',seat:4,name:'四'}", "see name=12号房    4/4", "onLeaveRoom {userId:'u2'}",
                "onOffline {userId:'u3'}", "log [3]三掉线了", "see name=12号房    2/4", "onRoomInfo " + ROOM,
                "see name=12号房    3/4", "onInvalidRoom {}", "see text=房间已失效");
    }

    @Test
    public void readyAndUnready() throws Exception {
        room("tap ready", "sent chat.chatHandler.ready", "chat.chatHandler.unReady {code:500}", "tap ready",
                "log 取消准备失败", "onReady {userId:'u2'}", "player u2 ready=true");
        assertTrue(((GameActivity) screen).readyCheckBox.isChecked());
    }

    @Test
    public void leavingGoesVoiceRoomThenRoomThenFinish() throws Exception {
        room("tap quit", "sent chat.chatHandler.leaveRoom", "is inVoiceRoom=false", "finished");
    }

    @Test
    public void leavingDuringGameIsRefused() throws Exception {
        role(0, "tap quit", "toast 正在游戏，请勿退出", "is inVoiceRoom=true");
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void microphoneCountdownAndPause() throws Exception {
        room("tap microphone", "shown microphone_loading", "tap microphone", "hidden microphone_loading",
                "onTick {time:7}", "see time=7", "pause", "onTick {time:5}", "see time=7", "resume", "see time=5");
        assertEquals(5, ((GameActivity) screen).timeProgress.getProgress());
    }

    @Test
    public void recoveryBringsBackGame() throws Exception {
        room("onRecovery {started:true,round:2,players:[{id:'u1'},{id:'u2',alive:false}]}", "is roundCount=2",
                "player u2 alive=false", "hidden ready", "onEnterRoomRecovery {id:'u3',seat:3,name:'三'}", "log [3]三重新连接");
    }

    @Test
    public void startAndRoles() throws Exception {
        role(0, "hidden ready", "shown left_btn_layout", "onAssignRole {role:1,roles:[{userId:'u1',role:1},{userId:'u2',role:1}]}",
                "log 你的身份是狼人", "player u2 role=狼人");
    }

    @Test
    public void wolvesKillAtNight() throws Exception {
        role(1, "onDark {round:1}", "log 第1夜，天黑请闭眼", "onDarkStep1 {}", "tap speak_over", "log 狼人阶段不能提前结束会话",
                "seat 3", "sent chat.chatHandler.vote targetId=u3", "onWolfAction {userId:'u2',targetId:'u3'}",
                "log [2]二选择杀[3]三", "onDarkStep1End {}", "is currentAction=NONE");
    }

    @Test
    public void seerPredicts() throws Exception {
        role(2, "chat.chatHandler.predict {code:200,role:1}", "onDarkStep1 {}", "seat 2",
                "sent chat.chatHandler.predict userId=u2", "log [2]二是狼人");
    }

    @Test
    public void witchSavesAndPoisonsOnce() throws Exception {
        role(3, "onWhoKilled {userId:'u2'}", "ok", "sent chat.chatHandler.wizard saveUserId=u2", "seat 3",
                "sent chat.chatHandler.wizard poisonUserId=u3", "is wizardAvailable=false", "onWhoKilled {userId:'u3'}",
                "is currentAction=NONE", "is pendingTarget=2");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void failedPoisonCanBeTriedAgain() throws Exception {
        role(3, "chat.chatHandler.wizard {code:500}", "onWhoKilled {}", "seat 2", "log 投毒失败", "is poisonAvailable=true");
    }

    @Test
    public void dayShowsDeathsAndRefusesTheDead() throws Exception {
        role(1, "onDarkStep1 {}", "onLightPeriod {}", "onDarkResult {deaths:['u3']}", "log 昨晚[3]三死亡", "seat 3",
                "log 不能选择已死亡的玩家", "onDarkResult {deaths:['u1']}", "seat 2", "log 你已死亡，不能行动");
    }

    @Test
    public void policeElectionAndBadge() throws Exception {
        role(0, "onCampaignPeriod {}", "tap campaign", "sent chat.chatHandler.campaign flag=true", "onRaise {userId:'u2'}",
                "log [2]二上警", "onVotePolicePeriod {targets:['u2']}", "pick 0", "sent chat.chatHandler.vote type=3",
                "onPoliceResult {userId:'u1',records:[{fromId:'u2',targetId:'u1'}]}", "alert [1] <- [2]",
                "onChangePolicePeriod {}", "seat 3", "sent chat.chatHandler.deliverPolice userId=u3",
                "onDeliverPolice {userId:'u3'}", "player u3 police=true", "player u1 police=false");
    }

    @Test
    public void ownTurnToSpeak() throws Exception {
        role(0, "onSpeak {userId:'u1'}", "shown microphone_loading", "tap speak_over", "sent chat.chatHandler.pass",
                "onSpeakEnd {userId:'u1'}", "hidden microphone_loading", "onLeaveWords {userId:'u2'}", "log [2]二发表遗言");
    }

    @Test
    public void wolfVoteAndReview() throws Exception {
        role(0, "onVoteWolfPeriod {targets:['u2','u3']}", "pick 1", "sent chat.chatHandler.vote type=2",
                "onLightDeath {userId:'u3',records:[{fromId:'u1',targetId:'u3'},{fromId:'u2',targetId:'u3'}]}",
                "player u3 alive=false", "alert [3] <- [1][2]", "tap vote_review", "alert [3] <- [1][2]");
    }

    @Test
    public void deadHunterShoots() throws Exception {
        role(5, "onDarkResult {deaths:['u1']}", "onHunterDeathPeriod {userId:'u1'}", "seat 2",
                "sent chat.chatHandler.hunt userId=u2", "onBeShooted {userId:'u2'}", "player u2 alive=false");
    }

    @Test
    public void wolfSuicideEndsSpeech() throws Exception {
        role(1, "onSpeak {userId:'u1'}", "tap recognize", "sent chat.chatHandler.wolfSuicide", "onWolfSuicide {userId:'u1'}",
                "log [1]我自爆了，发言结束", "hidden microphone_loading");
    }

    @Test
    public void gameOverShowsRoles() throws Exception {
        role(1, "onGameOver {win:1,roles:[{userId:'u3',role:2}]}", "shown win", "shown ready", "player u3 role=预言家",
                "is gameStarted=false");
    }
}
