/*
 * Shows the help screen: a back button and a role row get click listeners, and a checkbox reflects
 * and changes the stored voice setting. onCreate inflates the layout, binds the views, then
 * attaches listeners, and this order is required because the listeners are set on the bound views.
 */
package com.calmelix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calmelix.R;

public class HelpActivity extends Activity {
	
	private ImageView backButton;
	
	private LinearLayout roleLayout;
	
	private CheckBox voiceCheckBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		bindViews();
		setListeners();
	}
	
	private void setListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		roleLayout.setOnClickListener(new RoleClickListener(this));
		// The checkbox is set from the stored value before its listener is attached, so this
		// initial setChecked does not trigger VoiceCheckListener.
		voiceCheckBox.setChecked(VoiceCheckListener.enabled(this));
		voiceCheckBox.setOnCheckedChangeListener(new VoiceCheckListener(this));
	}
	
	private void bindViews() {
		backButton = findViewById(R.id.back);
		roleLayout = findViewById(R.id.role);
		voiceCheckBox = findViewById(R.id.voice);
	}

}
