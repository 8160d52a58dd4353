/*
 * Custom view that lays user interest scores out as icons on a circle around a central ring,
 * sizing each icon by its score relative to the others. Data enters through setData or
 * addInterest, which fill the stone list. updateAngles assigns current angles, updateTargetAngles
 * assigns target angles, and computeCoordinates turns angles into positions on an orbit whose
 * radius onMeasure derives from the view width. advanceAnimation steps current angles toward their
 * targets and redraws, while startSpin posts a message to the view's handler. Touches go to a
 * gesture detector, and findStoneIndex hit-tests points against stone positions using the icon
 * radius left by the last draw. At most six slots are drawn; with more interests the sixth becomes
 * a fixed "more" item.
 */
package com.alnedex.xiaozhi.channel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.interest.InterestTools;
import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelRoundView extends View {

	private CommonLog log = LogFactory.createLog();

	private Paint borderPaint = new Paint();// 绘制图标的Paint

	private Paint circlePaint = new Paint();// 中间圆圈的Paint

	private Paint textPaint = new Paint();// 文字Paint

	private List<RoundStone> stones = new ArrayList<RoundStone>();// 兴趣图标列表的内容

	private int centerX = 0;// view的中间位置的x坐标
	private int centerY = 0;// view的中间位置的y坐标

	private int orbitRadius = 0;// 计算的半径的长度

	private int stoneRadius;// 当前图标的半径

	private Context context;

	private PaintFlagsDrawFilter drawFilter;

	private int iconResId;
	
	/**
	 * Handler bound to this view; startSpin sends it spin messages with what set to 0.
	 */
	private Handler handler = new RoundViewHandler(this);

	private int angleStep;// 相邻图标之间的角度偏移量

	/**
	 * Decoded once in the constructor and reused for every icon, scaled to each stone's square.
	 */
	private Bitmap iconBitmap;

	private GestureDetector gestureDetector;

	/**
	 * Scratch rectangle reused by every text measurement during onDraw, so measuring text
	 * allocates no new rectangles.
	 */
	private Rect textBounds = new Rect();

	private OnRoundSpinViewListener spinListener;

	public ChannelRoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// ********************加载局部的属性，设置画笔的环境***********************

		// 初始化参数
		for (int i = 0; i < 1; i++) {
			RoundStone stone = new RoundStone(ChannelRoundView.this);
			stone.name = "";
			stone.score = "";
			stones.add(stone);
		}
		// 首先加载的是自己定义的属性的控件
		if (attrs != null) {
			// Attributes are read by position within the styleable: 0 is the icon resource, 1 the
			// text size, 2 the text color.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChannelRoundView);
			iconResId = a.getResourceId(0, R.drawable.bg_nstereo_interest_round);
			// 文本笔属性
			textPaint.setColor(a.getColor(2, 0x00FFFFFF));
			textPaint.setTextSize(a.getDimension(1, 15));
			textPaint.setAntiAlias(true);
			a.recycle();
		}
		// Adds anti-aliasing and bitmap filtering when the icon bitmap is drawn scaled, so resized
		// icons stay smooth.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2);
		circlePaint.setColor(this.context.getResources().getColor(R.color.cch_ring_view));
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);

		gestureDetector = new GestureDetector(getContext(), new RoundGestureListener(this));
		// Decoded after the attributes are read so a custom icon resource takes effect.
		iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
		// With the single placeholder stone this gives a start angle of 90 and a step of 360.
		updateAngles();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event goes to the gesture detector and true is returned, so onTouchEvent is
		// bypassed and this view receives the whole gesture.
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画圆圈
		canvas.drawCircle(centerX, centerY, DensityUtils.dp2px(context, 60), circlePaint);

		int size = stones.size();
		if (size > 0) {
			int highEnd;// 最高
			int lowEnd;// 最低
			if (size > 6) {
				// Size thresholds come from the first score and the sixth score; e.g. if pctToInt
				// yields 80 and 20, the sum 100 gives lowEnd 33 and highEnd 66 by integer
				// division.
				lowEnd = (InterestTools.pctToInt(stones.get(0).score) + InterestTools.pctToInt(stones.get(5).score)) / 3;
				highEnd = (InterestTools.pctToInt(stones.get(0).score) + InterestTools.pctToInt(stones.get(5).score)) * 2 / 3;
			} else {
				// With six or fewer stones the last stone stands in for the sixth.
				lowEnd = (InterestTools.pctToInt(stones.get(0).score) + InterestTools.pctToInt(stones.get(size - 1).score)) / 3;
				highEnd = (InterestTools.pctToInt(stones.get(0).score) + InterestTools.pctToInt(stones.get(size - 1).score)) * 2 / 3;
			}

			if (stones.size() <= 6) {
				for (int i = 0; i < stones.size(); i++) {

					int level = 1;// 默认的是中等级别的
					// A zero score is kept at middle size rather than being shrunk like scores
					// below lowEnd.
					if (InterestTools.pctToInt(stones.get(i).score) == 0) {
						//0%的按中等级别绘制
						level = 1;
					} else if (InterestTools.pctToInt(stones.get(i).score) < lowEnd) {
						//低于低级别的绘制的是低：小的大小
						level = 0;// low level
					} else if (InterestTools.pctToInt(stones.get(i).score) > highEnd) {
						//绘制的是高类型的
						level = 2;// high level
					}
					drawStoneIcon(canvas, stones.get(i).x, stones.get(i).y, level);

					// Score and name are drawn together only for a real percentage; empty, "0%"
					// and "00%" scores show the name alone.
					if (!StringUtils.isEmpty(stones.get(i).score) && !stones.get(i).score.equals("0%") && !stones.get(i).score.equals("00%")) {
						drawStoneLabels(canvas, stones.get(i).name, stones.get(i).score, textBounds, stones.get(i).x, stones.get(i).y, level);
					} else {
						drawStoneName(canvas, stones.get(i).name, textBounds, stones.get(i).x, stones.get(i).y);
					}
				}
			} else {
				// With more than six stones only the first five are drawn as interests; stones
				// from index 6 on are not drawn at all.
				for (int i = 0; i < 5; i++) {
					int level = 1;// default middle level
					if (InterestTools.pctToInt(stones.get(i).score) == 0) {
						level = 1;
					} else if (InterestTools.pctToInt(stones.get(i).score) < lowEnd) {
						level = 0;// low level
					} else if (InterestTools.pctToInt(stones.get(i).score) > highEnd) {
						level = 2;// high level
					}
					drawStoneIcon(canvas, stones.get(i).x, stones.get(i).y, level);
					// Unlike the branch above, only an empty score hides the score text here.
					if (StringUtils.isEmpty(stones.get(i).score)) {
						drawStoneName(canvas, stones.get(i).name, textBounds, stones.get(i).x, stones.get(i).y);
					} else {
						drawStoneLabels(canvas, stones.get(i).name, stones.get(i).score, textBounds, stones.get(i).x, stones.get(i).y, level);
					}
				}
				// The sixth slot is drawn as a middle-sized icon labelled with a fixed "more" text
				// instead of its own interest.
				drawStoneIcon(canvas, stones.get(5).x, stones.get(5).y, 1);
				drawStoneName(canvas, "更多", textBounds, stones.get(5).x, stones.get(5).y);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 中间的位置，中心位置左边的XY的坐标
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// Orbit radius is 17/27 of half the width; e.g. a 540 px wide view gives centerX 270 and
		// orbitRadius 170.
		orbitRadius = centerX * 17 / 27;
		// Positions depend on centre and radius, so they are recomputed on every measure.
		computeCoordinates();
	}

	private void drawStoneIcon(Canvas canvas, float x, float y, int level) {
		// The chosen radius is stored in the field, which findStoneIndex later uses as the hit
		// radius, so hit testing follows the size of the last icon drawn.
		switch (level) {
		case 0:// low level
			stoneRadius = DensityUtils.dp2px(context, 26);
			break;
		case 1:// default middle level
			stoneRadius = DensityUtils.dp2px(context, 30);
			break;
		case 2:// high level
			stoneRadius = DensityUtils.dp2px(context, 34);
			break;
		default:
			stoneRadius = DensityUtils.dp2px(context, 30);
			break;
		}
		//图标的icon的构造
		Rect iconBounds = new Rect();
		iconBounds.left = (int) (x - stoneRadius);
		iconBounds.right = (int) (x + stoneRadius);
		iconBounds.top = (int) (y - stoneRadius);
		iconBounds.bottom = (int) (y + stoneRadius);
		canvas.setDrawFilter(drawFilter);
		canvas.drawBitmap(iconBitmap, null, iconBounds, borderPaint);
	}

	private void drawStoneName(Canvas canvas, String titleText, Rect textBounds, float x, float y) {
		//得到文字的边界，存储在textBounds里
		textPaint.getTextBounds(titleText, 0, titleText.length(), textBounds);
		textPaint.setTextSize(DensityUtils.dp2px(context, 15));
		// Centred horizontally; the baseline sits a third of the text height below the stone
		// centre.
		canvas.drawText(titleText, x - textBounds.width() / 2 - 1, y + textBounds.height() / 3, textPaint);
	}

	private void drawStoneLabels(Canvas canvas, String titleText, String scoreText, Rect textBounds, float x, float y, int level) {
		// Both score and name are positioned from the name's width, so the score starts near the
		// name's left edge rather than being centred on its own width.
		textPaint.getTextBounds(titleText, 0, titleText.length(), textBounds);
		switch (level) {
		case 0:
		/*
		* 为小一点的元素
		*/
			textPaint.setTextSize(DensityUtils.dp2px(context, 12));
			// Scores longer than two characters, e.g. "85%", start 1 px right of the name's left
			// edge; shorter ones such as "5%" are shifted 4 dp right.
			if (scoreText.length() > 2) {
				canvas.drawText(scoreText, x - textBounds.width() / 2 + 1, y - textBounds.height() / 2, textPaint);
			} else {
				canvas.drawText(scoreText, x - textBounds.width() / 2 + DensityUtils.dp2px(context, 4), y - textBounds.height() / 2,
						textPaint);
			}
			canvas.drawText(titleText, x - textBounds.width() / 2, y + textBounds.height() / 2 + DensityUtils.dp2px(context, 4), textPaint);
			break;
		default:
			// Drawn with whatever size is currently on the paint, which is then reset to 15 dp for
			// the next stone.
			if (scoreText.length() > 2) {
				canvas.drawText(scoreText, x - textBounds.width() / 2 + 1, y - textBounds.height() / 2, textPaint);
			} else {
				canvas.drawText(scoreText, x - textBounds.width() / 2 + DensityUtils.dp2px(context, 4), y - textBounds.height() / 2, textPaint);
			}
			canvas.drawText(titleText, x - textBounds.width() / 2, y + textBounds.height() / 2 + DensityUtils.dp2px(context, 5), textPaint);
			textPaint.setTextSize(DensityUtils.dp2px(context, 15));
			break;
		}
	}

	/**
	 * Assigns current angles in decreasing order from the start angle; e.g. three stones start at
	 * 30 with step 120 and get 30, 270 and 150, and 270 lies straight above the centre because
	 * screen y grows downward.
	 */
	private void updateAngles() {
		// compute start angle.

		// setup angular speed and start angle.
		int startAngle = computeStartAngle();
		log.i("setupStones angle : " + startAngle);

		int lengh = stones.size();
		if (lengh > 6) {
			// Only six slots exist on the circle, so the step uses at most six stones and stones
			// after index 5 get no angle here.
			lengh = 6;
		}

		if (stones != null && lengh > 0) {
			angleStep = 360 / lengh;
		} else {
			// Fallback for an empty list, where the loop below runs zero times anyway.
			angleStep = 120;
		}

		for (int i = 0; i < lengh; i++) {
			RoundStone stone = stones.get(i);
			// Wraps into [0, 360) before assigning, since each pass subtracts angleStep.
			if (startAngle >= 360) {
				startAngle = startAngle - 360;
			} else if (startAngle < 0) {
				startAngle = startAngle + 360;
			}
			stone.angle = startAngle;
			log.i("angle : " + startAngle);
			log.i("new angle : " + stones.get(i).targetAngle);
			startAngle = startAngle - angleStep;
		}
	}

	private int computeStartAngle() {
		int angle = 30;
		// Start angles put a stone straight above the centre for 2, 3, 5 and 6 stones: five stones
		// start at 54 with step 72, giving 54, 342, 270, 198, 126, while four start at 45 and fill
		// the diagonals. The uncapped size means seven or more stones fall to the default 30, the
		// same as six.
		switch (stones.size()) {
		case 0:
			angle = 90;
			break;
		case 1:
			angle = 90;
			break;
		case 2:
			angle = 90;
			break;
		case 3:
			angle = 30;
			break;
		case 4:
			angle = 45;
			break;
		case 5:
			angle = 54;
			break;
		case 6:
			angle = 30;
			break;
		default:
			angle = 30;
			break;
		}
		return angle;
	}

	/**
	 * @return the centerX
	 */
	public static int getCenterX(ChannelRoundView round) {
		return round.centerX;
	}

	/**
	 * @return the centerY
	 */
	public static int getCenterY(ChannelRoundView round) {
		return round.centerY;
	}

	/**
	 * @return the orbitRadius
	 */
	public static int getOrbitRadius(ChannelRoundView round) {
		return round.orbitRadius;
	}

	private void computeCoordinates() {
		log.i("computeCoordinates");
		for (int i = 0; i < stones.size(); i++) {
			RoundStone stone = stones.get(i);
			// Polar to screen conversion; with y growing downward, 90 degrees puts a stone
			// directly below the centre.
			stone.x = centerX + (float) (orbitRadius * Math.cos(Math.toRadians(stone.angle)));
			stone.y = centerY + (float) (orbitRadius * Math.sin(Math.toRadians(stone.angle)));
			log.i("compute angle : " + stone.angle);
		}
	}

	/**
	 * Same layout as updateAngles but writes targetAngle and uses the full list size without the
	 * six cap; a value that reaches exactly 0 is stored as 360, whereas updateAngles stores 0.
	 */
	private void updateTargetAngles() {
		int startAngle = computeStartAngle();
		if (stones != null && stones.size() > 0) {
			angleStep = 360 / stones.size();
		}
		for (int i = 0; i < stones.size(); i++) {
			RoundStone stone = stones.get(i);
			if (startAngle >= 360) {
				startAngle = startAngle - 360;
			} else if (startAngle <= 0) {
				startAngle = startAngle + 360;
			}
			stone.targetAngle = startAngle;
			startAngle = startAngle - angleStep;
		}
	}

	public static void refreshTargets(ChannelRoundView view) {
		// Static wrapper that exposes the private target computation for a given view.
		view.updateTargetAngles();
	}

	/**
	 * @return the stones
	 */
	public static List getStones(ChannelRoundView round) {
		return round.stones;
	}

	public static int findStoneIndex(ChannelRoundView round, int i, int j) {
		return round.findStoneIndex(i, j);
	}

	/**
	 * 返回坐标(i, j)所在图标的下标，没有命中时返回-1
	 */
	private int findStoneIndex(int i, int j) {
		int result = -1;
		for (int k = 0; k < stones.size(); k++) {
			RoundStone localCarouseStone = stones.get(k);
			int m = (int) localCarouseStone.x;
			int n = (int) localCarouseStone.y;
			// Strict less-than on squared distance, so a point exactly on the rim misses; centres
			// are truncated to int first, and the first matching stone in list order wins.
			if ((i - m) * (i - m) + (j - n) * (j - n) < stoneRadius * stoneRadius) {
				result = k;
				break;
			}
		}
		return result;
	}

	public static OnRoundSpinViewListener getSpinListener(ChannelRoundView view) {
		return view.spinListener;
	}

	public void setOnRoundSpinViewListener(OnRoundSpinViewListener listener) {
		spinListener = listener;
	}

	public void startSpin() {

		// The message is only sent with six or fewer stones; its Bundle carries key "angree" with
		// value 3.
		if (stones.size() <= 6) {
			Message spinAction = new Message();
			spinAction.what = 0;
			Bundle actionData = new Bundle();
			actionData.putInt("angree", 1 * 3);
			spinAction.obj = actionData;
			handler.sendMessage(spinAction);
		}
	}

	public void advanceAnimation(double span) {

		// Each call moves every angle 3 degrees numerically toward its target, not along the
		// shorter arc (350 heading for 10 goes down through 180), then wraps into [0, 360),
		// recomputes positions and redraws.
		for (int i = 0; i < stones.size(); i++) {
			RoundStone stone = stones.get(i);
			if (stones.get(i).angle > stones.get(i).targetAngle) {
				stones.get(i).angle -= 3;
			} else if (stones.get(i).angle < stones.get(i).targetAngle) {
				stones.get(i).angle += 3;
			}

			if (stones.get(i).angle < 0) {
				stones.get(i).angle += 360;
			} else if (stones.get(i).angle >= 360) {
				stones.get(i).angle -= 360;
			}
		}
		computeCoordinates();
		invalidate();
	}

	public void addInterest(UserInterest item) {
		RoundStone stone = new RoundStone(ChannelRoundView.this);
		// A new stone starts at 90 degrees, directly below the centre, positioned with the centre
		// and radius known at this moment.
		stone.angle = 90;
		stone.x = centerX + (float) (orbitRadius * Math.cos(Math.toRadians(stone.angle)));
		stone.y = centerY + (float) (orbitRadius * Math.sin(Math.toRadians(stone.angle)));
		stone.name = item.name;
		stone.score = item.score;
		stones.add(stone);
		// Targets are refreshed only while there are at most six stones; the seventh triggers just
		// a redraw so the sixth slot becomes the "more" item, and later additions change neither
		// targets nor the display at once.
		if (stones.size() <= 6) {
			updateTargetAngles();
		} else if (stones.size() == 7) {
			invalidate();
		}
	}

	/**
	 * 设置了数据，旋转的项目和所有的指标的比例的名字
	 */
	public void setData(List<UserInterest> items) {
		// Because the list is cleared first, a null or empty input leaves no stones, and since
		// nothing is invalidated in that case the old drawing stays until the next redraw.
		stones.clear();
		if (items != null && items.size() > 0) {
			int lengh = items.size();
			for (int i = 0; i < lengh; i++) {
				RoundStone stone = new RoundStone(ChannelRoundView.this);
				stone.name = items.get(i).name;
				// Zero scores are stored as empty so onDraw shows only the name.
				if (TextUtils.isEmpty(items.get(i).score) || items.get(i).score.equals("0%") || items.get(i).score.equals("00%")) {
					stone.score = "";
				} else {
					stone.score = items.get(i).score;
				}
				stones.add(stone);
			}
			// Current angles are set directly here, so new data appears in place without
			// animation.
			updateAngles();
			computeCoordinates();
			invalidate();
		}
	}
}
