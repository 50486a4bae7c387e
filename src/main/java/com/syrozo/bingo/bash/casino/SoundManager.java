/*
 * Wraps the cocos2d sound engine as one shared instance. createSoundMgr builds it and preloads the
 * music and three effects, scenes reach it through sharedSoundManager, and releaseSoundMgr frees
 * the sounds and clears it. Effects play only while enabled, and background music is switched on
 * and off through its volume.
 */
package com.syrozo.bingo.bash.casino;

import android.app.Activity;

import org.cocos2d.sound.SoundEngine;

public class SoundManager 
{
	/**
	 * Null before createSoundMgr and after releaseSoundMgr, so callers must run between those two
	 * calls.
	 */
	private static SoundManager _sharedSoundManager = null;
	private Activity _activity = null;
	private SoundEngine soundEngine = SoundEngine.sharedEngine();
	
	private boolean mbEffectOn = false;
	private boolean mbBackgroundOn = false;
	
	private SoundManager(Activity activity)
	{
		_activity = activity;

		soundEngine.unmute();
		soundEngine.preloadSound(_activity, R.raw.music);
		soundEngine.preloadEffect(activity, R.raw.sound);
		soundEngine.preloadEffect(activity, R.raw.success);
		soundEngine.preloadEffect(activity, R.raw.gameover);
	}

	public static void createSoundMgr(Activity activity) {
		_sharedSoundManager = new SoundManager(activity);
	}
	
	
	/**
	 * Must follow createSoundMgr, because it calls into the existing instance.
	 */
	public static void releaseSoundMgr()
	{
		_sharedSoundManager.releaseAll();
		_sharedSoundManager = null;
	}
	
	
	public static SoundManager sharedSoundManager()
	{
		return _sharedSoundManager;
	}
	
	
	public void playBGM(int soundId, boolean loop)
	{
		SoundEngine.sharedEngine().playSound(_activity, soundId, loop);
	}

	
   //don't need context here since it's already stored in _activity from the constructor
	public void playEffect(int effectId)
	{
		if(mbEffectOn)
			SoundEngine.sharedEngine().playEffect(_activity, effectId);
	}

	
	/**
	 * Stores the flag and sets the music volume to 0 or 1; resume replays this with the stored
	 * flag.
	 */
	public void setBackgroundMusicOn(boolean bOn)
	{
		mbBackgroundOn = bOn;
		if(!mbBackgroundOn)
			SoundEngine.sharedEngine().setSoundVolume(0);
		else
			SoundEngine.sharedEngine().setSoundVolume(1);
	}

	public void setEffectOn(boolean bOn)
	{
		mbEffectOn = bOn;
	}
	
	
	private void releaseAll()
	{
		soundEngine.realesAllEffects();
		soundEngine.realesAllSounds();
	}


	/**
	 * Mutes music without touching mbBackgroundOn, so resume can restore the previous state.
	 */
	public void pause() {
		soundEngine.setSoundVolume(0);
	}


	public void resume() {
		setBackgroundMusicOn(mbBackgroundOn);
	}
}
