/*
 * Holds a reply whose payload, the generic Result parameter, is the nested UserInfo: fifteen
 * String fields behind plain getters and setters. There are no checks, defaults or conversions, so
 * any parsing of numbers from these values is left to callers.
 */
package com.alnedex.libsdk.model;

import java.io.Serializable;

public class UserInfoResult extends Result<UserInfoResult.UserInfo> implements Serializable {

    /**
     * UserInfo is a non-static inner class, so each instance is bound to an enclosing
     * UserInfoResult. Code outside can only create one as outer.new UserInfo(), even though it
     * reads no state of that enclosing object.
     */
    public class UserInfo {

        /**
         * Every field starts as null and stays null until its setter runs, so callers should be
         * ready for null in any value, including ones that look numeric.
         */
        private String fansamount;
        private String followamount;
        private String userinfo;
        private String cityid;
        private String provinceid;
        private String nickname;
        private String headpic;
        private String userid;
        private String userauth;
        private String isfollow;
        private String circlenum;
        private String releasenum;
        private String levelscore;
        private String levelnum;
        private String isnewfans;

        /**
         * Each accessor pair below reads or writes only its own field. It stores whatever it is
         * given, null or empty text included, with no trimming or validation.
         */
        public String getIsnewfans() {
            return isnewfans;
        }

        public void setIsnewfans(String isnewfans) {
            this.isnewfans = isnewfans;
        }

        public String getLevelnum() {
            return levelnum;
        }

        public void setLevelnum(String levelnum) {
            this.levelnum = levelnum;
        }

        public String getLevelscore() {
            return levelscore;
        }

        public void setLevelscore(String levelscore) {
            this.levelscore = levelscore;
        }

        public String getReleasenum() {
            return releasenum;
        }

        public void setReleasenum(String releasenum) {
            this.releasenum = releasenum;
        }

        public String getCirclenum() {
            return circlenum;
        }

        public void setCirclenum(String circlenum) {
            this.circlenum = circlenum;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getUserauth() {
            return userauth;
        }

        public void setUserauth(String userauth) {
            this.userauth = userauth;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(String userinfo) {
            this.userinfo = userinfo;
        }

        public String getFollowamount() {
            return followamount;
        }

        public void setFollowamount(String followamount) {
            this.followamount = followamount;
        }

        public String getFansamount() {
            return fansamount;
        }

        public void setFansamount(String fansamount) {
            this.fansamount = fansamount;
        }
    }
}
