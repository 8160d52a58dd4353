/*
 * Models a circle-list reply as a Result whose data is a list of Circle. Each Circle keeps all its
 * values as strings, including the follow flag iscare and the follower count carenum. isCare and
 * setCare give a boolean view of that same iscare field, so the raw getter and the boolean helper
 * always agree. addCarenum and delCarenum change the count string in place by parsing it,
 * adjusting it by one and writing it back.
 */
package com.alnedex.libsdk.model;

import com.alnedex.core.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CircleResult extends Result<List<CircleResult.Circle>> {


    public class Circle implements Serializable {

        private static final long serialVersionUID = -6228816271028549350L;
        private String id;
        private String groupname;
        private String picurl;
        private String groupdes;
        private String topicnum;
        private String iscare;
        private String carenum;

        /**
         * 是否已关注 1是   0否
         */
        public boolean isCare() {
            // Only "1" counts as followed; null, "0" or any other value gives false.
            return "1".equals(iscare);
        }

        public void setCare(boolean care) {
            // Writes "1" or "0" into iscare, so getIscare afterwards returns that string.
            this.iscare = care?"1":"0";
        }

        /**
         * 获取id
         */
        public String getId() {
            return id;
        }

        /**
         * 设置id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 获取圈子名字
         */
        public String getGroupname() {
            return groupname;
        }

        /**
         * 设置圈子名字
         */
        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        /**
         * 获取圈子描述
         */
        public String getGroupdes() {
            return groupdes;
        }

        /**
         * 设置圈子描述
         */
        public void setGroupdes(String groupdes) {
            this.groupdes = groupdes;
        }

        /**
         * 获取图片地址
         */
        public String getPicurl() {
            return picurl;
        }

        /**
         * 设置图片地址
         */
        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        /**
         * 获得话题数目
         */
        public String getTopicnum() {
            return topicnum;
        }

        /**
         * 设置话题数目
         */
        public void setTopicnum(String topicnum) {
            this.topicnum = topicnum;
        }

        /**
         * 获得是否关注
         */
        public String getIscare() {
            return iscare;
        }

        /**
         * 设置是否关注
         */
        public void setIscare(String iscare) {
            this.iscare = iscare;
        }

        /**
         * 获得关注人数
         */
        public String getCarenum() {
            return carenum;
        }

        /**
         * 关注人数+1
         */
        public void addCarenum() {
            // A null or empty count is left unchanged. Otherwise "15" becomes "16". A non-numeric
            // string makes Integer.parseInt throw NumberFormatException, and "2147483647" wraps to
            // "-2147483648".
            this.carenum = StringUtils.isNotEmpty(carenum)?String.valueOf(Integer.parseInt(carenum) +1):carenum;
        }

        /**
         * 关注人数-1
         */
        public void delCarenum() {
            // Same rules as addCarenum with no lower bound: "0" becomes "-1", and null or empty
            // stays as it is.
            this.carenum = StringUtils.isNotEmpty(carenum)?String.valueOf(Integer.parseInt(carenum) -1):carenum;
        }

        /**
         * 设置关注人数
         */
        public void setCarenum(String carenum) {
            this.carenum = carenum;
        }
    }
}
