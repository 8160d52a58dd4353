/*
 * Callback that receives a String and an int together.
 */
package com.alnedex.xiaozhi.main.fragment;

public interface StringIntListener {
    public void onValue(String key, int key2);
}
