/*
 * Shows a full-screen, swipeable list of images from the intent's "image_list" strings, starting
 * at the "position" extra. onBeforeCreate sets the full-screen window flag. initView builds the
 * pager and a PhotoListAdapter that is given the title and bottom bars. initData then passes the
 * list and start index to showImages.
 */
package com.velvirex.android.user.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.base.user.photopreview.PhotoListAdapter;
import com.velvirex.android.baselib.R;
import com.velvirex.android.common.base.SystemBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ReactionPanelActivity extends SystemBarActivity {

    private ViewPager photoPager;
    private PhotoListAdapter photoAdapter;
    private ArrayList<String> imageList;
    private int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.lx;
    }

    @Override
    protected int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    protected void initData() {
        // Without the extra the viewer starts at index 0; imageList is null if "image_list" is
        // absent.
        position = getIntent().getIntExtra("position", 0);
        imageList = getIntent().getStringArrayListExtra("image_list");
        showImages(imageList, position);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        LinearLayout title = findViewById(R.id.zj);
        LinearLayout bottom = findViewById(R.id.zb);
        findViewById(R.id.mc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoPager = findViewById(R.id.zd);
        // The adapter gets the title and bottom bar views along with the pager data.
        photoAdapter = new PhotoListAdapter(title, bottom);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        photoPager.setAdapter(photoAdapter);
        photoPager.setOnClickListener(ReactionPanelActivity::onPhotoClick);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // The full-screen flag is set in onBeforeCreate, ahead of the initView and initData steps.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return false;
    }

    private static void onPhotoClick(View view) {
    }

    /**
     * Does nothing until initView has created the adapter, so initData must run after it. The jump
     * to selectIndex uses no scroll animation, so the chosen image appears directly.
     */
    public void showImages(List<String> imgUrlList, int selectIndex) {
        if (photoAdapter != null) {
            photoAdapter.setData(imgUrlList);
            photoPager.setCurrentItem(selectIndex, false);
        }
    }
}
