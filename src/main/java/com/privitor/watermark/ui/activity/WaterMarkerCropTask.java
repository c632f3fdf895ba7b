/*
 * Runs on a worker thread started by WaterMarkerActivity.onCropClick. It merges the GL result
 * bitmap with a capture of the activity's overlay, inserts the merged image into MediaStore images
 * and stores its URI in the activity's mUri. It then launches uCrop on that URI with an aspect
 * ratio chosen by position. uCrop writes to the activity's fixed cache file and returns through
 * the activity's onActivityResult.
 */
package com.privitor.watermark.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.solverio.inputmethod.utils.BitmapUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

class WaterMarkerCropTask implements Runnable {
    final WaterMarkerActivity owner;
    final Bitmap backBitmap;
    /**
     * Crop mode: 1 is square, 2 is four by three, 3 has no fixed ratio; any other value inserts
     * the image but opens no crop.
     */
    final int position;

    WaterMarkerCropTask(WaterMarkerActivity activity, Bitmap bitmap, int position) {
        this.owner = activity;
        this.backBitmap = bitmap;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // Captures the overlay view here, on the worker thread, from the view the activity
            // holds.
            Bitmap viewBitmap = BitmapUtils.getViewBitmap(owner.awmPevEdit);
            Bitmap mergedBitmap = BitmapUtils.mergeBitmap(backBitmap, viewBitmap);
            // Written from this worker thread and read back by the activity. Any failure up to and
            // including the uCrop start is printed and toasted.
            owner.mUri =
                    Uri.parse(MediaStore.Images.Media.insertImage(owner.getContentResolver(), mergedBitmap, null, null));
            // All three modes write to the same cache file and cap the result at 1600x900 pixels.
            if (position == 1) {
                UCrop.of(owner.mUri, Uri.fromFile(new File(owner.getCacheDir(), owner.destinationFileName)))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(1600, 900)
                        .start(owner);
            } else if (position == 2) {
                UCrop.of(owner.mUri, Uri.fromFile(new File(owner.getCacheDir(), owner.destinationFileName)))
                        .withAspectRatio(4, 3)
                        .withMaxResultSize(1600, 900)
                        .start(owner);
            } else if (position == 3) {
                // Sets no aspect ratio, so the crop frame is not locked to a fixed ratio.
                UCrop.of(owner.mUri, Uri.fromFile(new File(owner.getCacheDir(), owner.destinationFileName)))
                        .withMaxResultSize(1600, 900)
                        .start(owner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("图片裁剪失败");
        }
    }
}
