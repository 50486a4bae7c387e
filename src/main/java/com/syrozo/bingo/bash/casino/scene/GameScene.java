/*
 * Runs one round of bingo. The constructor reads level, difficulty and card count from the Bingo
 * activity. init then lays out the background, counters and one to four Board cards in a 2048x1536
 * design space, and startGame fills a pool with the numbers 0 to 74 and schedules update. Each
 * update call draws one random number from the pool, shows it and reschedules itself three seconds
 * later, until the ball budget runs out and a fail layer appears. check tests a 25-cell selection
 * array against the pattern for the current level, setWin ends the round with rewards, and
 * touchWrong locks every card for five seconds.
 */
package com.syrozo.bingo.bash.casino.scene;

import android.util.Log;
import android.view.ContextMenu;

import com.syrozo.bingo.bash.casino.Bingo;
import com.syrozo.bingo.bash.casino.R;
import com.syrozo.bingo.bash.casino.SoundManager;
import com.syrozo.bingo.bash.casino.scene.game.Board;
import com.syrozo.bingo.bash.casino.scene.game.FailLayer;
import com.syrozo.bingo.bash.casino.scene.game.SuccessLayer;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameScene extends CCLayer
{
	ContextMenu Context;
	/**
	 * Numbers drawn so far, in draw order, each between 0 and 74.
	 */
	public Vector<Integer> calledNums = new Vector<Integer>();

	/**
	 * The number of draws allowed before the round is lost.
	 */
	private int totalBingoBalls = 0;
	private CCLayer layerBoard = CCLayer.node();
	private int mLevel = 0;
	private int mCard = 1;
	private boolean isPad = false;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		GameScene layer = new GameScene();
		scene.addChild( layer );
		return scene;
	}

	public GameScene()
	{
		Bingo app = (Bingo) CCDirector.sharedDirector().getActivity();
		mLevel = app.getLevel();
		int difficulty = app.getDifficulty();
		// Each difficulty step removes 13 balls: difficulty 0 gives 75, and difficulty 2 gives 49.
		totalBingoBalls = 75 - difficulty * 13;
		// The stored card index is zero-based, so card 0 means one board. init indexes its layout
		// tables with mCard-1, which covers one to four boards.
		mCard = app.getCard() + 1;
		board = new Board[mCard];
		
		init();
	}

	private CCLabel lblNum = null;
	private CCSprite spNum = null;
	private CCLabel lblLeft = null;
	private CCLabel lblCoin = null;
	private Board[] board;
	
	private void init()
	{
		Bingo app = (Bingo)CCDirector.sharedDirector().getActivity();
		CGSize size = CCDirector.sharedDirector().winSize();
		float ratio = size.width / size.height;

		// Screens within 0.1 of a 4:3 aspect use the tablet layout. For example, 1024x768 gives
		// 1.333 and counts, while 1280x720 gives 1.778 and uses the phone layout.
		if( Math.abs( ( 4.0f / 3.0f ) - ratio ) < 0.1f )
			isPad = true;
		
		// Scaling the layer by screen size over design size lets every position below be written
		// in 2048x1536 design coordinates.
		float x = size.width / 2048.0f;
		float y = size.height / 1536.0f;
		
		setScaleX(x);
		setScaleY(y);
		setAnchorPoint(CGPoint.zero());
		
		String[] strBGs = { "bingcard_background_standard.jpg", "bingcard_background_fourcorner.jpg", 
							"bingocard_background_diagonal.jpg", "bingcard_background_blackout.jpg", 
							"bingcard_background_post.jpg" };

		// mLevel picks one of five backgrounds, so levels run from 0 to 4.
		CCSprite spBG = CCSprite.sprite( "img/" + strBGs[mLevel] );
		spBG.setPosition(1024, 768);
		addChild(spBG);

		// add number board
		CCSprite spNumBoard = CCSprite.sprite( "img/cardselect_bingoball_background.png" );
		spNumBoard.setPosition( 1024,  1536-200 );
		addChild(spNumBoard);
		
		CCSprite spLeft = CCSprite.sprite( "img/bingo_left_background.png" );
		spLeft.setPosition( 1024, 1536 - 320 );
		addChild(spLeft);
		
		lblLeft = CCLabel.makeLabel( " ", " ", 32);
		lblLeft.setPosition( 1024, 1536 - 320 );
		addChild(lblLeft);
		
		CCSprite spCoin = CCSprite.sprite( "img/main_coin_background.png" );
		spCoin.setPosition( 1721, 1536-85 );
		addChild(spCoin);
		
		CCSprite spCoinStar = CCSprite.sprite( "img/main_coin_label.png" );
		spCoinStar.setPosition( 1468, 1536-85 );
		addChild(spCoinStar);

		CCSprite spHome = CCSprite.sprite( "img/cardselect_home_label.png" );
		spHome.setPosition( 342, 1366-8 );
		addChild(spHome);
		
		// add bingo tables
		CGPoint[][] posBoard = {
				{ CGPoint.ccp( 1024, 1536 - 822 ) },
				{ CGPoint.ccp( 564, 1536 - 822 ), CGPoint.ccp( 1484, 1536 - 822 ) },
				{ CGPoint.ccp( 564, 1536 - 592 ), CGPoint.ccp( 1484, 1536 - 592 ), CGPoint.ccp( 1024, 1536 - 1192  ) },
				{ CGPoint.ccp( 564, 1536 - 592 ), CGPoint.ccp( 1484, 1536 - 592 ), CGPoint.ccp( 564, 1536 - 1192  ), CGPoint.ccp( 1484, 1536 - 1192 ) }
		};
		// on phones the third and fourth cards sit one page below the first two
		CGPoint[][] posBoardPhone = {
				{ CGPoint.ccp( 1024, 1536 - 822 ) },
				{ CGPoint.ccp( 564, 1536 - 822 ), CGPoint.ccp( 1484, 1536 - 822 ) },
				{ CGPoint.ccp( 564, 1536 - 822 ), CGPoint.ccp( 1484, 1536 - 822 ), CGPoint.ccp( 1024, 714 - 1536 ) },
				{ CGPoint.ccp( 564, 1536 - 822 ), CGPoint.ccp( 1484, 1536 - 822 ), CGPoint.ccp( 564, 714 - 1536 ), CGPoint.ccp( 1484, 714 - 1536 ) }
		};
		// On the tablet layout, three or four cards are shrunk to 0.6 so they fit on one screen.
		float[] scales = { 1, 1, 0.6f, 0.6f };
		
		for( int i = 0; i < mCard; i++ )
		{
			// Level 4 gives each card a random argument from 0 to 3; other levels pass -1.
			if( mLevel == 4 )
			{
				board[i] = new Board( this, new Random().nextInt(4) );
			}
			else
				board[i] = new Board( this, -1 );
			// Only the tablet layout scales the cards; phones keep them at full size and rely on
			// paging.
			if( isPad )
			{
				board[i].setScale( scales[mCard-1] );
				board[i].setPosition( posBoard[mCard-1][i] );
			}
			else
				board[i].setPosition( posBoardPhone[mCard-1][i] );
			layerBoard.addChild(board[i]);
		}
		
		// The arrows page the board layer. The down arrow at the bottom of the first page raises
		// the layer by 1536 to show the lower cards, and the up arrow sits at the same spot on
		// that lower page.
		if( !isPad )
		{
			CCMenuItemImage itemDown = CCMenuItemImage.item( "img/bingo_arrow_page_down.png", "img/bingo_arrow_page_down.png", this, "onDown" );
			itemDown.setPosition( 1024, 100 );
			CCMenuItemImage itemUp = CCMenuItemImage.item( "img/bingo_arrow_page_up.png", "img/bingo_arrow_page_up.png", this, "onUp" );
			itemUp.setPosition( 1024, 100-1536 );
			CCMenu menu = CCMenu.menu( itemDown, itemUp );
			menu.setAnchorPoint( 0, 0 );
			menu.setPosition( 0, 0 );
			layerBoard.addChild( menu );
		}
		addChild( layerBoard );
		layerBoard.setAnchorPoint( 0, 0 );
		layerBoard.setPosition( 0, 0 );

		// Advanced mode shows each drawn number as a ball image in spNum; otherwise lblNum shows
		// it as text. setNumber updates whichever of the two was made.
		if( app.getAdvanced() )
		{
			spNum = new CCSprite( "img/stars.png" );
			spNum.setPosition( 1024, 1536-200 );
			addChild(spNum);
		}
		else
		{
			lblNum = CCLabel.makeLabel(" ",  "Arial", 64);
			lblNum.setColor(ccColor3B.ccBLACK);
			lblNum.setPosition( 1024, 1536-200 );
			addChild(lblNum);
		}
		
		CCMenuItemImage btnHome = CCMenuItemImage.item( "img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome" );
		btnHome.setPosition( 200, 1366-8 );
		CCMenuItemImage btnCoin = CCMenuItemImage.item( "img/main_coinplus_button.png", "img/main_coinplus_button.png", this, "onCoin" );
		btnCoin.setPosition( 1951, 1536-85 );
		CCMenu menu = CCMenu.menu(btnHome, btnCoin);
		menu.setAnchorPoint( 0, 0 );
		menu.setPosition( 0, 0 );
		addChild( menu );
		
		lblCoin = CCLabel.makeLabel( "" + app.getCoin(), "", 64 );
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition( 1721-6, 1536-85 );
		addChild( lblCoin );
		
		// A hidden banner that is shown during the five-second freeze after a wrong touch.
		spBad = CCSprite.sprite( "img/bingocard_bad_bingo.png" );
		spBad.setPosition( 1024, 768 );
		spBad.setVisible( false );
		addChild( spBad );
				
		startGame();		
	}
	
	private int nCount = 0;
	
	private void startGame()
	{
		initNum();
		// Scheduling without an interval makes the first draw happen on the next frame; update
		// then switches to three-second spacing.
		schedule( "update" );
	}
	
	private void setNumber( int num )
	{
		String str = "";
		// Each letter covers 15 numbers and the display is one-based: num 37 gives 37/15 = 2, so
		// the text is "N 38".
		switch( num / 15 )
		{
		case 0:	str = "B";	break;	// 0 ~ 14
		case 1:	str = "I";	break;	// 15 ~ 29
		case 2:	str = "N";	break;	// 30 ~ 44
		case 3:	str = "G";	break;	// 45 ~ 59
		case 4:	str = "O";	break;	// 60 ~ 74
		}
		str += " ";
		str += ( num + 1 );

		Bingo app = (Bingo)CCDirector.sharedDirector().getActivity();
		if( app.getAdvanced() )
			spNum.setDisplayFrame( CCSprite.sprite( "img/BingoBall_" + (num+1) + ".png" ).displayedFrame() );
		else
			lblNum.setString( str );
		
		// nCount already includes this draw, so with 75 balls the first number shows 74 left.
		int left = totalBingoBalls - nCount;
		if( left > 1 )
			lblLeft.setString( "" + left + " bingo balls left" );
		else
			lblLeft.setString( "" + left + " bingo ball left" );
	}
	
	public void update( float dt )
	{
		
		SoundManager.sharedSoundManager().playEffect(R.raw.sound);

		// Each call removes its own schedule and reschedules at three seconds only if the round
		// goes on, so each call draws exactly one ball.
		unschedule( "update" );
		nCount++;
		// The round is lost on the call after the last ball: with 49 balls, calls 1 to 49 draw and
		// call 50 fails.
		if( totalBingoBalls - nCount < 0 )
		{
			SoundManager.sharedSoundManager().playEffect(R.raw.gameover);

			unschedule( "update" );
			Bingo.app.showInterstitialAds();
			Log.d( "Nala", "Game Over" );

			FailLayer layer = new FailLayer();
			layer.setPosition( 0, 0 );
			addChild( layer );
		}
		else
		{
			int curNum = getNum();
			setNumber( curNum );
			calledNums.add(curNum);
			schedule( "update", 3.0f );
		}
	}
	
	public Vector<Integer> mNumPool = new Vector<Integer>();
	
	/**
	 * Refills the pool with 0 to 74 whatever the difficulty; a smaller ball budget just stops
	 * drawing earlier.
	 */
	public void initNum()
	{
		calledNums.clear();
		mNumPool.clear();
		for( int i = 0; i < 75; i++ )
			mNumPool.add( i );
	}
	
	/**
	 * Picks a random index and removes that entry, so no number is drawn twice until initNum
	 * refills the pool.
	 */
	private int getNum()
	{
		Random rnd = new Random();
		int order = rnd.nextInt( mNumPool.size() );
		int rtnValue = mNumPool.get( order );
		mNumPool.remove( order );
		return rtnValue;
	}
	
	/**
	 * Draws from one column only, where type is the number divided by 15 (0 for B up to 4 for O).
	 * It keeps sampling until it hits such a number, so the pool must still hold one.
	 */
	public int getNum( int type )
	{
		Random rnd = new Random();
		while( true )
		{
			int order = rnd.nextInt( mNumPool.size() );
			int rtnValue = mNumPool.get( order );
			if( rtnValue / 15 == type )
			{
				mNumPool.remove( order );
				return rtnValue;
			}
		}
	}
	
	public void onHome( Object sender )
	{
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
	
	// a 2x2 block in a corner of the card
	public boolean checkStamp( boolean[] selects )
	{
		// Each entry is the top-left cell of a block in a 5-wide grid; pos+1, pos+5 and pos+6 are
		// its right, lower and lower-right neighbours.
		int[] corners = { 0, 3, 15, 18 };
		for( int i = 0; i < corners.length; i++ )
		{
			int pos = corners[i];
			if( selects[pos] && selects[pos + 1] && selects[pos + 5] && selects[pos + 6] )
				return true;
		}
		return false;
	}
	
    public boolean check( boolean[] selects )
    {
    	// 1. horizontal
    	// 2. vertical
    	// 3. diagonal
    	// 4. corner
    	// 5. full
    	// 6. Bonus bingo	
    	int state = 0;
    	// Each level sets bits at the positions named by the constants below. Level 0 sets 1|2,
    	// which is bits 0 and 1 (HORIZONTAL and VERTICAL), and level 1 sets 8, which is bit 3
    	// (CORNER). Levels 2, 3 and 4 set DIAGONAL, FULL and SPECIAL (checkStamp). Any other level
    	// sets nothing, so check returns false.
    	switch( mLevel )
    	{
    	case 0:	state |= 1|2;	break;
    	case 1:	state |= 8;		break;
    	case 2:	state |= 4;		break;
    	case 3:	state |= 16;	break;
    	case 4:	state |= 32;	break;
    	}
    	boolean rtn = false;
    	
    	if( ((state >> HORIZONTAL) & 1) == 1 )
    		rtn |= checkHorizontal( selects );
    	if( ((state >> VERTICAL) & 1) == 1 )
    		rtn |= checkVertical( selects );
    	if( ((state >> DIAGONAL) & 1) == 1 )
    		rtn |= checkDiagonal( selects );
    	if( ((state >> CORNER) & 1) == 1 )
    		rtn |= checkCorner( selects );
    	if( ((state >> FULL) & 1) == 1 )
    		rtn |= checkFull( selects );
    	if( ((state >> SPECIAL) & 1) == 1 )
    		rtn |= checkStamp( selects );
    	
    	return rtn;
    }
    
    private final int HORIZONTAL = 0;
    private final int VERTICAL = 1;
    private final int DIAGONAL = 2;
    private final int CORNER = 3;
    private final int FULL = 4;
	private final int SPECIAL = 5;

    /**
     * For each i, tests cells i, i+5, i+10, i+15 and i+20, skipping cell 12 so the centre counts
     * as marked. Returns true as soon as one such group is fully marked.
     */
    private boolean checkHorizontal( boolean[] selects )
    {
    	for( int i = 0; i < 5; i++ )
    	{
    		boolean horizontal = true;
    		for( int j = 0; j < 5; j++ )
    		{
    			int pos = i + j * 5;
				if( pos == 12 )
					continue;
				if( selects[pos] == false )
					horizontal &= selects[pos];
    		}
    		if( horizontal == true )
    			return true;
    	}
    	return false;
    }
    
    /**
     * Tests the five consecutive cells starting at i*5, again treating cell 12 as marked.
     */
    private boolean checkVertical( boolean[] selects )
    {
		for( int i = 0; i < 5; i++ )
		{
			boolean vertical = true;
			for( int j = 0; j < 5; j++ )
			{
				int pos = i * 5 + j;
				if( pos == 12 )
					continue;
				if( selects[pos] == false )
					vertical &= selects[pos];
			}
			if( vertical == true )
				return true;
		}
		return false;
    	
    }
    
    /**
     * Checks cells 0, 6, 18 and 24, then 4, 8, 16 and 20, skipping the centre cell 12 each time;
     * either full set wins.
     */
    private boolean checkDiagonal( boolean[] selects )
    {
    	boolean diagonal = true;
		for( int i = 0; i < 25; i += 6 )
		{
			if( i == 12 )
				continue;
			if( selects[i] == false )
				diagonal &= selects[i];
		}
		if( diagonal == true )
			return true;
		else
			diagonal = true;

		for( int i = 4; i <= 20; i += 4 )
		{
			if( i == 12 )
				continue;
			if( selects[i] == false )
				diagonal &= selects[i];
		}
		return diagonal;
    }
    
    private boolean checkCorner( boolean[] selects )
    {
		if( selects[0] && selects[4] && selects[20] && selects[24] )
			return true;
		return false;
    }
    
    /**
     * Needs all 24 cells other than the centre.
     */
    private boolean checkFull( boolean[] selects )
    {
		boolean full = true;

		for( int i = 0; i < 25; i++ )
		{
			if( i == 12 )
				continue;
			full &= selects[i];
		}
		return full;
    }
	
    /**
     * Stops drawing, shows the success layer and rewards 50 coins and 100 score in the activity's
     * fields. These values reach storage only when the activity's save runs.
     */
    public void setWin()
    {
		unschedule( "update" );
		SoundManager.sharedSoundManager().playEffect(R.raw.success);

		Bingo.app.showInterstitialAds();

    	SuccessLayer success = new SuccessLayer();
    	success.setPosition( 0, 0 );
    	addChild( success );
    	
    	// level up
    	Bingo app = (Bingo) CCDirector.sharedDirector().getActivity();
    	int limit = app.getLimitLevel();
    	// Unlocks the next level only when the win is at the current limit: limit 2 with level 2
    	// gives 3, while replaying level 1 changes nothing.
    	if( limit == mLevel )
    		app.setLimitLevel( mLevel + 1 );
    	
    	int coin = app.getCoin();
    	coin += 50;
    	app.setCoin( coin );
    	
    	int score = app.getScore();
    	score += 100;
    	app.setScore( score );
    	
    	lblCoin.setString( "" + coin );
    }
    
    public void onCoin( Object sender )
    {
    }
    
    public void onDown( Object sender )
    {
    	// Shifts the board layer up one design screen so the cards placed at negative y come into
    	// view.
    	layerBoard.setPosition( 0, 1536 );
    }
    
    public void onUp( Object sender )
    {
    	layerBoard.setPosition( 0, 0 );
    }
    
    private CCSprite spBad = null;
    private boolean isFreeze = false;
    
    /**
     * Disables touch on every card for five seconds and shows the bad-bingo banner.
     */
    public void touchWrong()
    {
    	freeze();
    }
    
    private void freeze()
    {
    	isFreeze = true;
    	spBad.setVisible( true );
    	for( int i = 0; i < board.length; i++ )
    		board[i].setIsTouchEnabled( false );
    	schedule( "unFreeze", 5.0f );
    }
    
    public void unFreeze( float dt )
    {
    	isFreeze = false;
    	spBad.setVisible( false );
    	for( int i = 0; i < board.length; i++ )
    		board[i].setIsTouchEnabled( true );
    	// Unscheduling inside the callback makes unFreeze run once per freeze.
    	unschedule( "unFreeze" );
    }

    /**
     * Only requests an interstitial; it does not change the scene.
     */
    public void onBackPressed()
    {
    	Bingo.app.showInterstitialAds();

    }
}
