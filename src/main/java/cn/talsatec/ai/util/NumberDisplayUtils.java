/*
 * Formats numbers as display strings. It offers fixed-decimal variants, a precision that shrinks
 * as magnitude grows, Chinese unit abbreviations for large counts, zero padding and percentages.
 * Formatters are created per call with the default locale, so separators follow the device locale.
 */
package cn.talsatec.ai.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberDisplayUtils {


    /**
     * Rounds half-even, DecimalFormat's default, and always prints one decimal, e.g. 3 gives 3.0.
     */
    public static String decimal1(double place_old_score) {
        DecimalFormat df = new DecimalFormat("0.0");//创建DecimalFormat对象，“0.0”表示将得到结果到小数点后一位
        return df.format(place_old_score);
    }

    public static String decimal2(double place_old_score) {
        DecimalFormat df = new DecimalFormat("0.00");//创建DecimalFormat对象，“0.00”表示将得到结果到小数点后2位
        return df.format(place_old_score);
    }

    public static String decimal3(double place_old_score) {
        DecimalFormat df = new DecimalFormat("0.000");//创建DecimalFormat对象，“0.000”表示将得到结果到小数点后3位
        return df.format(place_old_score);
    }

    public static String decimal4(double place_old_score) {
        //创建DecimalFormat对象，“0.0000”表示将得到结果到小数点后4位
        DecimalFormat df = new DecimalFormat("0.0000");
        return df.format(place_old_score);
    }

    /**
     * Prints fewer decimals as the value grows, keeping about five significant digits: 3.14159
     * gives 3.1416, 123.456 gives 123.46 and 12345.6 gives 12346. Negative values fall into the
     * first branch and get four decimals.
     */
    public static String getBigNumber(double number) {
        String str = "0";
        if (number < 10)
            str = decimal4(number);
        else if (number < 100)
            str = decimal3(number);
        else if (number < 1000)
            str = decimal2(number);
        else if (number < 10000)
            str = decimal1(number);
        else
            str = new DecimalFormat("0").format(number);

        return str;
    }

    /**
     * 获取大额金额
     */
    public static String getLargeAmount(int amount) {
        // Integer division truncates within each band, e.g. 25000 gives 2万+ and 250000 gives 2十万+.
        // Values below 10000, negatives, and values of 1000000000 or more are printed in full.
        if (amount < 10000) return amount + "";
        else if (amount < 100000) {
            return amount / 10000 + "万+";
        } else if (amount < 1000000) {
            return amount / 100000 + "十万+";
        } else if (amount < 10000000) {
            return amount / 1000000 + "百万+";
        } else if (amount < 100000000) {
            return amount / 10000000 + "千万+";
        } else if (amount < 1000000000) {
            return amount / 100000000 + "亿+";
        }
        else return amount + "";
    }

    /**
     * Minimum and maximum integer digits both equal length, so short numbers are zero-padded and
     * long ones lose their leading digits: addZero(7, 3) gives 007 and addZero(1234, 2) gives 34.
     */
    public static String addZero(int num, int length) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        // 固定整数位数，不足时补零
        numberFormat.setMinimumIntegerDigits(length);
        numberFormat.setMaximumIntegerDigits(length);
        return numberFormat.format(num);
    }


    /**
     * Multiplies the ratio by 100 and formats it with one decimal, e.g. (1, 3) gives 33.3%.
     */
    public static String getPercentStr(double aniStepIndex, double size) {
        String rs = NumberDisplayUtils.decimal1(aniStepIndex / size * 100) + "%";
        return rs;
    }

}
