/*
 * Provides small numeric helpers for a map of per-item download progress values, and two-decimal
 * formatting.
 */
package cn.talsatec.ai.util;

import java.util.Formatter;
import java.util.Map;

public class DigitUtil {

    public static float sumProgress(Map<Integer, Float> progress){
        float progressTotal = 0 ;

        for (Map.Entry<Integer,Float> entry : progress.entrySet()){
            progressTotal += entry.getValue();
        }

        return progressTotal;
    }

    public static boolean isDownloadFinished(Map<Integer, Float> progress, int countTotal){
        int doneTotal = 0 ;

        for (Map.Entry<Integer,Float> entry : progress.entrySet()){
            // intValue truncates, so any value from 1.0 up to just below 2.0 counts as done while
            // 0.99 does not; the first unfinished entry returns false at once.
            if (entry.getValue().intValue() == 1){
                doneTotal += 1;
            }else {
                return false;
            }
        }

        if (doneTotal == countTotal){
            return true;
        }

        return false;
    }

    public static String format2(double d) {
        return new Formatter().format("%.2f", d).toString();
    }
}
