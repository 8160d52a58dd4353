/*
 * A comment record that Android can pass between components as a Parcelable, with value equality
 * and text-id accessors. writeToParcel and CREATOR must list the fields in the same order and with
 * the same types, or every field after a mismatch is read wrong. flagPosition is not parcelled, so
 * a copy made through a Parcel has it at 0. equals then tells that copy apart from an original
 * whose flagPosition is set.
 */
package com.alnedex.se.model.setting;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 评论bean
 */

public class Comment implements Parcelable {
    public String title;
    public long id;  //评论ID
    public String uName; //用户名
    public String uHurl;  //用户头像
    public String content; // 评论内容
    public long tm;           //评论时间
    public int like;          //赞总数
    public int iup;            //是否赞过
    public int commnum;      //评论总条数
    public long flagPosition; //flag的position
    public String userId;   //用户id
    /**
     * Starts at -1; it is parcelled and compared by equals.
     */
    int currentState = -1;  //当前状态

    @Override
    public String toString() {
        // The long id joins directly with the text: id 7, content hi and tm 100 give 7hi100.
        return id + content + tm;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(id);
        dest.writeString(uName);
        dest.writeString(uHurl);
        dest.writeString(content);
        dest.writeLong(tm);
        dest.writeInt(like);
        dest.writeInt(iup);
        dest.writeInt(commnum);
        // currentState is written between commnum and userId, and createFromParcel reads it back
        // at the same position.
        dest.writeInt(currentState);
        dest.writeString(userId);
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }

        @Override
        public Comment createFromParcel(Parcel source) {
            Comment comment = new Comment();
            comment.title = source.readString();
            comment.id = source.readLong();
            comment.uName = source.readString();
            comment.uHurl = source.readString();
            comment.content = source.readString();
            comment.tm = source.readLong();
            comment.like = source.readInt();
            comment.iup = source.readInt();
            comment.commnum = source.readInt();
            comment.currentState = source.readInt();
            comment.userId = source.readString();
            return comment;
        }
    };

    @Override
    public boolean equals(Object o) {
        // Compares every field except userId. Text fields go through TextUtils.equals, so two
        // nulls match.
        if(o instanceof Comment){
            Comment commen = (Comment)o;
            if(commen.commnum==commnum){

            }
            else{
                return false;
            }
            if(!TextUtils.equals(commen.title, title)){
                return false;
            }
            if(commen.id==id){

            }
            else{
                return false;
            }
            if(!TextUtils.equals(commen.uName, uName)){
                return false;
            }
            if(!TextUtils.equals(commen.uHurl, uHurl)){
                return false;
            }
            if(!TextUtils.equals(commen.content, content)){
                return false;
            }
            if(commen.tm==tm){

            }else{
                return false;
            }
            if(commen.like==like){

            }else{
                return false;
            }
            if(commen.iup==iup){

            }
            else {
                return false ;
            }
            if(commen.flagPosition == flagPosition){

            }
            else {
                return false ;
            }
            if(commen.currentState == currentState){

            }else{
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A looser match on id, content and tm only, so like counts, the liked flag and display fields
     * may differ. The other comment's content must not be null.
     */
    public boolean equalsWithoutUp(Object o){
        if(o instanceof Comment){
            Comment commen = (Comment)o;
            if(commen.id==id){

            }else{
                return false;
            }

            if(commen.content.equals(content)){

            }
            else {
                return false;
            }
            if(commen.tm==tm){

            }else{
                return false;
            }

            return true;
        }
        return false;
    }

    // ---- Older accessors (newpiflow): the id as text.

    public String getId() {
        return String.valueOf(id);
    }

    public void setId(String id) {
        // Parses the text as a long, and non-numeric text throws NumberFormatException. getId
        // returns the same number as decimal text, so 42 round-trips.
        this.id = Long.parseLong(id);
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuHurl() {
        return uHurl;
    }

    public void setuHurl(String uHurl) {
        this.uHurl = uHurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getCommnum() {
        return commnum;
    }
}
