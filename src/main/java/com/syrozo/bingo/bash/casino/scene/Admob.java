/*
 * An empty cocos2d layer that adds no members of its own.
 */
package com.syrozo.bingo.bash.casino.scene;

import org.cocos2d.layers.CCLayer;

public class Admob extends CCLayer
{
}
