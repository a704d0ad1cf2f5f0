/*
 * A feedback screen where the user types text, may attach one gallery item, and sends both to
 * FeedbackPresenter. The chosen file path lives in mNewHeadPic: the picker callback sets it, the
 * clear icon resets it, and the send button passes it on, or null when nothing is attached. The
 * presenter answers through putFeedbackEnd, which closes the screen on success and shows a toast
 * in both cases.
 */
package cn.talsatec.ai.ui.activity.help.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import cn.talsatec.ai.R;
import cn.talsatec.ai.glide.GlideEngine;
import cn.talsatec.ai.mvp.MvpActivity;
import cn.talsatec.ai.ui.widget.SimpleTextWatcher;
import cn.talsatec.ai.util.Check;
import cn.talsatec.ai.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

public class FeedbackActivity extends MvpActivity<FeedbackContract.Presenter>
        implements FeedbackContract.View, View.OnClickListener {
    private Context mContext;

    private EditText mContentEt;
    private Button mUploadBtn;
    private ImageView mImageSelected;
    private ImageView mImageUnselect;

    /**
     * Null means no attachment; the send button passes this value to putFeedback as the photo.
     */
    private String mNewHeadPic = null;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected boolean isCountingPage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, and the zero animation ids turn off the enter transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        onBack(findViewById(R.id.iv_back));
        initView();
        // start() does nothing in FeedbackPresenter, the presenter this activity creates.
        getPresenter().start();
    }

    private void initView() {
        mContext = this;

        mContentEt = findViewById(R.id.et_feed_back);
        mImageSelected = findViewById(R.id.image_selected);
        mImageUnselect = findViewById(R.id.image_unselect);
        // The clear icon stays hidden until a picker result makes it visible.
        mImageUnselect.setVisibility(View.INVISIBLE);
        mUploadBtn = findViewById(R.id.btn_feed_back);
        // image_selected is registered, but onClick has no case for it, so tapping the preview
        // does nothing.
        bindOnClickLister(this, new int[]{R.id.btn_feed_back, R.id.btn_photo_select, R.id.image_selected,
                R.id.image_unselect});
        mContentEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only text with a non-space character enables sending; typing "   " leaves the
                // button as it was.
                if (s.toString().trim().length() > 0) {
                    mUploadBtn.setEnabled(true);
                }

            }
        });
    }

    @Override
    public FeedbackContract.Presenter createPresenter() {
        return new FeedbackPresenter();
    }

    /**
     * The picker returns compressed copies of images because compress is true; videos come back
     * uncompressed. Only the last returned item is kept as the file to upload.
     */
    private void showHeadPictureView() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .setPictureStyle(null)
                .setPictureCropStyle(null)
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)
                .isWithVideoImage(true)
                .maxSelectNum(9)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .setCircleDimmedColor(ContextCompat.getColor(mContext, R.color.bank_FF6C6C6C))
                .setCircleStrokeWidth(3)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String path;
                            // Uses the compressed copy's path when the picker produced one,
                            // otherwise the original path, which may be a content URI.
                            path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                            Glide.with(mContext)
                                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ?
                                            Uri.parse(path) : path)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(mImageSelected);
                            mImageSelected.setVisibility(View.VISIBLE);
                            // The clear icon is shown only while an attachment is set.
                            mImageUnselect.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(path)
                                    .into(mImageSelected);
                            // Each item overwrites the path, so with several results the last one
                            // wins. This path is what the send button uploads.
                            mNewHeadPic = path;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The guard applies to every button, so a tap that Check.isFastClick rejects also skips
        // sending, picking and clearing.
        if (Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_feed_back:
                // Text is sent as typed, untrimmed, together with the current attachment path or
                // null.
                getPresenter().putFeedback(mContentEt.getText().toString(), mNewHeadPic);
                break;
            case R.id.btn_photo_select:
                showHeadPictureView();
                break;
            case R.id.image_unselect:
                // Resetting the path here means the next send goes out without an attachment.
                mImageSelected.setImageBitmap(null);
                mNewHeadPic = null;
                mImageSelected.setVisibility(View.INVISIBLE);
                mImageUnselect.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void putFeedbackEnd(boolean succ, String msg) {
        // On failure the screen stays open with its text and attachment, so the user can send
        // again.
        if (succ)
            finish();
        ToastUtil.showToast(msg);
    }
}
