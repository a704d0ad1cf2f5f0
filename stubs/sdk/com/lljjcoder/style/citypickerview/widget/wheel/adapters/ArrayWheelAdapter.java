// Stand-in for the CityPicker library (not served by any registry): only the members this app calls.
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Makes a wheel's rows from a list: each row shows its item's toString(), in the item layout and
 * text view given, or in a plain centred TextView when none is given.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final List<T> items;
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** The row for index; an index outside the list gives an empty row of the same height. */
    public View getItem(int index, ViewGroup parent) {
        View view;
        TextView textView;
        if (itemResource == 0) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            view = textView;
        } else {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        }
        textView.setText(index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : "");
        return view;
    }
}
