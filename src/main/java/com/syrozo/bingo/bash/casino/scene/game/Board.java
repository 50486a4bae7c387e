/*
 * Builds one bingo card as a touchable layer: the card image, a bingo button below it, 24 number
 * labels and a daub on the free centre. A touch on a cell daubs it only once its number has been
 * called. The button hands the daubs to the game's check, and only the first success reports a
 * win.
 */
package com.syrozo.bingo.bash.casino.scene.game;

import android.view.MotionEvent;

import com.syrozo.bingo.bash.casino.scene.GameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

// A 5x5 bingo card: cell index = column * 5 + row, row 0 at the top; the centre (12) is free.
public class Board extends CCLayer
{
	/**
	 * Layer units per cell; the card spans 2.5 cells each way from the layer's origin.
	 */
	private static final float CELL = 120;
	private static final int FREE = 12;

	private GameScene game;
	private boolean isWin = false;
	public int[] nums = new int[25];
	public boolean[] daubs = new boolean[25];

	public Board( GameScene game, int type )
	{
		this.game = game;

		CCSprite spCard = CCSprite.sprite( "img/bingocard_board.png" );
		addChild( spCard );

		CCSprite spBingo = CCSprite.sprite( "img/bingocard_bingo_button.png" );
		spBingo.setPosition( 0, -3.5f * CELL );
		addChild( spBingo );

		// column c holds c*15 to c*15+14, none repeated
		game.initNum();
		for( int i = 0; i < 25; i++ )
		{
			if( i == FREE )
				continue;
			nums[i] = game.getNum( i / 5 );
			// nums holds zero-based numbers, shown plus one; nums[12] stays 0 but is never read,
			// as the centre starts daubed.
			CCLabel lblNum = CCLabel.makeLabel( "" + ( nums[i] + 1 ), "Arial", 48 );
			lblNum.setColor( ccColor3B.ccBLACK );
			lblNum.setPosition( cellPosition( i ) );
			addChild( lblNum );
		}
		daub( FREE );

		setIsTouchEnabled( true );
	}

	private CGPoint cellPosition( int i )
	{
		// Cell 0 lands at (-240, 240), top left; cell 24 lands at (240, -240).
		return CGPoint.ccp( ( i / 5 - 2 ) * CELL, ( 2 - i % 5 ) * CELL );
	}

	private void daub( int i )
	{
		daubs[i] = true;
		CCSprite spDaub = CCSprite.sprite( "img/bingocard_dauber.png" );
		spDaub.setPosition( cellPosition( i ) );
		addChild( spDaub );
	}

	@Override
	public boolean ccTouchesBegan( MotionEvent event )
	{
		CGPoint pos = convertTouchToNodeSpace( event );
		if( Math.abs( pos.x ) < 2.5f * CELL && Math.abs( pos.y ) < 2.5f * CELL )
		{
			// The reverse of cellPosition: a touch at (130, -250) rounds to column 3, row 4, which
			// is cell 19.
			int i = ( Math.round( pos.x / CELL ) + 2 ) * 5 + 2 - Math.round( pos.y / CELL );
			if( !daubs[i] && game.calledNums.contains( nums[i] ) )
				daub( i );
			return true;
		}
		if( Math.abs( pos.x ) < 1.5f * CELL && Math.abs( pos.y + 3.5f * CELL ) < 0.5f * CELL )
		{
			claim();
			return true;
		}
		return false;
	}

	// the bingo button: the room's pattern wins, anything else is a bad bingo
	private void claim()
	{
		if( isWin )
			return;
		if( game.check( daubs ) )
		{
			isWin = true;
			game.setWin();
		}
		else
			game.touchWrong();
	}
}
