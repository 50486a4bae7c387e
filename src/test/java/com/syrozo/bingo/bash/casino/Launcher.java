package com.syrozo.bingo.bash.casino;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start (README), not a test: Robolectric stands in for Android, the host. It launches the manifest's
// launcher activity through create, start and resume, runs the main looper's clock and prints Android's log.
@RunWith( RobolectricTestRunner.class )
public class Launcher
{
	@Test
	public void launch() throws ClassNotFoundException
	{
		// Android's log is printed to the console.
		ShadowLog.stream = System.out;
		// The package name must match the manifest's; without a launcher activity the intent is
		// null and the next line throws.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage( "com.syrozo.bingo.bash.casino" );
		Class<?> activity = Class.forName( intent.getComponent().getClassName() );
		Robolectric.buildActivity( activity.asSubclass( android.app.Activity.class ), intent ).setup();
		// These are 30 s of looper time, run at once, so timed game steps happen.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 30 ) );
	}
}
