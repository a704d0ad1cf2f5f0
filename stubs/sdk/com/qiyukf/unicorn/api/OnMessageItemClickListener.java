// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
