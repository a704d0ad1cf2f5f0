package cn.talsatec.ai.ui.helper;

import android.graphics.Typeface;
import android.widget.TextView;

import cn.talsatec.ai.ui.widget.StrokeTextView;

/**
 * Typefaces of titles and song lyrics. The app ships no font files, so the system's bold
 * sans-serif stands in for the rounded title face and the lyric face.
 */
public class TextViewHelper {

    public static void setHanRoundedText(TextView textView) {
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    public static void setSongLyricFont(StrokeTextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
