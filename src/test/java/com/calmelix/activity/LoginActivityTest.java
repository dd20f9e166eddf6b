package com.calmelix.activity;

import static com.calmelix.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calmelix.R;
import com.calmelix.config.AppConfig;
import com.calmelix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity login;

    @Before
    public void start() throws Exception {
        reset();
    }

    void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        until(() -> login.buttonLayout.getVisibility() == View.VISIBLE);
    }

    String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    /** Plays the QQ app: hands back the login result for the request QQ's login activity got. */
    void qqLogin(Intent result) {
        login.findViewById(R.id.qq).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11101, started.requestCode);
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void versionUpToDateShowsLoginButtons() throws Exception {
        open();
        assertEquals("1.0", sent("gate.gateHandler.versionInfo").getString("version"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        answer("gate.gateHandler.versionInfo", "{code:200,version:'2.0',url:'http://127.0.0.1/app.apk'}");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        until(() -> dialogText().contains("2.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
    }

    @Test
    public void failedVersionCheckShowsFailure() throws Exception {
        answer("gate.gateHandler.versionInfo", "{code:500}");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        until(() -> dialogText().equals("连接服务器失败"));
        assertEquals(View.GONE, login.buttonLayout.getVisibility());
    }

    @Test
    public void qqLoginFillsSessionAndShowsRegions() throws Exception {
        answer("connector.entryHandler.queryUsersNum", "{code:200,count:5}");
        open();
        qqLogin(new Intent().putExtra("openid", "q1").putExtra("access_token", "t").putExtra("expires_in", "7200"));
        assertEquals("q1", sent("gate.gateHandler.queryEntry").getString("uid"));
        assertEquals("QQq1", AppConfig.nickname);
        assertTrue(AppConfig.male);
        until(() -> "正常".equals(login.statusText.getText().toString()));
        assertEquals("一区", login.contentText.getText());
        assertEquals(5, login.regions.get(0).count);
        assertEquals(View.GONE, login.buttonLayout.getVisibility());
    }

    @Test
    public void cancelledQqLoginToasts() throws Exception {
        open();
        qqLogin(null);
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatLoginThroughSignInApi() throws Exception {
        open();
        login.findViewById(R.id.wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertEquals("wx-c1", sent("gate.gateHandler.queryEntry").getString("uid"));
        assertEquals("微信wx-c1", AppConfig.nickname);
        assertNotNull(AppConfig.avatarBitmap);
    }

    @Test
    public void deniedWechatLoginToasts() throws Exception {
        open();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableRegionIsMarkedAndCanBeSelected() throws Exception {
        answer("gate.gateHandler.queryEntry", "{code:200,regions:[{id:1,name:'一区',host:'127.0.0.1',port:3014},"
                + "{id:2,name:'二区',host:'127.0.0.1',port:1}]}");
        open();
        qqLogin(new Intent().putExtra("openid", "q2"));
        until(() -> login.regions.size() > 1 && "维护".equals(login.regions.get(1).status));
        login.regionLayout.performClick();
        assertEquals(View.VISIBLE, login.listView.getVisibility());
        shadowOf(login.listView).performItemClick(1);
        idle();
        assertEquals(View.GONE, login.listView.getVisibility());
        assertEquals("维护", login.statusText.getText());
        assertEquals("二区", login.contentText.getText());
    }

    @Test
    public void enteringRegionOpensLobbyAndFailureAllowsRetry() throws Exception {
        answer("connector.entryHandler.enter", "{code:500,msg:'大区已满'}");
        open();
        qqLogin(new Intent().putExtra("openid", "q3"));
        until(() -> login.startButton.isShown());
        login.startButton.performClick();
        login.startButton.performClick();
        assertEquals("QQq3", sent("connector.entryHandler.enter").getString("nickname"));
        until(() -> "大区已满".equals(ShadowToast.getTextOfLatestToast()));
        answer("connector.entryHandler.enter", "{code:200}");
        login.startButton.performClick();
        assertEquals(1, sent("connector.entryHandler.enter").getInt("rid"));
        until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
