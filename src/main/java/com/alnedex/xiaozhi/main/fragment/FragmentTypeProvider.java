/*
 * Lets a fragment report its page as an integer type code.
 */
package com.alnedex.xiaozhi.main.fragment;

public abstract interface FragmentTypeProvider
{
  public abstract int getPageType();
}
