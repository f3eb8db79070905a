/*
 * Builds solid-filled rectangle drawables with rounded corners, converting dp radii to pixels
 * through DpUtil. createCornerRadiiDrawable expands four per-corner radii into the eight x/y
 * values that setCornerRadii takes, giving each corner equal x and y radius. Any other array
 * length, or null, leaves square corners. Both methods return null if building throws.
 */
package com.velvirex.android.ltty3.util;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;

public class ImgUtil {

  public static GradientDrawable createSolidRoundDrawable(int color, int radius) {
    try {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setColor(color);
      drawable.setCornerRadius(DpUtil.dpToPx(radius));
      return drawable;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 创建四角不同半径的矩形
   *
   * @param color 颜色
   * @param radii 左顶、顶右、右底、底左四边顺序
   */
  @Nullable public static GradientDrawable createCornerRadiiDrawable(int color, float[] radii) {
    try {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setColor(color);

      if (radii != null && radii.length == 4) {
        // Corner order is top-left, top-right, bottom-right, bottom-left, so {8, 0, 0, 8} rounds
        // only the left side.
        drawable.setCornerRadii(
            new float[] {
                DpUtil.dpToPxFloat(radii[0]), DpUtil.dpToPxFloat(radii[0]), DpUtil.dpToPxFloat(radii[1]), DpUtil.dpToPxFloat(radii[1]),
                DpUtil.dpToPxFloat(radii[2]), DpUtil.dpToPxFloat(radii[2]), DpUtil.dpToPxFloat(radii[3]), DpUtil.dpToPxFloat(radii[3])
            });
      }

      return drawable;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
