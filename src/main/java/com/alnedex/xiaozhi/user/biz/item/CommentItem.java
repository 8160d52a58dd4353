/*
 * Holds one MyComment so a user's comment can sit in a selectable list row.
 */
package com.alnedex.xiaozhi.user.biz.item;

import com.alnedex.se.model.setting.MyComment;

public class CommentItem extends SelectableItem
{
    private MyComment comment;

    public CommentItem(MyComment comment)
    {
        this.comment = comment;
    }

    public MyComment getComment()
    {
        return comment;
    }
}
