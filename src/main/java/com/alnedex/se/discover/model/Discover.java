/*
 * Bundles one discover response: two FlowNews lists (hourhot, dayknow), a XiaobaoDetailList hotxb
 * and an Xbpoll.
 */
package com.alnedex.se.discover.model;

import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;

public class Discover extends BaseResponseData
{
    public FlowNews hourhot;
    public FlowNews dayknow;
    public XiaobaoDetailList hotxb;
    public Xbpoll xbpoll;

	private static final long serialVersionUID = 3650825053777957034L;
}
