/*
 * Maps a fragment's simple class name to a tab index: XzRecommendFragment gives 1, XzLocalFragment
 * gives 2, and anything else, null included, gives 0.
 */
package com.alnedex.xiaozhi.common;

public class CommonUtil {

    public static int getTabForClassName(String className) {

        if ("XzRecommendFragment".equals(className)) {
            return 1;

        } else if ("XzLocalFragment".equals(className)) {
            return 2;
        }
        return 0;
    }
}
