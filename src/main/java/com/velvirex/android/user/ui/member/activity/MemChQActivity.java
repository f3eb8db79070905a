/*
 * Runs the member center. It loads the user's level and the per-level privileges from MemberVM and
 * draws them as a looping gallery of level cards, a badge image and a benefit list. The privilege
 * observer converts the response into privilegeMap (level to benefit list) and levelBeans (one
 * gallery card per level, at most ten). It then calls setupGallery, updateBenefits and
 * updateLevelProgress, in that order. currentLevel is shared state: the level observer, each of
 * those three methods, and gallery selection all write it. Selecting a gallery card re-renders the
 * benefits and badge for that card's level. initView must have created benefitsAdapter before
 * privilege data arrives, and a daily-task fragment fills member_task_container.
 */
package com.velvirex.android.user.ui.member.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.manager.RouteManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.databinding.ActivityMemChQBinding;
import com.velvirex.android.user.ui.member.adapter.MemberBenefisAdapter;
import com.velvirex.android.user.ui.member.adapter.MemberGllayLoopAdapter;
import com.velvirex.android.user.ui.member.bean.GallyBean;
import com.velvirex.android.user.ui.member.bean.MemberLevelBean;
import com.velvirex.android.user.ui.member.bean.MemberQuanYiBean;
import com.velvirex.android.user.ui.member.fragment.MyMemberTaskFragment;
import com.velvirex.android.user.ui.member.vm.MemberVM;
import com.velvirex.android.user.ui.member.weight.gally.GalleryLayoutManager;
import com.velvirex.android.user.ui.member.weight.gally.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述: 会员中心
 */
@Route(path = "/USER/MyMemberActivity")
public class MemChQActivity extends BaseRefreshActivity {
    private ActivityMemChQBinding binding;
    private MemberVM viewModel;
    /**
     * Filled from the intent when RouteManager.Companion.inject runs in initView, then passed to
     * MyMemberTaskFragment.
     */
    @Autowired
    public boolean ischangeDailyTask = false;
    private MemberBenefisAdapter benefitsAdapter; // 权益列表适配器
    private MemberGllayLoopAdapter loopAdapter; // 画廊适配器

    /**
     * Indexed by currentLevel, capped at the last entry, in updateLevelProgress. Its ten entries cover levels 0 to
     * 9, which matches the ten-item cap put on privilegeDetails.
     */
    private int[] levelImages = {R.drawable.ic_member_level_0, R.drawable.ic_member_level_1,
    R.drawable.ic_member_level_2, R.drawable.ic_member_level_3,
    R.drawable.ic_member_level_4, R.drawable.ic_member_level_5,
    R.drawable.ic_member_level_6, R.drawable.ic_member_level_7,
    R.drawable.ic_member_level_8, R.drawable.ic_member_level_9}; // 对应的用户等级图标
    /**
     * Holds at most the first ten entries of the privilege response. Gallery positions are mapped
     * into it by taking the position modulo its size.
     */
    private List<MemberQuanYiBean.PrivilegeDetailsBean> privilegeDetails;
    /**
     * A level number, not a list index. It is overwritten by each data update and by each gallery
     * selection.
     */
    private int currentLevel = 0;

    /**
     * One card per entry of privilegeDetails, in the same order. The list is replaced on every
     * privilege result.
     */
    private List<GallyBean> levelBeans;

    /**
     * Keyed by level number, so a repeated level keeps only its last benefit list. The map is
     * never cleared, so entries from earlier results remain.
     */
    HashMap<Integer, List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean>> privilegeMap
            = new HashMap<>();
    /**
     * The privilege observer already renders with full data right after setupGallery, so skipping
     * the first selection avoids an extra redraw with a null bean.
     */
    private boolean hasItemSelected = false; // 首次选中回调不刷新展示信息

    /**
     * 功能描述: 设置画廊
     */
    private void setupGallery(MemberQuanYiBean bean) {
        if (bean != null) {
            currentLevel = bean.getCurrentLevel();
        }
        // Each call builds a new layout manager and attaches it to galleryView with a starting
        // position.
        final GalleryLayoutManager galleryLayoutManager = new GalleryLayoutManager(0);
        int count = 0;
        if (privilegeDetails != null) {
            // Example: with 6 levels, count is 6000. With currentLevel 2, the start position is
            // 6002, and 6002 % 6 is 2, leaving about 6000 positions of scrolling room on either
            // side. This centres currentLevel's card only when privilegeDetails lists levels 0, 1,
            // 2… in that order.
            count = privilegeDetails.size() * 1000; // 初始位置放大，便于循环滑动
        }
        galleryLayoutManager.attach(binding.galleryView, count + currentLevel);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                if (privilegeDetails != null) {
                    // Maps a virtual gallery position back to a list entry, for example 6003 % 6 =
                    // 3.
                    MemberQuanYiBean.PrivilegeDetailsBean bean = privilegeDetails.get(position % privilegeDetails.size());
                    if (bean != null) {
                        currentLevel = bean.getLevel();
                    }
                }
                if (hasItemSelected) {
                    // Passing null makes both methods use the currentLevel just selected.
                    // updateLevelProgress then swaps only the badge image and leaves the cards as
                    // they are.
                    updateBenefits(null);
                    updateLevelProgress(null);
                }
                hasItemSelected = true;
            }
        });
        // updateLevelProgress later edits the GallyBean objects in levelBeans and then notifies
        // this adapter.
        loopAdapter = new MemberGllayLoopAdapter(mContext, levelBeans);
        binding.galleryView.setAdapter(loopAdapter);
    }

    /**
     * 功能描述: 设置权益列表
     */
    private void setupBenefitList() {
        binding.benefitList.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty. Only updateBenefits fills it.
        benefitsAdapter = new MemberBenefisAdapter(new ArrayList<>(),this);
        binding.benefitList.setAdapter(benefitsAdapter);
    }

    /**
     * 功能描述: 更新当前等级的权益信息
     */
    private void updateBenefits(MemberQuanYiBean bean) {
        if (bean != null) {
            currentLevel = bean.getCurrentLevel();
        }
        List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean> list = privilegeMap.get(currentLevel);
        // If a level has no entry in privilegeMap, the list keeps showing its previous content.
        if (list != null) {
            benefitsAdapter.setNewData(list);
        }
    }

    /**
     * 功能描述: 更新等级图标与画廊中的等级进度
     */
    private void updateLevelProgress(MemberQuanYiBean bean) {
        if (bean != null) {
            currentLevel = bean.getCurrentLevel();
        }
        // Caps the index at the last badge, so for example level 12 shows ic_member_level_9.
        int levelIndex = Math.min(currentLevel, levelImages.length - 1);
        binding.levelImage.setImageResource(levelImages[levelIndex]);
        if (bean != null) {
            // The index is recomputed against the number of cards. For example, with 6 cards and
            // level 8, the current card is index 5.
            levelIndex = Math.min(currentLevel, levelBeans.size() - 1);

            // Every card at or below currentLevel gets state 2 with a full bar, and every card
            // above it gets state 1 with an empty bar. The current card is overwritten below.
            for (int i = 0; i < levelBeans.size(); i++) {
                if (i <= currentLevel) {
                    levelBeans.get(i).setGetThisLevel(2);
                    levelBeans.get(i).setCurrentProgress(100);
                } else {
                    levelBeans.get(i).setGetThisLevel(1);
                    levelBeans.get(i).setCurrentProgress(0);
                }
            }
            int progress = 100;
            try {
                int currentLevelValue = bean.getCurrentLevelValue();
                int currentLevelMinValue = bean.getCurrentLevelMinValue();
                // The subtraction is done in integers, and the float cast makes the division
                // fractional. Example: value 350, current minimum 200 and next minimum 500 give
                // 150 / 300, which is 0.5 and becomes 50. If any getter throws, progress stays at
                // 100.
                progress = (int) (((float)(currentLevelValue - currentLevelMinValue) / (bean.getNextLevelMinValue() - currentLevelMinValue)) * 100);
            } catch (Exception e) {

            }
            // The current card gets the computed progress, the remaining points and state 0.
            levelBeans.get(levelIndex).setCurrentProgress(progress);
            levelBeans.get(levelIndex).setToNextVlue(bean.getRemainValue());
            levelBeans.get(levelIndex).setGetThisLevel(0);
            // On the last card, the bar is forced to 100 and the text reads "you are already the
            // top-level member". Other cards say how many points remain until the next level.
            if (levelIndex == levelBeans.size() - 1) {
                levelBeans.get(levelIndex).setDwonString("您已是最高等级会员啦！！");
                levelBeans.get(levelIndex).setCurrentProgress(100);
            } else {
                levelBeans.get(levelIndex).setDwonString( "加油! 还有" + bean.getRemainValue() + "分升为更高级会员");
            }
            // Redraws every card, because several GallyBean objects changed above.
            binding.galleryView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void bindEvent() {
        // This observer changes currentLevel and the points text without redrawing anything. The
        // new level only shows when updateBenefits or updateLevelProgress next runs with a null
        // bean.
        viewModel.level.observe(this, new Observer<LiveDataResult<MemberLevelBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberLevelBean> result) {
                if (result != null) {
                    try {
                        MemberLevelBean bean = result.getData();
                        if (bean != null) {
                            currentLevel = bean.getCurrentLevel();
                            // String concatenation turns the number into text, so setText does not
                            // treat it as a string resource id.
                            binding.levelValueText.setText(bean.getCurrentLevelValue() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
        viewModel.privilege.observe(this, new Observer<LiveDataResult<MemberQuanYiBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberQuanYiBean> result) {
                try {
                    // The list is replaced before the checks, so a result with no privileges
                    // leaves an empty card list without rebuilding the gallery.
                    levelBeans = new ArrayList<>();
                    MemberQuanYiBean data = result.getData();
                    if (data != null) {
                        List<MemberQuanYiBean.PrivilegeDetailsBean> privilegeDetails = data.getPrivilegeDetails();
                        if (privilegeDetails != null) {
                            if (privilegeDetails.size() > 0) {
                                // The ten-entry cap matches the ten badge images in levelImages.
                                if (privilegeDetails.size() > 10) {
                                    MemChQActivity.this.privilegeDetails = privilegeDetails.subList(0,10);
                                } else {
                                    MemChQActivity.this.privilegeDetails = privilegeDetails;
                                }
                                for (MemberQuanYiBean.PrivilegeDetailsBean bean : MemChQActivity.this.privilegeDetails) {
                                    privilegeMap.put(bean.getLevel(), bean.getPrivilegeNameToValues());
                                    GallyBean gallyBean = new GallyBean();
                                    // The card label is "V" followed by the level, for example
                                    // "V3" for level 3.
                                    gallyBean.setLevel("V" + bean.getLevel());
                                    gallyBean.setCurrentProgress(0);
                                    gallyBean.setNeedValue(bean.getLevelMinValue());
                                    gallyBean.setGetThisLevel(1);
                                    levelBeans.add(gallyBean);
                                }
                                // setupGallery comes first so that galleryView has loopAdapter
                                // attached. updateLevelProgress calls notifyDataSetChanged on that
                                // adapter through galleryView.getAdapter().
                                setupGallery(data);
                                updateBenefits(data);
                                updateLevelProgress(data);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.levelDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route that HotKeywordActivity declares, which hosts the member level
                // detail fragment.
                RouteManager.open(MemChQActivity.this, "/USER/HotKeywordActivity");
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests go out together, and their results may reach the two observers in either
        // order.
        viewModel.loadLevel();
        viewModel.loadPrivilege();
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false,0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.velvirex.android.baselib.R.color.transparent)
                    .init();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        // The inject has to run before the fragment is created, so that the fragment receives the
        // intent's ischangeDailyTask value rather than the default false.
        RouteManager.Companion.inject(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.member_task_container, MyMemberTaskFragment.newInstance(ischangeDailyTask))
                .commitAllowingStateLoss();
        // Creates benefitsAdapter here, ahead of any privilege result that calls updateBenefits.
        setupBenefitList();
    }

    @Override
    public View viewBindRootView() {
        binding = ActivityMemChQBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }
}
