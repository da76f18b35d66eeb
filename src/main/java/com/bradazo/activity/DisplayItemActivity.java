/*
 * Shows one picked photo full size and can return its file path to the screen that opened it.
 * onCreate reads the image item from the intent, resolves its original file path, decodes that
 * file into the zoomable view and keeps the path so the upload button can send it back as the
 * result.
 */
package com.bradazo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.ixnevia.lovecloud.R;
import com.bradazo.bean.PhotoUpImageItem;
import com.bradazo.utils.PhotoUpAlbumHelper;
import com.bradazo.widget.ZoomImageView;

public class DisplayItemActivity extends BaseActivityNew implements View.OnClickListener {
    private PhotoUpImageItem display_image;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_item);
        // init must run first, since doDisplay reads the item that init takes from the
        // "display_image" extra.
        init();
        doDisplay();
    }

    private void init() {
        this.display_image = (PhotoUpImageItem) getIntent().getSerializableExtra("display_image");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_up_load).setOnClickListener(this);
    }

    private void doDisplay() {
        ZoomImageView imageView = findViewById(R.id.image);
        this.imagePath = PhotoUpAlbumHelper.getOriginalImagePath(this, this.display_image.getImageId());
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.tv_up_load:
                // Hand the selected image path back to the caller
                Intent intent = new Intent();
                intent.putExtra("imagePath", this.imagePath);
                // The caller sees result code 123, not RESULT_OK, and reads the path from the
                // "imagePath" extra.
                setResult(123, intent);
                finish();
                return;
            default:
                return;
        }
    }
}
