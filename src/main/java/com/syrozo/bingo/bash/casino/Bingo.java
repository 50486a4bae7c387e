/*
 * Serves as the game's Android activity and as the shared store for player progress. Difficulty,
 * level, card count, unlocked level limit, coins and score live in fields that scenes read and
 * write through getters and setters. Progress is loaded from and saved to private shared
 * preferences under keys prefixed with the player name, and save runs when the activity is
 * destroyed. On creation the activity sets up the interstitial ad, the preferences, the sound
 * manager and the cocos2d director's first scene, then starts a Chartboost session. The static app
 * field lets scenes reach the running activity.
 */
package com.syrozo.bingo.bash.casino;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syrozo.bingo.bash.casino.nodes.CocosActivity;
import com.syrozo.bingo.bash.casino.scene.LogoScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class Bingo extends CocosActivity
{
	/**
	 * Assigned at the start of onCreate, so it is null until the activity has been created.
	 * GameScene reaches it to request ads.
	 */
	public static Bingo app = null;
	
	public static InterstitialAd instance2 = null;
	AdView adView;
	private CCGLSurfaceView mGLSurfaceView;
	private int mDifficulty = 0;
	private int mLevel = 0;
	private int mCard = 0;
	private int mLimit = 0;
	private int mCoin = 0;
	private int mScore = 0;

	private boolean mMusic = true;
	private boolean mEffect = true;

	private boolean advanced = false;
	private String mName = "";
	
	// file save
	private SharedPreferences prefs = null;

	public InterstitialAd interstitial = new InterstitialAd(this);
	
	/**
	 * Sets the current player name and reads that player's six progress values. Each value is
	 * stored under the name followed by the field name, so name "p1" reads "p1mLevel"; absent keys
	 * give 0. An empty name keeps the current values but still becomes the name, which later makes
	 * save do nothing.
	 */
	public void load(String name) {
		mName = name;
		if(!name.equals("")) {
			mDifficulty = prefs.getInt(name + "mDifficulty", 0);
			mLevel = prefs.getInt(name + "mLevel", 0);
			mCard = prefs.getInt(name + "mCard", 0);
			mCoin = prefs.getInt(name + "mCoin", 0);
			mScore = prefs.getInt(name + "mScore", 0);
			mLimit = prefs.getInt(name + "mLimit", 0);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		app = this;
  	   	super.onCreate(savedInstanceState);
		// The listener shows the ad as soon as loading finishes, so showInterstitialAds only needs
		// to start a load.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.interstitial_id));
		AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
            	interstitial.show();
            }
        };
        interstitial.setAdListener(listener);
		
		// prefs
        prefs = getSharedPreferences("bingo", Context.MODE_PRIVATE);

		// cocos
		SoundManager.createSoundMgr(this);
		// The sound manager created just above must exist before these calls, because
		// sharedSoundManager returns that instance. Both flags start on.
		SoundManager.sharedSoundManager().setEffectOn(getEffect());
		SoundManager.sharedSoundManager().setBackgroundMusicOn(getSound());

	   	// The scene flow starts at the logo scene.
	   	CCDirector.sharedDirector().runWithScene(LogoScene.scene());
	   	
	   	// ChartBoost
	   	Chartboost cb = Chartboost.sharedChartboost();
	   	cb.onCreate(this, getResources().getString(R.string.appId), getResources().getString(R.string.appSignature), null);
	   	cb.startSession();
	   	cb.showInterstitial();
	}
	
	/**
	 * Shows the already held interstitial directly on the UI thread, unlike showInterstitialAds,
	 * which loads a fresh ad and lets the listener show it.
	 */
	public void showInterstitial() {
		
		this.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				interstitial.show();
			}				
		});
	}

	@Override
	protected void onPause() {
		// Music is muted while paused; onResume restores it from the stored background-music flag.
		SoundManager.sharedSoundManager().pause();
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		SoundManager.sharedSoundManager().resume();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}
	
	public int getDifficulty()
	{
		return mDifficulty;
	}
	
	public void setDifficulty( int difficulty )
	{
		mDifficulty = difficulty;
	}
	
	public int getLevel()
	{
		return mLevel;
	}
	
	public void setLevel( int level )
	{
		mLevel = level;
	}
	
	public int getCard()
	{
		return mCard;
	}
	
	public void setCard( int card )
	{
		mCard = card;
	}

	/**
	 * The highest unlocked level. GameScene raises it by one when the player wins a level equal to
	 * it.
	 */
	public int getLimitLevel()
	{
		return mLimit;
	}
	
	public void setLimitLevel( int limit )
	{
		mLimit = limit;
	}
	
	/**
	 * Writes the six progress values under the same name-prefixed keys that load reads, committing
	 * synchronously. Nothing is written when no player name is set, and the sound flags are not
	 * stored.
	 */
	public void save() {
		if(!mName.equals("")) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(mName + "mDifficulty", mDifficulty);
			edit.putInt(mName + "mLevel", mLevel);
			edit.putInt(mName + "mCard", mCard);
			edit.putInt(mName + "mCoin", mCoin);
			edit.putInt(mName + "mScore", mScore);
			edit.putInt(mName + "mLimit", mLimit);
			edit.commit();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	    Chartboost.sharedChartboost().onStart(this);
	}

	@Override
	  protected void onDestroy()
	  {
        // Progress is saved here, so values changed by scenes are persisted when the activity is
        // destroyed, not on pause.
        SoundManager.releaseSoundMgr();
    	save();
    	super.onDestroy();
	  }
	/**
	 * The music and effect flags start true and are held only in memory.
	 */
	public boolean getSound()
	{
		return mMusic;
	}

	public boolean getEffect()
	{
		return mEffect;
	}
	
	public void setSound( boolean sound )
	{
		mMusic = sound;
	}
	
	public void setEffect( boolean effect )
	{
		mEffect = effect;
	}
	
	public void setCoin( int coin )
	{
		mCoin = coin;
	}
	
	public int getCoin()
	{
		return mCoin;
	}
	
	public void setScore( int score )
	{
		mScore = score;
	}
	
	public int getScore()
	{
		return mScore;
	}
	
	public void setAdvanced( boolean advanced )
	{
		this.advanced = advanced;
	}
	
	public boolean getAdvanced()
	{
		return advanced;
	}
	
	/**
	 * Builds a new ad request on the UI thread; the ad appears once the listener set in onCreate
	 * sees it loaded.
	 */
	public void showInterstitialAds() {
		runOnUiThread( new Runnable() {
			@Override
			public void run() {
				interstitial.loadAd( new AdRequest.Builder().build() );
			}
		});
	}
}
