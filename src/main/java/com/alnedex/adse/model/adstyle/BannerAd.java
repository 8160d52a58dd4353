/*
 * Holds the display, interaction and tracking fields of one banner ad. The static parse fills them
 * from an AdResp. parse reads only the first ad and that ad's first creative. From these it copies
 * the ids, the native image, logo, title and description, and the interaction contact data. It
 * then routes each event-track notify URL to a per-event field by its numeric event type.
 */
package com.alnedex.adse.model.adstyle;

import com.alnedex.adse.model.adresp.AdResp;
import com.alnedex.adse.model.adresp.Ads;
import com.alnedex.adse.model.adresp.Creative;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * banner广告数据类
 *
 */
public class BannerAd {
	 private String bid;// 请求-响应ID 对应bid
	 private String adspaceId;// 广告位ID 对应adspace_id
	 private String banner_id;// 广告ID 对应 banner_id 
	 
	 /**
	  * Not read from the response; parse fills it with a locally generated int written as a
	  * decimal string.
	  */
	 private String notice_id;
	 private int open_type;// 打开方式
	 private int interaction_type;// 点击交互
	 
	 /**
	  * Taken from the URL of the creative's native image.
	  */
	 private String img;// 图片路径

	 private String packageName;// app包名
	 private String logo;// logo_icon
	 private String title;// title_text
	 private String desc;// desc_text
	 private String jump_link;// jump_link
	 private String phone_Num;// 电话号码
	 
	 private String EMail_Num;// 邮箱号码
	 private String SMS_or_EMail_Msg;// 信息内容
	 /**
	  * Notify URLs of the event_track entries whose event_type is 1 (show_url) and 2 (click_url).
	  * Each stays null when no entry has that type.
	  */
	 private String show_url;
	 private String click_url;
	 
	 /**
	  * Notify URLs for event types 3, 4, 5 and 6, in field order. Each is null when the creative
	  * has no track of that type.
	  */
	 private String open_url;
	 private String download_url;
	 private String install_url;
	 private String active_url;
	
	 
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getAdspaceId() {
		return adspaceId;
	}
	public void setAdspaceId(String adspaceId) {
		this.adspaceId = adspaceId;
	}
	public String getBanner_id() {
		return banner_id;
	}
	public void setBanner_id(String banner_id) {
		this.banner_id = banner_id;
	}
	public String getNotice_id() {
		return notice_id;
	}
	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
	public int getOpen_type() {
		return open_type;
	}
	public void setOpen_type(int open_type) {
		this.open_type = open_type;
	}
	public int getInteraction_type() {
		return interaction_type;
	}
	public void setInteraction_type(int interaction_type) {
		this.interaction_type = interaction_type;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getJump_link() {
		return jump_link;
	}
	public void setJump_link(String jump_link) {
		this.jump_link = jump_link;
	}
	public String getPhone_Num() {
		return phone_Num;
	}
	public String getEMail_Num() {
		return EMail_Num;
	}
	public void setEMail_Num(String e_MailNum) {
		EMail_Num = e_MailNum;
	}
	public String getSMS_or_EMail_Msg() {
		return SMS_or_EMail_Msg;
	}
	public void setSMS_or_EMail_Msg(String sMSorEMailMsg) {
		SMS_or_EMail_Msg = sMSorEMailMsg;
	}
	public void setPhone_Num(String phone_Num) {
		this.phone_Num = phone_Num;
	}
	public String getShow_url() {
		return show_url;
	}
	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}
	public String getClick_url() {
		return click_url;
	}
	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}



	public String getOpen_url() {
		return open_url;
	}
	public void setOpen_url(String open_url) {
		this.open_url = open_url;
	}
	public String getDownload_url() {
		return download_url;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	public String getInstall_url() {
		return install_url;
	}
	public void setInstall_url(String install_url) {
		this.install_url = install_url;
	}
	public String getActive_url() {
		return active_url;
	}
	public void setActive_url(String active_url) {
		this.active_url = active_url;
	}

	/**
	 * Builds a BannerAd from the first ad and its first creative; any further ads or creatives are
	 * ignored. An empty ads list is only logged, and the result then has null strings and zero
	 * ints.
	 */
	public static BannerAd parse(AdResp data) {
		BannerAd banberAd = new BannerAd();
		Ads adsPerson = new Ads();
		List<Ads> lists = data.getAds(); 	   
		if (lists.isEmpty())  {
			LogTools.showLogR("广告列表为空！");
		} else {
			Creative creative = new Creative();
			// 取第一条广告
			Iterator<Ads> iterator = lists.iterator();
	    	if (iterator.hasNext()) {
				// This branch runs only for a non-empty list, so hasNext is true and adsPerson is
				// replaced by the first ad.
				adsPerson = iterator.next();
			}
	    	
	    	// 获取第一条创意
	    	List<Creative> creativeList = adsPerson.getCreative();
	    	// If the first ad has no creatives, creative stays the freshly built Creative and its
	    	// getters supply the values below.
	    	Iterator<Creative> iteratorCreative = creativeList.iterator();
	    	if (iteratorCreative.hasNext()) {
	    		creative = iteratorCreative.next();
	    	}
	    	
	    	// The values come from three levels: bid from the response, adspace id from the ad,
	    	// banner id from the creative.
	    	banberAd.setBid(data.getBid());
	    	banberAd.setAdspaceId(adsPerson.getAdspace_id());
	    	banberAd.setBanner_id(creative.getBanner_id());
	    	// The notice id comes from StringUtils.getOnlyIdBySysTime on each parse, not from the
	    	// response, so parsing the same response twice gives different ids.
	    	int onlyId = StringUtils.getOnlyIdBySysTime();
	    	banberAd.setNotice_id(Integer.toString(onlyId));
	    	
	    	banberAd.setOpen_type(creative.getOpen_type());
	    	banberAd.setInteraction_type(creative.getInteraction_type());
	    
	    		
	    	banberAd.setPackageName(creative.getPackage_name());
	    	
	    	
	    	// The image URL and title text are read one level deeper, through the image and title
	    	// objects; the logo and description come straight from the native object.
	    	banberAd.setImg(creative.getAdm().getNativ().getImg().getUrl());
	    	banberAd.setLogo(creative.getAdm().getNativ().getLogo());
	    	banberAd.setTitle(creative.getAdm().getNativ().getTitle().getText());
	    	banberAd.setDesc(creative.getAdm().getNativ().getDesc());
	    	
	    	// The interaction object supplies the jump link, phone, mail address and message. The
	    	// message is shared by SMS and mail.
	    	banberAd.setJump_link(creative.getInteraction_object().getUrl());
	    	
	    	banberAd.setPhone_Num(creative.getInteraction_object().getPhone());
	    	banberAd.setEMail_Num(creative.getInteraction_object().getMail());// 邮箱地址
	    	banberAd.setSMS_or_EMail_Msg(creative.getInteraction_object().getMsg());// 短信或者邮箱 内容
    		// The type checks are separate ifs, but one int matches at most one of them; types
    		// outside 1–6 are ignored. A later track of the same type overwrites an earlier one:
    		// with tracks [1:A, 2:B, 1:C], show_url ends as C and click_url as B.
    		int num = creative.getEvent_track().size();
    		for(int i = 0; i < num; i++) {
    			int event_type = creative.getEvent_track().get(i).getEvent_type();
    			if(1 == event_type) {
    				banberAd.setShow_url(creative.getEvent_track().get(i).getNotify_url());
    			}
    			if(2 == event_type) {
    				banberAd.setClick_url(creative.getEvent_track().get(i).getNotify_url());
    			}
    			if(3 == event_type) {
    				banberAd.setOpen_url(creative.getEvent_track().get(i).getNotify_url());
    			}
    			if(4 == event_type) {
    				banberAd.setDownload_url(creative.getEvent_track().get(i).getNotify_url());
    			}
    			if(5 == event_type) {
    				banberAd.setInstall_url(creative.getEvent_track().get(i).getNotify_url());
    			}
    			if(6 == event_type) {
    				banberAd.setActive_url(creative.getEvent_track().get(i).getNotify_url());
    			}
    		}
		}
		return banberAd;

	}
	 
	@Override
	public String toString() {
		// Returns Object's default class-name-and-hash form, not the field values.
		return super.toString();
	}
}
