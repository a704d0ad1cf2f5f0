/*
 * ViewHolder whose item view is itself the ImageView, so callers set the picture through imageView
 * directly.
 */
package cn.talsatec.ai.ui.viewholder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner page holding one image.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(ImageView view) {
        super(view);
        this.imageView = view;
    }
}
