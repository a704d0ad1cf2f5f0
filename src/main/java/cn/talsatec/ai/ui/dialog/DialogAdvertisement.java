/*
 * Pop-up that shows one image loaded from a URL. The URL is passed in the arguments bundle under
 * "url", onViewCreated reads it back, and Glide loads it into the image view wrapped in
 * GlideDynamicNormalUrl. A tap on the image calls the callback without closing the dialog, and the
 * close button dismisses it. Taps that Check.isFastClick() flags are ignored.
 */
package cn.talsatec.ai.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideDynamicNormalUrl;
import cn.talsatec.ai.util.Check;

import com.bumptech.glide.Glide;

public class DialogAdvertisement extends AppCompatDialogFragment implements View.OnClickListener {
    private DialogAdvertisementCallback mDialogCallback;
    /**
     * Passing the URL through setArguments rather than a field keeps it available when the
     * fragment is recreated.
     */
    public static DialogAdvertisement getInstance(String url) {
        DialogAdvertisement dialog = new DialogAdvertisement();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setDialogCallback(DialogAdvertisementCallback dialogCallback) {
        mDialogCallback = dialogCallback;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_advertisement, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        ImageView advertisementView = view.findViewById(R.id.advertisement_view);
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this)
                .load(new GlideDynamicNormalUrl(url))
                .into(advertisementView);
        advertisementView.setOnClickListener(this);
        ImageView closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.advertisement_view:
                if(mDialogCallback != null) {
                    // The dialog stays open after this call; with no callback set, a tap on the
                    // image does nothing.
                    mDialogCallback.onClick();
                }
                break;
            case R.id.close_btn:
                // Closing is handled here and needs no callback.
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }
    public interface DialogAdvertisementCallback {
        void onClick();
    }
}
