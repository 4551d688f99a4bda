/*
 * Like button that draws a start bitmap centred in a view four times the bitmap's size and, on
 * click, animates the bitmap shrinking and growing back. On first use, start builds one
 * ValueAnimator that runs width values bw → bw−30 → bw through MyInterpolator. Its update listener
 * rescales the matrix, advances the draw type and sets the ring radius, then invalidates so onDraw
 * paints according to type. Type one shows the start bitmap, type two layers the start bitmap over
 * the end bitmap, and type three shows the end bitmap with a stroked circle. Clicks during a run
 * raise the repeat count instead of restarting.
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
public class SupportView extends View {
	private static final int TYPEONE = 1;
	private static final int TYPETWO = 2;
	private static final int TYPETHREE = 3;
	private int btpRecStart; // 资源出现图片
	private int btpRecEnd; // 缩小结束图片
	ValueAnimator animator; // 属性动画
	private Bitmap bitmapS, bitmapE;// 资源图片
	private float bw, bh; // 资源图片宽度，高度
	private int parentW, parentH; // 本身宽度，高度
	private double bScale; // 宽高比例
	private float nowBtW, nowBtH;  // 当前bitmap 宽度 高度
	private int centerX, centerY; // view中心点
	private Paint mBitmap, mCircle; // 画笔1画bitmap,画笔2画空心圆
	private float circleR; // 空心圆的半径
	private Matrix matrix; // matrix控制图片显示的矩阵
	private int circleColor; // 空心圆的颜色
	private int circleStrokeWidth = 10; // 初始化空心圆的画笔宽度
	private int type = TYPEONE; // 初始化绘制资源的类型
	private int runCount = 0; // 重复runCount次

	public SupportView(Context context) {
		this(context, null);
	}

	public SupportView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SupportView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Styleable values are read by index: 1 for the start image, 0 for the end image and 2 for
		// the ring colour, each with a fallback resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportView);
		if (typedArray != null) {
			btpRecStart = typedArray.getResourceId(1, R.mipmap.support_w);
			btpRecEnd = typedArray.getResourceId(0, R.mipmap.support);
			circleColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.color_F71B1B));
		}
		typedArray.recycle();
		// initView must run after the resource ids are read, because it decodes both bitmaps from
		// them.
		initView(context);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public SupportView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportView);
		if (typedArray != null) {
			btpRecStart = typedArray.getResourceId(1, R.mipmap.support_w);
			btpRecEnd = typedArray.getResourceId(0, R.mipmap.support);
			circleColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.color_F71B1B));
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
			// The measured size is forced to four times the bitmap, overriding the measure specs;
			// a 60×50 bitmap gives a 240×200 view centred at (120,100).
			parentW = (int) (bw * 4);
			parentH = (int) (bh * 4);
			centerX = parentW / 2;
			centerY = parentH / 2;
			setMeasuredDimension(parentW, parentH);
			nowBtW = bw;
			nowBtH = bh;
			// Width-to-height ratio that the update listener uses to derive the scaled height from
			// the animated width.
			bScale = nowBtW / nowBtH;
			circleR = 0;
			matrix = new Matrix();
			// Starts as a pure translation that centres the unscaled bitmap: (240−60)/2 = 90 on x
			// and (200−50)/2 = 75 on y.
			matrix.postTranslate((parentW - nowBtW) / 2, (parentH - nowBtH) / 2);
		}
	}


	private void initView(Context context) {
		bitmapS = BitmapFactory.decodeResource(getResources(), btpRecStart);
		bitmapE = BitmapFactory.decodeResource(getResources(), btpRecEnd);
		mBitmap = new Paint();
		mBitmap.setAntiAlias(true);
		mCircle = new Paint();


		mCircle.setAntiAlias(true);
		mCircle.setColor(circleColor);
		mCircle.setStyle(Paint.Style.STROKE);
		mCircle.setStrokeWidth(5);

		// Every click calls start, so repeated taps feed the repeat logic there.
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
		// In type two the end bitmap is drawn first so that the start bitmap covers it; a type
		// outside one to three draws nothing.
		switch (type) {
			case TYPEONE:
				canvas.drawBitmap(bitmapS, matrix, mBitmap);
				break;
			case TYPETWO:
				canvas.drawBitmap(bitmapE, matrix, mBitmap);
				canvas.drawBitmap(bitmapS, matrix, mBitmap);
				break;
			case TYPETHREE:
				canvas.drawBitmap(bitmapE, matrix, mBitmap);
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
		// The animator is built only once; later calls reuse it.
		if (animator != null) {
			// While a run is in progress, each extra call raises the repeat count by one so the
			// bounce plays again; a second tap during the first run sets it to 1.
			if (animator.isRunning()) {
				runCount = runCount+1;
				animator.setRepeatCount(runCount);
			} else {
				// A stopped animator is reset to a single pass before it restarts.
				runCount = 0;
				animator.setRepeatCount(runCount);
				animator.start();
			}
		} else {
			type = TYPEONE;
			circleR = 0;
				// bw is set in onMeasure, so this expects the view to have been measured first.
				animator = ValueAnimator.ofFloat(bw, bw - 30, bw);
				animator.setDuration(1000);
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
						setVisibility(View.INVISIBLE);
						// Lowers runCount after the run ends; starting from 0 this leaves −1, but
						// the next start from a stopped state resets it to 0.
						runCount = runCount - 1;
						SupportView.this.animator.setRepeatCount(runCount);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
						type = TYPEONE;
						circleR = 0;

					}

					@Override
					public void onAnimationRepeat(Animator animator) {
						// Repeats and cancels restore type one and a zero radius, so each pass
						// starts from the plain start bitmap.
						type = TYPEONE;
						circleR = 0;

					}
				});
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (float) animation.getAnimatedValue();
						// Within a pass the type only moves forward: below bw−10 it adds the end
						// bitmap, and below bw−25 it switches to the ring; with bw 60 the switches
						// happen under 50 and under 35.
						if (type == TYPEONE && value < bw - 10) {
							type = TYPETWO;
						} else if (type == TYPETWO && value < bw - 25) {
							type = TYPETHREE;
						}
						nowBtW = value;
						nowBtH = (float) (value / bScale);
						// Rebuilt from identity on each frame so scale and translation do not
						// accumulate.
						matrix.reset();
						// Uniform scale by the width ratio, then re-centring at the new size;
						// value 45 with bw 60 scales by 0.75, height 37.5, shift (97.5, 81.25).
						matrix.postScale(nowBtW / bw, nowBtW / bw);
						matrix.postTranslate((parentW - nowBtW) / 2, (parentH - nowBtH) / 2);
						// The stroke narrows with the bitmap: 10 × value/bw, so 45/60 gives 7.5.
						mCircle.setStrokeWidth(value / bw * circleStrokeWidth);
						// Simplifies to value²/bw, so 45²/60 = 33.75; it is forced to 0 once the
						// width is back at or above bw.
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
