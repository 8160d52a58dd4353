/*
 * Contract for fragments that can drop their loaded content and fetch it again.
 */
package com.alnedex.xiaozhi.main.fragment;

public interface FragmentActions {
    void clearData();

    void reload();
}
