package com.alnedex.libemojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情管理：从assets/emoji读入表情（每行 "图片名.png,[表情文字]"），分页供表情面板使用，并生成表情图片的Span
 */
public class EmojiconManager {

	/**
	 * 每页表情数，加上末尾的删除键正好3行7列
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * 表情图片的边长(dp)
	 */
	private static final int FACE_SIZE_DP = 20;

	private static EmojiconManager instance;

	/**
	 * 分页后的表情，每页PAGE_SIZE个，不足用空位补齐，末尾是删除键；init之前为空
	 */
	public List<List<EmojiFace>> mFaceMap = new ArrayList<List<EmojiFace>>();

	/**
	 * 表情文字到图片id
	 */
	private Map<String, Integer> faceIds = new HashMap<String, Integer>();

	private EmojiconManager() {
	}

	public static synchronized EmojiconManager getInstance() {
		if (instance == null) {
			instance = new EmojiconManager();
		}
		return instance;
	}

	/**
	 * 读入表情，只在第一次成功时读
	 */
	public synchronized void init(Context context) {
		// A non-empty map means the faces are loaded. A failed or empty load leaves it empty, and
		// the next call tries again.
		if (!faceIds.isEmpty()) {
			return;
		}
		List<String> lines = EmojiLoader.loadEmojiList(context);
		if (lines == null) {
			return;
		}
		List<EmojiFace> faces = new ArrayList<EmojiFace>();
		Map<String, Integer> ids = new HashMap<String, Integer>();
		for (String line : lines) {
			int comma = line.indexOf(',');
			// Lines with no comma, or one at the start, are skipped.
			if (comma <= 0) {
				continue;
			}
			String fileName = line.substring(0, comma).trim();
			String code = line.substring(comma + 1).trim();
			int dot = fileName.lastIndexOf('.');
			// The drawable is found by the file name without its extension: "a.png" looks up
			// drawable "a".
			String name = dot > 0 ? fileName.substring(0, dot) : fileName;
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			// Entries with no drawable of that name, or no face text, are left out.
			if (resId == 0 || TextUtils.isEmpty(code)) {
				continue;
			}
			EmojiFace face = new EmojiFace();
			face.setResId(resId);
			face.setCode(code);
			face.setName(name);
			faces.add(face);
			// A repeated face text keeps the last image for parsing, though both faces show in the
			// panel.
			ids.put(code, resId);
		}

		List<List<EmojiFace>> pages = new ArrayList<List<EmojiFace>>();
		// Example: 45 faces make 3 pages. They hold 20, 20 and 5 faces plus 15 blanks, and each
		// page ends with the delete key at index 20, for 21 items.
		for (int start = 0; start < faces.size(); start += PAGE_SIZE) {
			List<EmojiFace> page = new ArrayList<EmojiFace>(faces.subList(start, Math.min(start + PAGE_SIZE, faces.size())));
			// 空位：没有表情文字，点击时不插入
			while (page.size() < PAGE_SIZE) {
				EmojiFace blank = new EmojiFace();
				blank.setCode("");
				page.add(blank);
			}
			EmojiFace del = new EmojiFace();
			del.setResId(DrawableIds.face_del_icon);
			page.add(del);
			pages.add(page);
		}
		// Assigned only after all pages are built.
		faceIds = ids;
		mFaceMap = pages;
	}

	/**
	 * 表情文字对应的图片id，不是表情时返回0
	 */
	int getFaceResId(String code) {
		Integer resId = faceIds.get(code);
		return resId == null ? 0 : resId;
	}

	/**
	 * 以表情文字为内容、表情图片为显示的Span；放入输入框后文本仍是表情文字
	 */
	public SpannableString createFaceSpan(Context context, int resId, String code) {
		SpannableString span = new SpannableString(code);
		span.setSpan(createImageSpan(context, resId), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	ImageSpan createImageSpan(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// Density times 20 dp: at density 3.0 the image is 60 px square.
		int size = (int) (context.getResources().getDisplayMetrics().density * FACE_SIZE_DP);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
