/*
 * Hosts the IMContent fragment from the word_view layout under a banner ad, and when the starting
 * intent carries a "current" extra, converts that JSON to a WordItem with the shared Gson and
 * shows it.
 */
package com.blogspot.renrelio.imtodayword;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import unnamed.AdViewHelper;
import unnamed.WordItem;

/**
 * Holds IMContent on its own screen and shows the word handed over as JSON under "current".
 */
public class IMContentView extends ActionBarActivity {

	private AdViewHelper adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_view);
		adView = new AdViewHelper().attach(this, R.id.adwrapper, "ca-app-pub-0000000000000000/0000000000");
		String current = getIntent().getStringExtra("current");
		if (current != null) {
			// The fragment is declared in the layout, so it exists once setContentView has
			// returned.
			IMContent content = (IMContent) getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
			content.showItem(IMApp.jsonConverter.fromJson(current, WordItem.class));
		}
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			// The banner is destroyed before the activity goes away.
			adView.destroy();
		}
		super.onDestroy();
	}
}
