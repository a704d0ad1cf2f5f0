// Stand-in for the Android-PickerView library (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date the user chose. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
