package com.alnedex.base.datareport;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The page jumps sent as xz_pagejump's "data". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageJumpTypeTest {

    @Test
    public void jumpsBecomeJsonArrayInOrder() throws Exception {
        List<PageJumpModel> jumps = new ArrayList<PageJumpModel>();
        jumps.add(jump(PageJumpType.NEWS_DETAIL, 3000));
        jumps.add(jump(PageJumpType.RECOMMEND, 120));

        JSONArray array = new JSONArray(PageJumpType.getJumpDataForJson(jumps));
        assertEquals(2, array.length());
        assertEquals(PageJumpType.NEWS_DETAIL, array.getJSONObject(0).getLong("pageId"));
        assertEquals(3000, array.getJSONObject(0).getLong("dt"));
        assertEquals(PageJumpType.RECOMMEND, array.getJSONObject(1).getLong("pageId"));
        assertEquals("[]", PageJumpType.getJumpDataForJson(new ArrayList<PageJumpModel>()));
    }

    private static PageJumpModel jump(long page, long dt) {
        PageJumpModel m = new PageJumpModel();
        m.pageId = page;
        m.dt = dt;
        return m;
    }
}
