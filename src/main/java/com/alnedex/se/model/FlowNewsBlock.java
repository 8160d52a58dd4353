/*
 * One display block of news items with a layout type (constants 1 to 4) and a banner width (half
 * or full). It is built from JSON by parse and passed on through Parcel or serialization. parse
 * reads optional "type" and "banner" and a required "data" array of items; on a JSONException it
 * logs the error and returns the block with the items read so far. writeToParcel writes type,
 * banner and the list, and the Parcel constructor reads them back in that order.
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
 * 新闻展示块
 */
public class FlowNewsBlock implements Parcelable,Serializable {
	
	private static final long serialVersionUID = 6709320229023940502L;

	/** 大图 */
	public static final int TYPE_BIG_IMG = 1;
	
	/** 小图，缩略图，默认图，配图 */
	public static final int TYPE_IMG = 2 ;

	/** 标题  title */
	public static final int TYPE_TITLE = 3 ;
	
	public static final int TYPE_TITLE_SUMMARY = 4 ;

	/** 半幅图片 */
	public static final int BANNER_HALF = 1 ;
	
	/** 全幅图片 */
	public static final int BANNER_FULL = 2 ;
	
	public static final Creator<FlowNewsBlock> CREATOR = new Creator<FlowNewsBlock>() {
		@Override
		public FlowNewsBlock createFromParcel(Parcel source) {
			return new FlowNewsBlock(source) ;
		}

		@Override
		public FlowNewsBlock[] newArray(int size) {
			return new FlowNewsBlock[size];
		}
	} ;

	/** 类型 */
	private int type;
	
	/** banner: 1: 半幅图片， 2: 全幅图片 */
	private int banner;

	private ArrayList<FlowNewsinfo> newsinfos ;

	/**
	 * Starts with an empty list so parse can add items directly.
	 */
	public FlowNewsBlock(){
		newsinfos = new ArrayList<FlowNewsinfo>();
	}

	public FlowNewsBlock(Parcel source) {
		this.type = source.readInt() ;
		this.banner = source.readInt() ;
		// FlowNewsinfo's class loader lets the items in the list be unmarshalled.
		this.newsinfos = source.readArrayList( FlowNewsinfo.class.getClassLoader() );
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the banner 1 半幅图片，2 全幅图片
	 */
	public int getBanner() {
		return banner;
	}

	/**
	 * @param banner the banner to set 1 半幅图片，2 全幅图片
	 */
	public void setBanner(int banner) {
		this.banner = banner;
	}

	/**
	 * @return the newsinfos
	 */
	public ArrayList<FlowNewsinfo> getNewsinfos() {
		return newsinfos;
	}

	/**
	 * @param newsinfos the newsinfos to set
	 */
	public void setNewsinfos(ArrayList<FlowNewsinfo> newsinfos) {
		this.newsinfos = newsinfos;
	}
	
	public static FlowNewsBlock parse( JSONObject jsonObject ) {
		FlowNewsBlock fnb = new FlowNewsBlock() ;
		try {

			if( jsonObject.has( "type" ) ) fnb.setType( jsonObject.getInt( "type" ) );
			if( jsonObject.has( "banner" ) ) fnb.setBanner( jsonObject.getInt( "banner" ) );
			// A missing "data" is logged in the catch below, and the block keeps the type and
			// banner already set.
			JSONArray jsonArray = jsonObject.getJSONArray( "data" ) ;
			for( int i = 0 ; i < jsonArray.length() ; i ++ ){
				FlowNewsinfo fni = FlowNewsinfo.parse( jsonArray.getJSONObject(i) ) ;
				if( null != fni ) fnb.getNewsinfos().add( fni ) ;
			}
		} catch (JSONException e) {

			LogTools.showLogB( "解析收藏页面信息数组报错：" + e );
		}
		return fnb ;
	}

	@Override
	public String toString() {
		// Includes each item's toString through the list.
		return "FlowNewsBlock [type=" + type + ", banner=" + banner
				+ ", newsinfos=" + newsinfos + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor.
		dest.writeInt( this.type );
		dest.writeInt( this.banner );
		dest.writeList( newsinfos );
	}
	
}
