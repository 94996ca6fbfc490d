/*
 * Plays the app's background music in a loop as a started service. The player is static, so
 * activities can check isMediaPlaying without binding, and onDestroy stops and releases it.
 */
package com.example.alienparking;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zaltavan.CoolCarWash.R;

public class SoundService extends Service
{
	private static MediaPlayer bgMusic;
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		SoundService.bgMusic = MediaPlayer.create(this, R.raw.backmusic);
		SoundService.bgMusic.setLooping(true);
		SoundService.bgMusic.start();
	}
	
	public static boolean isMediaPlaying()
	{
		// Returns false whenever no player exists, both before the first start and after
		// onDestroy.
		return bgMusic != null ? bgMusic.isPlaying() : false;
	}
	@Override
	public void onDestroy()
	{
		SoundService.bgMusic.stop();
		SoundService.bgMusic.release();
		SoundService.bgMusic = null;
		super.onDestroy();
	}
}
