package cn.talsatec.ai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talsatec.ai.R;

/**
 * Overlay that covers a page while its data loads or after loading failed. The error state has a
 * reload button for the GetDataLister and, when asked for, a title bar whose back view is `back`.
 * It shows the loading state until told otherwise, and takes the touches while it shows.
 */
public class LoadingView extends FrameLayout {

    private final View loadingView;
    private final View errorView;
    private final View titleBar;
    private final TextView titleTv;
    private GetDataLister getDataLister;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        loadingView = findViewById(R.id.loading_progress);
        errorView = findViewById(R.id.loading_error);
        titleBar = findViewById(R.id.loading_title_bar);
        titleTv = findViewById(R.id.loading_title);
        setClickable(true);
        findViewById(R.id.loading_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataLister != null) {
                    getDataLister.onGetDataLister();
                }
            }
        });
    }

    public void setGetDataLister(GetDataLister getDataLister) {
        this.getDataLister = getDataLister;
    }

    /**
     * Title and back action of the title bar that showErrorView(true) shows.
     */
    public void setTitle(String title, OnClickListener onBack) {
        titleTv.setText(title);
        findViewById(R.id.back).setOnClickListener(onBack);
    }

    public void loading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        titleBar.setVisibility(GONE);
    }

    public void showErrorView() {
        showErrorView(false);
    }

    public void showErrorView(boolean showTitle) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        titleBar.setVisibility(showTitle ? VISIBLE : GONE);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    public interface GetDataLister {
        void onGetDataLister();
    }
}
