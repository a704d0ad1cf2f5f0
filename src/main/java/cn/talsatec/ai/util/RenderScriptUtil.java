/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur, using the application
 * context. The input bitmap is left unchanged, and the result is a new ARGB_8888 bitmap of the
 * same size.
 */
package cn.talsatec.ai.util;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import cn.talsatec.ai.APPApplication;

public class RenderScriptUtil {

    // 使用RenderScript模糊图像
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // 用需要创建高斯模糊bitmap创建一个空的bitmap
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 初始化Renderscript，这个类提供了RenderScript context，
        // 创建其他RS类之前必须先创建这个类，其控制RenderScript的初始化，资源管理，释放
        RenderScript rs = RenderScript.create(APPApplication.context());
        // 创建Allocation对象的时候其实内存已经分配了
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // The blur reads input and writes output. ScriptIntrinsicBlur accepts a radius greater
        // than 0 and up to 25, and other values throw.
        Allocation output = Allocation.createFromBitmap(rs, outBitmap);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(radius);
        // 设置blurScript对象的输入内存
        blurScript.setInput(input);
        // 将输出数据保存到输出内存中
        blurScript.forEach(output);
        // 将输出内存中的数据复制到Bitmap中
        output.copyTo(outBitmap);

        // 释放RenderScript资源
        rs.destroy();

        // copyTo has already run before rs.destroy, because the allocations belong to that
        // RenderScript context.
        return outBitmap;
    }

}
