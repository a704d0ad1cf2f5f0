// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
