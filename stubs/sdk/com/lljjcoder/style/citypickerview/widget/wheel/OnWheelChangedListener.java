// Stand-in for the CityPicker library (not served by any registry): only the members this app calls.
package com.lljjcoder.style.citypickerview.widget.wheel;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
