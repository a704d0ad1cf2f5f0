// Stand-in for DensityUtil of the Tencent LiteAV player demo module (published as no artifact):
// only the member this app calls.
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

public class DensityUtil {
    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
