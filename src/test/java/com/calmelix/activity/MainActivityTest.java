package com.calmelix.activity;

import static com.calmelix.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.calmelix.R;
import com.calmelix.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String ROOM = "{id:'12',count:3,max:9,time:30000,wolf:3,civilian:3,witch:1,hunter:1,seer:1}";
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void enter() throws Exception {
        reset();
        AppConfig.uid = "u1";
        AppConfig.nickname = "小明";
        AppConfig.initClient("127.0.0.1", 3014);
        answer("chat.chatHandler.getUserInfo", "{code:200,user:{win:3,lose:1}}");
        answer("chat.chatHandler.showRooms", "{code:200,rooms:[" + ROOM + "]}");
    }

    void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        until(() -> main.rooms.size() == 1 && main.userInfo != null);
    }

    int rooms() {
        return ((GridView) main.findViewById(R.id.grid_view)).getAdapter().getCount();
    }

    @Test
    public void showsUserAndScore() throws Exception {
        open();
        assertEquals("小明", ((TextView) main.findViewById(R.id.name)).getText());
        assertEquals("3", main.winText.getText());
        assertEquals("1", main.loseText.getText());
        main.findViewById(R.id.head).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("胜 3 场，负 1 场", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void failedUserInfoToasts() throws Exception {
        answer("chat.chatHandler.getUserInfo", "{code:500}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> "拉取用户数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void roomListFollowsPushesUntilPause() throws Exception {
        open();
        push("onRoomCreate", "{id:'13',count:1,max:6}");
        assertEquals(2, rooms());
        push("onRoomUpdate", "{id:'12',count:4,max:9,playing:true}");
        assertEquals(4, main.rooms.get(0).count);
        push("onRoomDestroy", "{roomId:'13'}");
        assertEquals(1, rooms());
        controller.pause();
        push("onRoomCreate", "{id:'14'}");
        assertEquals(1, rooms());
    }

    @Test
    public void tapOpensRoomWithExtras() throws Exception {
        open();
        GridView grid = main.findViewById(R.id.grid_view);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("12", room.getStringExtra("roomId"));
        assertEquals(30000, room.getIntExtra("time", 0));
        assertEquals(3, room.getIntExtra("wolf", 0));
    }

    @Test
    public void createRoomOpensIt() throws Exception {
        open();
        answer("chat.chatHandler.createRoom", "{code:500}");
        main.findViewById(R.id.create_room).performClick();
        until(() -> "创建房间失败".equals(ShadowToast.getTextOfLatestToast()));
        answer("chat.chatHandler.createRoom", "{code:200,room:{id:'20',seer:1}}");
        main.findViewById(R.id.create_room).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("20", shadowOf(main).getNextStartedActivity().getStringExtra("roomId"));
    }

    @Test
    public void helpScreen() throws Exception {
        open();
        main.findViewById(R.id.help).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        help.findViewById(R.id.role).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("狼人："));
        ((CheckBox) help.findViewById(R.id.voice)).setChecked(false);
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertFalse(((CheckBox) help.findViewById(R.id.voice)).isChecked());
        assertFalse(VoiceCheckListener.enabled(help));
    }
}
