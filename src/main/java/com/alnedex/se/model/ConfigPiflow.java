/*
 * Reads server configuration replies into a ConfigPiflow. parse handles the main config reply: on
 * result code 200 it fills the interval, hash, new-version flag and interest list, adds the
 * optional integer hash, IP list and function switches, and turns global logging on or off through
 * LogTools from the "log" field. parseHost handles a host reply and returns a config only when
 * "server" is non-empty, "tm" is at least 1 and an "ip" list is present. Both return null when
 * Result.parse gives null or the code is not 200, and a JSONException from a required key reaches
 * the caller.
 */
package com.alnedex.se.model;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口统一配置
 */
public class ConfigPiflow {
	
	/** 推荐数据的时间间隔 */
	private int interval;
	
	/** 当前推荐兴趣的MD5 */
	private String hash ;
	
	/** 当前推荐兴趣的整形HashCode */
	private int iHash ;
	
	/** 是否有新版本 */
	private int hasNewVer ;
	/**
	 * The hasNewVer value ("nver") that, per its field comment, means a newer version exists.
	 */
	public static final int HAS_NEW_VERSION = 1 ;
	
	/** 兴趣列表 */
	private List<Interest> typeList ;

	private List<Ip> ips ;
	
	/**
	 * Switches from the "fun" array, null when the reply has no "fun" key.
	 */
	private List<Fun> funs ;

	private String host ;

	/**
	 * Absolute epoch milliseconds: the time parseHost ran plus "tm" seconds, e.g. tm 600 gives now
	 * + 600000.
	 */
	private long hostExpires ;

	/** 客户端请求 reloadstate 的时间间隔 */
	private int htm = 3600 ;
	
	private int interestHashCode = 0 ;

	public static ConfigPiflow parse( JSONObject jsonObj ) throws JSONException {

		LogTools.showLogA( "获取到配置信息：" + jsonObj.toString() );

		ConfigPiflow cpf = null ;
		
		Result res = Result.parse( jsonObj );
		if( res == null ) {
			LogFactory.createLog().i( "result is null !" );
		}
		else{
			if( 200 == res.getCode() ) {

				cpf = new ConfigPiflow() ;
				
				List<Interest> interestList = new ArrayList<Interest>() ;
				// "typelist" is required: if it is missing, or any item lacks "name" or "on",
				// JSONException leaves parse and no config is returned.
				JSONArray jsonArray = jsonObj.getJSONArray( "typelist" ) ;
				for( int i = 0 ; i < jsonArray.length() ; i ++ ) {
                    Interest interest = new Interest() ;
                    JSONObject j = jsonArray.getJSONObject(i);
                    interest.setName(j.getString("name"));
                    interest.setSelected(j.getInt("on"));
                    interestList.add(interest) ;
				}
				// "tm", "hash" and "nver" are required in the same way.
				cpf.setInterval( jsonObj.getInt( "tm" ) );
				cpf.setHash( jsonObj.getString( "hash" ) );
				cpf.setHasNewVer( jsonObj.getInt( "nver" ) );
				cpf.setTypeList( interestList );
				
				// Optional; iHash stays 0 when "ihash" is absent.
				if( jsonObj.has( "ihash" )){
					cpf.setiHash( jsonObj.getInt( "ihash" ) );
				}
				
				if( jsonObj.has( "ip" )){
					List<Ip> ipList = new ArrayList<Ip>( 3 );
					JSONArray ipArray = jsonObj.getJSONArray( "ip" );
					for( int i = 0 ; i < ipArray.length(); i ++ ){
						// Ip and Fun are non-static inner classes, so each new instance needs an
						// enclosing ConfigPiflow; a fresh one is made for each item.
						Ip ip = new ConfigPiflow().new Ip();
						JSONObject j = ipArray.getJSONObject( i );
						ip.op = j.getString( "op" ) ;
						ip.host = j.getString( "host" ) ;
						ipList.add( ip );
					}
					cpf.setIps( ipList );
				}
				
				if( jsonObj.has( "fun" ) ){
					List<Fun> fl = new ArrayList<Fun>( 4 );
					JSONArray funArray = jsonObj.getJSONArray( "fun" );
					for( int i = 0 ; i < funArray.length() ; i ++ ){
						Fun f = new ConfigPiflow().new Fun();
						JSONObject j = funArray.getJSONObject( i );
						f.on = j.getInt( "on" );
						f.type = j.getInt( "type" );
						fl.add( f );
					}
					cpf.setFuns( fl );
				}
				
				// A "log" value that is not an integer is caught and treated as 0, which turns
				// logging off; any nonzero value turns it on; with no "log" key the global setting
				// stays as it was.
				if( jsonObj.has( "log" ) ){
					int log = 0 ;
					try {
						log = jsonObj.getInt( "log" );
					} catch (Exception e) {
					}
					if( log == 0 ){
						LogTools.setOPENLOG( false );
					}else{
						LogTools.setOPENLOG( true );
					}
				}
			}else {
				
				// A non-200 code is only logged, and parse returns null.
				LogTools.showLogB( "服务器返回错误信息：" + res.getCode() );
			}
		}
		return cpf;
	}

	public static ConfigPiflow parseHost( JSONObject jsonObject ) throws JSONException {

		ConfigPiflow configPiflow = null ;

		Result res = Result.parse( jsonObject );
		if( res == null ) {
			LogFactory.createLog().i( "result is null !" );
		}
		else{

			if( 200 == res.getCode()){

				ConfigPiflow temp = new ConfigPiflow() ;

				String server = jsonObject.getString( "server" );
				// Read as int, then widened to long so that hostExpires * 1000 is computed in
				// long, e.g. 86400 s gives 86400000 ms without int overflow.
				long hostExpires = jsonObject.getInt( "tm" );

				// A null or empty "server", or "tm" below 1, leaves the result null.
				if( server != null && server.length() != 0 && hostExpires >= 1 ) {

					temp.host = "http://" + server + "/" ;
					temp.hostExpires = System.currentTimeMillis() + hostExpires * 1000 ;

					// 只有带 ip 列表时才返回结果
					if( jsonObject.has( "ip" )){

						List<Ip> ipList = new ArrayList<Ip>( 3 );
						JSONArray ipArray = jsonObject.getJSONArray( "ip" );
						for( int i = 0 ; i < ipArray.length(); i ++ ){
							Ip ip = new ConfigPiflow().new Ip();
							JSONObject j = ipArray.getJSONObject( i );
							ip.op = j.getString( "op" ) ;
							ip.host = "http://" + j.getString( "host" ) + "/" ;
							ipList.add( ip );
						}
						temp.setIps( ipList );

						configPiflow = temp ;
					}
				}
			}else {

				LogTools.showLogB( "服务器返回错误信息：" + res.getCode() );
			}
		}

		return configPiflow ;
	}
	
	/**
	 * @return the interval 推荐数据的时间间隔
	 */
	public int getInterval() {
		return interval;
	}
	
	/**
	 * @param interval the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	/**
	 * @return the hash
	 */
	public String getHash() {
		return hash;
	}
	/**
	 * @param hash the hash to set
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}
	/**
	 * @return the typeList 兴趣列表
	 */
	public List<Interest> getTypeList() {
		return typeList;
	}
	/**
	 * @param typeList the typeList to set
	 */
	public void setTypeList(List<Interest> typeList) {
		this.typeList = typeList;
	}

	public int getHasNewVer() {
		return hasNewVer;
	}

	public void setHasNewVer(int hasNewVer) {
		this.hasNewVer = hasNewVer;
	}

	/**
	 * Clears the lists in place and keeps the fields set, so any list a caller got from a getter
	 * is emptied too.
	 */
	public void release(){
		if( this.funs != null ) this.funs.clear();
		if( this.ips != null ) this.ips.clear();
		if( this.typeList != null ) this.typeList.clear();
	}

	public int getiHash() {
		return iHash;
	}

	public void setiHash(int iHash) {
		this.iHash = iHash;
	}

	/**
	 * @return the funs
	 */
	public List<Fun> getFuns() {
		return funs;
	}
	/**
	 * @param funs the funs to set
	 */
	public void setFuns(List<Fun> funs) {
		this.funs = funs;
	}
	/**
	 * @return the ips
	 */
	public List<Ip> getIps() {
		return ips;
	}
	/**
	 * @param ips the ips to set
	 */
	public void setIps(List<Ip> ips) {
		this.ips = ips;
	}

	public String getHost() {
		return host;
	}

	public long getHostExpires() {
		return hostExpires;
	}

	/**
	 * @return the htm 客户端请求 reloadstate 的时间间隔
	 */
	public int getHtm() {
		return htm;
	}

	/**
	 * @param htm the htm to set
	 */
	public void setHtm(int htm) {
		this.htm = htm;
	}

	/**
	 * 子功能开关
	 */
	public class Fun {
		
		public int type ;//功能类型ID

		public int on ;//状态 1 开 0 关
		
	}

	/**
	 * 服务器负载
	 */
	public class Ip {
		
		/** 运算类型 */
		public String op ;

		/** IP地址，带端口 */
		public String host ;

	}
	
}
