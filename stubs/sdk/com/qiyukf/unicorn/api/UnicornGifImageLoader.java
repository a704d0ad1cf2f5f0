// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows the chat's GIF pictures for the SDK.
 */
public interface UnicornGifImageLoader extends Serializable {
    void loadGifImage(String url, ImageView imageView, String imgName);
}
