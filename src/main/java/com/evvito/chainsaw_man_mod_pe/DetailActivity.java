/*
 * Shows one chapter's detail image alone on the screen, scaled to fit without cropping. The
 * chapter number comes from the launching intent and picks the asset file.
 */
package com.evvito.chainsaw_man_mod_pe;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Last screen of a chapter, opened by LoadingActivity2's continue button. It shows the chapter's
 * detail image from assets.
 */
public class DetailActivity extends AppCompatActivity {

    String imageId;
    /**
     * Goes between the file prefix and the chapter number, so chapter 4 gives hgfjoswjqw34.jpg.
     */
    String imageVariant = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView detailImageView = new ImageView(this);
        setContentView(detailImageView);
        // This is null when the extra is absent, and string concatenation then writes it into the
        // name as "null".
        imageId = getIntent().getStringExtra("fdjso6voqdeq4");
        detailImageView.setAdjustViewBounds(true);
        detailImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // As on the loading screens, a missing extra names no asset and leaves the image empty.
        detailImageView.setImageBitmap(LoadingActivity.loadAssetBitmap(this, "Txwpqrlncepm4rabh/hgfjoswjqw" + imageVariant + imageId + ".jpg"));
    }
}
