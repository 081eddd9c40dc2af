/*
 * Shows the meme thumbnail grid and reacts to taps in one of two modes, chosen from the launching
 * intent's action. When launched as a content picker or by the WhatsApp recording action, a tap
 * copies the matching raw sound to external storage and hands its file Uri back to the caller.
 * Otherwise a tap plays the sound, and a long press shows a hint toast. Sounds are found at
 * runtime by the name "raw/" plus an entry of sounds, indexed by grid position.
 */
package com.fennelia.memesoundsforwhatsapp;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MainActivity extends ActionBarActivity {

	GridView gridView;
	/**
	 * Only one player exists at a time: playSound releases the previous one before creating the
	 * next, and onDestroy releases the last.
	 */
	MediaPlayer mPlayer = null;
	Uri localUri;
	/**
	 * Raw resource names indexed by grid position; the order and length must match
	 * ImageAdapter.mThumbIds so that thumbnail k maps to sound k.
	 */
	String[] sounds = { "ahh", "alonelaugh", "areyoukiddingme",
			"areyouserious", "awwyea", "badass", "badumtss", "brazil",
			"cantbeleive", "cerealguy", "challengeaccepted",
			"challengedenied", "davidafterdentist", "exactly", "facepalm",
			"fapfapfap", "flip", "foreveralone", "fyeah", "genius",
			"getoutofmyroom", "getthefout", "hehehe", "hodor", "iaintevenmad",
			"icouldhavedied", "idontwanttolive", "ifyouknow", "ilied",
			"impossibru", "imsocute", "imwatchingyou", "iseewhatyoudid",
			"laugh", "likeaboss", "likeasir", "lol", "megusta", "meh",
			"motherofgod", "nein", "nerd", "no", "nobody", "nonocat", "notbad",
			"nothingtodohere", "ohgod", "ohgodwhy", "ohstopityou", "pokerface",
			"rageguy", "run", "saywhat", "shutup", "soclose", "sohardcore",
			"son", "sparta", "sweetjesus", "sweetjesusdog", "toodamn",
			"toothlaugh", "troll", "trolol", "truestory", "ultragay", "why",
			"yeahscience", "youdontsay" };

	/**
	 * Stops any sound already playing, then resolves the name by index; for example, which = 0
	 * looks up "raw/ahh" in this package.
	 */
	private void playSound(int which) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}
		mPlayer = MediaPlayer.create(MainActivity.this, getResources()
				.getIdentifier("raw/" + sounds[which], null, getPackageName()));
		mPlayer.start();

	}

	/**
	 * Copies the chosen raw sound to external storage, returns its file Uri as the result and
	 * closes the activity; on any exception the activity stays open, no result is set and a toast
	 * tells the user.
	 */
	protected void finish(int which) {
		try {
			// A folder under the external storage root, created with any missing parents.
			File createSDDir = new File(Environment
					.getExternalStorageDirectory() + "/Meme Sounds/");
			if (!createSDDir.exists())
				createSDDir.mkdirs();

			// An empty .nomedia file tells Android's media scanner to skip this folder, so the
			// copied sound does not show up in music apps.
			File createNoMediaFile = new File(createSDDir, ".nomedia");
			if (!createNoMediaFile.exists())
				createNoMediaFile.createNewFile();

			// Every pick writes to the same sound.mp3, and FileOutputStream truncates it, so each
			// call overwrites the previous copy.
			FileOutputStream fos = new FileOutputStream(
					Environment.getExternalStorageDirectory()
							+ "/Meme Sounds/sound.mp3");
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/Meme Sounds/sound.mp3");
			int id = getResources().getIdentifier("raw/" + sounds[which], null,
					getPackageName());

			InputStream is = getResources().openRawResource(id);
			// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
			byte buf[] = new byte[1024];
			int bytesRead;
			try {
				while ((bytesRead = is.read(buf)) > 0) {
					fos.write(buf, 0, bytesRead);
				}
			} finally {
				// Both streams are closed even if the copy throws, and the exception then reaches
				// the outer catch.
				is.close();
				fos.close();
			}
			// Finishing still happens if the file is missing, but then the caller gets no Uri.
			if (file.exists()) {
				Intent intent = new Intent().setData(Uri.fromFile(file));
				setResult(RESULT_OK, intent);
			}

			super.finish();

		} catch (Exception e) {
			// Any exception from the folder, file or copy steps lands here, so the activity stays
			// open and the user can pick again.
			e.printStackTrace();
			Log.d("Err 0", "Error writing data");
			Toast.makeText(getApplicationContext(), "Error writing data",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The hardware volume keys control the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/* AdMob Implementation Start */
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		/* AdMob Implementation End */

		gridView = findViewById(R.id.gridView1);
		gridView.setAdapter(new ImageAdapter(this));
		// The mode is fixed once in onCreate from the launching action: picker mode returns a
		// sound, and any other action plays it.
		if (Intent.ACTION_GET_CONTENT.equals(getIntent().getAction())
				|| "com.whatsapp.action.WHATSAPP_RECORDING".equals(getIntent().getAction())) {
			// WhatsApp Implementation

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// In picker mode a tap returns the sound at this position and closes the screen.
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// WhatsApp Implementation
					finish(position);

				}
			});
		} else {
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View v,
						int position, long id) {

					Toast.makeText(getApplicationContext(),
							"Attatch the Sounds from WhatsApp", Toast.LENGTH_LONG).show();
					// Returning true consumes the long press, so the normal click listener does
					// not also play the sound.
					return true;
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// In browse mode a tap only plays the sound.
					playSound(position);

				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		// Frees the last player; earlier players were already released by playSound.
		if (mPlayer != null)
			mPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
