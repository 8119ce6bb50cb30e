/*
 * Stand-in for the CyberPlayer SDK's player states (not part of the app; the SDK can't be had): the two states the
 * SDK's opening steps (unnamed.PlayerEventHandler) set.
 */
package com.baidu.cyberplayer.core.player;

public enum CyberPlayer$b {
	PLAYER_SNIFFERMETADATA, PLAYER_PREPARING
}
