package com.alnedex.core.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alnedex.resources.StringResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** aapt's R keeps the ids that the id-holder classes give, and the compiled table answers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void holderIdsResolveInCompiledTable() {
        // If the holder id and the aapt id differ, lookups through the holder get some other
        // resource.
        assertEquals(StringResources.app_name, com.alnedex.xiaozhi.R.string.app_name);
        // The id must also resolve in the compiled resource table, not just match the number.
        assertEquals("小智", RuntimeEnvironment.getApplication().getString(StringResources.app_name));
    }
}
