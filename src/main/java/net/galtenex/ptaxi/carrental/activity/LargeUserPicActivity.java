/*
 * Shows the image from the "image" intent extra full-screen and closes when the image is tapped.
 */
package net.galtenex.ptaxi.carrental.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.galtenex.ptaxi.carrental.R;

public class LargeUserPicActivity extends BaseActivity {

    private ImageView mUserImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_user_pic);
        init();

    }

    private void init() {
        mUserImage = (ImageView) findViewById(R.id.iv_lager_user_pic);
        // Glide loads the image from the extra's string and fills mUserImage.
        Glide.with(this).load(getIntent().getStringExtra("image")).into(mUserImage);

        mUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
