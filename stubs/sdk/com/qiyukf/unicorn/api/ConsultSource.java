// Stand-in for the QIYu (Unicorn) customer-service SDK (not served by any registry): only the
// members this app uses.
package com.qiyukf.unicorn.api;

/**
 * Where a chat was opened from: page uri, page title and a custom string.
 */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
