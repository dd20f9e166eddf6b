/*
 * Runs the client screen for one room of a role-based elimination game with wolves, a seer, a
 * witch, a hunter and a police vote. onCreate sets up the GCloud voice engine, binds and wires the
 * views, and registers one AppConfig push handler per game event name. It then asks for the room
 * detail; later phases arrive through those handlers and through the callback objects passed with
 * each AppConfig.request. Player actions such as voting, predicting, saving, poisoning, shooting
 * and passing become requests on "chat.chatHandler.*" routes. UI changes are posted to uiHandler
 * as UiEvent ordinals through MessageSender. The player, chat and vote lists, the flags and
 * currentAction are shared with the listener, callback and event objects built with this activity.
 */
package com.calmelix.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.calmelix.R;
import com.calmelix.adapter.ChatListAdapter;
import com.calmelix.adapter.PlayerGridAdapter;
import com.calmelix.dialog.GameDialogHelper;
import com.calmelix.dialog.PanelHelper;
import com.calmelix.dialog.VoteDialog;
import com.calmelix.model.ChatMessage;
import com.calmelix.model.Player;
import com.calmelix.model.RoleInfo;
import com.calmelix.config.AppConfig;
import com.calmelix.util.MessageSender;
import com.calmelix.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {
    /**
     * Events are sent as ordinal() integers, so any receiver that decodes them depends on this
     * declaration order; inserting or reordering a constant changes the code of every constant
     * after it.
     */
    enum UiEvent {
        NOTIFY_DATA_SET_CHANGED, UPDATE_ROOM_NAME, UPDATE_LOG,
        QUIT, QUIT2, INIT, READY, UNREADY, READY_VISIBILITY, READY_INVISIBILITY, CAMPAIGN, UNCAMPAIGN,
        UPDATE_TIME, UPDATE_PROGRESS, GAME_VISIBILITY, GAME_INVISIBILITY, CAMPAIGN_ENABLE, CAMPAIGN_DISABLE,
        RECOGNIZE_ENABLE, RECOGNIZE_DISABLE, SPEAK_OVER_ENABLE, SPEAK_OVER_DISABLE, VOTE_REVIEW_ENABLE,
        VOTE_REVIEW_DISABLE, OPEN_MICROPHONE, OPEN_SPEAKER, CLOSE_MICROPHONE, CLOSE_SPEAKER,
        VIBRATE, SOUND, VOTE, VOTE_RESULT, CLOSE_VOTE_DIALOG, CLOSE_VOTE_RESULT_DIALOG, NIGHT, LIGHT,
        WIN, LOSE, UNIVERSAL_ANIM, UNIVERSAL_LOADING, UNIVERSAL_TOAST, CLOSE_ALERT_DIALOG, SAVE
    }

    /**
     * Tracks what the next target choice means. voteKill, predict, poisonPlayer, deliverPolice and
     * shoot set it back to NONE before their request, and passTurn refuses to pass while it is
     * KILL_MAN.
     */
    enum GameAction {
        NONE, KILL_MAN, VOTE_WOLF, VOTE_POLICE, PREDICT_MAN, POISON_MAN, HUNT_MAN, DELIVER_POLICE
    }

    /**
     * Created during field initialization with this activity, so it already exists when
     * initVoiceEngine and initViews post to it from onCreate.
     */
    Handler uiHandler = new UiHandler(this);
    GameDialogHelper uiHelper;
    VoteDialog voteDialog;
    PanelHelper panelHelper;
    ChatListAdapter chatListAdapter;
    PlayerGridAdapter playerGridAdapter;
    RelativeLayout bgLayout, winLayout, loseLayout;
    private ImageButton quitButton, settingsButton;
    TextView roomNameText, timeText;
    private TextView wolfCountText, civilianCountText, witchCountText, hunterCountText, seerCountText;
    private RelativeLayout wolfLayout, civilianLayout, witchLayout, hunterLayout, seerLayout;
    ListView chatList;
    private GridView playerGrid;
    private ImageButton microphoneButton;
    CheckBox readyCheckBox, campaignCheckBox;
    Button recognizeButton, voteReviewButton, speakOverButton;
    LinearLayout leftButtonLayout, rightButtonLayout;
    RelativeLayout bottomLayout;
    private ImageView microphoneLoading;
    private ObjectAnimator micAnimator;
    private Timer voiceUpdateTimer;
    ProgressBar timeProgress;
    /**
     * volatile covers only the field reference, not the list contents; initViews hands
     * chatMessages and players to the two adapters.
     */
    volatile List<ChatMessage> chatMessages = new ArrayList<>();
    volatile List<Player> players = new ArrayList<>(), voteTargets = new ArrayList<>();
    volatile List<RoleInfo> roleInfos = new ArrayList<>();
    /**
     * Room title format that takes one string and then two integers, in that order.
     */
    String roomTitleFormat = "%s号房    %d/%d";
    /**
     * gameStarted blocks exitRoom, and inVoiceRoom and joined choose which leaving step exitRoom
     * runs. saveAvailable and poisonAvailable start true, and saveTarget and poisonPlayer set them
     * back to true when their request cannot be built or sent.
     */
    boolean joined = false, inVoiceRoom = false, gameStarted = false, finished = false, leaving = false, saveAvailable = true, poisonAvailable = true;
    /**
     * pendingTarget and selectedIndex both start at -1, which is not a valid list index.
     */
    int roundCount = 0, pendingTarget = -1, selectedIndex = -1;
    GameAction currentAction = GameAction.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. bindViews must run before initViews and initMicAnimation, which read
        // the bound view fields. Every event handler is registered before loadRoomDetail sends the
        // first request, so a push that follows that request finds its handler in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initVoiceEngine();
        bindViews();
        initViews();
        initMicAnimation();
        ScreenHelper.setup(this);
        registerAllEvents();
        loadRoomDetail(false);
    }

    /**
     * Builds the dialog helpers, starts the joining animation, fills the timer and the role counts
     * from the launching intent, and attaches a listener object to each control. Each listener is
     * given this activity so it can call back into the methods here.
     */
    private void initViews() {
        uiHelper = new GameDialogHelper(this);
        voteDialog = new VoteDialog(this);
        panelHelper = new PanelHelper(this);

        MessageSender.post(uiHandler, UiEvent.UNIVERSAL_ANIM.ordinal(), "正在加入房间");

        // ImageView.setAlpha(int) takes 0 to 255, so 100 dims the microphone until
        // startMicAnimation raises it to 255.
        microphoneButton.setAlpha(100);
        // The "time" extra is divided by 1000 in all three uses. An extra of 90000 shows 90 and
        // sets both the bar's max and its progress to 90, a full bar; a missing extra gives 0.
        timeText.setText(String.valueOf(getIntent().getIntExtra("time", 0) / 1000));
        timeProgress.setMax(getIntent().getIntExtra("time", 0) / 1000);
        timeProgress.setProgress(getIntent().getIntExtra("time", 0) / 1000);
        quitButton.setOnClickListener(new QuitClickListener(this));
        setRoleCounts();
        readyCheckBox.setOnClickListener(new ReadyClickListener(this));
        campaignCheckBox.setOnClickListener(new CampaignClickListener(this));
        recognizeButton.setOnClickListener(new RecognizeClickListener(this));
        voteReviewButton.setOnClickListener(new VoteReviewClickListener(this));
        microphoneButton.setOnClickListener(new MicrophoneClickListener(this));
        speakOverButton.setOnClickListener(new SpeakOverClickListener(this));

        // The adapters are constructed over the same list objects that the chatMessages and
        // players fields hold.
        chatListAdapter = new ChatListAdapter(this, chatMessages);
        chatList.setAdapter(chatListAdapter);
        playerGridAdapter = new PlayerGridAdapter(this, players);
        playerGrid.setAdapter(playerGridAdapter);
        playerGrid.setOnItemClickListener(new GridItemClickListener(this));
    }

    /**
     * Applies one rule to each of the five role extras. A count of 0 hides the role's layout and
     * its number; a count of 1 shows the layout and leaves the number view's visibility untouched;
     * a count above 1 also shows the number. For example, wolf=3 shows the wolf layout with "3",
     * while wolf=1 shows it without setting a figure. A negative count takes the else branch, so
     * its layout shows without a number.
     */
    private void setRoleCounts() {
        int count;
        count = getIntent().getIntExtra("wolf", 0);
        if (count == 0) {
            wolfLayout.setVisibility(View.GONE);
            wolfCountText.setVisibility(View.GONE);
        } else {
            wolfLayout.setVisibility(View.VISIBLE);
            if (count > 1) {
                wolfCountText.setVisibility(View.VISIBLE);
                wolfCountText.setText(String.valueOf(count));
            }
        }

        count = getIntent().getIntExtra("civilian", 0);
        if (count == 0) {
            civilianLayout.setVisibility(View.GONE);
            civilianCountText.setVisibility(View.GONE);
        } else {
            civilianLayout.setVisibility(View.VISIBLE);
            if (count > 1) {
                civilianCountText.setVisibility(View.VISIBLE);
                civilianCountText.setText(String.valueOf(count));
            }
        }

        count = getIntent().getIntExtra("witch", 0);
        if (count == 0) {
            witchLayout.setVisibility(View.GONE);
            witchCountText.setVisibility(View.GONE);
        } else {
            witchLayout.setVisibility(View.VISIBLE);
            if (count > 1) {
                witchCountText.setVisibility(View.VISIBLE);
                witchCountText.setText(String.valueOf(count));
            }
        }

        count = getIntent().getIntExtra("hunter", 0);
        if (count == 0) {
            hunterLayout.setVisibility(View.GONE);
            hunterCountText.setVisibility(View.GONE);
        } else {
            hunterLayout.setVisibility(View.VISIBLE);
            if (count > 1) {
                hunterCountText.setVisibility(View.VISIBLE);
                hunterCountText.setText(String.valueOf(count));
            }
        }

        count = getIntent().getIntExtra("seer", 0);
        if (count == 0) {
            seerLayout.setVisibility(View.GONE);
            seerCountText.setVisibility(View.GONE);
        } else {
            seerLayout.setVisibility(View.VISIBLE);
            if (count > 1) {
                seerCountText.setVisibility(View.VISIBLE);
                seerCountText.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Runs only the first step that applies on each call. While a game is running it just shows a
     * toast and stays. Inside a voice room it asks the voice engine to quit that room. After
     * joining it sends leaveRoom. Only when none of these hold does it finish the activity and
     * drop its event handlers.
     */
    final void exitRoom() {
        if (gameStarted)
            MessageSender.send(uiHandler, UiEvent.UNIVERSAL_TOAST.ordinal(), "正在游戏，请勿退出");
        else {
            if (inVoiceRoom)
                GCloudVoiceEngine.getInstance().QuitRoom(getIntent().getStringExtra("roomId"), 5000);
            else {
                if (joined) leaveRoom();
                else {
                    // finish() returns at once and the teardown happens later, so unregisterEvents
                    // still runs in this same call.
                    finish();
                    unregisterEvents();
                }
            }
        }
    }

    /**
     * Sends the roomId extra and the flag to the roomDetail route; onCreate passes false. If
     * building the JSON or the request throws, QUIT is posted with a message asking the user to
     * leave and rejoin.
     */
    private void loadRoomDetail(boolean flag) {
        try {
            JSONObject roomDetailRequest = new JSONObject();
            roomDetailRequest.put("roomId", getIntent().getStringExtra("roomId"));
            roomDetailRequest.put("flag", flag);
            AppConfig.request(this, "chat.chatHandler.roomDetail", roomDetailRequest, new RoomDetailCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.QUIT.ordinal(), "加载房间信息失败，请退出重新加入");
        }
    }

    /**
     * Works like loadRoomDetail but uses the enterRoom route with only the roomId; a synchronous
     * failure here also posts QUIT.
     */
    final void enterRoom() {
        try {
            JSONObject enterRoomRequest = new JSONObject();
            enterRoomRequest.put("roomId", getIntent().getStringExtra("roomId"));
            AppConfig.request(this, "chat.chatHandler.enterRoom", enterRoomRequest, new EnterRoomCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.QUIT.ordinal(), "加入游戏房间失败，请退出重新加入");
        }
    }

    final void leaveRoom() {
        AppConfig.request(this, "chat.chatHandler.leaveRoom", new LeaveRoomCallback(this));
    }

    final void ready() {
        AppConfig.request(this, "chat.chatHandler.ready", new ReadyCallback(this));
    }

    final void unReady() {
        AppConfig.request(this, "chat.chatHandler.unReady", new UnReadyCallback(this));
    }

    /**
     * All three vote methods share the "vote" route. They differ in the type field (1 here, 2 in
     * voteWolf, 3 in votePolice) and in their callback. Only voteKill clears currentAction first.
     * A failure to build or send adds a system log line through UPDATE_LOG instead of propagating.
     */
    void voteKill(String targetId) {
        try {
            // Cleared before the request is built, so the action is off even when the catch branch
            // runs.
            currentAction = GameAction.NONE;
            JSONObject voteRequest = new JSONObject();
            voteRequest.put("type", 1);
            voteRequest.put("targetId", targetId);
            AppConfig.request(this, "chat.chatHandler.vote", voteRequest, new VoteKillCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // UPDATE_LOG messages carry a sender label, a boolean, a key and the text, in that
            // order; every failure branch in this class uses the same shape.
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "杀人失败");
        }
    }

    final void voteWolf(String targetId) {
        try {
            JSONObject voteRequest = new JSONObject();
            voteRequest.put("type", 2);
            voteRequest.put("targetId", targetId);
            AppConfig.request(this, "chat.chatHandler.vote", voteRequest, new VoteWolfCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "公投狼人失败");
        }
    }

    final void votePolice(String targetId) {
        try {
            JSONObject voteRequest = new JSONObject();
            voteRequest.put("type", 3);
            voteRequest.put("targetId", targetId);
            AppConfig.request(this, "chat.chatHandler.vote", voteRequest, new VotePoliceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "选举警长失败");
        }
    }

    /**
     * Unlike the other callbacks here, PredictCallback also receives the target's userId;
     * currentAction is cleared before the request.
     */
    final void predict(String userId) {
        try {
            currentAction = GameAction.NONE;
            JSONObject predictRequest = new JSONObject();
            predictRequest.put("userId", userId);
            AppConfig.request(this, "chat.chatHandler.predict", predictRequest, new PredictCallback(this, userId));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "预言失败");
        }
    }

    /**
     * Sends the target as saveUserId on the wizard route. Unlike poisonPlayer, it leaves
     * currentAction as it was.
     */
    final void saveTarget(String userId) {
        try {
            JSONObject wizardRequest = new JSONObject();
            wizardRequest.put("saveUserId", userId);
            AppConfig.request(this, "chat.chatHandler.wizard", wizardRequest, new WizardSaveCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "解救失败");
            // Restoring the flag when the request could not go out leaves the save marked
            // available after a failed attempt.
            saveAvailable = true;
        }
    }

    /**
     * Uses the same wizard route as saveTarget but sends poisonUserId. It clears currentAction
     * before the request and, on failure, restores poisonAvailable before logging.
     */
    final void poisonPlayer(String userId) {
        try {
            currentAction = GameAction.NONE;
            JSONObject wizardRequest = new JSONObject();
            wizardRequest.put("poisonUserId", userId);
            AppConfig.request(this, "chat.chatHandler.wizard", wizardRequest, new WizardPoisonCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            poisonAvailable = true;
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "投毒失败");
        }
    }

    /**
     * Both campaign requests use the same route and differ only in the boolean flag: true to run,
     * false to withdraw.
     */
    final void runForPolice() {
        try {
            JSONObject campaignRequest = new JSONObject();
            campaignRequest.put("flag", true);
            AppConfig.request(this, "chat.chatHandler.campaign", campaignRequest, new CampaignCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // When the run-for-police request cannot go out, posting UNCAMPAIGN reverses the
            // campaign state the screen shows; quitPolice mirrors this by posting CAMPAIGN.
            MessageSender.send(uiHandler, UiEvent.UNCAMPAIGN.ordinal());
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "上警失败");
        }
    }

    final void quitPolice() {
        try {
            JSONObject quitPoliceRequest = new JSONObject();
            quitPoliceRequest.put("flag", false);
            AppConfig.request(this, "chat.chatHandler.campaign", quitPoliceRequest, new CancelCampaignCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.CAMPAIGN.ordinal());
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "退水失败");
        }
    }

    /**
     * While currentAction is KILL_MAN, the pass is refused locally with a log line and no request
     * is sent; that log call passes true where the failure lines elsewhere pass false. In every
     * other action state it sends the pass route.
     */
    final void passTurn() {
        if (currentAction == GameAction.KILL_MAN)
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", true, "data", "狼人阶段不能提前结束会话");
        else AppConfig.request(this, "chat.chatHandler.pass", new PassCallback(this));
    }

    /**
     * Route-only request with no body and no local state change.
     */
    final void wolfSuicide() {
        AppConfig.request(this, "chat.chatHandler.wolfSuicide", new WolfSuicideCallback(this));
    }

    /**
     * Clears currentAction, then sends the chosen userId to the deliverPolice route; shoot below
     * follows the same pattern on the hunt route.
     */
    final void deliverPolice(String userId) {
        try {
            currentAction = GameAction.NONE;
            JSONObject deliverPoliceRequest = new JSONObject();
            deliverPoliceRequest.put("userId", userId);
            AppConfig.request(this, "chat.chatHandler.deliverPolice", deliverPoliceRequest, new DeliverPoliceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "移交失败");
        }
    }

    final void shoot(String userId) {
        try {
            currentAction = GameAction.NONE;
            JSONObject huntRequest = new JSONObject();
            huntRequest.put("userId", userId);
            AppConfig.request(this, "chat.chatHandler.hunt", huntRequest, new HuntCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            MessageSender.send(uiHandler, UiEvent.UPDATE_LOG.ordinal(), "system", false, "data", "枪杀失败");
        }
    }

    /**
     * Each register method binds one server event name to a handler object built with this
     * activity. registerAllEvents calls all of them, and unregisterEvents hands the activity to
     * AppConfig.unregister.
     */
    private void registerEnterRoom() {
        AppConfig.on(this, "onEnterRoom", new EnterRoomEvent(this));
    }

    private void registerRoomRecovery() {
        AppConfig.on(this, "onEnterRoomRecovery", new RoomRecoveryEvent(this));
    }

    private void registerLeaveRoom() {
        AppConfig.on(this, "onLeaveRoom", new LeaveRoomEvent(this));
    }

    private void registerOffline() {
        AppConfig.on(this, "onOffline", new OfflineEvent(this));
    }

    /**
     * registerReady and registerUnReady are package-private rather than private, so other classes
     * in this package can call them.
     */
    final void registerReady() {
        AppConfig.on(this, "onReady", new ReadyEvent(this));
    }

    final void registerUnReady() {
        AppConfig.on(this, "onUnReady", new UnReadyEvent(this));
    }

    private void registerInvalidRoom() {
        AppConfig.on(this, "onInvalidRoom", new InvalidRoomEvent(this));
    }

    private void registerRecovery() {
        AppConfig.on(this, "onRecovery", new RecoveryEvent(this));
    }

    private void registerStart() {
        AppConfig.on(this, "onStart", new StartEvent(this));
    }

    private void registerTick() {
        AppConfig.on(this, "onTick", new TickEvent(this));
    }

    private void registerAssignRole() {
        AppConfig.on(this, "onAssignRole", new AssignRoleEvent(this));
    }

    private void registerDark() {
        AppConfig.on(this, "onDark", new DarkEvent(this));
    }

    private void registerRoomInfo() {
        AppConfig.on(this, "onRoomInfo", new RoomInfoEvent(this));
    }

    private void registerDarkStep1() {
        AppConfig.on(this, "onDarkStep1", new DarkStep1Event(this));
    }

    private void registerWolfAction() {
        AppConfig.on(this, "onWolfAction", new WolfActionEvent(this));
    }

    private void registerWolfSuicide() {
        AppConfig.on(this, "onWolfSuicide", new WolfSuicideEvent(this));
    }

    private void registerPredictorAction() {
        AppConfig.on(this, "onPredictorAction", new PredictorActionEvent(this));
    }

    private void registerGuardAction() {
        AppConfig.on(this, "onGuardAction", new GuardActionEvent(this));
    }

    private void registerDarkStep1End() {
        AppConfig.on(this, "onDarkStep1End", new DarkStep1EndEvent(this));
    }

    private void registerKill() {
        AppConfig.on(this, "onKill", new KillEvent(this));
    }

    private void registerDarkStep2() {
        AppConfig.on(this, "onDarkStep2", new DarkStep2Event(this));
    }

    private void registerWizardAction() {
        AppConfig.on(this, "onWizardAction", new WizardActionEvent(this));
    }

    private void registerWhoKilled() {
        AppConfig.on(this, "onWhoKilled", new WhoKilledEvent(this));
    }

    private void registerDarkStep2End() {
        AppConfig.on(this, "onDarkStep2End", new DarkStep2EndEvent(this));
    }

    private void registerLightPeriod() {
        AppConfig.on(this, "onLightPeriod", new LightPeriodEvent(this));
    }

    private void registerCampaignPeriod() {
        AppConfig.on(this, "onCampaignPeriod", new CampaignPeriodEvent(this));
    }

    private void registerRaise() {
        AppConfig.on(this, "onRaise", new RaiseEvent(this));
    }

    private void registerCampaignPeriodEnd() {
        AppConfig.on(this, "onCampaignPeriodEnd", new CampaignPeriodEndEvent(this));
    }

    private void registerSpeakPeriod() {
        AppConfig.on(this, "onSpeakPeriod", new SpeakPeriodEvent(this));
    }

    private void registerSpeak() {
        AppConfig.on(this, "onSpeak", new SpeakEvent(this));
    }

    private void registerSpeakEnd() {
        AppConfig.on(this, "onSpeakEnd", new SpeakEndEvent(this));
    }

    private void registerSpeakPeriodEnd() {
        AppConfig.on(this, "onSpeakPeriodEnd", new SpeakPeriodEndEvent(this));
    }

    private void registerVotePolicePeriod() {
        AppConfig.on(this, "onVotePolicePeriod", new VotePolicePeriodEvent(this));
    }

    private void registerVotePolicePeriodEnd() {
        AppConfig.on(this, "onVotePolicePeriodEnd", new VotePolicePeriodEndEvent(this));
    }

    private void registerPoliceResult() {
        AppConfig.on(this, "onPoliceResult", new PoliceResultEvent(this));
    }

    private void registerDarkResult() {
        AppConfig.on(this, "onDarkResult", new DarkResultEvent(this));
    }

    private void registerHunterDeathPeriod() {
        AppConfig.on(this, "onHunterDeathPeriod", new HunterDeathPeriodEvent(this));
    }

    private void registerShoot() {
        AppConfig.on(this, "onShoot", new ShootEvent(this));
    }

    private void registerHunterDeathPeriodEnd() {
        AppConfig.on(this, "onHunterDeathPeriodEnd", new HunterDeathPeriodEndEvent(this));
    }

    private void registerBeShooted() {
        AppConfig.on(this, "onBeShooted", new BeShootedEvent(this));
    }

    private void registerLeaveWords() {
        AppConfig.on(this, "onLeaveWords", new LeaveWordsEvent(this));
    }

    private void registerChangePolicePeriod() {
        AppConfig.on(this, "onChangePolicePeriod", new ChangePolicePeriodEvent(this));
    }

    private void registerDeliverPolice() {
        AppConfig.on(this, "onDeliverPolice", new DeliverPoliceEvent(this));
    }

    private void registerChangePolicePeriodEnd() {
        AppConfig.on(this, "onChangePolicePeriodEnd", new ChangePolicePeriodEndEvent(this));
    }

    private void registerNewPolice() {
        AppConfig.on(this, "onNewPolice", new NewPoliceEvent(this));
    }

    private void registerVoteWolfPeriod() {
        AppConfig.on(this, "onVoteWolfPeriod", new VoteWolfPeriodEvent(this));
    }

    private void registerVoteWolfPeriodEnd() {
        AppConfig.on(this, "onVoteWolfPeriodEnd", new VoteWolfPeriodEndEvent(this));
    }

    private void registerLightDeath() {
        AppConfig.on(this, "onLightDeath", new LightDeathEvent(this));
    }

    private void registerLightPeriodEnd() {
        AppConfig.on(this, "onLightPeriodEnd", new LightPeriodEndEvent(this));
    }

    private void registerGameOver() {
        AppConfig.on(this, "onGameOver", new GameOverEvent(this));
    }

    /**
     * Initializes the voice engine with the application context and this activity, and sets the
     * app info with AppConfig.uid. A nonzero result from SetAppInfo posts QUIT. It then starts the
     * polling timer and installs the notify listener.
     */
    private void initVoiceEngine() {
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        if (GCloudVoiceEngine.getInstance().SetAppInfo("YOUR_GVOICE_APP_ID", "YOUR_GVOICE_APP_KEY", AppConfig.uid) != 0)
            MessageSender.send(uiHandler, UiEvent.QUIT.ordinal(), "加载资源失败，请退出重新加入");
        GCloudVoiceEngine.getInstance().Init();
        GCloudVoiceEngine.getInstance().SetMode(0);
        voiceUpdateTimer = new Timer();
        // Runs VoiceUpdateTask with no initial delay and then every 16 ms on the Timer's own
        // background thread, not the UI thread; onDestroy cancels it.
        voiceUpdateTimer.schedule(new VoiceUpdateTask(this), 0, 16);
        GCloudVoiceEngine.getInstance().SetNotify(new VoiceNotifyListener(this));
    }

    private void initMicAnimation() {
        // Makes one full 0-to-360-degree turn every 2000 ms at constant speed, repeated without
        // end, for the spinner over the microphone.
        micAnimator = ObjectAnimator.ofFloat(microphoneLoading, "rotation", 0, 360f);
        micAnimator.setDuration(2000);//设置动画持续时间
        micAnimator.setInterpolator(new LinearInterpolator());//不停顿
        micAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
    }

    /**
     * Shows and spins the spinner and makes the microphone fully opaque. stopMicAnimation reverses
     * all three, and its end() call jumps the rotation to its final value rather than freezing it
     * mid-turn.
     */
    final void startMicAnimation() {
        microphoneLoading.setVisibility(View.VISIBLE);
        micAnimator.start();
        microphoneButton.setAlpha(255);
    }

    final void stopMicAnimation() {
        microphoneLoading.setVisibility(View.INVISIBLE);
        micAnimator.end();
        microphoneButton.setAlpha(100);
    }

    /**
     * Maps role codes 0 to 5 to their display names; any other code returns the initial empty
     * value.
     */
    String roleName(int role) {
        String roleName = "";
        if (role == 0)
            roleName = "平民";
        else if (role == 1)
            roleName = "狼人";
        else if (role == 2)
            roleName = "预言家";
        else if (role == 3)
            roleName = "女巫";
        else if (role == 4)
            roleName = "守卫";
        else if (role == 5)
            roleName = "猎人";
        return roleName;
    }

    /**
     * Groups vote records by target seat. For each record it looks up the voter's and the target's
     * seats in players, then appends the bracketed voter seat to the entry for the bracketed
     * target seat. For example, ids seated at 1 and 2 who both vote for seat 5 leave "[5]" mapped
     * to "[1][2]". An id not found in players gives a blank label, and a record missing fromId or
     * targetId throws JSONException to the caller.
     */
    final void appendVoteRecords(JSONArray voteRecordArray, Map<String, String> voteRecords) throws JSONException {
        for (int i = 0; i < voteRecordArray.length(); ++i) {
            String fromId = voteRecordArray.getJSONObject(i).getString("fromId");
            String targetId = voteRecordArray.getJSONObject(i).getString("targetId");
            String fromSeat = "";
            String targetSeat = "";
            // The loop scans every player without breaking, so both seats are found in one pass;
            // if ids repeat, the last match wins.
            for (Player player : players) {
                if (player.id.equals(fromId))
                    fromSeat = "[" + player.seat + "]";
                if (player.id.equals(targetId))
                    targetSeat = "[" + player.seat + "]";
            }
            // A missing key starts a new entry; otherwise the voter's seat is appended to the
            // existing string, keeping the records' order.
            if (voteRecords.get(targetSeat) == null)
                voteRecords.put(targetSeat, fromSeat);
            else voteRecords.put(targetSeat, voteRecords.get(targetSeat) + fromSeat);
        }
    }

    /**
     * Linear search that returns the first player whose id matches, or null if none does.
     */
    final Player findPlayer(String id) {
        for (Player player : players)
            if (player.id.equals(id))
                return player;
        return null;
    }

    /**
     * A player absent from players counts as not alive.
     */
    final boolean isSelfAlive() {
        Player self = findPlayer(AppConfig.uid);
        return self != null && self.alive;
    }

    /**
     * Every view field the other methods use is assigned here, so this must run before initViews,
     * initMicAnimation and anything else that touches a view.
     */
    private void bindViews() {
        bgLayout = findViewById(R.id.bg);
        quitButton = findViewById(R.id.quit);
        settingsButton = findViewById(R.id.set);
        roomNameText = findViewById(R.id.name);
        wolfLayout = findViewById(R.id.wolf_layout);
        wolfCountText = findViewById(R.id.wolf);
        civilianLayout = findViewById(R.id.civilian_layout);
        civilianCountText = findViewById(R.id.civilian);
        witchLayout = findViewById(R.id.witch_layout);
        witchCountText = findViewById(R.id.witch);
        hunterLayout = findViewById(R.id.hunter_layout);
        hunterCountText = findViewById(R.id.hunter);
        seerLayout = findViewById(R.id.seer_layout);
        seerCountText = findViewById(R.id.seer);
        chatList = findViewById(R.id.list_view);
        playerGrid = findViewById(R.id.grid_view);
        timeText = findViewById(R.id.time);
        timeProgress = findViewById(R.id.progress_bar);
        bottomLayout = findViewById(R.id.bottom);
        microphoneButton = findViewById(R.id.microphone);
        microphoneLoading = findViewById(R.id.microphone_loading);
        readyCheckBox = findViewById(R.id.ready);
        rightButtonLayout = findViewById(R.id.right_btn_layout);
        leftButtonLayout = findViewById(R.id.left_btn_layout);
        campaignCheckBox = findViewById(R.id.campaign);
        recognizeButton = findViewById(R.id.recognize);
        speakOverButton = findViewById(R.id.speak_over);
        voteReviewButton = findViewById(R.id.vote_review);
        winLayout = findViewById(R.id.win);
        loseLayout = findViewById(R.id.lose);
    }

    /**
     * onResume and onPause keep AppConfig and the voice engine in step: both resume when the
     * screen returns and both pause when it leaves the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("GameActivity", "onResume");
        AppConfig.resume(this, true);
        GCloudVoiceEngine.getInstance().Resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("GameActivity", "onPause");
        AppConfig.pause(this);
        GCloudVoiceEngine.getInstance().Pause();
    }

    /**
     * Cancels the voice polling Timer so its task stops running once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("GameActivity", "onDestroy");
        voiceUpdateTimer.cancel();
    }

    /**
     * The back key does nothing, so the quit button, wired to QuitClickListener, is the screen's
     * way out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Registers each game event name once; it runs in onCreate before the first request is sent.
     */
    private void registerAllEvents() {
        Log.i("GameActivity", "register");
        registerEnterRoom();
        registerRoomRecovery();
        registerLeaveRoom();
        registerOffline();
        registerReady();
        registerUnReady();
        registerInvalidRoom();
        registerRecovery();
        registerStart();
        registerTick();
        registerAssignRole();
        registerDark();
        registerRoomInfo();
        registerDarkStep1();
        registerWolfAction();
        registerWolfSuicide();
        registerKill();
        registerPredictorAction();
        registerGuardAction();
        registerDarkStep1End();
        registerDarkStep2();
        registerWizardAction();
        registerWhoKilled();
        registerDarkStep2End();
        registerLightPeriod();
        registerCampaignPeriod();
        registerRaise();
        registerCampaignPeriodEnd();
        registerSpeakPeriod();
        registerSpeak();
        registerSpeakEnd();
        registerSpeakPeriodEnd();
        registerVotePolicePeriod();
        registerVotePolicePeriodEnd();
        registerPoliceResult();
        registerDarkResult();
        registerHunterDeathPeriod();
        registerShoot();
        registerHunterDeathPeriodEnd();
        registerBeShooted();
        registerLeaveWords();
        registerChangePolicePeriod();
        registerDeliverPolice();
        registerChangePolicePeriodEnd();
        registerNewPolice();
        registerVoteWolfPeriod();
        registerVoteWolfPeriodEnd();
        registerLightDeath();
        registerLightPeriodEnd();
        registerGameOver();
    }

    /**
     * Hands this activity to AppConfig.unregister, the counterpart of the AppConfig.on calls made
     * with it; exitRoom calls it right after finish().
     */
    final void unregisterEvents() {
        Log.i("GameActivity", "unregister");
        AppConfig.unregister(this);
    }
}
