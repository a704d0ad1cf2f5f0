package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * NewRecordView for playing a recording back: the countdown runs as while recording, and the bars
 * replay the heights that the recording view kept (its getHistory), one per tick, up to seven at
 * a time.
 */
public class RecordView extends NewRecordView {

    public interface OnFinishListener extends NewRecordView.OnFinishListener {
    }

    private final ArrayList<Integer> replay = new ArrayList<>();

    public RecordView(Context context) {
        super(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRecord(int jindu, ArrayList<Integer> history, OnFinishListener listener) {
        replay.clear();
        if (history != null) {
            replay.addAll(history);
        }
        startRecord(jindu, listener);
    }

    @Override
    public void getData() {
        if (replay.isEmpty()) {
            super.getData();
            return;
        }
        list.add(replay.remove(0));
        if (list.size() > 7) {
            list.remove(0);
        }
    }
}
