/*
 * Shows the wizard's prompt naming the killed player, with one positive button that runs save. The
 * alert keeps AlertDialog's default cancelable behavior.
 */
package com.calmelix.dialog;

import android.app.AlertDialog;
import android.content.*;

public class PanelHelper {
    private final Context context;

    public PanelHelper(Context context) {
        this.context = context;
    }

    public void show(String killed, DialogInterface.OnClickListener save) {
        new AlertDialog.Builder(context).setTitle("女巫").setMessage(killed).setPositiveButton("解救", save).show();
    }
}
