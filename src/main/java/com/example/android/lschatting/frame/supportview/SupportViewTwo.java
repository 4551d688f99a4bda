/*
 * Single-bitmap variant of the like button. The view is measured at 2.5 times the bitmap, and a
 * click animates the width bw → bw−90 → bw over 700 ms through MyInterpolator. The update listener
 * rescales and re-centres the bitmap on each frame, and type three adds a stroked ring whose
 * stroke widens as the bitmap shrinks. Taps during a run raise runCount, while the repeat callback
 * counts completed passes in isRunnedCount and caps the repeat count at one more than that count.
 */
package com.example.android.lschatting.frame.supportview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.example.android.lschatting.R;

/**
 * 功能描述:
 * 点赞控件
 */
public class SupportViewTwo extends View {
	private static final int TYPEONE = 1;
	private static final int TYPETWO = 2;
	private static final int TYPETHREE = 3;
	ValueAnimator animator; // 属性动画
	private int btpRecStart; // 资源出现图片
	private Bitmap bitmapS;// 资源图片
	private float bw, bh; // 资源图片宽度，高度
	private int parentW, parentH; // 本身宽度，高度
	private double bScale; // 宽高比例
	private float nowBtW, nowBtH;  // 当前bitmap 宽度 高度
	private int centerX, centerY; // view中心点
	private Paint mBitmap, mCircle; // 画笔1画bitmap,画笔2画空心圆
	private float circleR; // 空心圆的半径
	private Matrix matrix; // matrix控制图片显示的矩阵
	private int circleColor; // 空心圆的颜色
	private int circleStrokeWidth = 40; // 初始化空心圆的画笔宽度
	private int type = TYPEONE; // 初始化绘制资源的类型
	private int runCount = 0; // 重复runCount次
	private int isRunnedCount;//实际播放的次数
	public SupportViewTwo(Context context) {
		this(context, null);
	}

	public SupportViewTwo(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SupportViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportView);
		if (typedArray != null) {
			// Only two values are read from the SupportView styleable: index 1 for the image,
			// falling back to the support mipmap, and index 2 for the ring colour.
			btpRecStart = typedArray.getResourceId(1, R.mipmap.support);
			circleColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.color_FC7299));
		}
		typedArray.recycle();
		// Must follow the attribute reads, because it decodes the bitmap and tints the ring paint
		// from them.
		initView(context);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public SupportViewTwo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportView);
		if (typedArray != null) {
			btpRecStart = typedArray.getResourceId(1, R.mipmap.support);
			circleColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.color_FC7299));
		}
		typedArray.recycle();
		initView(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 默认的宽高
		parentW = getMeasuredWidth();
		parentH = getMeasuredHeight();
		centerX = parentW / 2;
		centerY = parentH / 2;
		if (bitmapS != null) {
			bw = bitmapS.getWidth();
			bh = bitmapS.getHeight();
			// Forced to 2.5 times the bitmap and truncated to int; a 100×80 bitmap gives a 250×200
			// view centred at (125,100).
			parentW = (int) (bw * 2.5);
			parentH = (int) (bh * 2.5);
			centerX = parentW / 2;
			centerY = parentH / 2;
			setMeasuredDimension(parentW, parentH);
			nowBtW = bw;
			nowBtH = bh;
			bScale = nowBtW / nowBtH;
			circleR = 0;
			matrix = new Matrix();
			// Centres the unscaled bitmap: (250−100)/2 = 75 on x and (200−80)/2 = 60 on y.
			matrix.postTranslate((parentW - nowBtW) / 2, (parentH - nowBtH) / 2);
		}
	}

	private void initView(Context context) {
		bitmapS = BitmapFactory.decodeResource(getResources(), btpRecStart);
		mBitmap = new Paint();
		mBitmap.setAntiAlias(true);
		mCircle = new Paint();
		mCircle.setAntiAlias(true);
		mCircle.setColor(circleColor);
		mCircle.setStyle(Paint.Style.STROKE);
		mCircle.setStrokeWidth(5);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBitmap(canvas, type);
	}
	/**
	 * 画空心圆
	 *
	 * @param canvas
	 */
	private void canvasCircle(Canvas canvas) {
		canvas.drawCircle(centerX, centerY, circleR, mCircle);
	}

	/**
	 * 画图片
	 *
	 * @param canvas
	 */
	private void drawBitmap(Canvas canvas, int type) {
		// Types one and two draw the same single bitmap; only type three adds the ring over it.
		switch (type) {
			case TYPEONE:
				canvas.drawBitmap(bitmapS, matrix, mBitmap);
				break;
			case TYPETWO:
				canvas.drawBitmap(bitmapS, matrix, mBitmap);
				break;
			case TYPETHREE:
				canvas.drawBitmap(bitmapS, matrix, mBitmap);
				canvasCircle(canvas);
				break;
		}
	}
	/**
	 * 动画停止
	 */
	public void animatorStop() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}

	public void start() {
		if (animator != null) {
			// Each tap during a run adds one pending repeat to runCount.
			if (animator.isRunning()) {
				runCount = runCount+1;
				animator.setRepeatCount(runCount);
			} else {
				// A stopped animator restarts as one pass, with the completed-pass counter
				// cleared.
				runCount = 0;
				isRunnedCount = 0;
				animator.setRepeatCount(runCount);
				animator.start();
			}
		} else {
			type = TYPEONE;
			circleR = 0;
			// The width dips 90 pixels below the bitmap width; bw comes from onMeasure, so the
			// view is expected to have been measured first.
			animator = ValueAnimator.ofFloat(bw, bw - 90, bw);
			animator.setDuration(700);
			animator.setRepeatCount(runCount);
			animator.setInterpolator(new MyInterpolator());
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					type = TYPEONE;
					circleR = 0;
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Only hides the view; the repeat bookkeeping happens in onAnimationRepeat.
					setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					type = TYPEONE;
					circleR = 0;

				}

				@Override
				public void onAnimationRepeat(Animator animator) {
					// Caps runCount at one more than the completed passes and reapplies it: with
					// runCount 3, the first repeat lowers it to 2, and the second repeat leaves it
					// at 2.
					isRunnedCount = isRunnedCount + 1;
					if (isRunnedCount + 1 < runCount) {
						runCount = isRunnedCount + 1;
					}
					SupportViewTwo.this.animator.setRepeatCount(runCount);
					type = TYPEONE;
					circleR = 0;

				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (float) animation.getAnimatedValue();
					// Within a pass the type only moves forward: below bw−10 it becomes two, and
					// below bw−85 it becomes three; with bw 100 that is under 90 and under 15.
					if (type == TYPEONE && value < bw - 10) {
						type = TYPETWO;
					} else if (type == TYPETWO && value < bw - 85) {
						type = TYPETHREE;
					}
					nowBtW = value;
					nowBtH = (float) (value / bScale);
					// Reset on each frame so scale and translation are recomputed rather than
					// stacked.
					matrix.reset();
					matrix.postScale(nowBtW / bw, nowBtW / bw);
					matrix.postTranslate((parentW - nowBtW) / 2, (parentH - nowBtH) / 2);
					// The stroke widens as the bitmap shrinks: (1 − value/bw) × 40, so value 20
					// with bw 100 gives 32, and the stroke is 0 at full width.
					mCircle.setStrokeWidth((1 - value / bw) * circleStrokeWidth);
					// Simplifies to value²/bw, so 20²/100 = 4; it is reset to 0 at or above full
					// width.
					circleR = (value / 2) * value / bw * 2;
					if (value >= bw) {
						circleR = 0;
					}
					invalidate();
				}
			});
			animator.start();
		}

	}
}
