/*
 * Full-screen three-page image intro. Swiping reveals a next-step button on the last page, and
 * tapping that button or the third image opens BBCaActivity and closes the guide. The three
 * ImageViews are built once in onCreate and kept in a list. The pager adapter attaches and
 * detaches those same views instead of creating new ones. Page-change callbacks switch two
 * indicator dots for the first two pages and swap the dot row for the next-step button near the
 * third.
 */
package com.velvirex.android1.app.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "GuideActivity";
    /**
     * This list holds the page views for the activity's lifetime. Page index equals list index,
     * and the adapter hands out these instances as its page objects.
     */
    private ArrayList<ImageView> images = new ArrayList<ImageView>();
    private ViewPager guidePager;
    private View guideIndicatorOne;
    private View guideIndicatorTwo;
    private ImageView guideNextStep;
    private View guideIndicatorlayout;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.g);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Below Android O the screen is locked to portrait. From P onward the layout extends into
        // display-cutout short edges. O and O_MR1 get neither setting.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        guideNextStep = findViewById(R.id.rp);
        guidePager = findViewById(R.id.rn);
        guideIndicatorlayout = findViewById(R.id.r6);
        guideIndicatorOne = findViewById(R.id.ro);
        guideIndicatorTwo = findViewById(R.id.rt);
        // At least three images are required, since indexes 0 to 2 are read directly and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        Integer[] guideImages = ViewUtils.INSTANCE.getGuideImages();

        ImageView im1 = new ImageView(this);
        im1.setBackgroundColor(getResources().getColor(R.color.white));
        im1.setImageResource(guideImages[0]);
        im1.setScaleType(ImageView.ScaleType.FIT_XY);

        images.add(im1);
        ImageView im2 = new ImageView(this);
        im2.setBackgroundColor(getResources().getColor(R.color.white));
        im2.setImageResource(guideImages[1]);
        im2.setScaleType(ImageView.ScaleType.FIT_XY);

        images.add(im2);
        ImageView im3 = new ImageView(this);
        im3.setBackgroundColor(getResources().getColor(R.color.white));
        im3.setImageResource(guideImages[2]);
        im3.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only the third page is clickable, so tapping the last image finishes the guide just like
        // the next-step button does.
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        images.add(im3);
        PagerAdapter adpater = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same cached view is added back each time the pager instantiates this
                // position. This works because destroyItem removes it from the container first.
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity.
                container.addView(images.get(position));
                ImageView imageView = images.get(position);


                imageView.setLayoutParams(new ViewPager.LayoutParams());
                return images.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(images.get(position));
            }
        };

        guidePager.setAdapter(adpater);
        guidePager.addOnPageChangeListener(this);

        guideNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });


    }

    /**
     * 调整引导页面的尺寸和坐标位置
     */
    private void adjustUI() {
        // 图片基准高度
        int base = 1675;
        int baseShortHeight = 491;
        int deltaHeight = 0;
        // 计算屏幕和基准屏幕的差值( 大于0表示要调整下移)
        int screenHeight = ViewUtils.INSTANCE.getScreenHeight();
        // A positive delta means the screen is taller than the 1675 px base, so sizes and margins
        // grow. A negative delta shrinks them.
        deltaHeight = screenHeight - base;

        View v = findViewById(R.id.rp);

        // 初始化部分按钮的高度
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) v
                .getLayoutParams();
        mp.bottomMargin = (int) computeSize(41.0f, deltaHeight, baseShortHeight, 14.5f);
        mp.height = (int) computeSize(24.0f, deltaHeight, baseShortHeight, 4.0f);
        mp.width = (int) computeSize(72.0f, deltaHeight, baseShortHeight, 12.0f);

        ImageView nextStep = (ImageView) findViewById(R.id.rp);

        mp = (ViewGroup.MarginLayoutParams) findViewById(R.id.r6).getLayoutParams();
        mp.bottomMargin = (int) computeSize(17.7f, deltaHeight, baseShortHeight, 4.7f);

        ViewGroup.LayoutParams param = findViewById(R.id.ro).getLayoutParams();
        param.width = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);
        param.height = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);

        mp = (ViewGroup.MarginLayoutParams) findViewById(R.id.rt)
                .getLayoutParams();
        // If setting start and end margins throws, the same computed size is applied to the left
        // and right margins instead.
        try {
            mp.width = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);
            mp.height = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);
            mp.setMarginStart((int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f));
            mp.setMarginEnd((int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f));
        } catch (Exception e) {
            e.printStackTrace();
            mp.leftMargin = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);
            mp.rightMargin = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);
        }

        param = findViewById(R.id.rk).getLayoutParams();
        param.width = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);
        param.height = (int) computeSize(7.4f, deltaHeight, baseShortHeight, 2.2f);


    }

    /**
     * The base size in dp is shifted by rate dp for each base-height of extra screen, then
     * converted to pixels. For example, on a 2166 px screen the delta is 491, and computeSize(41,
     * 491, 491, 14.5) gives 41 + 14.5 = 55.5 dp. On a 1675 px screen the delta is 0, so the result
     * is simply 41 dp.
     */
    private float computeSize(float f, int h, int base, float rate) {
        return ViewUtils.INSTANCE.dp2px(f + (h * rate / base));
    }

    private void complete() {
        Intent intent = new Intent(getBaseContext(), BBCaActivity.class);
        // CLEAR_TOP removes any activities above an existing BBCaActivity instance in the task.
        // The guide then finishes itself so back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Once the pager reports position 2 the button is shown. This restores it after
        // onPageSelected(2) hid it.
        if (position == 2) {
            guideNextStep.setVisibility(View.VISIBLE);

        } else if (position == 1 && positionOffsetPixels > 0) {

            // While dragging from page 1 towards page 2, the button replaces the dot row only past
            // 80 percent. For example, an offset of 0.5 keeps the dots visible and the button
            // hidden.
            if (positionOffset > 0.8) {
                guideNextStep.setVisibility(View.VISIBLE);
                guideIndicatorlayout.setVisibility(View.INVISIBLE);
            } else if (positionOffset < 0.2) {
                guideNextStep.setVisibility(View.INVISIBLE);
                guideIndicatorlayout.setVisibility(View.VISIBLE);
            } else {
                guideNextStep.setVisibility(View.INVISIBLE);
                guideIndicatorlayout.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onPageSelected(int position) {
        // Only two dots exist, so pages 0 and 1 swap which dot is active, and page 2 hides the
        // whole dot row instead.
        switch (position) {
            case 0:
                switchBtnImage(guideIndicatorOne, guideIndicatorTwo);
                break;
            case 1:
                switchBtnImage(guideIndicatorTwo, guideIndicatorOne);
                break;
            case 2:
                guideIndicatorlayout.setVisibility(View.INVISIBLE);
                guideNextStep.setVisibility(View.INVISIBLE);
                break;
        }

    }

    private void switchBtnImage(View active, View inactive) {
        // The active dot gets drawable ko and the other gets k1. Both backgrounds are set on every
        // call, so the pair never ends up with the same state.
        active.setBackgroundResource(R.drawable.ko);
        inactive.setBackgroundResource(R.drawable.k1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
