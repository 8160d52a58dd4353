/*
 * Represents one news list item that moves between JSON, a Parcel and Java serialization. parse
 * reads it from a server object, and compose writes it back to JSON with its pictures turned into
 * bracketed text by ChangeString. writeToParcel and the Parcel constructor share one field order.
 * A second set of accessors at the end maps other names onto these same public fields.
 */
package com.alnedex.se.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.account.UserCenterBaseModer;
import com.alnedex.se.model.annotation.Transient;
import com.alnedex.se.model.multimedia.Imgs;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowNewsinfo  extends UserCenterBaseModer implements Parcelable, Serializable {
	@Transient
	public static final int ACTION_NORMAL = 0;

	@Transient
	public static final int ACTION_LINK = 1;

	private static final long serialVersionUID = 5471607912559474963L;
	public String  title;

	public String  src;

	public long    tm;

	@Transient
	public String  time;
	
	public int     cnum;

	public int     rnum;

	public long    rtm;

	public long    stm;

	/**
	 * Not read by parse or written by compose, so it stays 0 unless it is set directly or
	 * unparceled.
	 */
	public int     type;

	@Transient
	public ArrayList<Imgs>  imgs;
	public String   desc;
	public int    action;
	public String html;
	public boolean com_2;
	public Imgs icon;
	public String ua;
	public String rf;
	public int  bp;
	public String opw;
	public int ifread;
	public String label;
	public String labelcolor;
	public int itype;
	/** Older model (newpiflow): a recommendation's favourite count and number of detail pictures. */
	public int favorite;
	/**
	 * favorite and detailImgNum are neither parceled nor read by parse or written by compose, so
	 * copies made those ways have them at 0.
	 */
	public int detailImgNum;
	
	public FlowNewsinfo() {
	}

	
	/**
	 * tm arrives as an int and is widened to long.
	 */
	public FlowNewsinfo(String title,long id,String src,int tm){
		this.title = title;
		this.id = id;
		this.src = src;
		this.tm = tm;
	}

	/**
	 * Joins each picture's toString inside brackets, separated by commas: two pictures with texts
	 * a and b give [a,b]. A null or empty list gives [].
	 */
	private static String ChangeString(ArrayList<Imgs> imgs)
	{
		if(imgs==null||imgs.size()==0)
		{
			return "[]";
		}
		else
		{
			StringBuffer modS = new StringBuffer("[");

			for(int i=0;i<imgs.size();i++)
			{
				modS.append(imgs.get(i).toString());
				if(i!=imgs.size()-1)
					modS.append(",");

			}
			return modS.append("]").toString();
		}

	}

	/**
	 * Pictures go in as text, not as a JSONArray, under both imgs and images, and desc is filled
	 * from title. icon must be non-null because its toString is called. org.json removes a key
	 * when it is put with a null value, so null string fields leave their keys out.
	 */
	public static JSONObject compose(FlowNewsinfo info) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id",info.id);
		json.put("title",info.title);
		json.put("src",info.src);
		json.put("tm",info.tm);
		json.put("action",info.action);
		json.put("html",info.html);
		json.put("cnum",info.cnum);
		json.put("rnum",info.rnum);
		json.put("rtm",info.rtm);
		json.put("stm",info.stm);
		json.put("com", info.com_2);
		json.put("imgs", ChangeString(info.imgs));
		json.put("images", ChangeString(info.imgs));
		json.put("icon", info.icon.toString());
		json.put("desc", info.title);
		json.put("ua", info.ua);
		json.put("rf", info.rf);
		json.put("bp", info.bp);
		json.put("opw", info.opw);
		json.put("ifread",info.ifread);
		json.put("label",info.label);
		json.put("labelcolor",info.labelcolor);
		json.put("itype",info.itype);
		return json;
	}



	/**
	 * A null argument throws RuntimeException. id, title, src, tm and action are required and
	 * throw JSONException when missing or mistyped; every other key is optional and leaves its
	 * field at its default.
	 */
	public static FlowNewsinfo parse(JSONObject jsonObject) throws JSONException {

		if(jsonObject == null){
			throw new RuntimeException("jsonObject don't be null");
		}
		FlowNewsinfo info = new FlowNewsinfo();
		info.id = jsonObject.getLong("id");
		info.title = jsonObject.getString("title");
		info.src = jsonObject.getString("src");
		info.tm = jsonObject.getLong("tm");
		info.action = jsonObject.getInt("action");
		if(jsonObject.has("html"))
		{
			info.html = jsonObject.getString("html");
		}
		if(jsonObject.has("cnum"))
			info.cnum = jsonObject.getInt("cnum");
		if(jsonObject.has("rnum"))
			info.rnum = jsonObject.getInt("rnum");
		if(jsonObject.has("rtm"))
			info.rtm = jsonObject.getLong("rtm");
		if(jsonObject.has("stm"))
			info.stm = jsonObject.getLong("stm");
		if(jsonObject.has("com"))
			info.com_2 = jsonObject.getBoolean("com");
		if(jsonObject.has("imgs"))
			info.imgs  = Imgs.parse(jsonObject.getJSONArray("imgs"));
		// images is read after imgs, so when both keys exist images wins.
		if(jsonObject.has("images"))
			info.imgs  = Imgs.parse(jsonObject.getJSONArray("images"));
		if(jsonObject.has("icon"))
			info.icon  =  Imgs.parse(jsonObject.getJSONObject("icon"));
		
		
		if(jsonObject.has("desc"))
			info.desc  = jsonObject.getString("desc");
		if(jsonObject.has("ua"))
			info.ua  = jsonObject.getString("ua");
		if(jsonObject.has("rf"))
			info.rf  = jsonObject.getString("rf");
		if(jsonObject.has("bp"))
			info.bp  = jsonObject.getInt("bp");
		if(jsonObject.has("opw"))
			info.opw  = jsonObject.getString("opw");
		if(jsonObject.has("ifread"))
			info.ifread = jsonObject.getInt("ifread");
		if(jsonObject.has("label"))
			info.label = jsonObject.getString("label");
		if(jsonObject.has("labelcolor"))
			info.labelcolor = jsonObject.getString("labelcolor");
		if(jsonObject.has("itype"))
			info.itype = jsonObject.getInt("itype");
		return info;
	}



	@Override
	public int describeContents() {
		return 0;
	}
	public static final Parcelable.Creator<FlowNewsinfo> CREATOR = new Parcelable.Creator<FlowNewsinfo>() {
		@Override
		public FlowNewsinfo createFromParcel(Parcel source) {
			return new FlowNewsinfo(source);
		}

		@Override
		public FlowNewsinfo[] newArray(int size) {
			return new FlowNewsinfo[size];
		}
	};
	public String getRssTime(){
		return StringUtils.waterwallRssTime(this.tm);
	}

	/**
	 * Caches the formatted text in time, which is then parceled, and returns an empty string
	 * whenever StringUtils.isNotEmpty rejects the result.
	 */
	public String getTime(){
		time = StringUtils.commentTime(tm);
		return StringUtils.isNotEmpty(time) ? time : "";
	}
	public String getYyTime(){
		return StringUtils.formatTime(tm);
	}


	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The Parcel constructor reads these fields back in this exact order, so a new field must
		// go at the same position on both sides.
		parcel.writeLong(this.id);
		parcel.writeString(this.title);
		parcel.writeString(this.src);
		parcel.writeLong(this.tm);
		parcel.writeString(this.time);

		parcel.writeInt(this.cnum);
		parcel.writeInt(this.rnum);
		parcel.writeLong(this.rtm);
		parcel.writeLong(this.stm);
		parcel.writeInt(this.type);

		// imgs may be null here; the Parcel constructor always reads it into a fresh list.
		parcel.writeList(this.imgs);
		parcel.writeString(this.desc);
		parcel.writeInt(this.action);
		parcel.writeString(this.html);
		// true is written as 0; the Parcel constructor reads 0 as true.
		parcel.writeByte((byte) (this.com_2 == true ? 0 : 1));
		parcel.writeString(this.ua);
		parcel.writeString(this.rf);
		parcel.writeInt(this.bp);
		parcel.writeString(this.opw);
		parcel.writeInt(this.ifread);
		parcel.writeString(this.label);
		parcel.writeString(this.labelcolor);
		parcel.writeInt(this.itype);
		// writeValue tags the value's kind, so a null icon comes back as null.
		parcel.writeValue(this.icon);
	}

	FlowNewsinfo(Parcel in) {
		this.id = in.readLong();
		this.title = in.readString();
		this.src = in.readString();
		this.tm = in.readLong();
		this.time = in.readString();

		this.cnum = in.readInt();
		this.rnum = in.readInt();
		this.rtm = in.readLong();
		this.stm =in.readLong();
		this.type = in.readInt();

		this.imgs = new ArrayList<Imgs>();
		in.readList(this.imgs, Imgs.class.getClassLoader());
		this.desc = in.readString();
		this.action =in.readInt();
		this.html =in.readString();
		this.com_2 = in.readByte() == 0;
		this.ua = in.readString();
		this.rf = in.readString();
		this.bp = in.readInt();
		this.opw = in.readString();
		this.ifread = in.readInt();
		this.label = in.readString();
		this.labelcolor = in.readString();
		this.itype = in.readInt();
		this.icon = (Imgs) in.readValue(Imgs.class.getClassLoader());
	}

	// ---- Older accessors (newpiflow reads the item through these): the id as text, the first
	// picture as the item's picture (getImgs, getImgurl), html as its link, ifread 1 as read, desc
	// as its snippet and cnum as its share count.

	public String getId() {
		return String.valueOf(id);
	}

	public void setId(String id) {
		// Long.parseLong throws NumberFormatException for text that is not a decimal long,
		// including null.
		this.id = Long.parseLong(id);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getLable() {
		return label;
	}

	public String getLinkUrl() {
		return html;
	}

	public String getUa() {
		return ua;
	}

	public String getRf() {
		return rf;
	}

	public int getBp() {
		return bp;
	}

	public String getOpw() {
		return opw;
	}

	/** The first picture, null when there is none. */
	public Imgs getImgs() {
		return imgs != null && imgs.size() > 0 ? imgs.get(0) : null;
	}

	/** The item's pictures become this one picture. */
	public void setImgs(Imgs img) {
		// Replaces the whole list, dropping any other pictures.
		imgs = new ArrayList<Imgs>();
		imgs.add(img);
	}

	/** The url of the first picture, null when there is none. */
	public String getImgurl() {
		return getImgs() != null ? getImgs().getUrl() : null;
	}

	/** Without pictures, the url becomes the first picture; otherwise the pictures stay. */
	public void setImgurl(String imgurl) {
		if (imgs == null || imgs.size() == 0) {
			Imgs img = new Imgs();
			img.setUrl(imgurl);
			setImgs(img);
		}
	}

	public boolean isReaded() {
		// Any ifread value other than 1 counts as unread.
		return ifread == 1;
	}

	public void setReaded(boolean readed) {
		ifread = readed ? 1 : 0;
	}

	public void setSnippet(String snippet) {
		desc = snippet;
	}

	public void setShare(int share) {
		cnum = share;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setDetailImgNum(int detailImgNum) {
		this.detailImgNum = detailImgNum;
	}
}
