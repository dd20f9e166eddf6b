/*
 * Main-looper handler that performs every game-screen change that events request, mapping msg.what
 * back to a UiEvent; single values arrive in msg.obj and a log line's fields arrive in the message
 * data. Several cases fall through to share work. It also drives the voice engine, vibration and
 * sound, and the vote and save dialogs, whose callbacks send requests through the activity.
 */
package com.calmelix.activity;

import android.content.Intent;
import android.media.*;
import android.os.*;
import android.view.View;

import com.calmelix.config.AppConfig;
import com.calmelix.model.*;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.util.Map;

import static com.calmelix.activity.GameActivity.GameAction.*;
import static com.calmelix.activity.GameActivity.UiEvent.*;

class UiHandler extends Handler {
    private final GameActivity a;
    /**
     * Set only by the open and close microphone cases; MicrophoneClickListener reads it to pick
     * the toggle direction.
     */
    boolean micOpen;

    UiHandler(GameActivity a) {
        super(Looper.getMainLooper());
        this.a = a;
    }

    @Override
    public void handleMessage(Message msg) {
        GCloudVoiceEngine voice = GCloudVoiceEngine.getInstance();
        GameActivity.UiEvent event = GameActivity.UiEvent.values()[msg.what];
        switch (event) {
        case INIT:
            Player self = a.findPlayer(AppConfig.uid);
            // Restores the ready checkbox from the local player's stored flag, unchecked if that
            // player is not listed.
            a.readyCheckBox.setChecked(self != null && self.ready);
            // falls through
        case UPDATE_ROOM_NAME:
            Intent extras = a.getIntent();
            // Seat total is the sum of the per-role counts in the launch intent; for example, 3
            // wolves, 4 civilians and one each of the other three roles give 10.
            int seats = 0;
            for (String role : new String[] {"wolf", "civilian", "witch", "hunter", "seer"})
                seats += extras.getIntExtra(role, 0);
            // The title shows the room id, the players present and the seat total through
            // roomTitleFormat.
            a.roomNameText.setText(String.format(a.roomTitleFormat, extras.getStringExtra("roomId"), a.players.size(), seats));
            // falls through
        case NOTIFY_DATA_SET_CHANGED:
            a.playerGridAdapter.notifyDataSetChanged();
            break;
        case UPDATE_LOG:
            a.chatMessages.add(new ChatMessage(msg.getData().getBoolean("system"), msg.getData().getString("data")));
            a.chatListAdapter.notifyDataSetChanged();
            // Scrolls to the newest line so the latest message stays in view.
            a.chatList.setSelection(a.chatMessages.size() - 1);
            break;
        case QUIT:
            a.uiHelper.setButtonText("退出");
            // Replaces the dialog button's action with a quit listener, so this dialog can only be
            // left by leaving the room.
            a.uiHelper.setOnButtonClickListener(new QuitClickListener(a));
            a.uiHelper.show((String) msg.obj, true);
            break;
        case QUIT2:
            // Reached after a successful leave acknowledgement, which has already cleared joined.
            a.exitRoom();
            break;
        case READY: case UNREADY:
            a.readyCheckBox.setChecked(event == READY);
            break;
        case READY_VISIBILITY: case READY_INVISIBILITY:
            a.readyCheckBox.setVisibility(event == READY_VISIBILITY ? View.VISIBLE : View.GONE);
            break;
        case CAMPAIGN: case UNCAMPAIGN:
            a.campaignCheckBox.setChecked(event == CAMPAIGN);
            break;
        case UPDATE_TIME:
            a.timeText.setText(String.valueOf(msg.obj));
            break;
        case UPDATE_PROGRESS:
            a.timeProgress.setProgress((Integer) msg.obj);
            break;
        case GAME_VISIBILITY:
            // Starting a game hides any earlier result before the game buttons are shown.
            a.winLayout.setVisibility(View.GONE);
            a.loseLayout.setVisibility(View.GONE);
            // falls through
        case GAME_INVISIBILITY:
            // Shared with GAME_INVISIBILITY, so the buttons are visible only for GAME_VISIBILITY.
            a.leftButtonLayout.setVisibility(event == GAME_VISIBILITY ? View.VISIBLE : View.GONE);
            a.rightButtonLayout.setVisibility(event == GAME_VISIBILITY ? View.VISIBLE : View.GONE);
            break;
        case CAMPAIGN_ENABLE: case CAMPAIGN_DISABLE:
            a.campaignCheckBox.setEnabled(event == CAMPAIGN_ENABLE);
            break;
        case RECOGNIZE_ENABLE: case RECOGNIZE_DISABLE:
            a.recognizeButton.setEnabled(event == RECOGNIZE_ENABLE);
            break;
        case SPEAK_OVER_ENABLE: case SPEAK_OVER_DISABLE:
            a.speakOverButton.setEnabled(event == SPEAK_OVER_ENABLE);
            break;
        case VOTE_REVIEW_ENABLE: case VOTE_REVIEW_DISABLE:
            a.voteReviewButton.setEnabled(event == VOTE_REVIEW_ENABLE);
            break;
        case OPEN_MICROPHONE:
            voice.OpenMic();
            micOpen = true;
            a.startMicAnimation();
            break;
        case CLOSE_MICROPHONE:
            voice.CloseMic();
            micOpen = false;
            a.stopMicAnimation();
            break;
        case OPEN_SPEAKER:
            voice.OpenSpeaker();
            break;
        case CLOSE_SPEAKER:
            voice.CloseSpeaker();
            break;
        case VIBRATE:
            a.getSystemService(Vibrator.class).vibrate(500);
            break;
        // The beep plays only when VoiceCheckListener.enabled returns true.
        case SOUND:
            if (VoiceCheckListener.enabled(a))
                new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP);
            break;
        case VOTE:
            // The tapped entry is sent as a police or exile vote according to the action at the
            // moment of the tap, and the action is reset to NONE either way.
            a.voteDialog.show(a.voteTargets, (dialog, which) -> {
                String target = a.voteTargets.get(which).id;
                if (a.currentAction == VOTE_WOLF)
                    a.voteWolf(target);
                else if (a.currentAction == VOTE_POLICE)
                    a.votePolice(target);
                a.currentAction = NONE;
            });
            break;
        case VOTE_RESULT:
            // The map is built by showVotes in Event and keeps the vote records in insertion
            // order.
            a.voteDialog.showResult((Map<String, String>) msg.obj);
            break;
        case CLOSE_VOTE_DIALOG:
            a.voteDialog.dismiss();
            break;
        case CLOSE_VOTE_RESULT_DIALOG:
            a.voteDialog.dismissResult();
            break;
        case NIGHT: case LIGHT:
            // Two fixed background colours, one for NIGHT and one for LIGHT.
            a.bgLayout.setBackgroundColor(event == NIGHT ? 0xff37474f : 0xfffff8e1);
            break;
        case WIN: case LOSE:
            (event == WIN ? a.winLayout : a.loseLayout).setVisibility(View.VISIBLE);
            break;
        case UNIVERSAL_ANIM: case UNIVERSAL_LOADING:
            // Both show the alert text with false, where QUIT passes true.
            a.uiHelper.show((String) msg.obj, false);
            break;
        case UNIVERSAL_TOAST:
            a.uiHelper.toast((String) msg.obj);
            break;
        case CLOSE_ALERT_DIALOG:
            a.uiHelper.dismiss();
            break;
        case SAVE:
            // pendingTarget is an index into players, not a user id.
            Player killed = a.players.get(a.pendingTarget);
            a.panelHelper.show("[" + killed.seat + "]" + killed.name + "昨晚被杀", (dialog, which) -> {
                // The one-use save is checked when a choice is made, not when the panel opens, and
                // is spent before the request goes out.
                if (a.saveAvailable) {
                    a.saveAvailable = false;
                    a.saveTarget(killed.id);
                }
            });
        }
    }
}
