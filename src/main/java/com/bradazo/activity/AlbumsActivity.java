/*
 * Lets the user pick a photo from the device's media store. onCreate loads every image id, newest
 * first, into imageItems, and both the grid adapter and the click listener read that list by
 * position. A tap opens DisplayItemActivity with the chosen item as a Serializable extra. When
 * that screen returns result code 123, onActivityResult passes the same code and Intent back to
 * the caller and closes this screen.
 */
package com.bradazo.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.ixnevia.lovecloud.R;
import com.bradazo.bean.PhotoUpImageItem;
import com.bradazo.utils.PhotoUpAlbumHelper;

import java.util.List;

/**
 * 相册：列出手机里的照片，点一张进入大图预览（DisplayItemActivity），
 * 预览里点“上传”后把结果码 123 和 "imagePath" 原样交回给调用者
 */
public class AlbumsActivity extends BaseActivityNew {

    /**
     * Request code that lets onActivityResult tell the preview screen's result apart from any
     * other.
     */
    private static final int DISPLAY_ITEM = 1;
    private List<PhotoUpImageItem> imageItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
        setTitleText("相册");
        imageItems = PhotoUpAlbumHelper.getImageItems(this);
        // getImageItems returns an empty list rather than null, so showing the no-data hint is all
        // the empty case needs; the grid then has no cells.
        if (imageItems.isEmpty()) {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
        GridView gridView = findViewById(R.id.gv_albums);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumsActivity.this, DisplayItemActivity.class);
                intent.putExtra("display_image", imageItems.get(position));
                startActivityForResult(intent, DISPLAY_ITEM);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the preview, leaves the album open for another
        // choice.
        if (requestCode == DISPLAY_ITEM && resultCode == 123) {
            setResult(123, data);
            finish();
        }
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return imageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(AlbumsActivity.this);
                // The cell side is one third of the screen width, worked out only when a new cell
                // is made; recycled cells keep their size.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // 缩略图：按 8 倍缩小解码
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            // Each bind looks up the file path again by image id, and a null path clears the image
            // so a recycled cell does not keep the previous photo. With inSampleSize 8, a
            // 4000x3000 photo decodes at 500x375.
            String path = PhotoUpAlbumHelper.getOriginalImagePath(AlbumsActivity.this, imageItems.get(position).getImageId());
            imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path, options));
            return imageView;
        }
    }
}
