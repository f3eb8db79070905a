/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur: the bitmap becomes an input
 * allocation, is blurred into an output allocation of the same type, and the result is copied back
 * over the original pixels before RenderScript is destroyed.
 */
package com.velvirex.android.common.glide.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.RequiresApi;

public class BlurUtils {

    //图片模糊化
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // 1. 获取RenderScript
        RenderScript renderScript = RenderScript.create(context);

        // 2. 将bitmap转成输入，输出的allocation
        final Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        // The output reuses the input's type, so its size and format match for the final copy into
        // the bitmap.
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        // 3. 创建处理用的ScriptIntrinsicBlur
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        //4. 设置输入资源，模糊半径
        scriptIntrinsicBlur.setInput(input);
        // The intrinsic only accepts a radius above 0 and up to 25.
        scriptIntrinsicBlur.setRadius(radius);

        //5. 将数据填充到output
        scriptIntrinsicBlur.forEach(output);

        //6. 将output内存中数据复制到bitmap
        output.copyTo(bitmap);
        //7. 销毁RenderScript
        renderScript.destroy();

        // Returns the same bitmap object that was passed in, now holding blurred pixels.
        return bitmap;
    }
}
