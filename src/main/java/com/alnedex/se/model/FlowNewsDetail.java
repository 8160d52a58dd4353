/*
 * Holds one news article's detail, built from a server JSON reply and passed between Android
 * components as a Parcelable. parse checks the reply through Result, then fills the links,
 * counters and head picture. It hands the content array to FlowNewsType.parse and builds the
 * recommend, ads and attitude lists from their arrays. getRecommends flattens the recommend blocks
 * into Recommend items. writeToParcel and the Parcel constructor share one field order, and
 * FlowNewsDetailCreator rebuilds instances through that constructor.
 */
package com.alnedex.se.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.multimedia.Ads;
import com.alnedex.se.model.multimedia.Imgs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowNewsDetail implements Parcelable{
	
	
	public static final Parcelable.Creator<FlowNewsDetail> CREATOR = new FlowNewsDetailCreator();
	private String hurl;
	private String surl;
	private Imgs  headImg;
	private String url;
	/**
	 * parse never sets manyAd, so it stays false; adCount is reset to 0 by FlowNewsType.parse
	 * whenever the content array has entries, and is otherwise changed only by setters or the
	 * parcel.
	 */
	private boolean  manyAd;
	private int adCount;
	/**
	 * Starts empty and parse fills it in place, so it is non-null unless setNewsTypeList replaces
	 * it.
	 */
	private ArrayList<FlowNewsType> newsTypeList = new ArrayList<FlowNewsType>(5);
	/**
	 * recommendList, attitudeList and adsList stay null when the reply lacks their arrays, and
	 * getRecommends returns null in that case; the Parcel constructor gives each of them a fresh
	 * list.
	 */
	private ArrayList<FlowNewsBlock> recommendList;
	private ArrayList<Attitude> attitudeList;
	private ArrayList<Ads> adsList;
	/**
	 * commNum, collectFlg, status and iscomm hold the ints under commnum, collect, status and
	 * iscomm, and stay 0 when a key is absent.
	 */
	private int commNum;
	private int collectFlg;
	private int status;
	private int iscomm;
	
	
	


	/**
	 * Returns null when jsonObject is null, when Result.parse gives null, or when any read not
	 * guarded by its own catch throws.
	 */
	public static FlowNewsDetail parse(JSONObject jsonObject){
		FlowNewsDetail flowNewsDetail = new FlowNewsDetail();
		com.alnedex.core.config.Result result = null;
		try {
			String json = jsonObject.toString();
			LogTools.showLog("FlowNewsinfo--seiya", " FlowNewsDetail json:" + json);
			if (StringUtils.isNotEmpty(json)) {
				result = Result.parse(jsonObject);
				if (result == null) {
					LogFactory.createLog().i("result is null !");
					return null;
				}
				// Only code 200 fills the detail; any other code falls through and returns a
				// detail with default fields, not null.
				if (200 == result.getCode()) {
					// getString throws when the key is absent, which reaches the outer catch and
					// discards the whole detail; a value StringUtils.isNotEmpty rejects just
					// leaves the field null.
					String str = jsonObject.getString("url");
					if(StringUtils.isNotEmpty(str)){
						flowNewsDetail.setUrl(str);
					}
					 str = jsonObject.getString("surl");
					if(StringUtils.isNotEmpty(str)){
						flowNewsDetail.setSurl(str);
					}
					if(jsonObject.has("commnum")){
						flowNewsDetail.setCommNum(jsonObject.getInt("commnum"));
					}
					if(jsonObject.has("iscomm")){
						flowNewsDetail.setIscomm(jsonObject.getInt("iscomm"));
					}
					if(jsonObject.has("status")){
						flowNewsDetail.setStatus(jsonObject.getInt("status"));
					}
					
					// A bad headimg object is swallowed so the rest still parses, and headImg then
					// stays null.
					if(jsonObject.has("headimg")) {
						try{
							
							JSONObject parseO = jsonObject.getJSONObject("headimg");
							
							flowNewsDetail.setHeadImg(Imgs.parse(parseO));
						}catch(Exception e){
							
						}
					}
					if(jsonObject.has("hurl")){
						flowNewsDetail.setHurl(jsonObject.getString("hurl"));
					}
					// A missing or non-array content key leaves newsTypeList empty; the detail
					// itself is passed in so FlowNewsType.parse can reset adCount.
					JSONArray contentArray = null;
					try{
						contentArray = jsonObject.getJSONArray("content");
					}catch(JSONException e){
						contentArray = null;
					}
					if(contentArray != null){
						flowNewsDetail.getNewsTypeList().addAll(FlowNewsType.parse(contentArray, flowNewsDetail));
					}
					
					JSONArray recommendArray;
					try{
						recommendArray = jsonObject.getJSONArray("recommend");
					}catch(JSONException e){
						LogTools.showLog("FlowNewsinfo", "解析二级详情 recommend exception:" + e.getMessage());
						recommendArray = null;
					}
					// One FlowNewsBlock per element, in array order; an element that is not an
					// object throws past the local catch and makes parse return null.
					if(recommendArray != null){
						int num = recommendArray.length();
						ArrayList<FlowNewsBlock> recommendList = new ArrayList<FlowNewsBlock>();
						for(int i=0;i < num;i++){
							recommendList.add(FlowNewsBlock.parse(recommendArray.getJSONObject(i)));
						}
						flowNewsDetail.setRecommendList(recommendList);
					}
					
					JSONArray adsArray;
					try{
						adsArray = jsonObject.getJSONArray("ads");
					}catch(JSONException e){
						LogTools.showLog("FlowNewsinfo", "解析二级详情 ads exception:" + e.getMessage());
						adsArray = null;
					}
					if(adsArray != null){
						ArrayList<Ads> adsList = Ads.parse(adsArray);
						flowNewsDetail.setAdsList(adsList);
					}
					
					// The key is optional, but a non-int value still throws and makes parse return
					// null.
					if(jsonObject.has("collect"))
					flowNewsDetail.setCollectFlg(jsonObject.getInt("collect"));
					
					JSONArray attitudes;
					try{
						attitudes = jsonObject.getJSONArray("attitude");
					}catch(JSONException e){
						LogTools.showLog("FlowNewsinfo", "解析二级详情 attitude exception:" + e.getMessage());
						attitudes = null;
					}
					if(attitudes != null){
						ArrayList<Attitude> attitudeList = Attitude.parse(attitudes);
						flowNewsDetail.setAttitudeList(attitudeList);
					}
				}
				
			}
			
		}catch(Exception e){
			// any parse failure yields no detail at all
			return null;
		}
		return flowNewsDetail;
	}

	

	public FlowNewsDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

 
	public int getAdCount() {
		return adCount;
	}

	public ArrayList<Ads> getAdsList() {
		return adsList;
	}

	public ArrayList<Attitude> getAttitudeList() {
		return attitudeList;
	}
	
	public int getCollectFlg() {
		return collectFlg;
	}

	public int getCommNum() {
		return commNum;
	}

	public Imgs getHeadImg() {
		return headImg;
	}
	public String getHurl() {
		return hurl;
	}

	public int getIscomm() {
		return iscomm;
	}

	public ArrayList<FlowNewsType> getNewsTypeList() {
		return newsTypeList;
	}

	public ArrayList<FlowNewsBlock> getRecommendList() {
		return recommendList;
	}

	/**
	 * The recommended news as the flow app's detail lists them (newpiflow's RecommendViewLogic):
	 * the items of the recommend blocks, each an article (action 0) with its first picture; null
	 * when the detail has none.
	 */
	public ArrayList<Recommend> getRecommends() {
		if (recommendList == null) {
			return null;
		}
		ArrayList<Recommend> recommends = new ArrayList<Recommend>();
		// Items are flattened in block order, then item order: blocks of 3 and 2 items give 5
		// Recommend objects, each with its action copied from the item.
		for (FlowNewsBlock block : recommendList) {
			for (FlowNewsinfo info : block.getNewsinfos()) {
				Recommend recommend = new Recommend();
				recommend.setId(info.getId());
				recommend.setAction(info.getAction());
				recommend.setType(info.getType());
				recommend.setTitle(info.getTitle());
				recommend.setTm(info.tm);
				recommend.setSrc(info.getSrc());
				recommend.setShareNum(info.cnum);
				// getImgs yields only the item's first picture, so a Recommend carries at most
				// one; with none, its picture fields keep their defaults.
				if (info.getImgs() != null) {
					recommend.setImgs(info.getImgs());
					recommend.setImgUrl(info.getImgurl());
				}
				recommends.add(recommend);
			}
		}
		return recommends;
	}

	public int getStatus() {
		return status;
	}

	public String getSurl() {
		return surl;
	}

	public String getUrl() {
		return url;
	}

	public boolean isManyAd() {
		return manyAd;
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public void setAdsList(ArrayList<Ads> adsList) {
		this.adsList = adsList;
	}

	public void setAttitudeList(ArrayList<Attitude> attitudeList) {
		this.attitudeList = attitudeList;
	}
	
	public void setCollectFlg(int collectFlg) {
		this.collectFlg = collectFlg;
	}

	public void setCommNum(int commNum) {
		this.commNum = commNum;
	}

	public void setHeadImg(Imgs headImg) {
		this.headImg = headImg;
	}
	public void setHurl(String hurl) {
		this.hurl = hurl;
	}

	public void setIscomm(int iscomm) {
		this.iscomm = iscomm;
	}

	public void setManyAd(boolean manyAd) {
		this.manyAd = manyAd;
	}
	

	public void setNewsTypeList(ArrayList<FlowNewsType> newsTypeList) {
		this.newsTypeList = newsTypeList;
	}

	public void setRecommendList(ArrayList<FlowNewsBlock> recommendList) {
		this.recommendList = recommendList;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSurl(String surl) {
		this.surl = surl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so a field added on one
	 * side must be added at the same position on the other.
	 */
	FlowNewsDetail(Parcel in) {
		url = in.readString();
		surl = in.readString();
		hurl = in.readString();
		// A byte of 0 means true, matching the inverted byte that writeToParcel writes.
		manyAd = in.readByte() == 0;
		adCount = in.readInt();
		commNum = in.readInt();
		newsTypeList = new ArrayList<FlowNewsType>();
		in.readList(newsTypeList, FlowNewsType.class.getClassLoader());
		recommendList = new ArrayList<FlowNewsBlock>();
		in.readList(recommendList, FlowNewsBlock.class.getClassLoader());
		attitudeList = new ArrayList<Attitude>();
		in.readList(attitudeList, Attitude.class.getClassLoader());
		adsList = new ArrayList<Ads>();
		in.readList(adsList, Ads.class.getClassLoader());
		iscomm = in.readInt();
		status = in.readInt();
		collectFlg = in.readInt();
		headImg = in.readParcelable(Imgs.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(surl);
		dest.writeString(hurl);
		dest.writeByte((byte) (manyAd ? 0 : 1));
		dest.writeInt(adCount);
		dest.writeInt(commNum);
		dest.writeList(newsTypeList);
		dest.writeList(recommendList);
		dest.writeList(attitudeList);
		dest.writeList(adsList);
		dest.writeInt(iscomm);
		dest.writeInt(status);
		dest.writeInt(collectFlg);
		dest.writeParcelable(headImg, flags);
		
	}


	

}
