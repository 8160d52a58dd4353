/*
 * Carries the detail view of one news item: its URLs, header image, ad and comment counts, type
 * and recommendation lists, status flags, topic and RSS data. Reading a Parcel is positional, so
 * writeToParcel and the Parcel constructor must stay in step field by field, including the nested
 * Parcelable objects at the end. FlowNewsDetailCreator invokes the package-private constructor
 * when Android restores an instance.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

/**新闻详情model
 * @ClassName: FlowNewsDetail
 */
public class FlowNewsDetail implements Parcelable
{

	
    public String url;
    
    /**二级URL**/
    public String surl;
    /**
     * headimg
     */
    public Imgs headImg;
    /**
     * H5
     */
    public String hurl;
    
    public boolean manyAd;
    
    public int adCount;
    public int commNum;
    public int rnum;
    public ArrayList<FlowNewsType> newsTypeList;
    public ArrayList<FlowNewsinfo> recommendList;
    /**1 能  2 否 */
    public int iscomm;
    public String slabel;
    
    /**1正常 2不存在*/
    public int status;
    
    /**     1是已收藏2是没收藏    **/
    public int collectFlg;
    
    public TopicDao topic;
    public RssInfo rssdata;
    
	public FlowNewsDetail(){
      newsTypeList = new ArrayList<FlowNewsType>(5); //在这设定初始容量，当大于五个时才会扩充大小  
	  }  
  	
    @Override  
    public int describeContents() {   
        return 0;  
    }  
  
    @Override  
    public void writeToParcel(Parcel dest, int flags) { 
    	dest.writeString(url);
        dest.writeString(surl);
        dest.writeString(hurl);
        // manyAd is stored inverted: true is written as 0 and false as 1. The constructor reads 0
        // back as true, so the pair still round-trips.
        dest.writeByte((byte) (manyAd ? 0 : 1));
        dest.writeInt(adCount);
        dest.writeInt(commNum);
        dest.writeInt(rnum);
        dest.writeList(newsTypeList);
        dest.writeList(recommendList);
        dest.writeInt(iscomm);
        dest.writeInt(status);
        dest.writeInt(collectFlg);
        // writeParcelable records the object's class together with its data, so the matching
        // readParcelable calls need a class loader that can find Imgs, TopicDao and RssInfo.
        dest.writeParcelable(headImg, flags);
        dest.writeString(slabel);
        dest.writeParcelable(topic, flags);
        dest.writeParcelable(rssdata, flags);
    }  
      
    public int getCollectFlg() {
        return collectFlg;
    }

    public void setCollectFlg(int collectFlg) {
        this.collectFlg = collectFlg;
    }

    public static final Parcelable.Creator<FlowNewsDetail> CREATOR = new FlowNewsDetailCreator();
      
    //自定义的Parcel构造   
    FlowNewsDetail(Parcel dest) { 
    	url 	= dest.readString();
    	surl 	= dest.readString();
    	hurl 	= dest.readString();
    	manyAd 	= dest.readByte() == 0;
    	adCount 	= dest.readInt();
    	commNum 	= dest.readInt();
    	rnum 	= dest.readInt();
    	// readList appends into the list it is given, so each list is created here before it is
    	// filled.
    	newsTypeList = new ArrayList<FlowNewsType>();
    	dest.readList(newsTypeList, FlowNewsType.class.getClassLoader());
    	recommendList = new ArrayList<FlowNewsinfo>();
    	dest.readList(recommendList, FlowNewsinfo.class.getClassLoader());
    	iscomm = dest.readInt();
    	status = dest.readInt();
    	collectFlg = dest.readInt();
    	// headImg is written after collectFlg, not where it is declared, so it is read back at
    	// this same point.
    	headImg = dest.readParcelable(Imgs.class.getClassLoader());
    	slabel = dest.readString();
    	topic = dest.readParcelable(TopicDao.class.getClassLoader());
    	rssdata = dest.readParcelable(RssInfo.class.getClassLoader());  
    } 

}
