package com.alnedex.xiaozhi.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alnedex.xiaozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProtocolDialogTest {

    @Test
    public void goesOnOnlyOnceTheProtocolIsAccepted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UserProtocolDialog dialog = new UserProtocolDialog(activity);
        final AtomicInteger confirmed = new AtomicInteger();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed.incrementAndGet();
            }
        });
        dialog.show();
        View confirm = dialog.findViewById(R.id.btn_protocol_confirm);

        // unaccepted: neither confirm nor back gets past the dialog
        confirm.performClick();
        dialog.onBackPressed();
        assertEquals(0, confirmed.get());
        assertTrue(dialog.isShowing());

        dialog.getProtocolCheckView().performClick();
        confirm.performClick();
        assertEquals(1, confirmed.get());
        assertTrue(dialog.getProtocolCheckView().isChecked());
    }
}
