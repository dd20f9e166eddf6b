package com.calmelix.activity;

import static com.calmelix.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calmelix.R;
import com.calmelix.config.AppConfig;
import com.calmelix.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    static final String ROOM = "{code:200,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二'},{id:'u3',seat:3,name:'三'}]}";
    ActivityController<GameActivity> controller;
    GameActivity game;

    @Before
    public void enter() throws Exception {
        reset();
        AppConfig.uid = "u1";
        AppConfig.initClient("127.0.0.1", 3014);
        answer("chat.chatHandler.roomDetail", ROOM);
    }

    void open() {
        Intent extras = new Intent().putExtra("roomId", "12").putExtra("time", 30000).putExtra("wolf", 1)
                .putExtra("civilian", 2).putExtra("seer", 1);
        controller = Robolectric.buildActivity(GameActivity.class, extras).setup();
        game = controller.get();
        until(() -> game.joined && game.inVoiceRoom);
    }

    void role(int role) throws Exception {
        open();
        push("onStart", "{}");
        push("onAssignRole", "{role:" + role + "}");
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    String log() {
        return game.chatMessages.get(game.chatMessages.size() - 1).data;
    }

    int shown(int id) {
        return game.findViewById(id).getVisibility();
    }

    void click(int seat) {
        shadowOf((GridView) game.findViewById(R.id.grid_view)).performItemClick(seat - 1);
        idle();
    }

    Player player(String id) {
        return game.findPlayer(id);
    }

    AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void entersRoomAndVoiceRoom() throws Exception {
        open();
        assertEquals("12", sent("chat.chatHandler.enterRoom").getString("roomId"));
        assertEquals("12号房    3/4", text(R.id.name));
        assertEquals("30", text(R.id.time));
        assertEquals(View.GONE, shown(R.id.witch_layout));
        assertEquals("2", text(R.id.civilian));
        assertEquals(View.VISIBLE, shown(R.id.wolf_layout));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedRoomDetailQuits() throws Exception {
        answer("chat.chatHandler.roomDetail", "{code:500,msg:'房间不存在'}");
        game = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("roomId", "9")).setup().get();
        until(() -> !game.chatMessages.isEmpty() || ShadowDialog.getLatestDialog().findViewById(R.id.button).isShown());
        assertEquals("房间不存在", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void othersComeAndGo() throws Exception {
        open();
        push("onEnterRoom", "{id:'u4',seat:4,name:'四'}");
        assertEquals("12号房    4/4", text(R.id.name));
        assertEquals("[4]四进入房间", log());
        push("onLeaveRoom", "{userId:'u2'}");
        push("onOffline", "{userId:'u3'}");
        assertEquals("[3]三掉线了", log());
        assertEquals("12号房    2/4", text(R.id.name));
        push("onRoomInfo", ROOM);
        assertEquals(3, game.players.size());
        push("onInvalidRoom", "{}");
        assertEquals("房间已失效", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText());
    }

    @Test
    public void readyAndUnready() throws Exception {
        open();
        game.readyCheckBox.performClick();
        sent("chat.chatHandler.ready");
        answer("chat.chatHandler.unReady", "{code:500}");
        game.readyCheckBox.performClick();
        until(() -> log().equals("取消准备失败"));
        assertTrue(game.readyCheckBox.isChecked());
        push("onReady", "{userId:'u2'}");
        assertTrue(player("u2").ready);
        push("onUnReady", "{userId:'u2'}");
        assertFalse(player("u2").ready);
    }

    @Test
    public void leavingGoesVoiceRoomThenRoomThenFinish() throws Exception {
        open();
        game.findViewById(R.id.quit).performClick();
        until(() -> !game.inVoiceRoom);
        sent("chat.chatHandler.leaveRoom");
        until(game::isFinishing);
        assertFalse(game.joined);
    }

    @Test
    public void leavingDuringGameIsRefused() throws Exception {
        role(0);
        game.findViewById(R.id.quit).performClick();
        idle();
        assertEquals("正在游戏，请勿退出", ShadowToast.getTextOfLatestToast());
        assertTrue(game.inVoiceRoom);
        game.onBackPressed();
        assertFalse(game.isFinishing());
    }

    @Test
    public void microphoneOpensAndCloses() throws Exception {
        open();
        game.findViewById(R.id.microphone).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(R.id.microphone_loading));
        game.findViewById(R.id.microphone).performClick();
        idle();
        assertEquals(View.INVISIBLE, shown(R.id.microphone_loading));
    }

    @Test
    public void countdownAndPausedPushes() throws Exception {
        open();
        push("onTick", "{time:7}");
        assertEquals("7", text(R.id.time));
        assertEquals(7, game.timeProgress.getProgress());
        controller.pause();
        push("onTick", "{time:5}");
        assertEquals("7", text(R.id.time));
        controller.resume();
        idle();
        assertEquals("5", text(R.id.time));
    }

    @Test
    public void recoveryBringsBackGame() throws Exception {
        open();
        push("onRecovery", "{started:true,round:2,players:[{id:'u1',seat:1,name:'我'},{id:'u2',seat:2,name:'二',alive:false}]}");
        assertTrue(game.gameStarted);
        assertEquals(2, game.roundCount);
        assertFalse(player("u2").alive);
        assertEquals(View.GONE, shown(R.id.ready));
        push("onEnterRoomRecovery", "{id:'u3',seat:3,name:'三'}");
        assertEquals("[3]三重新连接", log());
    }

    @Test
    public void startAndRole() throws Exception {
        open();
        push("onStart", "{}");
        assertEquals(View.GONE, shown(R.id.ready));
        assertEquals(View.VISIBLE, shown(R.id.left_btn_layout));
        push("onAssignRole", "{role:1,roles:[{userId:'u1',role:1},{userId:'u2',role:1}]}");
        assertEquals("你的身份是狼人", log());
        assertEquals(2, game.roleInfos.size());
        assertEquals("狼人", player("u2").role);
    }

    @Test
    public void wolvesKillAtNight() throws Exception {
        role(1);
        push("onDark", "{round:1}");
        assertEquals("第1夜，天黑请闭眼", log());
        push("onDarkStep1", "{}");
        game.speakOverButton.performClick();
        idle();
        assertEquals("狼人阶段不能提前结束会话", log());
        click(3);
        assertEquals("u3", sent("chat.chatHandler.vote").getString("targetId"));
        push("onWolfAction", "{userId:'u2',targetId:'u3'}");
        assertEquals("[2]二选择杀[3]三", log());
        push("onDarkStep1End", "{}");
        assertEquals(GameActivity.GameAction.NONE, game.currentAction);
    }

    @Test
    public void failedKillIsLogged() throws Exception {
        answer("chat.chatHandler.vote", "{code:500}");
        role(1);
        push("onDarkStep1", "{}");
        click(2);
        until(() -> log().equals("杀人失败"));
    }

    @Test
    public void seerPredicts() throws Exception {
        answer("chat.chatHandler.predict", "{code:200,role:1}");
        role(2);
        push("onDarkStep1", "{}");
        click(2);
        assertEquals("u2", sent("chat.chatHandler.predict").getString("userId"));
        until(() -> log().equals("[2]二是狼人"));
    }

    @Test
    public void witchSavesAndPoisonsOnce() throws Exception {
        role(3);
        push("onDarkStep2", "{}");
        push("onWhoKilled", "{userId:'u2'}");
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("u2", sent("chat.chatHandler.wizard").getString("saveUserId"));
        click(3);
        assertEquals("u3", sent("chat.chatHandler.wizard").getString("poisonUserId"));
        push("onDarkStep2End", "{}");
        AlertDialog panel = alert();
        push("onWhoKilled", "{userId:'u3'}");
        assertSame(panel, alert());
        click(2);
        assertEquals(GameActivity.GameAction.NONE, game.currentAction);
    }

    @Test
    public void failedPoisonCanBeTriedAgain() throws Exception {
        answer("chat.chatHandler.wizard", "{code:500}");
        role(3);
        push("onWhoKilled", "{userId:''}");
        click(2);
        until(() -> log().equals("投毒失败"));
        assertTrue(game.poisonAvailable);
    }

    @Test
    public void dayShowsDeathsAndRefusesDead() throws Exception {
        role(1);
        push("onDarkStep1", "{}");
        push("onLightPeriod", "{}");
        push("onDarkResult", "{deaths:['u3']}");
        assertEquals("昨晚[3]三死亡", log());
        click(3);
        assertEquals("不能选择已死亡的玩家", log());
        push("onDarkResult", "{deaths:['u1']}");
        click(2);
        assertEquals("你已死亡，不能行动", log());
        push("onLightPeriodEnd", "{}");
    }

    @Test
    public void policeElection() throws Exception {
        role(0);
        push("onCampaignPeriod", "{}");
        game.campaignCheckBox.performClick();
        assertTrue(sent("chat.chatHandler.campaign").getBoolean("flag"));
        push("onRaise", "{userId:'u2'}");
        assertEquals("[2]二上警", log());
        push("onCampaignPeriodEnd", "{}");
        assertFalse(game.campaignCheckBox.isEnabled());
        push("onVotePolicePeriod", "{targets:['u2']}");
        shadowOf(alert()).clickOnItem(0);
        assertEquals(3, sent("chat.chatHandler.vote").getInt("type"));
        push("onPoliceResult", "{userId:'u2',records:[{fromId:'u1',targetId:'u2'}]}");
        assertEquals("[2] <- [1]", shadowOf(alert()).getMessage().toString());
        assertTrue(player("u2").police);
    }

    @Test
    public void ownTurnToSpeak() throws Exception {
        role(0);
        push("onSpeakPeriod", "{}");
        push("onSpeak", "{userId:'u1'}");
        assertEquals(View.VISIBLE, shown(R.id.microphone_loading));
        assertTrue(game.speakOverButton.isEnabled());
        assertFalse(game.recognizeButton.isEnabled());
        game.speakOverButton.performClick();
        sent("chat.chatHandler.pass");
        push("onSpeakEnd", "{userId:'u1'}");
        assertEquals(View.INVISIBLE, shown(R.id.microphone_loading));
        push("onLeaveWords", "{userId:'u2'}");
        assertEquals("[2]二发表遗言", log());
    }

    @Test
    public void wolfVoteAndReview() throws Exception {
        role(0);
        push("onVoteWolfPeriod", "{targets:['u2','u3']}");
        shadowOf(alert()).clickOnItem(1);
        assertEquals("u3", sent("chat.chatHandler.vote").getString("targetId"));
        push("onVoteWolfPeriodEnd", "{}");
        push("onLightDeath", "{userId:'u3',records:[{fromId:'u1',targetId:'u3'},{fromId:'u2',targetId:'u3'}]}");
        assertFalse(player("u3").alive);
        alert().dismiss();
        game.voteReviewButton.performClick();
        assertEquals("[3] <- [1][2]", shadowOf(alert()).getMessage().toString());
    }

    @Test
    public void deadHunterShoots() throws Exception {
        role(5);
        push("onDarkResult", "{deaths:['u1']}");
        push("onHunterDeathPeriod", "{userId:'u1'}");
        click(2);
        assertEquals("u2", sent("chat.chatHandler.hunt").getString("userId"));
        push("onShoot", "{userId:'u1',targetId:'u2'}");
        push("onBeShooted", "{userId:'u2'}");
        assertFalse(player("u2").alive);
        push("onHunterDeathPeriodEnd", "{}");
    }

    @Test
    public void policeHandsOnBadge() throws Exception {
        role(0);
        push("onNewPolice", "{userId:'u1'}");
        push("onChangePolicePeriod", "{}");
        click(3);
        assertEquals("u3", sent("chat.chatHandler.deliverPolice").getString("userId"));
        push("onDeliverPolice", "{userId:'u3'}");
        assertTrue(player("u3").police);
        assertFalse(player("u1").police);
        push("onChangePolicePeriodEnd", "{}");
    }

    @Test
    public void wolfSuicideEndsSpeech() throws Exception {
        role(1);
        push("onSpeak", "{userId:'u1'}");
        game.recognizeButton.performClick();
        sent("chat.chatHandler.wolfSuicide");
        push("onWolfSuicide", "{userId:'u1'}");
        assertEquals("[1]我自爆了，发言结束", log());
        assertFalse(game.speakOverButton.isEnabled());
    }

    @Test
    public void gameOverShowsRolesAndAllowsLeaving() throws Exception {
        role(1);
        push("onGameOver", "{win:1,roles:[{userId:'u3',role:2}]}");
        assertEquals(View.VISIBLE, shown(R.id.win));
        assertEquals("预言家", player("u3").role);
        assertEquals(View.VISIBLE, shown(R.id.ready));
        assertFalse(game.gameStarted);
    }
}
