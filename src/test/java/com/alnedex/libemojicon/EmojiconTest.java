package com.alnedex.libemojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alnedex.xiaozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Face text shown as face images, and faces picked in the panel written into the input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiconTest {

    @Test
    public void parserTurnsKnownFaceTextIntoImagesAndKeepsTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String text = "好[微笑]啊[没有这个]";
        // "[微笑]" covers chars 1 to 5; the unknown "[没有这个]" stays plain text.
        SpannableString ss = EmojiParser.getInstance().toSpannable(activity, text);

        ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, ss.getSpanStart(spans[0]));
        assertEquals(5, ss.getSpanEnd(spans[0]));
        assertEquals(text, ss.toString());
    }

    @Test
    public void pickedFaceEndsUpInTheInputAndDeleteKeyRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is initialised before the panel is built.
        EmojiconManager.getInstance().init(activity);
        FaceRelativeLayout layout = new FaceRelativeLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.layout_comment, layout);
        // The layout was built in code, not inflated, so its onFinishInflate is called here after
        // its children are inflated.
        layout.onFinishInflate();
        activity.setContentView(layout);

        // the face button opens the panel, which starts on the first face page
        layout.findViewById(ResourceIds.btn_face).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, layout.findViewById(ResourceIds.ll_facechoose).getVisibility());
        // Page 0 is the blank page before the faces.
        assertEquals(1, layout.mViewPager.getCurrentItem());
        // 112 faces in pages of 20, between two blank pages
        assertEquals(8, layout.mViewPager.getAdapter().getCount());

        GridView page = firstFacePage(layout);
        // Position 0 is "[微笑]", so position 1 picks the second face.
        page.performItemClick(null, 1, 1);
        Editable input = layout.mEditTextContent.getText();
        assertEquals("[撇嘴]", input.toString());
        assertEquals(1, input.getSpans(0, input.length(), ImageSpan.class).length);

        // the last cell is the delete key: it removes the whole face text
        page.performItemClick(null, 20, 20);
        assertEquals("", layout.mEditTextContent.getText().toString());
    }

    /**
     * ViewPager children are not in page order, so the first page is found by its first face code.
     */
    private static GridView firstFacePage(FaceRelativeLayout layout) {
        for (int i = 0; i < layout.mViewPager.getChildCount(); i++) {
            View child = layout.mViewPager.getChildAt(i);
            if (child instanceof GridView
                    && "[微笑]".equals(((EmojiFace) ((GridView) child).getAdapter().getItem(0)).getCode())) {
                return (GridView) child;
            }
        }
        throw new AssertionError("first face page not shown");
    }
}
