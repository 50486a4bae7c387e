/*
 * Drives the app end to end under Robolectric: each test builds a new Bingo activity, then walks
 * its screens by activating menu items by index, typing a name into the login dialog, advancing
 * the main looper's clock so balls are called, and sending touches in design coordinates. Player
 * records are seeded and read through the "bingo" preferences, and the game's fields are checked
 * against what each screen should have done.
 */
package com.syrozo.bingo.bash.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrozo.bingo.bash.casino.scene.GameScene;
import com.syrozo.bingo.bash.casino.scene.HelpScene;
import com.syrozo.bingo.bash.casino.scene.LogoScene;
import com.syrozo.bingo.bash.casino.scene.MainScene;
import com.syrozo.bingo.bash.casino.scene.SelectScene;
import com.syrozo.bingo.bash.casino.scene.game.Board;
import com.syrozo.bingo.bash.casino.scene.game.FailLayer;
import com.syrozo.bingo.bash.casino.scene.game.SuccessLayer;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// MainScene's menu: 0 Play, 1 Next, 2 Prev, 3-6 Beginner to Hard, 7 Log out, 8 Exit, 11 Help, 12 effects, 13 music, 14 Advanced
@RunWith( RobolectricTestRunner.class )
public class BingoTest
{
	private ActivityController<Bingo> controller;
	private Bingo bingo;
	private SharedPreferences prefs;

	@Before
	public void startBingo()
	{
		// setup() runs create, start and resume, so the logo screen is already running.
		controller = Robolectric.buildActivity( Bingo.class ).setup();
		bingo = controller.get();
		prefs = bingo.getSharedPreferences( "bingo", Context.MODE_PRIVATE );
	}

	private static CCNode layer()
	{
		// The running scene's first child is taken as the current screen and cast to its scene
		// class.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get( 0 );
	}

	// presses the index'th item of the node's first menu
	private static void press( CCNode node, int index )
	{
		// Only direct children are searched; activate() runs the item's action without any touch.
		for( CCNode child : node.getChildren() )
		{
			if( child instanceof CCMenu )
			{
				( (CCMenuItem) child.getChildren().get( index ) ).activate();
				return;
			}
		}
		fail( "no menu" );
	}

	private static void idle( double seconds )
	{
		// Runs what is posted to the main looper up to that clock time, the director's frames
		// included; 0.1 s becomes 100 ms.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( (long) ( seconds * 1000 ) ) );
	}

	private void save( String name, int coin, int level, int limit )
	{
		// commit() writes at once; for "ann" the keys are annmCoin, annmLevel and annmLimit.
		prefs.edit().putInt( name + "mCoin", coin ).putInt( name + "mLevel", level ).putInt( name + "mLimit", limit ).commit();
	}

	private void logIn( String name )
	{
		press( layer(), 0 );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		( (EditText) shadowOf( dialog ).getView() ).setText( name );
		dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		idle( 0 );
	}

	// MainScene's Play, then SelectScene's card count
	private GameScene play( int cards )
	{
		press( layer(), 0 );
		// SelectScene item n starts n + 1 cards.
		press( layer(), cards - 1 );
		return (GameScene) layer();
	}

	private static <T> List<T> find( CCNode node, Class<T> type, List<T> found )
	{
		if( type.isInstance( node ) )
			found.add( type.cast( node ) );
		for( CCNode child : node.getChildren() )
			find( child, type, found );
		return found;
	}

	private static <T> List<T> find( CCNode node, Class<T> type )
	{
		return find( node, type, new ArrayList<T>() );
	}

	// a touch at a point of the 2048x1536 design
	private void touch( float x, float y )
	{
		CGSize size = CCDirector.sharedDirector().winSize();
		// Design y grows upward and MotionEvent y grows downward, hence the flip: on an 800x480
		// window, design (1024, 714) becomes pixel (400, 256.875).
		MotionEvent event = MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, x * size.width / 2048, size.height - y * size.height / 1536, 0 );
		( (ViewGroup) bingo.findViewById( android.R.id.content ) ).getChildAt( 0 ).dispatchTouchEvent( event );
	}

	// a cell (column * 5 + row) of a card at full size where a single card sits
	private void touchCell( int i )
	{
		// The card's centre is at design (1024, 714) and its cells are 120 units apart, as in
		// Board: cell 0 is touched at (784, 954).
		touch( 1024 + ( i / 5 - 2 ) * 120, 714 + ( 2 - i % 5 ) * 120 );
	}

	private void touchBingo()
	{
		// 3.5 cells, 420 units, below the card's centre.
		touch( 1024, 714 - 420 );
	}

	private static boolean[] cells( int... daubed )
	{
		boolean[] selects = new boolean[25];
		for( int i : daubed )
			selects[i] = true;
		return selects;
	}

	@Test
	public void startRunsLogoScene()
	{
		assertTrue( layer() instanceof LogoScene );
		assertNotNull( SoundManager.sharedSoundManager() );
	}

	@Test
	public void logInLoadsTheNamedPlayer()
	{
		save( "ann", 40, 2, 3 );
		logIn( "" );
		assertTrue( layer() instanceof LogoScene );
		logIn( "ann" );
		assertTrue( layer() instanceof MainScene );
		assertEquals( 40, bingo.getCoin() );
		assertEquals( 2, bingo.getLevel() );
		assertEquals( 3, bingo.getLimitLevel() );
	}

	@Test
	public void logOutSavesAndLogInRestores()
	{
		logIn( "bob" );
		// Next raises the level to 1 and Hard sets difficulty 3; Log out must store both.
		press( layer(), 1 );
		press( layer(), 6 );
		press( layer(), 7 );
		assertTrue( layer() instanceof LogoScene );
		logIn( "cy" );
		// A new name starts at level 0, so bob's values below come from his saved record.
		assertEquals( 0, bingo.getLevel() );
		press( layer(), 7 );
		logIn( "bob" );
		assertEquals( 1, bingo.getLevel() );
		assertEquals( 3, bingo.getDifficulty() );
	}

	@Test
	public void roomsLockAboveTheUnlockedOneAndAtTenCoins()
	{
		save( "dan", 10, 0, 1 );
		logIn( "dan" );
		press( layer(), 2 );
		assertEquals( 0, bingo.getLevel() );
		press( layer(), 1 );
		// With exactly ten coins, Play is refused.
		press( layer(), 0 );
		assertTrue( layer() instanceof MainScene );
		bingo.setCoin( 20 );
		press( layer(), 1 );
		// built again, back from Help
		press( layer(), 11 );
		// Twenty coins are enough, so refusing both Play presses here comes from the level now
		// sitting above the unlocked one.
		press( layer(), 0 );
		press( layer(), 0 );
		assertTrue( layer() instanceof MainScene );
		for( int i = 0; i < 3; i++ )
			press( layer(), 1 );
		// Next stops at level 4, the highest room roomPatterns checks.
		assertEquals( 4, bingo.getLevel() );
	}

	@Test
	public void difficultySetsTheBallsUntilGameOver()
	{
		logIn( "eve" );
		press( layer(), 6 );
		GameScene game = play( 1 );
		// A ball comes about every 3 seconds (one by 0.1 s, two by 3.1 s), so the 36th is out by
		// 107 s with the game still on; two more seconds bring game over.
		idle( 107 );
		assertEquals( 36, game.calledNums.size() );
		assertTrue( find( game, FailLayer.class ).isEmpty() );
		idle( 2 );
		press( find( game, FailLayer.class ).get( 0 ), 0 );
		assertTrue( layer() instanceof MainScene );
	}

	@Test
	public void settingsToggle() throws Exception
	{
		logIn( "flo" );
		press( layer(), 12 );
		press( layer(), 13 );
		press( layer(), 14 );
		assertFalse( bingo.getEffect() );
		assertFalse( bingo.getSound() );
		assertTrue( bingo.getAdvanced() );
		// the music stays off after a pause
		controller.pause().resume();
		// The volume field is private, so it is read by reflection; the final 0 is the float
		// tolerance.
		Field volume = SoundEngine.class.getDeclaredField( "soundVolume" );
		volume.setAccessible( true );
		assertEquals( 0, volume.getFloat( SoundEngine.sharedEngine() ), 0 );
		// the ball is shown as its picture
		GameScene game = play( 1 );
		idle( 0.1 );
		assertEquals( 1, game.calledNums.size() );
	}

	@Test
	public void helpLeadsBackToMainScene()
	{
		logIn( "gus" );
		press( layer(), 11 );
		assertTrue( layer() instanceof HelpScene );
		press( layer(), 0 );
		assertTrue( layer() instanceof MainScene );
	}

	@Test
	public void playCostsTenCoinsOutsideStandard()
	{
		save( "hal", 30, 1, 1 );
		logIn( "hal" );
		press( layer(), 0 );
		assertEquals( 20, bingo.getCoin() );
		assertTrue( layer() instanceof SelectScene );
		press( layer(), 3 );
		assertEquals( 4, find( layer(), Board.class ).size() );
	}

	@Test
	@Config( qualifiers = "w800dp-h480dp-land-mdpi" )
	public void gameCallsBallsAndDaubsOnPhonePages()
	{
		logIn( "ida" );
		GameScene game = play( 3 );
		idle( 0.1 );
		assertEquals( 1, game.calledNums.size() );
		idle( 3 );
		assertEquals( 2, game.calledNums.size() );
		List<Board> boards = find( game, Board.class );
		for( Board board : boards )
		{
			Set<Integer> nums = new HashSet<Integer>();
			// Each number must fall in its column's 15-number block, and nums.add returns false on
			// a repeat, failing the assertion; the centre is skipped.
			for( int i = 0; i < 25; i++ )
				assertTrue( i == 12 || board.nums[i] / 15 == i / 5 && nums.add( board.nums[i] ) );
		}
		// the third card sits on the second page
		game.onDown( null );
		Board third = boards.get( 2 );
		int called = -1;
		// Waits in 3-second steps until a ball matches a non-free cell of the third card; the
		// highest such index is kept.
		while( called < 0 )
		{
			idle( 3 );
			for( int i = 0; i < 25; i++ )
				if( i != 12 && game.calledNums.contains( third.nums[i] ) )
					called = i;
		}
		// A second cell serves as a control: it is daubed only if its own number was called too.
		int other = called == 0 ? 1 : 0;
		touchCell( called );
		touchCell( other );
		assertTrue( third.daubs[called] );
		assertEquals( game.calledNums.contains( third.nums[other] ), third.daubs[other] );
	}

	@Test
	public void claimBingo()
	{
		logIn( "jo" );
		GameScene game = play( 1 );
		Board board = find( game, Board.class ).get( 0 );
		idle( 0.1 );
		// With only the centre daubed the claim is a bad bingo, and the board ignores touches for
		// about five seconds.
		touchBingo();
		assertFalse( board.isTouchEnabled() );
		idle( 5.1 );
		assertTrue( board.isTouchEnabled() );
		// wait for a called row or column, daub it and claim
		int[] line = null;
		while( line == null )
		{
			idle( 3 );
			for( int k = 0; k < 10 && line == null; k++ )
			{
				int[] cells = new int[5];
				boolean called = true;
				for( int j = 0; j < 5; j++ )
				{
					// k 0-4 are columns and k 5-9 rows: k = 7 gives cells 2, 7, 12, 17, 22, the
					// middle row, whose free centre counts as called.
					cells[j] = k < 5 ? k * 5 + j : j * 5 + k - 5;
					called &= cells[j] == 12 || game.calledNums.contains( board.nums[cells[j]] );
				}
				if( called )
					line = cells;
			}
		}
		for( int i : line )
			touchCell( i );
		touchBingo();
		// The second claim is ignored, so the reward is paid once.
		touchBingo();
		assertEquals( 50, bingo.getCoin() );
		assertEquals( 100, bingo.getScore() );
		assertEquals( 1, bingo.getLimitLevel() );
		assertTrue( board.isTouchEnabled() );
		// no more balls after the win
		int called = game.calledNums.size();
		// About a hundred more balls would fit in 300 s, so an unchanged count shows calling has
		// stopped.
		idle( 300 );
		assertEquals( called, game.calledNums.size() );
		assertTrue( find( game, FailLayer.class ).isEmpty() );
		List<SuccessLayer> success = find( game, SuccessLayer.class );
		assertEquals( 1, success.size() );
		press( success.get( 0 ), 0 );
		assertTrue( layer() instanceof MainScene );
	}

	@Test
	public void roomPatterns()
	{
		// The centre slot holds 0 instead of 12, so cells(all) leaves the centre false; check
		// treats it as daubed, as the diagonal {4, 8, 16, 20} winning level 2 also shows.
		int[] all = new int[25];
		for( int i = 0; i < 25; i++ )
			all[i] = i == 12 ? 0 : i;
		// Level 0 needs a line (here row 1), 1 the four corners, 2 the diagonal from bottom left
		// to top right, 3 the whole card, 4 the 2x2 block at bottom right.
		int[][] wins = { { 1, 6, 11, 16, 21 }, { 0, 4, 20, 24 }, { 4, 8, 16, 20 }, all, { 18, 19, 23, 24 } };
		for( int level = 0; level < 5; level++ )
		{
			bingo.setLevel( level );
			GameScene game = new GameScene();
			int[] win = wins[level];
			assertTrue( game.check( cells( win ) ) );
			// Dropping the last listed cell must lose; for level 3 that leaves cell 24 false.
			assertFalse( game.check( cells( java.util.Arrays.copyOf( win, win.length - 1 ) ) ) );
			// a column with the free centre is a line, and wins only in Standard
			assertEquals( level == 0, game.check( cells( 10, 11, 13, 14 ) ) );
		}
	}

	@Test
	public void homeFromSelectSceneAndGame()
	{
		logIn( "kim" );
		press( layer(), 0 );
		press( layer(), 4 );
		assertTrue( layer() instanceof MainScene );
		press( play( 1 ), 0 );
		assertTrue( layer() instanceof MainScene );
	}

	@Test
	public void exitSavesShowsAnAdAndCloses()
	{
		logIn( "lou" );
		press( layer(), 1 );
		// System.exit becomes a SecurityException carrying the status, so the test outlives the
		// app's exit call; all other permission checks pass.
		System.setSecurityManager( new SecurityManager()
		{
			@Override
			public void checkPermission( Permission permission )
			{
			}

			@Override
			public void checkExit( int status )
			{
				throw new SecurityException( "exit " + status );
			}
		} );
		try
		{
			press( layer(), 8 );
			fail( "no exit" );
		}
		catch( SecurityException e )
		{
			assertEquals( "exit 1", e.getMessage() );
		}
		finally
		{
			System.setSecurityManager( null );
		}
		assertTrue( bingo.isFinishing() );
		assertEquals( 1, prefs.getInt( "loumLevel", 0 ) );
		assertEquals( 1, ShadowLog.getLogsForTag( "InterstitialAd" ).size() );
	}

	@Test
	public void backKeyInAGameShowsAnAd()
	{
		logIn( "max" );
		play( 1 );
		bingo.onBackPressed();
		assertEquals( 1, ShadowLog.getLogsForTag( "InterstitialAd" ).size() );
	}

	@Test
	public void destroySaves()
	{
		logIn( "ned" );
		press( layer(), 1 );
		// Destroy alone, with no Log out or Exit, must persist the level.
		controller.pause().stop().destroy();
		assertEquals( 1, prefs.getInt( "nedmLevel", 0 ) );
	}
}
