/*
 * Image view that crops its drawable to a circle by painting it through a BitmapShader. It can
 * draw a solid circle background and a ring border in a flat colour or a linear gradient. Every
 * change to the image, padding, size or border goes through setupShader, which rebuilds the
 * shader, paints, bounds and scale matrix that onDraw reads. Until init runs at the end of
 * construction, setupShader only sets pendingSetup, and init then replays it. The scale type is
 * fixed at center-crop, adjustViewBounds cannot be turned on, touches outside the border circle
 * are rejected, and on Lollipop and later a circular outline follows the border bounds.
 */
package com.lib.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.lib.common.R;

/**
 * A CircleImageView is a View that displays an image in a circular area If the image is bigger than the
 * circle its edges are cut off. The view can display a border around the circle, the width and color of
 * which may be configured.
 */
public class CircleImageView extends AppCompatImageView {
    // 默认颜色
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * Both gradient ends default to transparent, so the gradient border stays off unless both ends
     * are set to non-transparent colours.
     */
    private static final int DEFAULT_GRADIENT_START  = Color.TRANSPARENT;
    private static final int DEFAULT_GRADIENT_END  = Color.TRANSPARENT;
    // 渐变方向
    private static final int ORIENTATION_DIAGONAL = 2;

    private static final boolean DEFAULT_BORDER_OVERLAY = false;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * The inner area is borderBounds shrunk by the border width, unless borderOverlay is set.
     */
    private final RectF imageBounds = new RectF(); // 图像绘制区域
    private final RectF borderBounds = new RectF(); // 边框绘制区域
    private final Matrix shaderMatrix = new Matrix(); // shader 变换矩阵
    /**
     * setupShader configures these paints, and every draw reuses them.
     */
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private final Paint backgroundPaint = new Paint();

    private boolean disableCircularTransformation;
    /**
     * Stays false until init runs at the end of the three-argument constructor. Any setupShader
     * call before that only sets pendingSetup.
     */
    private boolean initialized;

    private boolean pendingSetup;

    private int borderColor = DEFAULT_BORDER_COLOR;

    /**
     * 0 means horizontal and 1 vertical; createGradient treats any other value as diagonal.
     */
    private int gradientOrientation = 0 ;
    private int gradientStartColor;

    private int gradientEndColor;
    private int bitmapWidth;
    private int bitmapHeight;

    private int circleBackgroundColor;
    private int borderWidth;
    /**
     * Radius of the centre line of the border stroke. The stroke extends half its width on each
     * side of this line.
     */
    private float borderRadius;

    private float circleRadius;

    /**
     * Bitmap that the shader samples. It is null when there is no drawable, when conversion fails,
     * or when the circular transformation is disabled.
     */
    private Bitmap bitmap;
    private BitmapShader shader;
    private ColorFilter colorFilter;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyColorFilter() {
        bitmapPaint.setColorFilter(colorFilter);
    }

    /**
     * Center-crop mapping: scales the bitmap to cover imageBounds and centres the part that
     * overflows. Example: a 200x100 bitmap in a 100x100 box gives 20000 > 10000, so scale =
     * 100/100 = 1.0 and dx = (100 - 200) * 0.5 = -50, which shifts the bitmap left so its middle
     * shows.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Rounds the offsets to whole pixels, then moves them to the bounds origin so that padding
        // is respected.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageBounds.left, (int) (dy + 0.5f) + imageBounds.top);
        // Needs shader to exist; it is only called from setupShader after the shader has been
        // created.
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * 计算绘制图像区域范围
     */
    private RectF calculateCircleBounds() {
        // 1 计算总宽高
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Finds the largest centred square inside the padding. A 300x200 content area with no
        // padding gives a 200 side at x offset 50.
        int sideLength = Math.min(availableWidth, availableHeight);

        // 2 计算x轴左坐标和y轴上坐标
        float availableX = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float availableY = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(availableX, availableY, availableX + sideLength, availableY + sideLength);
    }

    private void updateBitmap() {
        // When the circular transformation is disabled, the bitmap is dropped so that onDraw falls
        // back to plain ImageView drawing.
        bitmap = disableCircularTransformation ? null : getBitmapFromDrawable(getDrawable());
        setupShader();
    }

    private void init() {
        // Calls super directly, because this class's setScaleType only validates its argument and
        // never passes it on.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;
        // 通过OutlineProvider设置圆形轮廓
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new CircleOutlineProvider());
        }

        // Replays a setupShader request that arrived before initialized was set.
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }

    }

    private void setupShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // A view with no size yet has nothing to lay out. onSizeChanged calls setupShader again
        // once the view has dimensions.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // With no image this only requests a redraw, and onDraw then paints nothing.
        if (bitmap == null) {
            invalidate();
            return;
        }

        // CLAMP repeats edge pixels if the mapped bitmap ever falls short of the bounds.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 配置图像画笔
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        // 配置边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // 配置圆背景画笔
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(circleBackgroundColor);
        // 获取bitmap的高和宽
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        // 边框绘制区域
        borderBounds.set(calculateCircleBounds());
        // Pulls the radius in by half the stroke so the ring stays inside the bounds. A 200px
        // square with a 10px border gives (200 - 10) / 2 = 95.
        borderRadius = Math.min((borderBounds.height() - borderWidth) / 2.0f, (borderBounds.width() - borderWidth) / 2.0f);
        // 图像绘制区域
        imageBounds.set(borderBounds);
        // 如果边框不为空，且未设置重叠,设置边距
        if (!borderOverlay && borderWidth > 0) {
            // Insets the image by the border width minus one pixel on each side, which leaves one
            // pixel of image under the ring. With 200px bounds and a 10px border this gives a
            // 182px square and a circleRadius of 91.
            imageBounds.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }
        circleRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);
        // 配置颜色过滤
        applyColorFilter();
        // 更新变换矩阵()
        updateShaderMatrix();
        // 重新绘制
        invalidate();
    }

    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 获取border宽度
     *
     * @return {@link #borderWidth}
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 获取背景色
     *
     * @return {@link #circleBackgroundColor}
     */
    public int getCircleBackgroundColor() {
        return circleBackgroundColor;
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    /**
     * 设置成CENTER_CROP
     *
     * @return android.widget.ImageView.ScaleType#CENTER_CROP
     */
    @Override
    public ImageView.ScaleType getScaleType() {
        // Always reports center-crop, matching the fixed shader mapping no matter what the
        // superclass holds.
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // When the transformation is disabled, plain ImageView drawing is used and no circle,
        // background or border is painted.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        if (bitmap == null) {
            return;
        }

        // 设置了显示填充色
        if (circleBackgroundColor != Color.TRANSPARENT) {
            // The background disc is drawn under the image, so transparent parts of the bitmap
            // show the fill colour.
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), circleRadius, backgroundPaint);
        }
        // 绘制图像
        canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), circleRadius, bitmapPaint);
        // 如果设置了边距
        if (borderWidth > 0) {
            // 默认为黑色
            if (borderColor != DEFAULT_BORDER_COLOR) {
                // A flat ring is drawn only when the border colour is not black. Black, the
                // default, chooses the gradient ring instead, which is drawn only when both
                // gradient ends are non-transparent. The gradient spans the whole view rather than
                // the border bounds.
                canvas.drawCircle(borderBounds.centerX(), borderBounds.centerY(), borderRadius, borderPaint);
            // 默认为透明色
            } else if (gradientStartColor != DEFAULT_GRADIENT_START && gradientEndColor != DEFAULT_GRADIENT_END) {
                // 计算渐变色
                LinearGradient linearGradient = createGradient(getWidth(), getHeight(), gradientOrientation, gradientStartColor, gradientEndColor);
                // 设置渐变色
                borderPaint.setShader(linearGradient);
                // 根据渐变色绘制边框
                canvas.drawCircle(borderBounds.centerX(), borderBounds.centerY(), borderRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Layout size decides the circle bounds, so the shader is rebuilt on every size change.
        super.onSizeChanged(w, h, oldw, oldh);
        // 重新绘制
        setupShader();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check short-circuits, so a touch outside the border circle, such as one in a corner
        // of the square view, returns false before ImageView sees it.
        return isPointInCircle(event.getX(), event.getY()) && super.onTouchEvent(event);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only true throws. False is accepted but not passed on to ImageView.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding moves the circle, so the bounds and shader are recomputed.
        super.setPadding(left, top, right, bottom);
        setupShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        setupShader();
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor 颜色
     */
    public void setBorderColor(@ColorInt int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        // Only the paint colour changes and the bounds stay the same, so a redraw is enough.
        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * 设置边框重叠
     *
     * @param borderOverlay true/false
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }
        // Overlay changes the image inset, so the full setup runs again.
        this.borderOverlay = borderOverlay;
        setupShader();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        // Width changes both radii and the image inset, so the full setup runs again instead of
        // just a redraw.
        this.borderWidth = borderWidth;
        setupShader();
    }

    /**
     * 设置底部圆形的背景色（默认使用{@link #DEFAULT_GRADIENT_START}）
     *
     * @param circleBackgroundColor {@link #DEFAULT_GRADIENT_START}
     */
    public void setCircleBackgroundColor(@ColorInt int circleBackgroundColor) {
        if (circleBackgroundColor == this.circleBackgroundColor) {
            return;
        }

        this.circleBackgroundColor = circleBackgroundColor;
        backgroundPaint.setColor(this.circleBackgroundColor);
        invalidate();
    }

    /**
     * 从 @ColorRes colorRes中获取颜色
     *
     * @param colorRes color resource
     */
    public void setCircleBackgroundColorResource(@ColorRes int colorRes) {
        // Resolves the resource to a colour first; setCircleBackgroundColor then skips the update
        // if that colour is already set.
        setCircleBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * 设置图像颜色过滤
     *
     * @param cf 过滤
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        // Filters are compared by reference, so a new object with the same effect still triggers a
        // redraw. The filter is kept in a field because applyColorFilter sets it on bitmapPaint
        // again every time setupShader runs.
        if (cf == this.colorFilter) {
            return;
        }

        this.colorFilter = cf;
        applyColorFilter();
        invalidate();
    }

    /**
     * disable圆形变换
     *
     * @param disableCircularTransformation true/false
     */
    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // Switching between the shader path and plain drawing, so the bitmap is rebuilt or
        // dropped.
        updateBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Each image setter lets ImageView store the drawable first, then rebuilds the bitmap from
        // getDrawable().
        super.setImageBitmap(bitmap);
        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    /**
     * 只允许{@link com.lib.common.widget.CircleImageView#DEFAULT_SCALE_TYPE}
     *
     * @param scaleType {@link com.lib.common.widget.CircleImageView#DEFAULT_SCALE_TYPE}
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Any other scale type throws. Center-crop itself is accepted but not passed on, since
        // init already set it on the superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * 创建LinearGradient
     *
     * @param w           View宽度
     * @param h           View高度
     * @param orientation 方向
     * @param startColor  开始颜色
     * @param endColor    结束颜色
     */
    private LinearGradient createGradient(int w, int h, int orientation, int startColor, int endColor) {
        // Orientation 0 runs left to right and 1 top to bottom; any other value runs from the
        // top-left to the bottom-right corner, always across the full view size.
        return orientation == 0
                ? new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP) // 水平方向
                : orientation == 1
                ? new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP) // 垂直方向
                : new LinearGradient(0, 0, w, h, startColor, endColor, Shader.TileMode.CLAMP); // 对角方向
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With these defaults no border is drawn until civ_border_width gives a positive width.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // Border
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, DEFAULT_BORDER_COLOR);
        // 渐变色
        gradientStartColor = a.getColor(R.styleable.CircleImageView_civ_border_start_color, DEFAULT_GRADIENT_START);
        gradientEndColor = a.getColor(R.styleable.CircleImageView_civ_border_end_color, DEFAULT_GRADIENT_END);
        gradientOrientation = a.getInteger(R.styleable.CircleImageView_civ_border_orientation, 0);
        // Border overlay
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, DEFAULT_BORDER_OVERLAY);
        // Circle background
        circleBackgroundColor = a.getColor(R.styleable.CircleImageView_civ_circle_background_color, DEFAULT_GRADIENT_START);
        a.recycle();
        // Must run last: it sets initialized and replays any setupShader call made during
        // construction.
        init();
    }

    public boolean isBorderOverlay() {
        return this.borderOverlay;
    }

    /**
     * 将drawable转化为bitmap
     *
     * @param drawable 图像
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A null drawable yields a null bitmap, so onDraw paints nothing.
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's bitmap is returned as is. Any other drawable is rendered into a new
        // ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A colour drawable has no intrinsic size, so a 2x2 bitmap is enough to sample its
                // fill.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // A non-positive intrinsic size makes createBitmap throw; the catch below then
                // returns null and nothing is drawn.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isPointInCircle(float x, float y) {
        // Tests the point against the radius of the border's centre line. With centre (100,100)
        // and radius 95 the limit is 9025: (170,170) gives 9800 and is rejected, while (160,170)
        // gives 8500 and is accepted.
        return Math.pow(x - borderBounds.centerX(), 2) + Math.pow(y - borderBounds.centerY(), 2) <= Math.pow(borderRadius, 2);
    }

    /**
     * 用于图像裁剪
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class CircleOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect bounds = new Rect();
            // Rounds borderBounds outward to whole pixels and uses half its width as the corner
            // radius, which turns the square into a circle. borderBounds is read each time an
            // outline is requested, so the outline follows setupShader's latest bounds.
            borderBounds.roundOut(bounds);
            outline.setRoundRect(bounds, bounds.width() / 2.0f);
        }
    }
}
