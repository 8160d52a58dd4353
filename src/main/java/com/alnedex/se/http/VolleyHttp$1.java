package com.alnedex.se.http;

import com.alnedex.se.volley.Request;
import com.alnedex.se.volley.RequestQueue$RequestFilter;

// Matches every request, so cancelAll drops the whole queue
class VolleyHttp$1
  implements RequestQueue$RequestFilter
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
