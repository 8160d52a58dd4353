package com.alnedex.se.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attitude {
	
	private int attid;//态度ID
	private int num;//此态度下的人数
	private int percent;//此态度在所有态度中的比率
	
	/**
	 * Returns null, not an empty list, when the array is empty. An element that is not an object
	 * or lacks an int "attid" or "num" is skipped silently. Percent is never read from JSON, so it
	 * stays 0.
	 */
	public static ArrayList<Attitude> parse(JSONArray jsonArray){
		int size = jsonArray.length() ;
		ArrayList<Attitude> attList = null ;
		if( size > 0 ){
			attList = new ArrayList<Attitude>( size ) ;
			// Re-reads length() each pass; the array is not modified here, so this matches size.
			for( int i = 0 ; i < jsonArray.length() ; i ++ ){
				
				try {
					JSONObject jsonObj = jsonArray.getJSONObject(i) ;

					Attitude newatt = new Attitude() ;
					int attid_ = jsonObj.getInt( "attid" ) ;
					int num_ =  jsonObj.getInt( "num" ) ;
					
					newatt.setAttid( attid_ );
					newatt.setNum( num_ );
					
					attList.add(newatt) ;
					
				} catch ( JSONException e ) {
					
				}
			}
		}
		return attList ;
	}
	
	/**
	 * @return the attid
	 */
	public int getAttid() {
		return attid;
	}
	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}
	/**
	 * @return the percent
	 */
	public int getPercent() {
		return percent;
	}
	/**
	 * @param attid the attid to set
	 */
	public void setAttid(int attid) {
		this.attid = attid;
	}
	/**
	 * @param num the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * @param percent the percent to set
	 */
	public void setPercent(int percent) {
		this.percent = percent;
	}
	
	
	
}
