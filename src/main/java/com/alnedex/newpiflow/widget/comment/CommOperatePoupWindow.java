/*
 * A popup of three actions for one tapped comment: like, copy and report. The host must call
 * setCurrentClickView, setCurrentClickItemView and setPosition before showing it, because each
 * action reads those fields together with the comments list given to the constructor. Like is
 * forwarded to the list's MoreCommentAdapter. Copy puts the comment text on the clipboard. Report
 * opens a bottom dialog of report categories and sends the chosen one through
 * CommentManager.updateReport. All three handlers write clickTime, and the report dialog opens
 * only when more than 1000 ms have passed since that recorded click.
 */
package com.alnedex.newpiflow.widget.comment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.adapter.MoreCommentAdapter;
import com.alnedex.se.CommentManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.util.List;

/**
 * 评论点击PopupWindow
 */
public class CommOperatePoupWindow extends PopupWindow{
	
	private TextView tvDig;
	private TextView tvCopy;
	private TextView tvReport;
	
	private Context context;
	
	/**
	 * List holding the tapped row; if it or the item view is null, a like click only dismisses the
	 * popup.
	 */
	private ListView currentClickView;
	private View currentClickItemView;
	
	/**
	 * Shared with the host; position indexes into it, and every action checks bounds before
	 * reading it.
	 */
	private List<Comment> comments;
	private int position;
	/**
	 * Last recorded click time in ms; it is written by all three handlers and read only by the
	 * report throttle.
	 */
	private long clickTime;
	
	private CommentManager commentManager;
	/**
	 * Passed as the first argument of updateReport, together with flowNewinfoType, whenever a
	 * report is sent.
	 */
	private String id;
	private int flowNewinfoType;
	
	public CommOperatePoupWindow(Context context , CommentManager commentManager,
			View contentView , ClipboardManager cmb ,
			List<Comment> comments , String id , int flowNewinfoType) {
		super();
		this.comments = comments;
		this.context = context;
		this.commentManager = commentManager;
		this.id = id;
		this.flowNewinfoType = flowNewinfoType;
		
		this.setWidth(DensityUtils.dp2px(context, 250));
		this.setHeight(DensityUtils.dp2px(context, 55));
		this.setContentView(contentView);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// The fully transparent drawable gives the popup a background without drawing anything.
		// PopupWindow needs a background on older Android versions for outside touches to dismiss
		// it.
		ColorDrawable dw = new ColorDrawable(0x00000000);  
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.PopupAnimation); 
		
		
		initViews( contentView , cmb );
		
		
	}
	
	
	private void initViews(View view , final ClipboardManager cmb ){
		//赞
		tvDig = (TextView) view.findViewById(R.id.comment_dig_tv);
		//复制
		tvCopy = (TextView) view.findViewById(R.id.comment_copy_tv);
		//举报
		tvReport = (TextView) view.findViewById(R.id.comment_report_tv);
		
		TextViewTools.setTextViewSizeByComplexUnitPx(context, tvDig, 15f);
		TextViewTools.setTextViewSizeByComplexUnitPx(context, tvCopy, 15f);
		TextViewTools.setTextViewSizeByComplexUnitPx(context, tvReport, 15f);
		
		
		tvDig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int netType = NetWorkUtil.getNetWorkType(context);
		        
		        // Set before the network check, so even a like that fails the check counts toward
		        // the report throttle.
		        clickTime = System.currentTimeMillis();
		        
		        // A network type of 0 returns before dismiss(), so the popup stays open after the
		        // toast.
		        if(netType == 0){
		        	ToastTools.showToast(v.getContext(), R.string.dig_net_error);
		        	return ;
		        }
		        
		        if (null != currentClickView && currentClickItemView != null){
					MoreCommentAdapter adapter ;
		        	// 带头部的列表适配器会被包装
					if(currentClickView.getAdapter() instanceof HeaderViewListAdapter ){
						HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)(currentClickView.getAdapter());
						adapter = (MoreCommentAdapter)(headerViewListAdapter.getWrappedAdapter());
					}else{
						adapter = (MoreCommentAdapter)(currentClickView.getAdapter());
					}
		        	if(null != comments && position >= 0 && 
		        			position < comments.size() ){
		        		// The same position is used as the index into comments and as the row
		        		// position passed to the adapter.
		        		adapter.clickDig(comments.get(position).getId(), 
                                currentClickItemView , position);
                    }
                }
                
                dismiss();
                
			}
		});

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTime = System.currentTimeMillis();
                // With an out-of-range position nothing is copied, but the success toast below
                // still shows.
                if (null != comments && position >= 0 && position < comments.size()) {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, comments.get(position).getContent()));
                }

                ToastTools.showToast(v.getContext(), R.string.comm_copy_success);

                if (CommOperatePoupWindow.this != null ) {
                    dismiss();
                }

            }
        });

		tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	int netType = NetWorkUtil.getNetWorkType(context);
      	        
      	        // As with like, no network leaves the popup open and shows no dialog.
      	        if(netType == 0){
      	        	ToastTools.showToast(v.getContext(), R.string.dig_net_error);
      	        	return ;
      	        }
            	
            	if (CommOperatePoupWindow.this != null ) {
                    dismiss();
                }
            	
            	
            	long currntTime = System.currentTimeMillis();
                // For example, with clickTime at 10000 and the current time at 10500, the
                // difference is 500, which is not above 1000, so no dialog opens.
                if (Math.abs(currntTime - clickTime) > 1000) { //the shortest interval between two clicks(ms)
                	
                	clickTime = System.currentTimeMillis();
                	
                	final Dialog dialog = new Dialog(context, R.style.detail_more_setting_dialog);
                	
                	View view = LayoutInflater.from(context).inflate(R.layout.ya_comm_msetting_inform_option_dialog, null);
					// One listener serves all five options and maps each view id to report type
					// 1–4. Cancel returns before the toast and before any request.
					View.OnClickListener l = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int id = view.getId();
                            // Stays 0 only for an id outside the switch; the listener is attached
                            // only to the five views handled there.
                            int informType = 0;
                            switch (id) {
                                case R.id.inform_type_ad://广告
                                    informType = 1;
                                    break;
                                case R.id.inform_type_indecent:// 低俗
                                    informType = 2;
                                    break;
                                case R.id.inform_type_content_error:// 内容不对版
                                    informType = 3;
                                    break;
                                case R.id.inform_type_pseudoscience:// 封建迷信
                                    informType = 4;
                                    break;
                                case R.id.inform_type_cancel://取消
                                    dialog.dismiss();
                                    return;
                            }
                            // The toast appears before the request is sent and does not depend on
                            // its outcome.
                            ToastTools.showToast(view.getContext(), R.string.comm_inform_success);


                            if (null != comments && position >= 0 &&
                                    position < comments.size()) {
                                informFavoriteType(comments.get(position).getId(),
                                        informType ,
                                        CommOperatePoupWindow.this.id , flowNewinfoType);
                            }

                            dialog.dismiss();
                        }
                    };
					
					View adView = view.findViewById(R.id.inform_type_ad);//广告
					View indecentView = view.findViewById(R.id.inform_type_indecent);//低俗
					View contentErrorView = view.findViewById(R.id.inform_type_content_error);//内容不对版
					View pseudoscienceView = view.findViewById(R.id.inform_type_pseudoscience);// 封建迷信
					View cancelView = view.findViewById(R.id.inform_type_cancel);// 取消
					
					adView.setOnClickListener(l);
					indecentView.setOnClickListener(l);
					contentErrorView.setOnClickListener(l);
					pseudoscienceView.setOnClickListener(l);
					cancelView.setOnClickListener(l);
					
					dialog.setContentView(view);
					Window window = dialog.getWindow();
					// The dialog is anchored to the bottom edge, with its layout params set to x 0
					// and the device width.
					window.setGravity(Gravity.BOTTOM);
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.x = 0;
					lp.width = DeviceConfig.getDeviceWidth();
					dialog.show();
					
                }
            }
        });

	}
	
	
	
	
	/**
	 * Must be set before a like click; the adapter is read from this list at click time.
	 */
	public void setCurrentClickView(ListView currentClickView) {
		this.currentClickView = currentClickView;
	}


	public void setCurrentClickItemView(View currentClickItemView) {
		this.currentClickItemView = currentClickItemView;
	}
	

	/**
	 * Defaults to 0 until set; out-of-range values make every action skip its comment access.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	
	//举报
	public void informFavoriteType(String commentid, int informtype , String id , int flowNewInfoType){
		// The argument order differs from this method's own: content id and type first, then the
		// comment id and report type. Both callbacks are empty, so the result is ignored.
		commentManager.updateReport(id, flowNewInfoType, commentid, informtype, new DownloadCallback<Result>() {
			
			@Override
			public void onSuccess(Result result) {
			}
			
			@Override
			public void onFailure(String errorMsg) {
			}
		});
	}


	
	
	

}
