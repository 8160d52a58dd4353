/*
 * Callback pair that adds an item id to a selection set or removes it.
 */
package com.alnedex.xiaozhi.user.biz.listener;

public interface FavoriteListener
{
    public void addFavorite(long id);

    public void removeFavorite(long id);
}
