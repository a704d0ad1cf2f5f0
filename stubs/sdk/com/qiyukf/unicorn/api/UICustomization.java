// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public int titleBackBtnIconResId;
    public boolean hideAudio;
}
