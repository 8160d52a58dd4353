package com.alnedex.se.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

// Matches every request, so cancelAll drops the whole queue
class VolleyHttp$1
  implements RequestQueue.RequestFilter
{
  /**
   * The outer reference is not kept.
   */
  VolleyHttp$1(VolleyHttp volleyHttp) {}
  
  @Override
  public boolean apply(Request<?> request)
  {
    return true;
  }
}
