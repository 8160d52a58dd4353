/*
 * Pairs a card type number with its parsed CardDetail.
 */
package com.alnedex.se.model.ka;

import java.io.Serializable;

public class CardInfo implements Serializable{
	
	private static final long serialVersionUID = -5436325765087542331L;
	public int type;
	public CardDetail data;

}
