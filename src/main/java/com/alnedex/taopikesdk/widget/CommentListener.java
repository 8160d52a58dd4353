/*
 * Callback interface that receives a reply id and the TopicComment that was just posted.
 */
package com.alnedex.taopikesdk.widget;

import com.alnedex.libsdk.model.TopicComment;

public interface CommentListener {
    void onCommentPosted(String replyId, TopicComment publishedComment);
}
