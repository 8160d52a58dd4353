/*
 * Holds one page of news as a list of FlowNewsBlock, each holding FlowNewsinfo items, and lets it
 * move between Android components as a Parcelable or through Java serialization. parse,
 * parseCollection and parseRssNewsInfo read optional "msg" and "tm" and a required "array" of
 * blocks; parseRssNewsInfo also reads "snum". parseItems instead treats each array element as one
 * item and puts them all in a single block. JSON errors are caught, so these methods return a
 * non-null object holding whatever was read before the error. getNewsinfos and getSize flatten the
 * blocks.
 */
package com.alnedex.se.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.tools.LogTools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻数据
 */
public class FlowNews implements Parcelable, Serializable {

	private static final long serialVersionUID = -3398600581972195612L;

	/**
	 * Used by Parcel to rebuild a FlowNews through the Parcel constructor.
	 */
	public static final Creator<FlowNews> CREATOR = new Creator<FlowNews>() {  
        public FlowNews createFromParcel(Parcel in) {  
            return new FlowNews(in);  
        }  
  
        public FlowNews[] newArray(int size) {  
            return new FlowNews[size];  
        }  
    } ;

	private int msg ;//返回消息

	private long time ;//时间戳
	
	private ArrayList<FlowNewsBlock> newsBlocks ;

	/** A source's subscriber count ("snum"), when its news reply has one. */
	private long snum;

	/**
	 * Starts with an empty list so the parse methods can add blocks straight through
	 * getNewsBlocks().
	 */
	public FlowNews(){
		this.newsBlocks = new ArrayList<FlowNewsBlock>();
	}
	
	public FlowNews(Parcel source) {  
        msg = source.readInt() ;  
        time = source.readLong() ;  
        // readArrayList returns whatever writeList wrote; the order msg, time, list, snum must match
        // writeToParcel.
        newsBlocks = source.readArrayList( FlowNewsBlock.class.getClassLoader() );  
        snum = source.readLong() ;
    } 
	
	/**
	 * @return 返回消息
	 */
	public int getMsg() {
		return msg;
	}

	/**
	 * @param msg 返回消息
	 */
	public void setMsg(int msg) {
		this.msg = msg;
	}

	/**
	 * @return 时间戳
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time 时间戳  
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return the newsBlocks 
	 */
	public ArrayList<FlowNewsBlock> getNewsBlocks() {
		return newsBlocks;
	}
	
	/**
	 * @param newsBlocks the newsBlocks to set 
	 */
	public void setNewsBlocks(ArrayList<FlowNewsBlock> newsBlocks) {
		this.newsBlocks = newsBlocks;
	}
	
	/**
	 * 清空新闻块列表
	 */
	public void release(){
		// Empties the list in place, so a list taken earlier from getNewsBlocks() is emptied too.
		this.newsBlocks.clear() ;
	}
	
	public static FlowNews parse( JSONObject jsonObject ) {
		FlowNews fn = new FlowNews() ;
		try {

			// A missing key leaves the field at 0.
			if( jsonObject.has( "msg" ) ) fn.setMsg( jsonObject.getInt( "msg" ) );
			if( jsonObject.has( "tm" ) ) fn.setTime( jsonObject.getLong( "tm" ) );
			
			// A missing "array" throws, and the JSONException is caught below, leaving no blocks;
			// an error at element i keeps the blocks before i.
			JSONArray jsonArray = jsonObject.getJSONArray( "array" ) ;
			for( int i = 0 ; i < jsonArray.length() ; i ++ ){
				FlowNewsBlock fnb = FlowNewsBlock.parse( jsonArray.getJSONObject(i) ) ;
				if( null != fnb ) fn.getNewsBlocks().add( fnb ) ;
			}
		} catch (JSONException e) {

		}
		
		return fn ;
	}

	/**
	 * Same steps as parse.
	 */
	public static FlowNews parseCollection( JSONObject jsonObject ) {
		FlowNews fn = new FlowNews() ;
		try {
			if( jsonObject.has( "msg" ) ) fn.setMsg( jsonObject.getInt( "msg" ) );
			if( jsonObject.has( "tm" ) ) fn.setTime( jsonObject.getLong( "tm" ) );
			
			JSONArray jsonArray = jsonObject.getJSONArray( "array" ) ;
			for( int i = 0 ; i < jsonArray.length() ; i ++ ){
				
				FlowNewsBlock fnb = FlowNewsBlock.parse( jsonArray.getJSONObject(i) ) ;
				if( null != fnb ) fn.getNewsBlocks().add( fnb ) ;
			}
		} catch (JSONException e) {
		}
		return fn ;
	}

	/**
	 * 解析rss新闻流
	 */
	public static FlowNews parseRssNewsInfo( JSONObject jsonObject ) {
		FlowNews fn = new FlowNews() ;
		try {
			// Read first, so snum is kept even if a later field or block fails.
			if( jsonObject.has( "snum" ) ) fn.snum = jsonObject.getLong( "snum" ) ;
			if( jsonObject.has( "msg" ) ) fn.setMsg( jsonObject.getInt( "msg" ) );
			if( jsonObject.has( "tm" ) ) fn.setTime( jsonObject.getLong( "tm" ) );

			JSONArray jsonArray = jsonObject.getJSONArray( "array" ) ;
			for( int i = 0 ; i < jsonArray.length() ; i ++ ){

				FlowNewsBlock fnb = FlowNewsBlock.parse( jsonArray.getJSONObject(i) ) ;
				if( null != fnb ) fn.getNewsBlocks().add( fnb ) ;
			}
		} catch (JSONException e) {
		}
		return fn ;
	}

	@Override
	public int describeContents() {
		return 0 ;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt( msg );
		dest.writeLong( time );
		// writeList writes each block as a Parcelable, so FlowNewsBlock.writeToParcel runs for
		// each one.
		dest.writeList( newsBlocks );
		dest.writeLong( snum );
	}
	

	/**
	 * A reply whose "array" holds the items themselves (the favourites) read into one block; an
	 * item that FlowNewsinfo.parse refuses is left out and the rest kept.
	 */
	public static FlowNews parseItems( JSONObject jsonObject ) {
		FlowNews fn = new FlowNews() ;
		FlowNewsBlock block = new FlowNewsBlock() ;
		fn.getNewsBlocks().add( block ) ;
		// optInt and optLong give 0 when the key is missing or not a number.
		fn.setMsg( jsonObject.optInt( "msg" ) );
		fn.setTime( jsonObject.optLong( "tm" ) );
		JSONArray jsonArray = jsonObject.optJSONArray( "array" ) ;
		// With no "array", the result still has exactly one block, which is empty, and getSize()
		// returns 0.
		for( int i = 0 ; jsonArray != null && i < jsonArray.length() ; i ++ ){
			try {
				block.getNewsinfos().add( FlowNewsinfo.parse( jsonArray.getJSONObject(i) ) ) ;
			} catch (JSONException e) {
				LogTools.showLogB( "解析新闻项出错：" + e );
			}
		}
		return fn ;
	}

	/** The items of all blocks, in order. */
	public ArrayList<FlowNewsinfo> getNewsinfos() {
		// Builds a new list on every call, e.g. blocks of 3 and 2 items give a list of 5; getSize
		// therefore copies too.
		ArrayList<FlowNewsinfo> infos = new ArrayList<FlowNewsinfo>() ;
		for( FlowNewsBlock block : newsBlocks ){
			infos.addAll( block.getNewsinfos() ) ;
		}
		return infos ;
	}

	/** The number of items of all blocks. */
	public int getSize() {
		return getNewsinfos().size() ;
	}

	public long getSnum() {
		return snum ;
	}
}
