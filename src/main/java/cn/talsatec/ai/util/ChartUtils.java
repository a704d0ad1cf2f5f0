package cn.talsatec.ai.util;

import android.graphics.PointF;

public class ChartUtils {

    /**
     *
     * @param startX center of x
     * @param startY center of y
     * @param radius radius of circle
     * @param angle Angle from 0 degrees, range 0 to 360
     * @return end point of the arc
     */
    public static PointF calcArcEndPointXY(float startX, float startY, float radius, float angle) {
        // Angles are in degrees, clockwise from the positive x axis in screen coordinates where y
        // grows downward, so 90 is straight below the center. Each quadrant is reduced to an acute
        // angle, and exact 90, 180 and 270 skip trigonometry to avoid float error. Example: center
        // (0,0), radius 10, angle 30 gives (8.66, 5).
        float arcEndX = startX;
        float arcEndY = startY;
        float a = (float) (angle * Math.PI / 180.0);
        if (angle < 90) {
            arcEndX = startX + (float) Math.cos(a) * radius;
            arcEndY = startY + (float) Math.sin(a) * radius;
        } else if (angle == 90) {
            arcEndX = startX;
            arcEndY = startY + radius;
        } else if (angle > 90 && angle < 180) {
            a = (float) ((180 - angle) * Math.PI / 180.0);
            arcEndX = startX - (float) Math.cos(a) * radius;
            arcEndY = startY + (float) Math.sin(a) * radius;
        } else if (angle == 180) {
            arcEndX = startX - radius;
            arcEndY = startY;
        } else if (angle > 180 && angle < 270) {
            a = (float) ((angle - 180) * Math.PI / 180.0);
            arcEndX = startX - (float) Math.cos(a) * radius;
            arcEndY = startY - (float) Math.sin(a) * radius;
        } else if (angle == 270) {
            arcEndX = startX;
            arcEndY = startY - radius;
        } else {
            // Covers 270 up to 360. For example, 300 gives a = 60, so x = cx + 5 and y = cy - 8.66
            // at radius 10. Angles below 0 fall into the first branch instead.
            a = (float) ((360 - angle) * Math.PI / 180.0);
            arcEndX = startX + (float) Math.cos(a) * radius;
            arcEndY = startY - (float) Math.sin(a) * radius;
        }

        return new PointF(arcEndX, arcEndY);
    }

    /**
     *
     * @param startX center coordinate x
     * @param startY center coordinate y
     * @param radius radius of circle
     * @param startAngle 从水平轴正向开始的起点（顺时针旋转）
     * @param arcAngle  绘制的扇形角度大小
     * @return end point of the arc
     */
    public static PointF calcArcEndPointXY(float startX, float startY, float radius, float startAngle, float arcAngle) {

        // Wraps the end angle, so 300 + 90 = 390 becomes 30. Java's % keeps the sign, so negative
        // sums stay negative.
        float endAngle = (startAngle+arcAngle) % 360;

        return calcArcEndPointXY(startX, startY, radius, endAngle);
    }

}
