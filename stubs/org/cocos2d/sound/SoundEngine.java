// Stand-in for the cocos2d-android engine (no registry serves it): keeps its volume and what it plays;
// there is no audio device.
package org.cocos2d.sound;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class SoundEngine
{
	private static final SoundEngine engine = new SoundEngine();

	private final Set<Integer> sounds = new HashSet<Integer>();
	private final Set<Integer> effects = new HashSet<Integer>();
	private boolean mute = false;
	private float soundVolume = 1;
	private int playingSound = 0;
	private int lastEffect = 0;

	public static SoundEngine sharedEngine()
	{
		return engine;
	}

	public void unmute()
	{
		mute = false;
	}

	public void preloadSound( Context context, int resId )
	{
		sounds.add( resId );
	}

	public void preloadEffect( Context context, int resId )
	{
		effects.add( resId );
	}

	/**
	 * This stub only records the id. cocos2d-android's SoundEngine actually plays the resource,
	 * which nothing here does.
	 */
	public void playSound( Context context, int resId, boolean loop )
	{
		playingSound = resId;
	}

	public void playEffect( Context context, int resId )
	{
		lastEffect = resId;
	}

	public void setSoundVolume( float volume )
	{
		soundVolume = volume;
	}

	public void realesAllEffects()
	{
		effects.clear();
	}

	public void realesAllSounds()
	{
		sounds.clear();
		playingSound = 0;
	}
}
