/*
 * Lets the user write a post on a topic, with an optional cropped photo and an agree or disagree
 * stance, and sends it through TopicApi. onCreate reads the topic id, agree id and stance labels
 * from the intent. With no agree id it fetches the topic detail, and AgreeStateCallback later
 * calls applyAgreeState; otherwise applyAgreeState runs at once. Stance and photo state live in
 * package-private fields that the listener, callback and handler classes read and write directly.
 * A photo goes from pick or capture to crop, then to a cache file, and photoState becomes "1" once
 * it is saved.
 */
package com.alnedex.taopikesdk.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.utils.ButtonUtil;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libemojicon.FaceTopicRelativeLayout;
import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.ColorRes;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.helper.DialogHelper;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own click listener, dispatching on view id for the title buttons and photo icons,
 * and as the layout-change listener for the root view.
 */
public class PublishContentActivity extends BaseActivity implements
	View.OnClickListener, View.OnLayoutChangeListener {

	/**
	 * These match the what codes 4 and 5 that PublishHandler switches on.
	 */
	private final int successWhat = 4;
	private final int failWhat = 5;
	private View rootLayout;
	/**
	 * One third of the display height, set once in onCreate. For example, a 1920-pixel display
	 * gives 640.
	 */
	private int screenThreshold = 0;

	private EditText contentEdit;
	private FaceTopicRelativeLayout faceTopicLayout;
	private RelativeLayout faceChooseLayout;

	private ImageView cameraImage;
	private ImageView deleteImage;

	/**
	 * Package-private so the stance listeners and AgreeStateCallback can check and recolour them.
	 */
	RadioGroup pointGroup;
	RadioButton agreeButton;
	RadioButton disagreeButton;

	/**
	 * Set only after a crop result is saved; publish takes the photo path only if this file exists
	 * and photoState is "1".
	 */
	File photoFile;
	private File tempFile;

	String topicId = "";
	/**
	 * "1" and "2" lock the stance, "3" starts on disagree but stays changeable, and anything else
	 * starts on agree and stays changeable.
	 */
	String agreeId = "0";
	/**
	 * The stance sent with the post and returned to the caller: "1" means agree and "0" means
	 * disagree.
	 */
	String agreeState = "1";
	String agreeText = "";
	String disagreeText = "";
	String content;
	/**
	 * "1" once a cropped photo has been saved, "0" otherwise; it is also passed to sendMessage.
	 */
	String photoState = "0";
	Dialog netLoadingDialog;
	Dialog loadingDialog;

	/**
	 * Created during construction, so it is bound to the thread that builds the activity.
	 * PublishHandler keeps a reference back to this activity.
	 */
	Handler handler = new PublishHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.activity_publish_content);
		rootLayout = findViewById(ResourceIds2.root_layout);
		screenThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
		netLoadingDialog = DialogHelper.createLoadingDialog(this,
				getString(StringResIds.app_net_loading));
		loadingDialog = DialogHelper.createLoadingDialog(this,
				getString(StringResIds.app_loading));

		// getStringExtra returns null for a missing extra, replacing the field defaults above. For
		// example, with no agree_id, agreeId becomes null.
		topicId = getIntent().getStringExtra("topic_id");
		agreeId = getIntent().getStringExtra("agree_id");
		agreeText = getIntent().getStringExtra("agree_string");
		disagreeText = getIntent().getStringExtra("disagree_string");
		// Views must be bound first, because applyAgreeState writes to the radio buttons and
		// group.
		bindViews();

		if (StringUtils.isEmpty(agreeId)) {
			// The network loading dialog shown there stays up until AgreeStateCallback dismisses
			// it, on either outcome.
			loadAgreeState();
		} else {
			applyAgreeState();
		}

	}

	private void loadAgreeState() {
		netLoadingDialog.show();
		TopicApi.getInstance().getTopicDetail(this,
				new AgreeStateCallback(this), topicId);
	}

	/**
	 * Package-private so AgreeStateCallback can call it after the fetch. The agree id picks one of
	 * four set-ups. "1" and "2" show a fixed stance and attach no listener. "3" starts on disagree
	 * with AgreeChangeListener, and any other value, including null, starts on agree with
	 * AgreeChangeFallbackListener.
	 */
	final void applyAgreeState() {
		if ("1".equalsIgnoreCase(agreeId)) {
			agreeState = "1";
			agreeButton.setText(agreeText);
			disagreeButton.setText(disagreeText);
			agreeButton.setTextColor(getResources().getColor(
					ColorRes.topic_red));
			disagreeButton.setTextColor(getResources().getColor(
					ColorRes.text_color_light));
			pointGroup.check(ResourceIds2.agreement_point_id);
			// Disabling a RadioGroup does not disable its child buttons, so each button is also
			// made non-clickable to keep the stance fixed.
			pointGroup.setClickable(false);
			pointGroup.setEnabled(false);
			pointGroup.setFocusable(false);
			agreeButton.setClickable(false);
			disagreeButton.setClickable(false);
		} else if ("2".equalsIgnoreCase(agreeId)) {
			agreeState = "0";
			agreeButton.setText(agreeText);
			disagreeButton.setText(disagreeText);
			agreeButton.setTextColor(getResources().getColor(
					ColorRes.text_color_light));
			disagreeButton.setTextColor(getResources().getColor(
					ColorRes.topic_green));
			pointGroup.check(ResourceIds2.disagreement_point_id);
			pointGroup.setClickable(false);
			pointGroup.setEnabled(false);
			pointGroup.setFocusable(false);
			agreeButton.setClickable(false);
			disagreeButton.setClickable(false);
		} else if ("3".equalsIgnoreCase(agreeId)) {
			agreeState = "0";
			agreeButton.setText(agreeText);
			agreeButton.setTextColor(getResources().getColor(
					ColorRes.text_color_light));
			disagreeButton.setText(disagreeText);
			disagreeButton.setTextColor(getResources().getColor(
					ColorRes.topic_green));
			pointGroup.check(ResourceIds2.disagreement_point_id);
			// The listener is attached after check, so the initial selection logs no analytics
			// event.
			pointGroup.setOnCheckedChangeListener(new AgreeChangeListener(this));
		} else {
			agreeState = "1";
			agreeButton.setText(agreeText);
			agreeButton.setTextColor(getResources().getColor(
					ColorRes.topic_red));
			disagreeButton.setText(disagreeText);
			disagreeButton.setTextColor(getResources().getColor(
					ColorRes.text_color_light));
			pointGroup.check(ResourceIds2.agreement_point_id);
			pointGroup
					.setOnCheckedChangeListener(new AgreeChangeFallbackListener(
							this));
		}
	}

	/**
	 * Looks up every view the other methods use and wires the title buttons and photo icons to
	 * onClick. It must run before applyAgreeState or onResume touch these fields.
	 */
	private void bindViews() {
		ImageButton leftButton = (ImageButton) this
				.findViewById(ResourceIds2.title_left_btn);
		Button rightButton = (Button) this
				.findViewById(ResourceIds2.title_right_btn);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		faceTopicLayout = (FaceTopicRelativeLayout) findViewById(ResourceIds2.FaceTopicRelativeLayout_id);

		faceTopicLayout.setOnCorpusSelectedListener(new EmojiClickListener(
				this));

		cameraImage = (ImageView) findViewById(ResourceIds2.emoji_camera_imageview);
		cameraImage.setOnClickListener(this);

		deleteImage = (ImageView) findViewById(ResourceIds2.emoji_delete_imageview);
		deleteImage.setOnClickListener(this);

		pointGroup = (RadioGroup) this.findViewById(ResourceIds2.content_point_rg);
		agreeButton = (RadioButton) this.findViewById(ResourceIds2.agreement_point_id);
		disagreeButton = (RadioButton) this.findViewById(ResourceIds2.disagreement_point_id);

		faceChooseLayout = (RelativeLayout) findViewById(ResourceIds2.pl_facechoose);

		contentEdit = (EditText) findViewById(ResourceIds2.content_edt);
		contentEdit.setOnFocusChangeListener(new TopicInputFocusListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// View ignores a layout-change listener that is already registered, so repeated resumes do
		// not stack this one.
		rootLayout.addOnLayoutChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds2.title_left_btn) {
			// Trimmed text decides how leaving works: blank text finishes at once, otherwise a
			// confirm dialog with FinishClickListener opens.
			content = StringUtils.trim(contentEdit.getText().toString());

			if (StringUtils.isEmpty(content)) {
				finish();
			} else {
				DialogHelper.createCommonDialog(
						PublishContentActivity.this,
						getString(StringResIds.publish_dialog_title),
						getString(StringResIds.publish_delete_content),
						new FinishClickListener(this), 
						getString(StringResIds.app_cancel),
						getString(StringResIds.app_submit));
			}

		} else if (id == ResourceIds2.emoji_delete_imageview) {
			// Clearing both the flag and the file sends publish down the text-only path; the cache
			// file is not deleted here.
			photoState = "0";
			photoFile = null;
			cameraImage
					.setImageResource(DrawableResIds.publish_content_camera);
			deleteImage.setVisibility(View.GONE);

		} else if (id == ResourceIds2.emoji_camera_imageview) {

			AnalyticsHelper.onEvent(PublishContentActivity.this,
					"post_topic_addpic");
			DialogHelper.createPhotoDialog(PublishContentActivity.this,
					new MediaOptionClickListener(this));

		} else if (id == ResourceIds2.title_right_btn
				&& !ButtonUtil.isFastDoubleClick(ResourceIds2.title_right_btn)) {
			// Reached only when ButtonUtil.isFastDoubleClick does not flag the tap; a flagged tap
			// matches no branch and is dropped.
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				ToastUtils.showLong(PublishContentActivity.this,
						getString(StringResIds.app_net_failed));
			} else {
				KeyBoardUtils.closeKeybord(contentEdit,
						PublishContentActivity.this);
				publish();
			}

		}

	}

	/**
	 * The photo path needs a non-null file that still exists and photoState "1"; any miss sends
	 * text only.
	 */
	private void publish() {
		AnalyticsHelper.onEvent(PublishContentActivity.this,
				"post_topic_click_post");
		if (photoFile != null && photoFile.exists()
				&& photoState.equalsIgnoreCase("1")) {
			content = StringUtils.trim(contentEdit.getText().toString());
			// Both paths reject blank text with the same message before sending anything.
			if (StringUtils.isEmpty(content)) {
				ToastUtils.showLong(PublishContentActivity.this,
						getString(StringResIds.publish_topic_empty));
			} else {
				new PublishTask(this).execute();
			}

		} else {
			publishTextOnly();
		}
	}

	private void publishTextOnly() {
		content = StringUtils.trim(contentEdit.getText().toString());
		if (StringUtils.isEmpty(content)) {
			ToastUtils.showLong(PublishContentActivity.this,
					getString(StringResIds.publish_topic_empty));
		} else {
			// loadingDialog is also the dialog PublishHandler dismisses for what codes 4 and 5.
			loadingDialog.show();
			TopicApi.getInstance().sendMessage(PublishContentActivity.this,
					new PublishResultCallback(this), content, agreeState,
					topicId, photoState);
		}
	}

	/**
	 * Request code 2 sends the picked image on to cropping in onActivityResult.
	 */
	final void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	/**
	 * Request code 1. With external storage present, the camera writes to temp_content_photo.jpg
	 * in the external cache dir. Without it, no output is set and onActivityResult shows the no-SD
	 * message instead of cropping.
	 */
	final void capturePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (SDCardUtils.sdCardExist()) {
			tempFile = new File(getExternalCacheDir(), "temp_content_photo.jpg");
			// 从文件中创建uri
			Uri uri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * Sends the image to the camera crop action for a square 320 by 320 JPEG. Request code 3
	 * brings the result back.
	 */
	private void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// The crop writes to the same cache file the camera used, so a capture is replaced by its
		// crop.
		intent.putExtra("output",
				Uri.fromFile(new File(getExternalCacheDir(),
						"temp_content_photo.jpg")));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// This asks the crop activity to return the bitmap under the data extra, which request
		// code 3 reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap cropPhoto = null;
		// A cancelled or failed result leaves every field as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				if (data != null) {
					cropPhoto(data.getData());// 裁剪图片
				}
			} else if (requestCode == 1) {
				if (SDCardUtils.sdCardExist()) {
					cropPhoto(Uri.fromFile(tempFile));// 裁剪图片
				} else {
					ToastUtils.showShort(this,
							getString(StringResIds.publish_check_no_sd));
				}

			} else if (requestCode == 3) {
				if (data != null) {
					// The cropped bitmap comes from the data extra, not from the output file.
					cropPhoto = (Bitmap) data.getParcelableExtra("data");

					photoFile = new File(getExternalCacheDir(),
							"temp_content_photo.jpg");

					try {
						// The preview is set before saving, so it shows even if saving throws.
						// photoState and the delete icon change only after a successful save.
						cameraImage.setImageBitmap(cropPhoto);
						BitmapUtils.saveBitmap(photoFile, cropPhoto);
						photoState = "1";
						deleteImage.setVisibility(View.VISIBLE);

					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}

		}

	}

	/**
	 * Back is always consumed. An open emoji panel is closed first; otherwise blank text finishes
	 * and non-blank text opens the discard dialog with CloseClickListener. Other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceChooseLayout.getVisibility() == View.VISIBLE) {
				faceChooseLayout.setVisibility(View.GONE);
			} else {
				content = StringUtils.trim(contentEdit.getText().toString());
				if (StringUtils.isEmpty(content)) {
					finish();
				} else {
					DialogHelper
							.createCommonDialog(
									PublishContentActivity.this,
									getString(StringResIds.publish_dialog_title),
									getString(StringResIds.publish_delete_content),
									new CloseClickListener(this), 
									getString(StringResIds.app_cancel),
									getString(StringResIds.app_submit));
				}

			}
			result = true;
		} else result = super.onKeyUp(keyCode, event);
		return result;
	}

	/**
	 * Zero bottoms are ignored. With a threshold of 640, a bottom going from 1800 to 1000 (800
	 * less) hides the emoji panel, while one going from 1000 to 1800 matches the empty second
	 * branch.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 根布局高度缩小超过阈值时收起表情面板
		if (oldBottom != 0 & bottom != 0
				&& (oldBottom - bottom) > screenThreshold) {
			faceTopicLayout.hideFacePanelIfShown();
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > screenThreshold) {

		}
	}

}
