/*
 * Shows a frame-by-frame loading animation inside a relative layout. initView inflates the loading
 * layout into this view, puts the animation drawable on the image's background and keeps a
 * reference to it, and startLoading and stopLoading run or stop that animation while showing or
 * removing the image.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedex.xiaozhi.R;

public class ILoadingRelativeLayout extends RelativeLayout  {
	private ImageView loadingImage ;
	private AnimationDrawable loadingAnimation;

	
	public ILoadingRelativeLayout(Context context) {
        super(context);
    }

    public ILoadingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ILoadingRelativeLayout(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    
    private void initView(Context context) {
        View view = inflate(context, R.layout.v2_loading_layout, this);
        loadingImage =    (ImageView) view.findViewById(R.id.loading_pb_image);
        loadingImage.setBackgroundResource(R.drawable.v2_loading_anim);
        // The cast holds only while the background resource is an animation-list; getBackground
        // returns the drawable set on the line above.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
    }
    
    public void startLoading(){
    	loadingAnimation.start() ;
    	loadingImage.setVisibility(View.VISIBLE);
    }
    
    public void stopLoading(){
    	loadingAnimation.stop() ;
    	// GONE rather than INVISIBLE, so the stopped image no longer takes space in the layout.
    	loadingImage.setVisibility(View.GONE);
    }
    

	
}
