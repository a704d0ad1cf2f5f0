// Stand-in for the Android-PickerView library (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date and time picker in a dialog. The builder's layout holds one wheel per field (ids year,
 * month, day, hour, min, second); each wheel offers only the values inside the date range, given
 * the fields above it. returnData() hands the chosen date to the listener.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    /** The settings collected by TimePickerBuilder. */
    public static class Options {
        public Context context;
        public OnTimeSelectListener listener;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public int layoutRes;
        public CustomListener customListener;
        public int textSizeSp = 18;
        public int bgColor = Color.WHITE;
        public boolean[] type = {true, true, true, true, true, true};
        public String[] labels = {"", "", "", "", "", ""};
        public float lineSpacingMultiplier = 1.6f;
        public int[] textXOffsets = new int[6];
        public boolean centerLabel = true;
        public int dividerColor = 0xFFD5D5D5;
        public boolean dialog;
    }

    private final Options options;
    private final View contentView;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final int[] values = new int[FIELDS.length];
    private final int[] lowest = new int[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private Dialog dialog;

    public TimePickerView(Options options) {
        this.options = options;
        Context context = options.context;
        start = options.startDate != null ? options.startDate : dateOf(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : dateOf(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        // With no setLayoutRes the id here is 0 and inflating fails, unlike the library, which
        // inflates its own time layout when no custom listener is given.
        contentView = LayoutInflater.from(context).inflate(options.layoutRes, null);
        contentView.setBackgroundColor(options.bgColor);
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
            WheelView wheel = id == 0 ? null : (WheelView) contentView.findViewById(id);
            if (wheel == null) {
                continue;
            }
            final int field = i;
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setLabel(options.labels[i], options.centerLabel);
            wheel.setTextStyle(options.textSizeSp, options.lineSpacingMultiplier, options.textXOffsets[i]);
            wheel.setDividerColor(options.dividerColor);
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[field] = lowest[field] + index;
                    refresh();
                }
            });
            wheels[i] = wheel;
        }
        refresh();
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(options.context);
            dialog.setContentView(contentView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The bottom panel is still a Dialog window here, only placed at the bottom, unlike
            // the library, which adds the panel to the activity's decor view instead of opening a
            // dialog.
            if (!options.dialog) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Hands the chosen date to the OnTimeSelectListener. */
    public void returnData() {
        if (options.listener != null) {
            Calendar chosen = dateOf(values[0], values[1], values[2], values[3], values[4], values[5]);
            options.listener.onTimeSelect(chosen.getTime(), contentView);
        }
    }

    /** Keeps each field inside the range left by the fields above it and refills the wheels. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int low = atStart ? start.get(FIELDS[i]) : (FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
            int high = atEnd ? end.get(FIELDS[i]) : highest(i);
            values[i] = Math.max(low, Math.min(values[i], high));
            atStart &= values[i] == low;
            atEnd &= values[i] == high;
            lowest[i] = low;
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int value = low; value <= high; value++) {
                    items.add(String.valueOf(FIELDS[i] == Calendar.MONTH ? value + 1 : value));
                }
                wheels[i].setItems(items, values[i] - low);
            }
        }
    }

    /** The largest value of a field below the year, given the fields above it. */
    private int highest(int i) {
        switch (FIELDS[i]) {
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                return dateOf(values[0], values[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
