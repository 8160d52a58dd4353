/*
 * Models a single feed entry, such as plain news, image layouts, ads or votes, with its
 * timestamps, images, labels, RSS source and ad click counts. getTime and getPullTime format the
 * raw tm timestamp through StringUtils and keep the text in time or Stringtime; those fields are
 * then parcelled along with the rest. writeToParcel and the Parcel constructor must read and write
 * fields in exactly the same order, and FlowNewsinfoCreator drives the read side.
 */
package com.alnedex.se.model.flownew;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻实体
 * 
 * @ClassName: FlowNewsinfo
 */
public class FlowNewsinfo implements Parcelable, Serializable {
	private static final long serialVersionUID = 5471607912559474963L;
	
	public static final int TYPE_ALL_IMG = 1;
	public static final int TYPE_WORD_IMG = 2;
	public static final int TYPE_WORD = 3;
	public static final int TYPE_LIAT_IMG = 4;

	public static final int TYPE_BIG_IMG = 0;
	public static final int TYPE_MARK_TIME = 5;

	public static final int TYPE_VOTE = 6;

	/**
	 * Holds one of the TYPE_ values above. TYPE_BIG_IMG is 0, so a newly constructed entry already
	 * counts as that type.
	 */
	public int type;// 新闻类型
	public long id;
	public String title;
	public String src;
	public long tm;
	public String tmString;
	public String time;
	public int cnum;
	public int rnum;
	/**rank time**/
	public long rtm;
	/**store time**/
	public long stm;
	/**get rec news time**/
	public long gtm;
	
	public ArrayList<Imgs> imgs;
	public String desc;
	public int action;
	public String html;
	public boolean com_2;
	/**首语**/
	public String ua;
	/**转述人**/
	public String rf;
	public int bp;
	/**责编**/
	public String opw;
	public int ifread;

	public String label;
	public String labelcolor;
	public int itype;
	public Imgs icon;
	public int rssid = 0;
	public String rssName;
	public String rssIconUrl;
	
	/**23是否拉广告时间**/
	public int ifshowtime = 0;
	/**35判断是否是拉到广告的第其一个,分割广告**/
	public int ifShowDate = 0;
	
	public String Stringtime;
	
	/**广告的点击数，最后一天的用户点击数据**/
	public long acount;
	/**获取广告累计的用户点击数据**/
	public long dcount;
	public String adesc;
	public String dadesc;

	public int isVote;
	public ArrayList<String> keyWords;
	
	public FlowNewsinfo() {

	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		// Reformats tm on every call and overwrites the time field, so a time value restored from
		// a Parcel is replaced here. Any result that StringUtils.isNotEmpty rejects is returned as
		// an empty string.
		time = StringUtils.commentTime(tm);
        if(StringUtils.isNotEmpty(time)){
      	  return time;
        }else{
      	  return "";
        }
	}
	
	/**
	 * 获取格式化后的分割日期文本，为空时返回空串
	 * 
	 * @Title: getPullTime
	 */
	public String getPullTime(){
		// Follows the same pattern as getTime but uses the ad date formatter. The text is kept in
		// Stringtime, which writeToParcel then carries.
		Stringtime = StringUtils.formatTimeAd(tm);
		if(StringUtils.isNotEmpty(Stringtime)){
			return Stringtime;
		}else{
			return "";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(src);
		dest.writeLong(tm);
		dest.writeString(tmString);
		dest.writeString(time);
		dest.writeInt(cnum);
		dest.writeInt(rnum);
		dest.writeLong(rtm);
		dest.writeLong(stm);
		dest.writeLong(gtm);
		dest.writeList(imgs);
		dest.writeString(desc);
		dest.writeInt(action);
		dest.writeString(html);
		// com_2 is stored inverted, as manyAd is in FlowNewsDetail: true is written as 0, and the
		// constructor maps 0 back to true.
		dest.writeByte((byte) (com_2 ? 0 : 1));
		dest.writeString(ua);
		dest.writeString(rf);
		dest.writeInt(bp);
		dest.writeString(opw);
		dest.writeInt(ifread);
		dest.writeString(label);
		dest.writeString(labelcolor);
		dest.writeInt(itype);
		// writeValue tags the value with its kind, so a null icon comes back as null. The
		// readValue call and cast in the constructor must stay paired with it.
		dest.writeValue(icon);
		dest.writeInt(rssid);
		dest.writeString(rssName);
		dest.writeString(rssIconUrl);
		// ifShowDate is not written, so an entry restored from a Parcel has it back at 0.
		dest.writeInt(ifshowtime);
		dest.writeString(Stringtime);
		dest.writeLong(acount);
		dest.writeLong(dcount);
		dest.writeString(adesc);
		dest.writeString(dadesc);
		dest.writeInt(isVote);
		// Read back by readStringList into a new list at the same last position in the
		// constructor.
		dest.writeStringList(keyWords);
	}

	public static final Parcelable.Creator<FlowNewsinfo> CREATOR = new FlowNewsinfoCreator();

	// 自定义的Parcel构造
	FlowNewsinfo(Parcel in) {
		type = in.readInt();
		id = in.readLong();
		title = in.readString();
		src = in.readString();
		tm = in.readLong();
		tmString = in.readString();
		time = in.readString();
		cnum = in.readInt();
		rnum = in.readInt();
		rtm = in.readLong();
		stm = in.readLong();
		gtm = in.readLong();
		// readList fills a supplied list, so imgs is allocated first. A restored entry therefore
		// has a list here.
		imgs = new ArrayList<>();
		in.readList(imgs, Imgs.class.getClassLoader());
		desc = in.readString();
		action = in.readInt();
		html = in.readString();
		com_2 = in.readByte() == 0;
		ua = in.readString();
		rf = in.readString();
		bp = in.readInt();
		opw = in.readString();
		ifread = in.readInt();
		label = in.readString();
		labelcolor = in.readString();
		itype = in.readInt();
		// The cast relies on writeValue having stored an Imgs or null at this position.
		icon = (Imgs) in.readValue(Imgs.class.getClassLoader());
		rssid = in.readInt();
		rssName = in.readString();
		rssIconUrl = in.readString();
		ifshowtime = in.readInt();
		Stringtime = in.readString();
		acount = in.readLong();
		dcount = in.readLong();
		adesc = in.readString();
		dadesc = in.readString();
		isVote = in.readInt();
		keyWords = new ArrayList<String>();
		in.readStringList(keyWords);
	}
}
