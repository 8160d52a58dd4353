/*
 * Models replies under a topic: a Result whose data is a list of TopicContent, each holding an
 * author, text, counts and status flags. Flags are kept as strings; the boolean helpers treat only
 * "1" as true, and the boolean setters write "1" or "0" into the same field the string getter
 * returns. TopicContent is also the data type of TopicContentDetailResult and the element type of
 * TopicResult.Topic's contents, where judgeComments asks the first entry for isPointAgree.
 */
package com.alnedex.libsdk.model;

import com.alnedex.core.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 话题内容
 */

public class TopicContentResult extends Result<List<TopicContentResult.TopicContent>> {


    public static class TopicContent implements Serializable {

        private static final long serialVersionUID = -3398600581972195619L;
        private String userheadpic;
        private String usernickname;
        private String user_id;
        private String content;
        private String agreeordis; //赞同观点 1表示赞同
        /**
         * Any non-empty value here makes isPointAgree true, whatever agreeordis holds.
         */
        private String agreeid;
        private String praiseamount;
        private String badreviewamount;
        private String commentamount;
        /**
         * The only public field and the only numeric one; it has no getter or setter, so callers
         * read and write it directly.
         */
        public long pubtime;
        private String isfollow;
        private String isbadreview;
        private String ispraise;
        /**
         * istop has only a raw getter and setter; isZhiding reads the separate zhiding field, not
         * this one.
         */
        private String istop;
        private String zhiding; //是否置顶
        private String contentid;
        private String topicid;

        private String picurl;
        /**
         * getComments and setComments hand over this list reference itself, so a caller's changes
         * to the returned list are visible here.
         */
        private List<TopicComment> comments;

        /**
         * agreeordis 为 "1" 时 agreeid 初始取其值
         */
        public TopicContent(String user_id, String nickname, String userheadpic, String content, String agreeordis) {
            this.user_id = user_id;
            this.usernickname = nickname;
            this.userheadpic = userheadpic;
            this.content = content;
            this.agreeordis = agreeordis;
            // agreeid starts as a copy of agreeordis only when it is "1". Because isPointAgree
            // accepts any non-empty agreeid, other values leave it null.
            this.agreeid = "1".equals(agreeordis) ? agreeordis : null;
        }

        public String getZhiding(){
            return zhiding;
        }

        public String getIsbadreview() {
            return isbadreview;
        }

        public void setIsbadreview(String isbadreview) {
            this.isbadreview = isbadreview;
        }

        /**
         * 是否是观点赞同
         */
        public boolean isPointAgree() {
            // Either source is enough. For example, agreeordis "0" with agreeid "7" gives true,
            // and a null agreeordis with a null agreeid gives false.
            return "1".equals(agreeordis) || StringUtils.isNotEmpty(agreeid);
        }

        /**
         * 是否被赞同
         */
        public boolean isPraise() {
            // Compared with "1".equals, so a null ispraise reads as false.
            return "1".equals(ispraise);
        }

        public void setPraise(boolean praise) {
            // Writes "1" or "0", which getIspraise then returns.
            this.ispraise =praise?"1":"0";
        }

        /**
         *　判断是否不赞同
         */
        public boolean isBadreview() {
            // setIsbadreview(String) and setBadreview(boolean) both write this field; only "1"
            // reads as true here.
            return "1".equals(isbadreview);
        }

        public void setBadreview(boolean badreview){
            this.isbadreview = badreview?"1":"0";
        }

        /**
         * 判断是否置顶
         */
        public boolean isZhiding() {
            // Only "1" means pinned; setZhiding stores any string as given.
            return "1".equals(zhiding);
        }

        public void setZhiding(String zhiding){
            this.zhiding = zhiding;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTopicid() {
            return topicid;
        }

        public void setTopicid(String topticid) {
            this.topicid = topticid;
        }

        public String getAgreeordis() {
            return agreeordis;
        }

        public void setAgreeordis(String agreeordis) {
            this.agreeordis = agreeordis;
        }

        public String getAgreeid() {
            return agreeid;
        }

        public void setAgreeid(String agreeid) {
            this.agreeid = agreeid;
        }

        public String getUserheadpic() {
            return userheadpic;
        }

        public void setUserheadpic(String userheadpic) {
            this.userheadpic = userheadpic;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public void setUsernickname(String usernickname) {
            this.usernickname = usernickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPraiseamount() {
            return praiseamount;
        }

        public void setPraiseamount(String praiseamount) {
            this.praiseamount = praiseamount;
        }

        public String getBadreviewamount() {
            return badreviewamount;
        }

        public void setBadreviewamount(String badreviewamount) {
            this.badreviewamount = badreviewamount;
        }

        public String getCommentamount() {
            return commentamount;
        }

        public void setCommentamount(String commentamount) {
            this.commentamount = commentamount;
        }

        public boolean isFollow() {
            // A null or empty flag gives false; otherwise only "1" gives true.
            return StringUtils.isNotEmpty(this.isfollow) ? "1".equals(this.isfollow) : false;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        /**
         * Overloads the String setter. Passing a literal null selects the String version, which
         * clears the flag so isFollow returns false.
         */
        public void setIsfollow(boolean isfollow) {
            this.isfollow = isfollow?"1":"0";
        }

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        public String getIstop() {
            return istop;
        }

        public void setIstop(String istop) {
            this.istop = istop;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public List<TopicComment> getComments() {
            return comments;
        }

        public void setComments(List<TopicComment> comments) {
            this.comments = comments;
        }
    }
}
