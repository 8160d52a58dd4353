/*
 * Empty Fragment subclass used as a common base type for fragments.
 */
package com.alnedex.taopikesdk.application;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
