/*
 * Shows one full-size image from a URL and lets the user zoom it, close it with a tap, or save it
 * after a long press. newInstance puts the ImageInfo's full-image URL into the arguments under
 * "url", and onCreate reads it back and creates the loader. onCreateView adds the
 * PhotoViewAttacher's tap and long-press handlers to the image view. onActivityCreated starts the
 * download, and its listener drives the progress bar, refreshes the attacher and enables saving.
 * Saving depends on this order, because canSave only becomes true once loading has completed.
 */
package com.lorleren.servicehall.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorleren.servicehall.eneity.ImageInfo;
import com.lorleren.servicehall.tool.BitmapUtil;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.DialogUtil;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.touch.PhotoViewAttacher;
import com.ixnevia.lovecloud.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.UUID;

public class ImageDetailFragment extends Fragment {
    private String mImageUrl;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private PictureLoader fullLoader;
    private ProgressBar progressBar;
    /**
     * Set true only in onLoadingComplete and never reset, so a long press shows no save dialog
     * while loading or after a failed load.
     */
    private boolean canSave = false;

    public static ImageDetailFragment newInstance(ImageInfo image) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", image.getFullimage());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mImageUrl stays null, and that null is passed to displayImage.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        fullLoader = new PictureLoader(R.drawable.default_error, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = v.findViewById(R.id.image);
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                // A single tap anywhere on the photo closes the hosting activity instead of just
                // this fragment.
                getActivity().finish();
            }
        });
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (canSave) {
                    DialogUtil.showFuzhiDialog(getActivity(), "保存图片", new DialogUtil.OnSureClickListener() {
                        @Override
                        public void clickSure() {
                            if (CommonUtils.hasSDCard()) {
                                // Files go into a fixed folder on external storage, and each gets
                                // a random UUID name, so repeated saves never overwrite one
                                // another.
                                String filePath = Environment.getExternalStorageDirectory().getPath() + "/servicehall.servicehall/";
                                String fileName = UUID.randomUUID().toString() + ".png";
                                // The drawing cache holds the view as it is rendered, so the saved
                                // bitmap reflects the view's size and current zoom rather than the
                                // downloaded file.
                                mImageView.setDrawingCacheEnabled(true);
                                Bitmap b = mImageView.getDrawingCache();
                                if (b != null) {
                                    boolean suc = BitmapUtil.saveBitmap2File(getActivity(), b, filePath, fileName);
                                    if (suc) {
                                        ToastUtil.showToast("保存成功");
                                    } else {
                                        ToastUtil.showToast("保存失败");
                                    }
                                } else {
                                    ToastUtil.showToast("保存失败");
                                }
                                // The cache is turned off after every attempt, whether or not a
                                // bitmap was obtained, so it is not kept alive between saves.
                                mImageView.setDrawingCacheEnabled(false);
                            } else {
                                ToastUtil.showToast("保存失败");
                            }
                        }
                    });
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        progressBar = v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView, because the listener needs progressBar and
        // mAttacher to exist.
        fullLoader.displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // The message only goes to the log and the user sees no toast; a failure type not
                // listed here leaves message null, which is logged as "null".
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                Log.e("1", "图片 - " + message);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // The attacher recomputes its zoom matrix for the newly set drawable; without
                // this, the zoom keeps the bounds of the placeholder.
                mAttacher.update();
                canSave = true;
            }
        });
    }
}
