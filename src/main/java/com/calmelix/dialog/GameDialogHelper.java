/*
 * Wraps one non-cancelable dialog that shows a message with either an action button or a progress
 * indicator. Callers set the button text and listener once, then call show and dismiss as the
 * state changes. Repeated show calls only update the content.
 */
package com.calmelix.dialog;

import android.app.*;
import android.view.View;
import android.widget.*;

import com.calmelix.R;

public class GameDialogHelper {

	private final Dialog dialog;

	private final TextView text;

	private final Button button;

	private final View progress;

	public GameDialogHelper(Activity activity) {
		dialog = new Dialog(activity);
		dialog.setContentView(R.layout.dialog_game);
		// Back and outside touches cannot close it, so only dismiss, for example from the button
		// listener, hides it.
		dialog.setCancelable(false);
		text = dialog.findViewById(R.id.text);
		progress = dialog.findViewById(R.id.progress_bar);
		button = dialog.findViewById(R.id.button);
	}

	public void setButtonText(String buttonText) {
		button.setText(buttonText);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	public void show(String message, boolean withButton) {
		text.setText(message);
		// The button and the progress indicator are mutually exclusive: exactly one of them is
		// visible after each show.
		button.setVisibility(withButton ? View.VISIBLE : View.GONE);
		progress.setVisibility(withButton ? View.GONE : View.VISIBLE);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * The toast uses the dialog's context, so it works without a separate Activity reference.
	 */
	public void toast(String message) {
		Toast.makeText(dialog.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
