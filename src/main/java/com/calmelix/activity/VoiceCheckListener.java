/*
 * Keeps the help screen's voice checkbox in the private "settings" preferences under "voice". The
 * static enabled method reads the same key and returns true when it has never been written.
 */
package com.calmelix.activity;

import android.content.Context;
import android.widget.CompoundButton;

class VoiceCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final HelpActivity a;

	VoiceCheckListener(HelpActivity a) {
		this.a = a;
	}

	static boolean enabled(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("voice", true);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// apply updates the in-memory preferences at once and writes to disk later, so a following
		// enabled call already sees the new value.
		a.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("voice", checked).apply();
	}
}
