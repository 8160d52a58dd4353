/*
 * Turns the content array of a news detail reply into an ordered list of content blocks, each
 * either an image group or a text paragraph. parse walks the array once: an element that is a JSON
 * object with imgs becomes an image block, and any other element is read back as a string of text.
 * parthImg builds the image lists. parthAvb maps an ad object onto an Avb, reading extra keys for
 * app and book types.
 */
package com.alnedex.se.model;

import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.multimedia.AdLink;
import com.alnedex.se.model.multimedia.AdPhone;
import com.alnedex.se.model.multimedia.Avb;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.se.model.multimedia.Imgs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowNewsType {
	/**
	 * parse only ever assigns NEWS_TYPE_TXT and NEWS_TYPE_IMG; the other codes are set only
	 * through setType.
	 */
	public static final int NEWS_TYPE_TXT = -1;
	public static final int NEWS_TYPE_IMG = 0;
	public static final int NEWS_TYPE_AD_PHONE = 4;
	public static final int NEWS_TYPE_AD_APP = 5;
	public static final int NEWS_TYPE_AD_LINK = 6;
	public static final int NEWS_TYPE_BOTTOM_BANNER_AD = 7;
	public static final int NEWS_TYPE_COMMENT_BANNER_AD = 9;
	/**
	 * Defaults to NEWS_TYPE_TXT, so an entry that parse cannot classify still reads as text.
	 */
	private int type = -1;
	private String text;
	private ArrayList<Imgs> images;
	/**
	 * imgAd, commentBannerAd, phone, avb and adLink are filled only through their setters; parse
	 * leaves them null.
	 */
	private Banner imgAd;
	private Banner commentBannerAd;
	private AdPhone phone;
	private Avb avb;
	private AdLink adLink;
	
	



	/**
	 * Produces exactly one entry per array element in array order, so entry positions match the
	 * content array. The detail's adCount is set to 0 only when the array is non-empty.
	 */
	public static ArrayList<FlowNewsType> parse(JSONArray jsonArray,FlowNewsDetail flowNewsDetail){
		LogTools.showLog("FlowNewsType", "开始解析详细数据！");
		ArrayList<FlowNewsType> mList = new ArrayList<FlowNewsType>();
		int size = jsonArray.length();
		if(size > 0){
			LogTools.showLog("FlowNewsType", "开始解析单个模块！ 数量 ： " + size);
			for(int i=0;i<size;i++){
				FlowNewsType flowNewsType = new FlowNewsType();
				try{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// An object without imgs is still kept, with type -1 and no text or images.
					if(jsonObject.has("imgs")){
						flowNewsType.setImages(parthImg(jsonObject.getJSONArray("imgs")));
						flowNewsType.setType(NEWS_TYPE_IMG);
					}
				}catch(JSONException ex){
					LogTools.showLog("FlowNewsType", "开始解析文本！");
					try{
						String txt = jsonArray.getString(i);
						LogTools.showLog("FlowNewsType", "文本内容：" +txt);
						flowNewsType.setType(NEWS_TYPE_TXT);
						// The first two paragraphs go through removeNFlow and every later one
						// through removeHtmlFlow; for example, element 2 gets removeHtmlFlow.
						if(i == 0 || i == 1)
							flowNewsType.setText(StringUtils.removeNFlow(txt));
						else{
							flowNewsType.setText(StringUtils.removeHtmlFlow(txt));
						}
					}catch(JSONException e){
						ex.printStackTrace();
					}
					
					
				}
				
				if(flowNewsType != null){
					mList.add(flowNewsType);
				}
			}
			flowNewsDetail.setAdCount(0);
		}
		
		
		return mList;
	}


	

	
	
	/**
	 * Fills an Avb in key order; the first missing or mistyped key throws, is caught below, and
	 * the Avb comes back with only the fields stored before that point. second and originUrl are
	 * stored only after both are read, so an absent originUrl leaves both unset.
	 */
	private static Avb parthAvb(JSONObject ad,int type) {
		LogTools.showLog("FlowNewsType", "进入音视频小说解析方法。json="+ad.toString());
			Avb avb = new Avb();
		try{
			if(ad.has("imgs")){
				avb.setImgs(parthImg(ad.getJSONArray("imgs")));
			}
			int second = ad.getInt("second");
			
			String originUrl = ad.getString("originUrl");
			avb.setOriginUrl(originUrl);
			avb.setSecond(second);
			String adid = "";
			if(ad.has("adid")){
				// adid is stored as decimal text and stays an empty string when the key is absent.
				adid = String.valueOf(ad.getLong("adid"));
			}
			LogTools.showLog("FlowNewsType", "解析音频视频小说 ："+" second="+second+" , originUrl="+originUrl+" adid:"+adid);
			avb.setAdid(adid);
			int param_type = ad.getInt("param_type");
			avb.setParam_type(param_type);
			String action = "";
			String third_url = "";
			action = ad.getString("action");
			third_url = ad.getString("third_url");
			avb.setAction(action);
			avb.setThird_url(third_url);
			String cppackage = "";
			String cpclass = "";
			String cpapk = "";
			String cpmemo = "";
			String cpname = "";
			String cpversion = "";
			String downCount = "";
			String pbig = "";
			String origin = "";
			
			int vcode = 0;
			// All app keys are read before any is stored, so one missing key leaves every app
			// field unset.
			if(type == NEWS_TYPE_AD_APP){
				LogTools.showLog("FlowNewsType", "开始解析apk！");
				cppackage = ad.getString("cppackage");
				cpclass = ad.getString("cpclass");
				cpapk = ad.getString("cpapk");
				cpmemo = ad.getString("cpmemo");
				cpname = ad.getString("cpname");
				cpversion = ad.getString("cpversion");
				downCount = ad.getString("downCount");
				pbig = ad.getString("pbig");
				origin = ad.getString("origin");
				vcode = ad.getInt("vcode");
				avb.setCppackage(cppackage);
				avb.setCpclass(cpclass);
				avb.setCpapk(cpapk);
				avb.setCpmemo(cpmemo);
				avb.setCpversion(cpversion);
				avb.setCpname(cpname);
				avb.setDownCount(downCount);
				avb.setPbig(pbig);
				avb.setOrigin(origin);
				avb.setvCode(vcode);
			}
			
			// book entries
			if(type == 3){
				// The same read-then-store order means a missing key leaves every book field
				// unset.
				String outher = ad.getString("outher");
				String booktype = ad.getString("booktype");
				String label = ad.getString("label");
				String textcount = ad.getString("textcount");
				String copyright = ad.getString("Copyrighter");
				avb.setOuther(outher);
				avb.setType(booktype);
				avb.setLabel(label);
				avb.setTextcount(textcount);
				avb.setCopyrighter(copyright);
			}
			
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		LogTools.showLog("FlowNewsType", "avb : cpapk="+avb.getCpapk()+", cpname="+avb.getCpname()+", pbig="+avb.getPbig()+", pkUrl="+avb.getPkUrl());
		
		return avb;
	}

	/**
	 * Each image needs fm, wd, hg and url; desc defaults to an empty string, and surl is required
	 * only when fm is gif. A bad element ends the loop, so the list keeps only the images before
	 * it: a failure at index 2 returns two images.
	 */
	private static ArrayList<Imgs> parthImg(JSONArray jsonArray){
		ArrayList<Imgs> mList = new ArrayList<Imgs>();
		LogTools.showLog("FlowNewsType", "进入图片解析方法 条数 ： " + jsonArray.length());
		try{
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String fm = jsonObject.getString("fm");
				int wd = jsonObject.getInt("wd");
				int hg = jsonObject.getInt("hg");
				String url = jsonObject.getString("url");
				String desc = "";
				if(jsonObject.has("desc"))
					desc = jsonObject.getString("desc");
				Imgs imgs = new Imgs(fm, wd, hg, url, desc);
				if("gif".equals(fm)){
					imgs.setSurl(jsonObject.getString("surl"));
				}
				mList.add(imgs);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return mList;
	}

	public FlowNewsType() {
		
	}


	public AdLink getAdLink() {
		return adLink;
	}

	public Avb getAvb() {
		return avb;
	}

	public Banner getCommentBannerAd() {
		return commentBannerAd;
	}

	public ArrayList<Imgs> getImages() {
		return images;
	}

	public Banner getImgAd() {
		return imgAd;
	}

	public AdPhone getPhone() {
		return phone;
	}

	
	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}


	public void setAdLink(AdLink adLink) {
		this.adLink = adLink;
	}

	public void setAvb(Avb avb) {
		this.avb = avb;
	}

	public void setCommentBannerAd(Banner commentBannerAd) {
		this.commentBannerAd = commentBannerAd;
	}

	public void setImages(ArrayList<Imgs> images) {
		this.images = images;
	}

	public void setImgAd(Banner imgAd) {
		this.imgAd = imgAd;
	}

	public void setPhone(AdPhone phone) {
		this.phone = phone;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

}
