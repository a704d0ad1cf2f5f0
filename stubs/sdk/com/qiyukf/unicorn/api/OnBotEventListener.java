// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    /**
     * A link tapped in a bot message; true when handled.
     */
    public abstract boolean onUrlClick(Context context, String url);
}
