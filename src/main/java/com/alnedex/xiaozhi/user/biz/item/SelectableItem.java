/*
 * Base for list rows with a selection flag, which the row click handlers flip in edit mode, and a
 * read-only id.
 */
package com.alnedex.xiaozhi.user.biz.item;

public class SelectableItem
{
    private long id;
    private boolean selected = false;

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public long getId()
    {
        return this.id;
    }
}
