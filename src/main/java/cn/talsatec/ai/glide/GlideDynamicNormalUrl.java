package cn.talsatec.ai.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Image url whose cache key leaves out the query string, so a signed url (whose expiry and
 * signature parameters change on every request) hits the cache of the same image.
 */
public class GlideDynamicNormalUrl extends GlideUrl {

    private final String url;

    public GlideDynamicNormalUrl(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
