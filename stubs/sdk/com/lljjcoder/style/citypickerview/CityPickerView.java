// Stand-in for the CityPicker library (not served by any registry): only the members this app calls.
package com.lljjcoder.style.citypickerview;

/** The library's own picker window; the app only creates it and picks through its own dialog. */
public class CityPickerView {
}
