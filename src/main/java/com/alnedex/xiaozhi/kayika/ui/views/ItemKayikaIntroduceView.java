/*
 * One page of an introduction shown with a KayikaWelcomeComeraDialog. The page inflates
 * item_kayika_introduce_page into this view, finds its title, image, text and confirm button, and
 * fills them by pageType. A pageType of 1 gives the TV page with the button hidden, and any other
 * value gives the poster page with the button shown. Clicks on the confirm button go to an
 * IntroduceClickListener built with this view, and the static getter exposes the dialog passed in.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class ItemKayikaIntroduceView extends LinearLayout {

    private TextView titleView;
    private ImageView imageView;
    private TextView introTextView;
    private Button confirmButton;

    private int pageType;

    private View pageView;

    private KayikaWelcomeComeraDialog welcomeDialog;

    public ItemKayikaIntroduceView(Context context, int pageType, KayikaWelcomeComeraDialog welcomeDialog) {
        super(context);
        this.pageType = pageType;
        this.welcomeDialog = welcomeDialog;
        inflatePage(context);
        bindViews(this.pageView);
    }

    private void inflatePage(Context context) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (null != inflater) {

            // With a root and attachToRoot set to true, inflate returns the root, so pageView is
            // this view with the layout added as children.
            this.pageView = inflater.inflate(R.layout.item_kayika_introduce_page, this, true);
        }


    }

    private void bindViews(View pageView) {
        // If no inflater was available, pageView is null and every view field stays null.
        if (null != pageView) {
            this.titleView = (TextView)pageView.findViewById(R.id.item_kayika_introduce_page_title);
            this.imageView = (ImageView)pageView.findViewById(R.id.item_kayika_introduce_page_img);
            this.introTextView = (TextView)pageView.findViewById(R.id.item_kayika_introduce_page_intro_txt);
            this.confirmButton = (Button)pageView.findViewById(R.id.item_kayika_introduce_page_confirm_btn);

            this.confirmButton.setOnClickListener(new IntroduceClickListener(this));

            if(1 != this.pageType){
                this.titleView.setText("咔海报");
                this.imageView.setBackgroundResource(R.drawable.kayika_camera_introduce_poster_img);
                this.introTextView.setText(R.string.camera_introduce_pt_text);
                this.confirmButton.setVisibility(View.VISIBLE);
            }else{
                this.titleView.setText("咔电视");
                this.imageView.setBackgroundResource(R.drawable.kayika_camera_introduce_tv_img);
                this.introTextView.setText(R.string.camera_introduce_tv_text);
                // INVISIBLE still reserves the button's space, so both page types keep the same
                // layout.
                this.confirmButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static KayikaWelcomeComeraDialog getWelcomeDialog(ItemKayikaIntroduceView introduceView){
        return introduceView.welcomeDialog;
    }

}
