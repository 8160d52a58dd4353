/*
 * Holds the fields of one interstitial ad taken from an ad response: ids, open and interaction
 * types, an image URL, interaction targets and six event notify URLs. The static parse method
 * reads the first ad and that ad's first creative and copies their values in through the setters.
 * It also stamps a notice id from the system-time helper and sorts event-track entries into URL
 * fields by type code. The other members are plain accessors with no checks, and toString is the
 * inherited Object form.
 */
package com.alnedex.adse.model.adstyle;

import com.alnedex.adse.model.adresp.AdResp;
import com.alnedex.adse.model.adresp.Ads;
import com.alnedex.adse.model.adresp.Creative;
import com.alnedex.adse.model.adresp.EventTrack;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;

import java.util.List;

/**************************************************************
 * content   :  插屏广告样式
 **************************************************************/
public class InterstitialAd {
    private String bid;  //请求id
    private String adspaceId; //广告位 id
    private String banner_id;  //创意Id
    private String notice_id;  //唯一id
    /**
     * Copied as-is from the creative's open type; it stays 0 when the response has no ads.
     */
    private int open_type;
    private int interaction_type;
    /**
     * URL of the image in the first creative's native markup.
     */
    private String img;
    private String packageName;
    /**
     * URL from the creative's interaction object; the phone, mail and message fields below come
     * from the same object.
     */
    private String jump_link;
    private String phone_Num;
    private String EMail_Num;
    private String SMS_or_EMail_Msg;

    /**
     * Each of these six fields holds the notify URL of the last event-track entry with the
     * matching type code, or null when no entry has that code.
     */
    private String show_url;
    private String click_url;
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

    public String getJump_link() {
        return jump_link;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public String getPhone_Num() {
        return phone_Num;
    }

    public void setPhone_Num(String phone_Num) {
        this.phone_Num = phone_Num;
    }

    public String getEMail_Num() {
        return EMail_Num;
    }

    public void setEMail_Num(String eMail_Num) {
        EMail_Num = eMail_Num;
    }

    public String getSMS_or_EMail_Msg() {
        return SMS_or_EMail_Msg;
    }

    public void setSMS_or_EMail_Msg(String sMS_or_EMail_Msg) {
        SMS_or_EMail_Msg = sMS_or_EMail_Msg;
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
     * Builds a new object on every call. adResp and its ad list must be non-null, since methods
     * are called on them directly. An empty list is only logged, and the result then has null
     * strings and zero ints.
     */
    public static InterstitialAd parse(AdResp adResp) {
        InterstitialAd interstitialAd = new InterstitialAd();
        // Placeholder only; on the non-empty path the loop below always replaces it with the first
        // ad.
        Ads ads = new Ads();
        if (adResp.getAds().isEmpty()) {
            LogTools.showLogR("广告列表为空！");
        }else{
            List<Ads> adsList = adResp.getAds();
            // Loop-and-break keeps element 0 only, so any further ads in the response are ignored.
            for (Ads adss : adsList) {
                ads = adss;
                break;
            }
            List<Creative> creativeList = ads.getCreative();
            // If the first ad has no creatives, this new Creative stays in use and its values are
            // the ones copied.
            Creative creative = new Creative();
            for (Creative creatives : creativeList) {
                creative = creatives;
                break;
            }
            interstitialAd.setBid(adResp.getBid());
            interstitialAd.setAdspaceId(ads.getAdspace_id());
            interstitialAd.setBanner_id(creative.getBanner_id());
            // The notice id is made on each parse call from the system-time helper and turned into
            // decimal text; it is not read from the response.
            int id = StringUtils.getOnlyIdBySysTime();
            String noticeId = Integer.toString(id);
            interstitialAd.setNotice_id(noticeId);
            interstitialAd.setOpen_type(creative.getOpen_type());
            interstitialAd.setInteraction_type(creative.getInteraction_type());
            interstitialAd.setPackageName(creative.getPackage_name());
            // Each link in this chain (markup, native part, image) must be non-null, or a
            // NullPointerException is thrown before the event URLs are read.
            interstitialAd.setImg(creative.getAdm().getNativ().getImg().getUrl());
            interstitialAd.setJump_link(creative.getInteraction_object().getUrl());
            interstitialAd.setPhone_Num(creative.getInteraction_object().getPhone());
            interstitialAd.setEMail_Num(creative.getInteraction_object().getMail());
            interstitialAd.setSMS_or_EMail_Msg(creative.getInteraction_object().getMsg());
            // event types: 1 show, 2 click, 3 open, 4 download, 5 install, 6 active
            for (int i = 0; i < creative.getEvent_track().size(); i++) {
                // The element is cast to EventTrack, so an element of any other type throws
                // ClassCastException here.
                int event_type = ((EventTrack) creative.getEvent_track().get(i)).getEvent_type();
                if (1 == event_type) {
                    interstitialAd.setShow_url(((EventTrack) creative.getEvent_track().get(i)).getNotify_url());
                }
                if (2 == event_type) {
                    interstitialAd.setClick_url(((EventTrack) creative.getEvent_track().get(i)).getNotify_url());
                }
                if (3 == event_type) {
                    interstitialAd.setOpen_url(((EventTrack) creative.getEvent_track().get(i)).getNotify_url());
                }
                if (4 == event_type) {
                    interstitialAd.setDownload_url(((EventTrack) creative.getEvent_track().get(i)).getNotify_url());
                }
                if (5 == event_type) {
                    interstitialAd.setInstall_url(((EventTrack) creative.getEvent_track().get(i)).getNotify_url());
                }
                if (6 == event_type) {
                    interstitialAd.setActive_url(((EventTrack) creative.getEvent_track().get(i)).getNotify_url());
                }
            }
        }
        return interstitialAd;
    }

    @Override
    public String toString() {
        // Gives Object's default text (class name and hash code), not the ad's field values.
        return super.toString();
    }
}
