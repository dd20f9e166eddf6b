package com.calmelix.dialog;

import android.app.AlertDialog;
import android.content.*;

import com.calmelix.model.Player;

import java.util.*;

public class VoteDialog {
    private final Context context;
    private AlertDialog voteDialog, resultDialog;
    private Map<String, String> lastResult;

    public VoteDialog(Context context) {
        this.context = context;
    }

    public void show(List<Player> targets, DialogInterface.OnClickListener pick) {
        String[] names = new String[targets.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = "[" + targets.get(i).seat + "]" + targets.get(i).name;
        dismiss();
        voteDialog = new AlertDialog.Builder(context).setTitle("投票").setItems(names, pick).show();
    }

    public void dismiss() {
        if (voteDialog != null)
            voteDialog.dismiss();
    }

    public void showResult(Map<String, String> records) {
        if (records != null)
            lastResult = records;
        if (lastResult == null)
            return;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : lastResult.entrySet())
            text.append(entry.getKey()).append(" <- ").append(entry.getValue()).append('\n');
        dismissResult();
        resultDialog = new AlertDialog.Builder(context).setTitle("投票结果").setMessage(text.toString().trim())
                .setPositiveButton("确定", null).show();
    }

    public void dismissResult() {
        if (resultDialog != null)
            resultDialog.dismiss();
    }
}
