package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsatec.ai.R;

/**
 * Error or empty state of a list page. Its view is inflated on first use, and the
 * OnViewCreatedListener then gets it once to place it and hook `reload_view` up.
 */
public class LoadErrorView extends FrameLayout {

    private View errorView;
    private OnViewCreatedListener onViewCreatedListener;

    public LoadErrorView(Context context) {
        this(context, null);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorViewCreatedListener(OnViewCreatedListener listener) {
        this.onViewCreatedListener = listener;
    }

    /**
     * A load that failed: the message and the reload view.
     */
    public void showErrorView() {
        show(0, "加载失败，请检查网络后重试", true);
    }

    /**
     * Nothing to list: the page's image (0 for none) and text, without the reload view.
     */
    public void showEmptyView(int imageRes, String text) {
        show(imageRes, text, false);
    }

    private void show(int imageRes, String text, boolean reload) {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_error, this, false);
            addView(errorView);
            if (onViewCreatedListener != null) {
                onViewCreatedListener.onViewCreated(errorView);
            }
        }
        ImageView image = errorView.findViewById(R.id.load_error_image);
        image.setVisibility(imageRes == 0 ? GONE : VISIBLE);
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        }
        ((TextView) errorView.findViewById(R.id.load_error_text)).setText(text);
        errorView.findViewById(R.id.reload_view).setVisibility(reload ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public interface OnViewCreatedListener {
        void onViewCreated(View view);
    }
}
