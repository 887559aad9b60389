/*
 * Shows one album picture with its pixel size, last-modified time and file size, and lets the user
 * share or delete it. The picture arrives twice: as a content Uri extra, used for loading, sharing
 * and deleting, and as a file path extra, used only for the date and byte size. Deleting sets
 * static flags on PhotoAlbumFragment before the file is removed, then closes the screen.
 */
package com.selvabex.magiccamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.databinding.ActivityPhotoAlbumPictureShow01Binding;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoAlbumPictureShowActivity01 extends BaseActivity {

    private ActivityPhotoAlbumPictureShow01Binding mDataBinding;
    /**
     * Content Uri from the album screen; it is the copy that is loaded, shared and deleted.
     */
    private Uri imagePath;
    /**
     * File path of the same picture, read only for File metadata below.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this,R.layout.activity_photo_album_picture_show_01);
        initStatusBar();

        Intent fromAlbum = getIntent();
        imagePath =fromAlbum.getParcelableExtra("imagePathFromPhotoAlbumActivityToPhotoAlbumPictureShowActivity01");
        //图片路径
        path = fromAlbum.getStringExtra("path");

        // Glide decodes the Uri off the main thread and delivers the full Bitmap here. The label
        // shows height first, then width: a 3000-wide, 4000-tall image reads "4000X3000".
        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mDataBinding.photoAlbumPictureShow01ImgPicture.setImageBitmap(resource);
                mDataBinding.photoAlbumPictureShow01TvImgPictureSize.setText("图片尺寸： "+resource.getHeight()+"X"+resource.getWidth());
            }
        });

        // File.lastModified returns 0 for a file that does not exist, which formats as the start
        // of the epoch in the device time zone.
        File file = new File(path);
        //上次修改时间
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(file.lastModified()));
        mDataBinding.photoAlbumPictureShow01TvImgDate.setText(date);

        //图片大小
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Integer division rounds down to whole KB: 1,500 bytes shows 1kb, and anything under
            // 1,024 bytes shows 0kb.
            mDataBinding.photoAlbumPictureShow01TvImgBitSize.setText("图片大小： " + file.length()/1024 +"kb");    // 可以直接获取文件大小
        }

        //长按分享
        mDataBinding.photoAlbumPictureShow01ImgPicture.setOnLongClickListener( new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Shares the content Uri through the system chooser; returning false leaves the
                // long press unconsumed.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                shareIntent.putExtra(Intent.EXTRA_STREAM,imagePath);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent,"Here is the title of Select box"));
                return false;
            }
        });
        //返回键
        mDataBinding.photoAlbumPictureShow01ImgBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //删除图片
        mDataBinding.ivDelete.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flags are set before deletion, so they stay set even if deleteFile
                    // throws; on an exception the stack trace is printed and finish() is skipped,
                    // leaving the screen open.
                    PhotoAlbumFragment.setmNeedToRefresh(true);
                    PhotoAlbumFragment.mCanRequestPermissions = true;
                    FileUtils.PublicArea.deleteFile(PhotoAlbumPictureShowActivity01.this,imagePath);
                    finish();
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
