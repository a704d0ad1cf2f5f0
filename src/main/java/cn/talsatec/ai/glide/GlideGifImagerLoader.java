/*
 * Loads an animated GIF from a url into the chat's image view with Glide, using the context given
 * at construction. The image name is not read.
 */
package cn.talsatec.ai.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;

/**
 * Plays the GIFs of the QIYu customer-service chat with Glide.
 */
public class GlideGifImagerLoader implements UnicornGifImageLoader {

    /**
     * transient leaves the context out of Java serialization.
     */
    private final transient Context context;

    public GlideGifImagerLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadGifImage(String url, ImageView imageView, String imgName) {
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
