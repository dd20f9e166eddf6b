/*
 * Manages two alerts: a target list for voting and a vote-result summary. Each show replaces the
 * alert of its own kind. The last result text is stored so that it can be shown again.
 */
package com.calmelix.dialog;

import android.app.AlertDialog;
import android.content.*;

import com.calmelix.model.Player;

import java.util.*;

public class VoteDialog {
    private final Context context;
    private AlertDialog voteDialog, resultDialog;
    /**
     * Kept between calls so that showResult(null) can repeat it. It stays null until a first
     * non-null result arrives.
     */
    private String lastResult;

    public VoteDialog(Context context) {
        this.context = context;
    }

    public void show(List<Player> targets, DialogInterface.OnClickListener pick) {
        // Closing the previous list first keeps at most one vote list open.
        dismiss();
        // Item labels read "[seat]name", and pick receives the index into targets, so the caller
        // must keep that list unchanged.
        voteDialog = new AlertDialog.Builder(context).setTitle("投票")
                .setItems(targets.stream().map(target -> "[" + target.seat + "]" + target.name).toArray(String[]::new), pick).show();
    }

    public void dismiss() {
        if (voteDialog != null)
            voteDialog.dismiss();
    }

    // Each voted seat with its voters; null shows the last result again.
    public void showResult(Map<String, String> records) {
        if (records != null) {
            StringBuilder text = new StringBuilder();
            // For example, records {"3": "1,2"} give "3 <- 1,2". Lines follow the map's iteration
            // order, and trim drops the final newline.
            records.forEach((target, voters) -> text.append(target).append(" <- ").append(voters).append('\n'));
            lastResult = text.toString().trim();
        }
        // Any open result alert is closed before a fresh one is built.
        dismissResult();
        resultDialog = new AlertDialog.Builder(context).setTitle("投票结果").setMessage(lastResult).setPositiveButton("确定", null).show();
    }

    public void dismissResult() {
        if (resultDialog != null)
            resultDialog.dismiss();
    }
}
