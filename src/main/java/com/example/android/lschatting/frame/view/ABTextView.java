/*
 * A View that draws a block of centred, multi-line text, or a random hint when there is no text,
 * at a point it can move and scale, and that hands editing over to a linked EditText. onDraw
 * rebuilds the lines on every draw: parseText wraps them to the EditText width, and drawText
 * stacks them around (layout_x, layout_y). drawText also recomputes mHelpBoxRect, the scaled
 * bounding box that onTouchEvent uses to accept touches, to bound drags and to compute pinch
 * scaling. One finger drags the text and a pinch changes mScale; a tap without movement performs a
 * click. startAnimotion and closeAnimotion move the text between its place and the centre while
 * swapping this view with the EditText. setEditText must be called before the first draw, because
 * wrapping reads the EditText's width and text.
 */
package com.example.android.lschatting.frame.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.android.lschatting.Interface.ITouchHelper;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ABTextView extends View {

    /**
     * Gesture modes stored in type. DRAG_TYPE starts on the first finger and ZOOM_TYPE on a second
     * finger. NULL_TYPE after a finger lifts makes later moves do nothing until a new touch
     * begins.
     */
    private final byte NULL_TYPE = 0;
    private final byte ZOOM_TYPE = 1;
    private final byte DRAG_TYPE = 2;
    /**
     * Chooses "A" or "B" as the source value of the tracking event sent when a finger lifts.
     */
    private boolean isA = true;

    /**
     * Hint lines. One is chosen at random when there is no typed text and no baseTextInfo has been
     * set yet.
     */
    private String[] BASE_TEXT_INFO = new String[]{"点击文字可以输入",
            "拖动文字可以调整位置",
            "可以双指缩放文字大小",
            "左右划动切换A面B面",
            "可以双指缩放图片大小",
            "拖动图片调整图片的显示"};

    public void setA(boolean a) {
        isA = a;
    }

    /**
     * The new array only affects later random picks. A hint already stored in baseTextInfo stays
     * in place, because parseText only picks a new one while baseTextInfo is empty.
     */
    public void setBASE_TEXT_INFO(String[] BASE_TEXT_INFO) {
        this.BASE_TEXT_INFO = BASE_TEXT_INFO;
        invalidate();
    }

    private ITouchHelper iTouchHelper;
    private int toolbarHeight = ScreenUtil.dip2px(getContext(), 44);

    public void setiTouchHelper(ITouchHelper iTouchHelper) {
        this.iTouchHelper = iTouchHelper;
    }

    // 为一个缓冲的最小高度
    public static final int CHAR_MIN_HEIGHT = 60;
    public static final int TEXT_TOP_PADDING = 0;
    public static final float TEXT_SIZE_DEFAULT = 72.0F;
    public static final int PADDING = 0;
    private byte type;
    /**
     * The four edges are captured on every move. pVHeight and pVWidth are the measured size, used
     * as drag bounds in onTouchEvent and as the horizontal bound in scaleRect.
     */
    private int left, top, right, bottom, pVHeight, pVWidth;
    private float startx, starty, endx, endy;
    /**
     * The last accepted scale. scaleRect and updateRotateAndScale fall back to it when a new scale
     * is rejected.
     */
    private float oldScale = 1;
    private float textsize;
    private TextPaint mPaint = new TextPaint();
    private Paint debugPaint = new Paint();
    private Paint mHelpPaint = new Paint();
    private Rect mTextRect = new Rect();
    private RectF mHelpBoxRect = new RectF();

    /**
     * layout_x and layout_y are the point the text block is centred on. center_layout_x and
     * center_layout_y are where resetView and startAnimotion put it: half the window width on both
     * axes, with 22 dp added to y.
     */
    public int layout_x = 0;
    public int layout_y = 0;
    public int center_layout_x = AppUtils.getWindowWidth(getContext()) / 2;
    public int center_layout_y = AppUtils.getWindowWidth(getContext()) / 2 + AppUtils.dp2px(getContext(), 22);
    private int min22px = AppUtils.dp2px(getContext(), 22);
    /**
     * A snapshot of position and scale taken when startAnimotion runs. closeAnimotion animates
     * back to these values.
     */
    public int run_layout_x = 0;
    public int run_layout_y = 0;
    public float run_scale = 1;

    /**
     * Touch handling never changes the angle. Drawing applies it around the centre of the box, and
     * resetView sets it back to 0.
     */
    public float mRotateAngle = 0f;
    public float mScale = 1;
    /**
     * Makes sure resetView runs only on the first measure, so later layout passes don't move the
     * text back to the centre.
     */
    private boolean isInitLayout = true;
    private boolean isShowHelpBox = false;
    /**
     * Rebuilt by parseText on every draw, holding one entry per drawn line after wrapping.
     */
    private List<String> mTextContents = new ArrayList<>(2);
    private View editParentGroup;

    public ABTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ABTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    public ABTextView(Context context) {
        this(context, null);
        initView(context);
    }

    private int hor, ver;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper gets every event, including the ones rejected just below.
        if (iTouchHelper != null)
            iTouchHelper.onTouchInDialog(ev);
        final int action = ev.getAction();

        float x = ev.getX();
        float y = ev.getY();

        // touch area around the text box
        final float diff = 150f;
        // Only touches within 150 px of the box from the last draw are taken, except a lift,
        // which always ends the gesture. Before the first draw the box is empty, so everything
        // else is rejected. Returning false leaves the event to the parent.
        if ((action & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP &&
                (mHelpBoxRect.left >= mHelpBoxRect.right || mHelpBoxRect.top >= mHelpBoxRect.bottom ||
                !(x >= mHelpBoxRect.left - diff) ||
                !(x < mHelpBoxRect.right + diff) ||
                !(y >= mHelpBoxRect.top - diff) ||
                !(y < mHelpBoxRect.bottom + diff))) {
            return false;
        }
        // Only the masked action is switched on, so events for a second finger reach the POINTER
        // cases whatever pointer index they carry.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // startx and starty hold the last handled point, not the gesture's start. The
                // parent and grandparent are told not to intercept, so scrolling containers don't
                // take over the gesture.
                type = DRAG_TYPE;
                startx = x;
                starty = y;
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // lastLengh becomes the baseline finger distance. Each move then compares the new
                // distance against it.
                type = ZOOM_TYPE;
                lastLengh = spacing(ev);
                startx = ev.getX();
                starty = ev.getY();
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Logs a tracking event for whichever gesture type is still set when the last
                // finger lifts.
                if (type == ZOOM_TYPE) {
                    if (isA)
                        BuryingPointUtils.clickBurying(getContext(), "pinch_x_text", "source", "A");
                    else
                        BuryingPointUtils.clickBurying(getContext(), "pinch_x_text", "source", "B");
                } else if (type == DRAG_TYPE) {
                    if (isA)
                        BuryingPointUtils.clickBurying(getContext(), "drag_x_text", "source", "A");
                    else
                        BuryingPointUtils.clickBurying(getContext(), "drag_x_text", "source", "B");
                }
                // 0 is the same as NULL_TYPE.
                type = 0;
                lastLengh = 0;


                // A click is performed only if no drag or zoom step happened during the gesture.
                // The flag is then set again for the next gesture.
                if (isClickAble)
                    performClick();
                isClickAble = true;

                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // With one of two fingers lifted, the remaining finger neither drags nor zooms
                // until a new down.
                type = NULL_TYPE;
                lastLengh = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                endx = ev.getX();
                endy = ev.getY();
                left = getLeft();
                top = getTop();
                right = getRight();
                bottom = getBottom();
                hor = (int) (endx - startx);
                ver = (int) (endy - starty);
                if (type == DRAG_TYPE) {
                    // The deltas are measured from the previous handled point, so each move adds
                    // only its own step. Steps of 1 px or less on both axes are skipped, but
                    // startx and starty are still updated below, so that small motion is dropped
                    // rather than added up.
                    float dx = x - startx;
                    float dy = y - starty;
                    if (Math.abs(dx) > 1f || Math.abs(dy) > 1f) {
                        // 拖动
                        isClickAble = false;
                        int tempX = (int) (layout_x + dx);
                        int tempY = (int) (layout_y + dy);
                        // Each axis is checked on its own, so a move blocked on one axis still
                        // applies on the other. For example, with a box 100 px tall, min22px of 60
                        // and minShow of 40, y is accepted only while tempY + 50 - 60 - 40 > 0,
                        // that is tempY > 50, and while tempY < pVHeight + 20 + 33.3.
                        if (tempY + (mHelpBoxRect.bottom - mHelpBoxRect.top) / 2f - min22px - minShow > 0 && tempY < pVHeight + min22px - minShow + (mHelpBoxRect.bottom - mHelpBoxRect.top) / 3f)
                            layout_y = (int) (layout_y + dy);
                        // For a box 200 px wide on a 1000 px view, x is accepted only while tempX
                        // + 100 > 40 and tempX < 1000 + 100 - 40. So tempX must stay between -60
                        // and 1060.
                        if (tempX + (mHelpBoxRect.right - mHelpBoxRect.left) / 2f > minShow && tempX < pVWidth + (mHelpBoxRect.right - mHelpBoxRect.left) / 2f - minShow)
                            layout_x = (int) (layout_x + dx);
                        invalidate();
                    }
                    startx = x;
                    starty = y;
                } else if (type == ZOOM_TYPE) {
                    // 缩放
                    if (Math.abs(spacing(ev) - lastLengh) > 1f) {
                        // The change in finger distance is passed as both dx and dy.
                        // updateRotateAndScale treats it as moving the box's bottom-right corner
                        // diagonally.
                        float scaleDY = spacing(ev) - lastLengh;
                        float scaleDX = scaleDY;
                        updateRotateAndScale(scaleDX, scaleDY);
                        invalidate();
                        isClickAble = false;
                    }
                    // The baseline is updated even when the change was under 1 px, so such small
                    // changes are dropped rather than added up.
                    lastLengh = spacing(ev);
                }
        }
        return true;
    }


    /**
     * The distance between the first two pointers. getX(1) throws when only one pointer is down,
     * and the catch then returns 0.
     */
    private float spacing(MotionEvent event) {
        float x = 0.0f;
        float y = 0.0f;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (Exception e) {
            return 0f;
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    private String baseTextInfo;

    public void setBaseTextInfo(String baseTextInfo) {
        this.baseTextInfo = baseTextInfo;
    }

    private void initView(Context context) {
        debugPaint.setColor(Color.parseColor("#66ff0000"));

        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The same size is given to the EditText's paint in setEditText, so wrapping measured here
        // matches what the editor shows.
        textsize = ScreenUtil.sp2px(getContext(), 25);

        mPaint.setTextSize(textsize);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mHelpPaint.setColor(Color.BLACK);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(4f);

        // The font height, ascent to descent, is the smallest height updateRotateAndScale allows a
        // zoom-out to reach.
        minHeight = (int) getFontHeight(mPaint);
    }

    /**
     * Centres the text and resets angle and scale. Nothing is redrawn here: the caller must
     * invalidate, though in onMeasure a draw follows anyway.
     */
    public void resetView() {
        layout_x = center_layout_x;
        layout_y = center_layout_y;

        mRotateAngle = 0.0f;
        mScale = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInitLayout) {
            isInitLayout = false;
            resetView();
        }
        pVHeight = getMeasuredHeight();
        pVWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Parsing again on every draw picks up new text and a changed EditText width without any
        // explicit refresh.
        parseText();
        drawContent(canvas);
    }

    private String getBaseTextInfo() {
        if (ShareLocalUtils.getShare("ABTextView", false)) {
            // Both branches return a random hint. The first call also stores the shared-preference
            // flag, so the flag only records that a hint has been shown once.
            return BASE_TEXT_INFO[new Random().nextInt(BASE_TEXT_INFO.length)];
        } else {
            ShareLocalUtils.saveShare("ABTextView", true);
            return BASE_TEXT_INFO[new Random().nextInt(BASE_TEXT_INFO.length)];
        }
    }

    /**
     * Splits the text (or the hint text) into the lines to draw.
     */
    protected void parseText() {
        mTextContents.clear();

        // parsing
        String[] baseText;
        // TextUtils.isEmpty treats null and "" alike, so cleared text and never-set text both fall
        // back to the hint.
        if (TextUtils.isEmpty(this.mText)) {
            if (TextUtils.isEmpty(baseTextInfo))
                baseTextInfo = getBaseTextInfo();
            baseText = baseTextInfo.split("\n");
        } else {
            baseText = this.mText.split("\n");
        }

        for (String info : baseText) {
            // itemDraw returns an empty list while the EditText is empty, so hint lines are added
            // whole and never wrapped.
            List<String> temp = itemDraw(info);
            if (temp == null || temp.size() == 0) {
                mTextContents.add(info);
            } else {
                for (int i = 0; i < temp.size(); i++)
                    mTextContents.add(temp.get(i));
            }
        }
    }

    private String mText;
    private int minWidth, minHeight;
    private int minShow = 40;

    float lastLengh = 0;
    boolean isClickAble = true;

    private void drawContent(Canvas canvas) {
        // The text is drawn first so the help box outline, rotated around its own centre, lands on
        // top of it.
        drawText(canvas);
        if (isShowHelpBox) {
            // rotating
            canvas.save();
            canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(),
                    mHelpBoxRect.centerY());
            canvas.drawRoundRect(mHelpBoxRect, 10, 10, mHelpPaint);
            canvas.restore();
        }
    }

    private void drawText(Canvas canvas) {
        drawText(canvas,
                layout_x,
                layout_y,
                mScale,
                mRotateAngle);
    }


    /**
     * Computes the stacked bounds of all lines and centres them on the given point. It then scales
     * the box into mHelpBoxRect and draws each line centred horizontally, since the paint uses
     * Align.CENTER. The scale and rotation are applied to the canvas around the box centre. The
     * mHelpBoxRect written here is what touch handling reads until the next draw.
     */
    public void drawText(Canvas canvas,
                         int textLayer_X,
                         int textLayer_Y,
                         float scale,
                         float rotateAngle) {

        if (mTextContents == null || mTextContents.size() <= 0)
            return;

        // The rect is emptied first so the merged bounds start from nothing on each draw.
        mTextRect.set(0, 0, 0, 0);

        Rect mTempRect = new Rect();
        int mFontHeight = 0;
        for (int i = 0; i < mTextContents.size(); i++) {
            String content = mTextContents.get(i);
            mPaint.getTextBounds(content, 0, content.length(),
                    mTempRect);

            // Each line's height is at least 60 px. mFontHeight ends up as the last line's height,
            // and that value is used below as the step between all lines.
            mFontHeight = Math.max(CHAR_MIN_HEIGHT, mTempRect.height());
            // fix char
            if (mTempRect.height() <= 0) {
                // A blank line has zero-height text bounds. Giving it the minimum height keeps it
                // as an empty row in the block.
                mTempRect.set(0, 0, 0, mFontHeight);
            }
            // merge mTempRect -> mTextRect (Top to Bottom)
            AppUtils.rectAddV(mTextRect, mTempRect, 0);
        }


        // show Text
        // Y POSITION NEED [-mFontHeight] OFFSET
        mTextRect.offset(textLayer_X - mTextRect.centerX(), textLayer_Y
                - mFontHeight - mTextRect.centerY());

        mHelpBoxRect.set(mTextRect.left - PADDING, mTextRect.top - PADDING,
                mTextRect.right + PADDING, mTextRect.bottom + PADDING);

        // scaleRect may reject the scale and restore the unscaled box and the previous mScale.
        scaleRect(mHelpBoxRect, scale);

        // Extra gap between lines. At 0, lines are exactly mFontHeight apart.
        int textY_sub = 0;

        canvas.save();
        canvas.scale(scale, scale, mHelpBoxRect.centerX(),
                mHelpBoxRect.centerY());
        // rotating
        canvas.rotate(rotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());

//textContent
        int offsetY = (mTextContents.size() * mFontHeight
                + (mTextContents.size() - 1) * textY_sub)
                / 2;

        // offsetY is half the block height. With 3 lines at 60 px it is 90, so the baselines fall
        // at textLayer_Y - 90, - 30 and + 30.
        int mTextLayer_Y = textLayer_Y - offsetY - textY_sub;
        for (int i = 0; i < mTextContents.size(); i++) {
            canvas.drawText(mTextContents.get(i), textLayer_X, mTextLayer_Y, mPaint);
            mTextLayer_Y += mFontHeight + textY_sub;
        }
        canvas.restore();
    }

    /**
     * Wraps one line to the EditText width. Characters are removed from the end until the measured
     * width fits, that prefix is kept, and the remaining text is wrapped again recursively. For
     * example, a text 400 px wide in a 300 px editor keeps the longest prefix of 300 px or less
     * and recurses on the rest.
     */
    private List<String> itemDraw(final String tContent) {
        // 进行多行分析计算
        List<String> temp = new ArrayList<>();
        String str = tContent;
        // An empty result means the width isn't known yet, the line is empty, or the editor is
        // empty. In every such case parseText keeps the line unsplit.
        if (mEditText.getWidth() == 0 || TextUtils.isEmpty(str) || TextUtils.isEmpty(mEditText.getText().toString())) {
            return temp;
        }
        int length = str.length();
        while (mPaint.measureText(str) > mEditText.getWidth()) {
            length--;
            str = tContent.substring(0, length);
        }
        temp.add(str);
        if (length < tContent.length()) {
            String text = tContent.substring(length, tContent.length());
            if (TextUtils.isEmpty(text))
                return temp;
            List<String> strArray = itemDraw(tContent.substring(length, tContent.length()));
            temp.addAll(strArray);
        }
        return temp;
    }

    //
// edittext management here
    private EditText mEditText;
    private int length;

    /**
     * @return return true is showing, false is hiding
     */
    public boolean changeEditShow() {
        if (mEditText.getVisibility() == VISIBLE) {
            AppUtils.hide_keyboard_from(getContext(), mEditText);
            closeAnimotion();
            return false;
        } else {
            startAnimotion();
            return true;
        }
    }

    public void closeKeyBoard() {
        if (mEditText.getVisibility() == VISIBLE) {
            AppUtils.hide_keyboard_from(getContext(), mEditText);
            closeAnimotion();

        }
    }

    /**
     * Snapshots the current place and scale, then over 300 ms moves the text towards the centre
     * and the scale towards 1. When the animation reaches 1, this view is hidden instead of
     * drawing a final frame, and the editor, its parent group and the keyboard are shown.
     */
    public void startAnimotion() {
        if (mEditText.getVisibility() == VISIBLE) {
            return;
        }

        run_layout_x = layout_x;
        run_layout_y = layout_y;
        run_scale = mScale;
        final float temponX = run_layout_x - center_layout_x;
        final float temponY = run_layout_y - center_layout_y;
        // temponRotate holds the change in scale needed to reach 1. With run_scale 1.5 it is -0.5,
        // so at value 0.4 mScale becomes 1.3.
        final float temponRotate = 1 - run_scale;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value == 1f) {
                    setVisibility(View.GONE);

                    mEditText.setVisibility(VISIBLE);
                    if (editParentGroup != null)
                        editParentGroup.setVisibility(VISIBLE);
                    AppUtils.show_keyboard_from(getContext(), mEditText);
                } else {
                    layout_x = (int) (run_layout_x - temponX * value);
                    layout_y = (int) (run_layout_y - temponY * value);
                    mScale = run_scale + temponRotate * value;
                    invalidate();
                }
            }
        });
        valueAnimator.start();
    }

    public void closeAnimotion() {
        if (mEditText.getVisibility() != VISIBLE) {
            return;
        }

        // This view is shown and the editor hidden right away, before the animation runs. The text
        // then travels from the centre, at value 1, back to the snapshot taken by the last
        // startAnimotion, at value 0.
        setVisibility(View.VISIBLE);
        if (editParentGroup != null) {
            editParentGroup.setVisibility(GONE);
        }
        mEditText.setVisibility(GONE);
        AppUtils.hide_keyboard_from(getContext(), mEditText);
        final float temponX = run_layout_x - center_layout_x;
        final float temponY = run_layout_y - center_layout_y;
        final float temponRotate = 1 - run_scale;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                layout_x = (int) (run_layout_x - temponX * value);
                layout_y = (int) (run_layout_y - temponY * value);
                mScale = run_scale + temponRotate * value;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    public void setEditParentGroup(View editParentGroup) {
        this.editParentGroup = editParentGroup;
    }

    /**
     * Picks a hint if none is set and matches the editor's text size to the drawn size. Every edit
     * is forwarded to setText, so the drawing follows what is typed.
     */
    public void setEditText(final EditText text) {
        mEditText = text;

        if (TextUtils.isEmpty(baseTextInfo))
            baseTextInfo = getBaseTextInfo();

        mEditText.getPaint().setTextSize(textsize);

        // lay out the edit text right away so that its width is known before the first measure
        mEditText.layout(getLeft(), getTop(), getRight(), getBottom());

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setText(s.toString());
            }
        });
    }


    /**
     * minWidth, the narrowest a zoom-out may make the box, is only updated when the text is a
     * single character, and is set to that character's width. minHeight is always reset to the
     * font height.
     */
    public void setText(String str) {
        mText = str;

        if (str != null && str.length() == 1 && mPaint != null) {
            minWidth = (int) mPaint.measureText(mText);
            minHeight = (int) getFontHeight(mPaint);
        } else {
            minHeight = (int) getFontHeight(mPaint);
        }
        invalidate();
    }

    /**
     * With an ascent of -56 and a descent of 15 this gives 71.
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public String getText() {
        return mText;
    }

    public void clearTextContent() {
        if (mEditText != null)
            mEditText.setText(null);
        mTextContents.clear();
        setText(null);
    }

    /**
     * The scale factor is the ratio of the box corner's distance from the centre after and before
     * moving it by (dx, dy). For a 200x100 box, the corner sits at (100, 50) from the centre, a
     * length of 111.8. A pinch of +20 moves it to (120, 70), a length of 138.9, so mScale is
     * multiplied by about 1.24.
     */
    public void updateRotateAndScale(float dx, float dy) {
        float cenX = mHelpBoxRect.centerX();
        float cenY = mHelpBoxRect.centerY();

        float x = mHelpBoxRect.right;
        float y = mHelpBoxRect.bottom;

        // pre-point from center
        float xa = x - cenX;
        float ya = y - cenY;

        float xb = x + dx - cenX;
        float yb = y + dy - cenY;

        float srcLen = (float) Math.sqrt(xa * xa + ya * ya);
        float curLen = (float) Math.sqrt(xb * xb + yb * yb);

        float scale = curLen / srcLen;

        oldScale = mScale;
        mScale *= scale;

        float cw = mHelpBoxRect.width() * mScale;
        float ch = mHelpBoxRect.height() * mScale;

        // A step is undone only if it shrinks the scale and takes the size under minWidth or
        // minHeight. Growth is always kept here.
        if ((cw < minWidth) || (ch < minHeight)) {
            if (mScale <= oldScale) {
                mScale /= scale;
            }
        }
    }

    /**
     * The editor and the drawn text get the same colour, so the view looks the same before and
     * after editing.
     */
    public void setTextColor(int color) {
        if (mEditText != null)
            mEditText.setTextColor(color);
        mPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        if (mEditText != null)
            mEditText.setTypeface(typeface);
        mPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Grows the rect evenly around its centre by curScale. For example, a rect 200 wide at 1.5
     * gives scaleX 50, so left moves by -50, right by +50 and the width becomes 300.
     */
    public void scaleRect(RectF rect, float curScale) {
        float cw = rect.width();
        float ch = rect.height();

        float scaleX = ((curScale * cw) - cw) / 2f;
        float scaleY = ((curScale * ch) - ch) / 2f;
        float leftTemp = rect.left;
        float topTemp = rect.top;
        float rightTemp = rect.right;
        float bottomTemp = rect.bottom;

        rect.left -= scaleX;
        rect.top -= scaleY;
        rect.right += scaleX;
        rect.bottom += scaleY;

        //左右不能超出界限
        if (layout_x + (mHelpBoxRect.right - mHelpBoxRect.left) / 2f > minShow && layout_x < pVWidth + (mHelpBoxRect.right - mHelpBoxRect.left) / 2f - minShow)
            oldScale = mScale;
        else {
            rect.left = leftTemp;
            rect.right = rightTemp;
            rect.top = topTemp;
            rect.bottom = bottomTemp;
            mScale = oldScale;
        }
    }
}
