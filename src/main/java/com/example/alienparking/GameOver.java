/*
 * Shows the final score when a game ends and lets the player store it under a name, return to
 * Menu, or start AlienParking again. The score is read from the shared Constants.TOTAL_SCORE and
 * saved through DBAdapter, whose rows keep the score in column 3 and mark unused slots with "-".
 * Each way out (three buttons and Back) sets inOtherActivity before leaving, so onPause leaves
 * SoundService running. onResume restarts that service if it is not already playing.
 */
package com.example.alienparking;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.alienparking.constants.Constants;
import com.example.alienparking.db.DBAdapter;
import com.zaltavan.CoolCarWash.R;

public class GameOver extends Activity{
	private Button btnMenuForGameOver;
	private Button btnSubmitForGameOver;
	private Button btnResetForGameOver;
	private TextView tvTotalScoreForGameOver;
	private EditText etNameForGameOver;

	/**
	 * Set to true just before leaving for another screen of the app, so onPause only stops the
	 * background music when the user leaves the app itself.
	 */
	private boolean inOtherActivity=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		
		tvTotalScoreForGameOver=(TextView)findViewById(R.id.tvTotalScoreForGameOver);
		etNameForGameOver=(EditText)findViewById(R.id.etNameForGameOver);
		btnMenuForGameOver=(Button)findViewById(R.id.btnMenuForGameOver);
		btnSubmitForGameOver=(Button)findViewById(R.id.btnSubmitForGameOver);
		btnResetForGameOver=(Button)findViewById(R.id.btnResetForGameOver);
		
		
		
		MediaPlayer mp=MediaPlayer.create(GameOver.this, R.raw.gameover);
		mp.start();
		
		// Clamping writes back to the shared Constants.TOTAL_SCORE, so a score of -30 is both
		// shown and stored as 0.
		if(Constants.TOTAL_SCORE<0){
			Constants.TOTAL_SCORE=0;
		}
		tvTotalScoreForGameOver.setText(Constants.TOTAL_SCORE+"");
		
		btnMenuForGameOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mp=MediaPlayer.create(GameOver.this, R.raw.buttonclick);
				mp.start();
				inOtherActivity=true;
				Intent intent=new Intent(GameOver.this,Menu.class);
				startActivity(intent);
				finish();
			}
		});
		
		
		btnSubmitForGameOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mp=MediaPlayer.create(GameOver.this, R.raw.buttonclick);
				mp.start();
				// An empty name shows a toast and keeps the player on this screen. Nothing is
				// written and no navigation happens.
				if(etNameForGameOver.getText().toString().length()>0){
					boolean noEmptySlot=true;
					DBAdapter adapter=new DBAdapter(GameOver.this);
					adapter.open();
					Cursor c1=adapter.getAllScores();
					c1.moveToFirst();
					// If the table has no rows, both loops are skipped and the score is silently
					// not stored.
					int rowCount=c1.getCount();

					// Fill the first empty ("-") slot if there is one
					for(int i=0;i<rowCount;i++){
						// The slot number passed on is the 1-based cursor position, so the third
						// row is written as slot 3.
						if(c1.getString(3).equals("-")){
							noEmptySlot=false;	
							adapter.setLevelScoreData(i+1, etNameForGameOver.getText().toString(), Constants.LEVELID+"", Constants.TOTAL_SCORE);
							break;
						}
						c1.moveToNext();
					}
					// This branch runs only when no row holds "-", so every column-3 value here is
					// parsed as a number.
					if(noEmptySlot==true){
						c1.moveToFirst();
						for(int i=0;i<rowCount;i++){
							// One new row once the score beats any stored score.
							if(Integer.parseInt(c1.getString(3))<Constants.TOTAL_SCORE){
								adapter.addLevelScoreData(rowCount+1, etNameForGameOver.getText().toString(), Constants.LEVELID+"", Constants.TOTAL_SCORE);
								break;
							}
							c1.moveToNext();
						}
					}
					// The cursor and database are closed before navigating, since finish() ends
					// this activity right after.
					c1.close();
					adapter.close();
					inOtherActivity=true;
					Intent intent=new Intent(GameOver.this,Menu.class);
					startActivity(intent);
					finish();
				}
				else{
					Toast.makeText(GameOver.this, "Please Enter Your Name ", Toast.LENGTH_SHORT).show();
				}
			}
		});
	
		
		btnResetForGameOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mp=MediaPlayer.create(GameOver.this, R.raw.buttonclick);
				mp.start();
				inOtherActivity=true;
				Intent intent=new Intent(GameOver.this,AlienParking.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	
	/**
	 * Back goes to Menu and consumes the event instead of the default back behaviour. Every other
	 * key returns false and falls through.
	 */
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean flag=false;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			inOtherActivity=true;
			Intent intent=new Intent(GameOver.this,Menu.class);
			startActivity(intent);
			finish();
			flag=true;
		}
		return flag;
	}
	
	
	
	
	@Override
	protected void onResume() {
		// Runs off the UI thread because of the 500 ms sleep. After the wait it starts
		// SoundService only if it reports no playback, which avoids starting the music twice.
		new Thread(new Runnable() {
			public void run() { 
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(!SoundService.isMediaPlaying()){
					Intent i=new Intent(GameOver.this,SoundService.class);
					startService(i);
				}
			}
		}).start();
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		if(inOtherActivity==false){
			Intent i=new Intent(GameOver.this,SoundService.class);
			stopService(i);
		}
		super.onPause();
	}
	
	
}
