/*
 * Callback that receives one int and one long value together.
 */
package com.alnedex.xiaozhi.main.fragment;

public interface IntLongListener {
    public void onValue(int key, long key2);
}
