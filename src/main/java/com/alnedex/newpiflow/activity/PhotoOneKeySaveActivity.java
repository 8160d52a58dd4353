/*
 * Shows a grid of the image URLs passed in the launching Intent, lets the user pick some, and on
 * save writes the picked images as JPEG files into a "download" cache directory. init runs
 * initMembers before initViews, because the views read imgUrls, checkedItems and the image loader
 * set up there. Grid items load through a Volley ImageLoader backed by the cache map, and the save
 * path reads bitmaps only from that map, so an image is written only if it was already fetched.
 * checkedItems, selectCount and allSelected hold the selection state, changed by item clicks and
 * the select-all button; isSaved gathers the outcome of one save pass for the closing toast.
 */
package com.alnedex.newpiflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.core.utils.BitmapUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PhotoOneKeySaveActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private String TAG = PhotoOneKeySaveActivity.class.getSimpleName();
	
	private GridView gridView;
	private MyAdapter myAdapter;
	private TextView save;
	private TextView allSelect;
	/** 页面做成上下结构，主题 */
	private View background;
	private View titleBack;
	private TextView mChannelTitle;
	/** 页面做成上下结构，主题 */
	private View bottomBack;
	private ImageView backImg;
	/**图片保存成功*/
	public static final int SAVE_IMG_SUCCEED = 1;
	/**图片已经保存*/
	public static final int IMG_IS_SAVED = 2;
	/**保存图片失败*/
	public static final int IMG_SAVE_FAILED = 3;
	
	private String infoId;
	/**
	 * Theme switch read by changeMode: 0 gives the light grey theme, any other value the dark one.
	 */
	private int mode;
	private boolean allSelected;
	private ImageLoader.ImageCache imageCache;
	private ImageLoader imageLoader;

	private RequestQueue requestQueue;
	private int currentIndex;
	private HashMap<String, Bitmap> cache;
	/**
	 * Starts at 1 to match the item preselected from the "index" extra and the initial title
	 * "选择图片（1）".
	 */
	private int selectCount = 1;
	private ArrayList<String> imgUrls;
	/**
	 * 0 means no outcome recorded yet; a save pass sets one of the constants above, and it is
	 * reset to 0 after the toast.
	 */
	private int isSaved = 0;
	/** Selection state of each item, indexed by adapter position. */
	private boolean[] checkedItems;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_photo_one_key_save);
        // Set before init so that changeMode, called at the end of initViews, sees it.
        mode = 1;
        init();
    }
	
    protected void initViews() {
    	mChannelTitle = (TextView) findViewById(R.id.one_key_save_set_title_text1);
    	mChannelTitle.setText("选择图片（1）");
		allSelect = (TextView) findViewById(R.id.one_key_save_all_select);
		save = (TextView) findViewById(R.id.one_key_save_save);
		gridView = (GridView) findViewById(R.id.one_key_save_gridview);
		myAdapter = new MyAdapter(this);
		gridView.setAdapter(myAdapter);
		gridView.setOnItemClickListener(this);
		allSelect.setOnClickListener(this);
		// 如果只有一张图片的时候选中并显示取消全选
		if (imgUrls.size() == 1) {
			allSelected = true;
			checkedItems[0] = true;
			allSelect.setText("取消全选");
		}

		save.setOnClickListener(this);
		background = findViewById(R.id.one_key_save_set_title_bar);
    	titleBack = findViewById(R.id.one_key_save_tagcloudview);
    	bottomBack = findViewById(R.id.one_key_save_setting);
    	backImg = (ImageView) findViewById(R.id.one_key_save_wf_iv_back);
    	backImg.setOnClickListener(this);
		// Must run after the findViewById calls above, since changeMode recolours those views.
		changeMode(mode);
	}
    
    /**
     * 切换模式
     * 
     * @param mode
     */
    private void changeMode(int mode) {
		if (mode == 0) {
			mChannelTitle.setTextColor(Color.BLACK);
			background.setBackgroundColor(Color.parseColor("#ededed"));
			titleBack.setBackgroundColor(Color.parseColor("#ededed"));
			bottomBack.setBackgroundColor(Color.parseColor("#ededed"));
			allSelect.setTextColor(Color.BLACK);
			save.setTextColor(Color.BLACK);
			allSelect.setBackgroundResource(R.drawable.tianyu_selector_withe);
			save.setBackgroundResource(R.drawable.tianyu_selector_withe);
		} else {
			mChannelTitle.setTextColor(Color.WHITE);
			background.setBackgroundColor(Color.parseColor("#2b2d3a"));
			titleBack.setBackgroundColor(Color.parseColor("#1d202b"));
			bottomBack.setBackgroundColor(Color.parseColor("#2b2d3a"));
			allSelect.setTextColor(Color.WHITE);
			save.setTextColor(Color.WHITE);
			allSelect.setBackgroundResource(R.drawable.tianyu_selector_black);
			save.setBackgroundResource(R.drawable.tianyu_selector_black);
		}
	}
    
	protected void initData() {

	}

	protected void initMembers() {
		Intent intent = getIntent();
		// The launching Intent must carry the imgUrls list, because its size sizes checkedItems on
		// the next lines.
		imgUrls = intent.getStringArrayListExtra("imgUrls");
		infoId = intent.getStringExtra("id");
		currentIndex = intent.getIntExtra("index", 0);
		checkedItems = new boolean[imgUrls.size()];
		// An out-of-range index preselects nothing; for example, index 5 with 3 URLs leaves every
		// item unchecked.
		if (currentIndex >= 0 && currentIndex < checkedItems.length) {
			checkedItems[currentIndex] = true;
		}
		// 图片缓存
		cache = new HashMap<String, Bitmap>();
		requestQueue = Volley.newRequestQueue(PhotoOneKeySaveActivity.this);
		// Adapter between the ImageLoader and the map; the loader looks bitmaps up and stores them
		// by its own cache key.
		imageCache = new ImageLoader.ImageCache() {

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		};

		imageLoader = new ImageLoader(requestQueue, imageCache);

	}

	protected void init() {
		initMembers();
		initData();
		initViews();
	}
	
	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;
		private Context mContext;

		MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			mContext = context;
		}

		public int getCount() {
			return imgUrls.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new item view is inflated on every call. Its checkbox is checked when its position
		 * is selected, or for every item while allSelected is true.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.detail_photo_one_key_save_item,
					null);
			ImageView img = (ImageView) v.findViewById(R.id.ItemImage);

			final String url = imgUrls.get(position);
			// On a response with a bitmap it is stored under getCacheKey(url, 0, 0), the same key
			// downPhoto looks up; on an error the map gets no entry, so that image cannot be
			// saved.
			imageLoader.get(url,
					new ImageLoader.ImageListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
						}

						@Override
						public void onResponse(ImageLoader.ImageContainer response,
								boolean isImmediate) {
							if (response.getBitmap() != null) {
								cache.put(ImageLoader.getCacheKey(url, 0, 0), response.getBitmap());
							}
						}

						@Override
						public void onProgress(int total, int progress) {

						}
					});

			CheckBox checkbox_select = (CheckBox) v.findViewById(R.id.checkbox_select);
			LogTools.showLog(TAG, "position = " + position + " currentIndex = " + currentIndex);
			// The view was just inflated, so the checkbox starts unchecked and is only ever
			// switched on here.
			if(checkedItems[position]){
				checkbox_select.setChecked(true);
			}
			if(allSelected){
				checkbox_select.setChecked(true);
			}
			return v;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one_key_save_wf_iv_back:
			this.finish();
			break;
		case R.id.one_key_save_all_select:
			/*
			 * 对全选按钮进行判断 当按钮为全选的时候单击，选中所有项目并且文字改为取消全选；当文字为取消全选的时候单击，取消选中并且文字改为全选
			 */
			LogTools.showLog(TAG, "全选");
			// Toggles between selecting every image and clearing all, keeping selectCount equal to
			// the number of checked items.
			if (allSelected) {
				allSelected = false;
				allSelect.setText("全选");
				selectCount = 0;
			} else {
				allSelected = true;
				allSelect.setText("取消全选");
				selectCount = imgUrls.size();
			}
			// Keeps the per-item array in step with the flag, so getView and the save loop see the
			// same state.
			Arrays.fill(checkedItems, allSelected);
			// 设置item的check选中状况
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View convertView = gridView.getChildAt(i);
				CheckBox select = (CheckBox) convertView
						.findViewById(R.id.checkbox_select);
				select.setChecked(allSelected);
			}
			mChannelTitle.setText("选择图片（" + selectCount + "）");
			break;
		case R.id.one_key_save_save:

			if (selectCount == 0) {
				ToastTools.showToast(this, "请选择你要保存的图片！");
			}else{
				// Every adapter position is walked using the stored selection state.
				for (int i = 0; i < checkedItems.length; i++) {
					if (checkedItems[i]) {
						// The file name joins infoId and the position; for example, infoId "a" and
						// position 12 give "a12.jpg".
						String path = SDCardUtils.getDiskCacheDir(this, "download")
								+ File.separator + infoId + i + ".jpg";
						LogTools.showLog(TAG, i + "图片 path:" + path);
						File file = new File(path);
						// An existing file records IMG_IS_SAVED only when no success or failure is
						// recorded yet, so a real save or failure of another image in the same
						// pass decides the toast.
						if (file.exists()) {
							switch (isSaved) {
							case SAVE_IMG_SUCCEED:
								break;
							case IMG_SAVE_FAILED:
								break;
							default:
								isSaved = IMG_IS_SAVED;
								break;
							}
							continue;
						}
						// Runs synchronously; it writes the file only if the bitmap is already in
						// the map.
						downPhoto(null, i);
					}
				}
				
				// With isSaved still 0, for example when no selected image was cached, no toast is
				// shown.
				switch (isSaved) {
				case SAVE_IMG_SUCCEED:
					ToastTools.showToast(this, "图片已保存到图库！");
					break;
				case IMG_IS_SAVED:
					ToastTools.showToast(this, "图片已保存过了！");
					break;
				case IMG_SAVE_FAILED:
					ToastTools.showToast(this, "保存图片失败！");
					break;
				default:
					break;
				}
				
				isSaved = 0;
				
				Intent intent = new Intent();
				// Returns result code 20 to the caller before closing, whatever the save outcome.
				setResult(20, intent);
				finish();
			}
			break;
		default:
			break;
		}
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Toggles the clicked item's checkbox, adjusts the count by one and mirrors the new state
		// into checkedItems.
		CheckBox select = (CheckBox) view.findViewById(R.id.checkbox_select);
		if (select.isChecked()) {
			select.setChecked(false);
			selectCount--;
		} else {
			select.setChecked(true);
			selectCount++;
		}
		checkedItems[position] = select.isChecked();
		// 当视图中的项目全部选中时
		if (selectCount == imgUrls.size()) {
			allSelected = true;
			allSelect.setText("取消全选");
		} else {
			allSelected = false;
			allSelect.setText("全选");
		}
		mChannelTitle.setText("选择图片（" + selectCount + "）");

	}
	/**
	 * 保存缓存中的图片
	 * 
	 * @param v
	 * @param imgIndex
	 */
	public void downPhoto(ImageView v, int imgIndex) {

		// The key must be built exactly as in the adapter's listener, or the lookup misses and
		// nothing is written.
		String url = imgUrls.get(imgIndex);
		String key = ImageLoader.getCacheKey(url, 0, 0);
		if (cache != null && cache.containsKey(key)) {
			LogTools.showLog(TAG, "save bitmap!");
			Bitmap obj = (Bitmap) cache.get(key);
			saveToLocal(obj, imgIndex);
		}
	}
	
	/**
	 * 保存图片到本地
	 * 
	 * @param bitmap
	 */
	public void saveToLocal(Bitmap bitmap, int imgIndex) {
		// A missing card path or exactly zero free space shows a toast and leaves isSaved
		// unchanged.
		if (SDCardUtils.getSDCardPath() == null) {
			ToastTools.showToast(this, "SD卡异常，无法下载，请检查！");
		} else {
			long freeSpace = SDCardUtils.getSdcardUsableSpace();
			if (freeSpace == 0) {
				ToastTools.showToast(this, "SD卡空间已满，请清理空间后再试！");
			} else {
				String path = SDCardUtils.getDiskCacheDir(this, "download")
						+ File.separator + infoId + imgIndex + ".jpg";

				LogTools.showLog("meitu", imgIndex + "图片:" + bitmap);
				// A null bitmap writes nothing and leaves isSaved unchanged.
				if (bitmap != null) {
					try {
						boolean succeed = BitmapUtils.saveBitmap(path, bitmap);
						if (succeed) {
							// The media-scanner broadcast asks the system to index the new file so
							// that gallery apps list it.
							Intent intent = new Intent(
									"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							Uri uri = Uri.fromFile(new File(path));
							intent.setData(uri);
							sendBroadcast(intent);
							isSaved = SAVE_IMG_SUCCEED;
						}else{
							isSaved = IMG_SAVE_FAILED;
						}

					} catch (IOException e) {
						LogTools.showLog("meitu", "图片保存IOException:" + e);
						e.printStackTrace();
						isSaved = IMG_SAVE_FAILED;
					}
				}
			}

		}

	}

	/***
	 * 把Drawable转换成Bitmap
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		// Returns null when the drawable has no positive intrinsic size; a plain colour drawable,
		// for example, reports -1.
		Bitmap bitmap = null;
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		LogTools.showLog(TAG, "w：" + w + " h:" + h);
		if (w > 0 && h > 0) {
			bitmap = Bitmap
					.createBitmap(w, h,
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// The bounds must match the bitmap so that draw fills the whole canvas.
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
		}
		return bitmap;
	}

}
