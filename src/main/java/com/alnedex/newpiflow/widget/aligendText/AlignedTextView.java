/*
 * Lays out and draws text itself instead of relying on TextView's own layout. init, which only the
 * five-argument constructor runs, builds the Paint and then calls getTextInfo and changeHeight.
 * getTextInfo splits mText into AlignedFont entries, each holding a line's substring, an x of 0, a
 * baseline y and a horizontal scale. changeHeight then sizes the view to the resulting line count.
 * onDraw draws every entry with its own scale. setText and setTextSize clear mIsDrawDone so that
 * the next onDraw rebuilds the entries and the height before drawing.
 */
package com.alnedex.newpiflow.widget.aligendText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlignedTextView extends TextView  {
	public static final String TAG = "AlignedTextView";
	/**
	 * Set to 1 by the setters.
	 */
	protected int mDrawCount;
	private float mTextSize;
	private int mFontHeight;
	private int mColor;
	private Paint mPaint;
	private int mWidth;
	// the vector to store the fonts.
	private Vector<AlignedFont> mStringVector;

	private String mText;

	private float mTop;

	/**
	 * False means the entries and height are stale and must be rebuilt on the next onDraw.
	 */
	private boolean mIsDrawDone;
	/**
	 * Extra pixels added below each line's font height to get the line pitch.
	 */
	private static final float LINE_SPACE = 10F;
	/**
	 * Running line counter; each entry's baseline is (mFontHeight + LINE_SPACE) * mRealLine + 1,
	 * and changeHeight uses the final value.
	 */
	private int mRealLine;

	private Context mContext;

	public AlignedTextView(Context context, String text, float textSize,
			int width, int color) {
	super(context);
		init(context, text, textSize, width, color);
	}
	 public AlignedTextView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		  
		 }

	 public AlignedTextView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		  
		 }

	
	
	private void init(Context context, String text, float textSize,
			int width, int color) {
		this.mContext = context;
		this.mText = text;
		// textSize is taken in dp and stored in pixels, so setTextSize must convert the same way.
		this.mTextSize = DensityUtils.dp2px(context, textSize) * 1F;
		this.mWidth = width;
		this.mColor = color;
		this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(this.mColor);
		mPaint.setTextSize(mTextSize);
		mPaint.setTypeface(super.getTypeface());
		mPaint.setAntiAlias(true);

		mStringVector = new Vector<AlignedFont>();
		mIsDrawDone = true;
		getTextInfo();
		changeHeight();
		

	}

	
	
	

	// Splits the text into lines no wider than mWidth. When a line overflows on
	// punctuation, up to two following non-letter characters are kept on it and
	// the line is squeezed horizontally to fit.
	private void getTextInfo() {
		int n;
		int num = 0;
		float widthx = 0F;
		mRealLine = 0;
		mStringVector.clear();
		getFontHeight();
		String fontStr;
		int k = 0;
		int count = mText.length();
		for (int i = 0; i < count; i++) {
			char ch = mText.charAt(i);
			float[] widths = new float[1];
			fontStr = String.valueOf(ch);
			mPaint.getTextWidths(fontStr, widths);
			AlignedFont mFont = null;
			// A newline ends the current line without the newline itself, drawn unscaled, and
			// resets the width counters.
			if (ch == '\n') {
				mRealLine++;
				mFont = new AlignedFont(mText.substring(k, i), 0,
						(mFontHeight + LINE_SPACE) * mRealLine + 1, 1);
				mStringVector.addElement(mFont);
				k = i + 1;
				num = 0;
				widthx = 0;
				// A newline that is neither first nor last also skips one extra line step, leaving
				// a blank gap.
				if (i != 0 && i != count - 1) {
					mRealLine++;
				}
				continue;
			}
			// Each character's width is rounded up, so num can slightly exceed the true line
			// width.
			n = (int) Math.ceil(widths[0]);
			num = num + n;
			// i > k guarantees at least one character per line, so a single character wider than
			// mWidth does not loop forever.
			if (num > mWidth && i > k) {
				// Stretches the characters before the overflowing one to fill mWidth, e.g. mWidth
				// 300 and num 310 after a 15 px character gives 300 / 295 ≈ 1.017.
				float scale_x = (float) (mWidth * 1.0 / (num - Math
						.ceil(widths[0])));
				boolean fontisEnter = false;
				try {
					// checkInput is false for characters outside its class, such as punctuation,
					// and these stay on the current line.
					if (!checkInput(fontStr)) {
						if (++i < count) {
							float[] widthstemp = new float[1];
							String tempStr = String
									.valueOf(mText.charAt(i));
							if (mText.charAt(i) == '\n') {
								fontisEnter = true;
							}
							if (!checkInput(tempStr)) {
								mPaint.getTextWidths(tempStr, widthstemp);
								num = num + (int) Math.ceil(widthstemp[0]);

								if (++i < count) {
									tempStr = String.valueOf(mText
											.charAt(i));
									if (mText.charAt(i) == '\n') {
										fontisEnter = true;
									}

									if (!checkInput(tempStr)) {
										mPaint.getTextWidths(tempStr,
												widthstemp);
										num = num
												+ (int) Math
														.ceil(widthstemp[0]);
										// After the second kept character i moves one past it, so
										// substring(k, i) below still ends before the character at
										// i.
										if (++i < count && mText.charAt(i) == '\n') {
											fontisEnter = true;
										}
									}
								}
							}
						}
						// Squeezes instead of stretching, using the width including the kept
						// characters, e.g. 300 / 320 = 0.9375.
						scale_x = mWidth * 1.0F / num;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mRealLine++;
				mFont = new AlignedFont(mText.substring(
						Math.min(k, i), i).toString(), 0,
						(mFontHeight + LINE_SPACE) * mRealLine + 1,
						scale_x);
				mStringVector.addElement(mFont);
				// Rewinding i makes the loop's i++ revisit the character at k as the first one of
				// the next line.
				k = i;
				i--;
				num = 0;
				widthx = 0;
				// A newline right after the kept characters adds a line step here, and it is still
				// handled by its own iteration because i was rewound.
				if (fontisEnter) {
					mRealLine++;
				}
			} else {
				widthx = widthx + n;
				// Flushes the unfinished last line at scale 1; without this the trailing text
				// would never be stored.
				if (i == count - 1) {
					mRealLine++;
					mFont = new AlignedFont(mText.substring(k, i + 1), 0,
							(mFontHeight + LINE_SPACE) * mRealLine + 1, 1);
					mStringVector.addElement(mFont);
				}
			}

		}

	}

	// Lays out the characters from start to end one by one, spreading them evenly over mWidth.
	protected void setFontData(int start, int end, float textWidth) {
		float fontSpace = 0;
		int n = end - start;
		if (n != 0) {
			// Gap between characters so the run spans exactly mWidth, e.g. mWidth 300, textWidth
			// 240 and 5 characters give (300 − 240) / 4 = 15 px.
			fontSpace = (mWidth - textWidth) * 1F / (n - 1F);
		}
		float startpost = 0F;
		String fontStr;
		AlignedFont mFont = null;
		for (int j = 0; j < n; j++) {
			float[] widths = new float[1];
			fontStr = mText.substring(start + j, start + j + 1);

			mFont = new AlignedFont(fontStr, startpost, (mFontHeight
					+ LINE_SPACE)
					* mRealLine + 1, 1);
			mStringVector.addElement(mFont);
			mPaint.getTextWidths(fontStr, widths);
			startpost += widths[0] + fontSpace;
		}
	}
	
   

	

	private void DrawText(Canvas canvas) {
		String fontStr;
		float xStart;
		float yStart;
		float scalex;
		AlignedFont aFont;

		for (int i = 0; i < mStringVector.size(); i++) {
			aFont = mStringVector.elementAt(i);
			fontStr = aFont.getFontStr();
			xStart = aFont.getPosx();
			yStart = aFont.getPosy();
			scalex = aFont.getScaleX();

			// save and restore keep each entry's horizontal scale from carrying over to the next;
			// x is scaled too, which has no effect at x = 0.
			canvas.save();
			canvas.scale(scalex, 1F);
			canvas.drawText(fontStr, xStart, yStart, mPaint);
			canvas.restore();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(mColor);
		mPaint.setTextSize(mTextSize);
		// The paint size is set just above, so a rebuild after setTextSize measures widths with
		// the new size.
		if (!mIsDrawDone) {
			getTextInfo();
			changeHeight();
			
			mIsDrawDone = true;
		}
		DrawText(canvas);
	}

	public boolean checkPunctuation(String content) {
		boolean flag = false;
		try {
			// matches() requires the whole string to be one character of the class, so longer
			// strings return false.
			String regex = "[,.;?\\\\/\u2026'\"`|\uff0c\u3002\uff1b\uff1f\u3001\u00b7\u2018\u201c\u201d\uff1a:\uff0c\uff0e\uff1b\uff1f\uff07\uff02\uff3c\uff40\uff0f\uff5c\u2014\u2014\u300b\uff1e>!\uff01\uff01\uff09)]";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(content);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * True only when content is exactly one character of the class, i.e. ASCII letters and digits,
	 * the spaces and the escaped range in the pattern.
	 */
	private boolean checkInput(String content) {
		boolean flag = false;
		try {
			String regex = "[a-zA-Z0-9\u4E00-\u9FA5\u3000 ]";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(content);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	private void getFontHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Height from font top to descent, rounded up plus 2 px of padding.
		mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
	}

	public void setText(String text) {
		mIsDrawDone = false;
		mDrawCount = 1;
		mText = text;
		invalidate();
	}

	/**
	 * Returns the plain stored String, not the TextView's own text.
	 */
	@Override
	public String getText() {
		return mText;
	}

	

	/**
	 * Replaces the view's layout params with LinearLayout params of width mWidth and a height
	 * derived from the line count.
	 */
	private void changeHeight() {
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        
        textParam.width = mWidth;
        // e.g. mFontHeight 40, mTextSize 36 and 3 lines give 3 * 50 + 4 = 154 px.
        textParam.height = (int) ((mFontHeight + LINE_SPACE) * mRealLine) + (int)(mFontHeight - mTextSize);
        setLayoutParams(textParam);
	}

	/**
	 * Adds the top offsets of this view, its parent and its grandparent, casting each parent to
	 * View.
	 */
	protected void initTop() {
		mTop = getTop();
		if (getParent() != null) {
			mTop += ((View) getParent()).getTop();
			if (getParent().getParent() != null) {
				mTop += ((View) getParent().getParent()).getTop();
			}
		}

	}

	@Override
	public void setTextColor(int color) {
		// Color is reapplied to the paint on every onDraw, so no rebuild flag is needed.
		mColor = color;
		mDrawCount = 1;
		invalidate();
	}

	@Override
	public void setTextSize(float size) {
		mIsDrawDone = false;
		mDrawCount = 1;
		mTextSize = DensityUtils.dp2px(mContext, size);
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	
	

}
