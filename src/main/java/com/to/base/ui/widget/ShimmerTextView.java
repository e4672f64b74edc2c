/*
 * Draws its text with a three-stop gradient shader, color to baseColor and back, that slides
 * across the view frame after frame. initShader builds the gradient and matrix once the size is
 * known, and onDraw advances the shift, applies it through the shader matrix, then invalidates so
 * drawing repeats for as long as the view is shown.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lib.common.utils.ScreenUtils;

public class ShimmerTextView extends AppCompatTextView {
  

  //闪光的平移量
  private float translateX = 0;

  //闪光动画的 速度
  private float shimmerSpeed = 0;

  private boolean initialized = false;
  private Paint paint;          //闪光view 的画笔
  private LinearGradient shimmerGradient;
  private Matrix shaderMatrix;  //着色器的一个模型矩阵。

  private int color = Color.WHITE;
  private int baseColor = Color.DKGRAY;//灰色

  public ShimmerTextView(Context context) {
    super(context);
  }

  public ShimmerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  private void initShader() {
    if (initialized) return;
    paint = getPaint();

    //确定渐变的颜色和 颜色梯度点
    shimmerGradient =
        new LinearGradient(-getMeasuredWidth(), 0.0f, 0.0f, 0.0f, new int[]{color, baseColor, color},
            new float[] { 0.0f, 0.5f, 1.0f }, Shader.TileMode.CLAMP);

    //确定paint的着色器
    paint.setShader(shimmerGradient);

    //着色器的变换矩阵，用于平移渐变
    shaderMatrix = new Matrix();

    //动画的速度
    shimmerSpeed = ScreenUtils.density * 2f;


    initialized = true;
  }

  @Override protected void onDraw(Canvas canvas) {
    if (initialized) {
      if (paint.getShader() == null) {
        paint.setShader(shimmerGradient);
      }
      //动画颜色的滚动
      translateX += shimmerSpeed;
      // With width 100 and a step of 4, translateX reaches 200 after 50 frames and resets, so the
      // gradient shifts by up to 392 pixels (twice 196) before starting over.
      if (translateX >= getMeasuredWidth() * 2) {
        translateX = 0;
      }
      shaderMatrix.setTranslate(translateX * 2, 0);
      shimmerGradient.setLocalMatrix(shaderMatrix);
    }



    super.onDraw(canvas);  //绘制文字
    invalidate(); //持续重绘以驱动动画
  }


  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    initShader();
  }



  /**
   * Takes effect even before layout, but then the measured width is 0; the gradient built here
   * also replaces the one onDraw animates.
   */
  public void setColor(int color) {

    this.color = color;
    paint = getPaint();
    shimmerGradient =
        new LinearGradient(-getMeasuredWidth(), 0.0f, 0.0f, 0.0f, new int[]{color, baseColor, color},
            new float[] { 0.0f, 0.5f, 1.0f }, Shader.TileMode.CLAMP);
    paint.setShader(shimmerGradient);
  }
}
