// Stand-in for the CityPicker library (not served by any registry): only the members this app calls.
package com.lljjcoder.bean;

/** A district by name; a wheel shows its name. */
public class DistrictBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
