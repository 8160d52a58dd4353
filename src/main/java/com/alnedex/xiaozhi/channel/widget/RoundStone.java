package com.alnedex.xiaozhi.channel.widget;

/**
 * One interest icon on the ring: its label, score text, current and target angle (degrees) and
 * the centre it is drawn at.
 */
class RoundStone {

	final ChannelRoundView roundView;

	String name;
	String score;

	/**
	 * Angles are whole degrees; the spin loop compares them modulo 360.
	 */
	int angle;
	int targetAngle;

	float x;
	float y;

	RoundStone(ChannelRoundView roundView) {
		this.roundView = roundView;
	}
}
