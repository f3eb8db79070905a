/*
 * Binds a mixed list of news entries, community posts and short-video entries into RecyclerView
 * rows, choosing the layout from each item's type. convert checks the entity's class and then its
 * type. Type 0 rows show only a date with its weekday, types 11 and 12 are left as their layouts
 * inflate them, and other rows get text, images and click handlers. Taps on the tbf view are
 * reported through onItemClickListener with the entity id and type. Title, cover and video taps
 * navigate with ARouter, and video taps also pass pageNum, pageSize and the row position.
 */
package com.velvirex.android.user.ui.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NumberFormat;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.multiview.ImageInfo;
import com.velvirex.android.common.widget.multiview.NineGridView;
import com.velvirex.android.common.widget.multiview.NineGridViewClickAdapter;
import com.velvirex.android.user.R;
import com.velvirex.android.user.entity.CollectionNewsList;
import com.velvirex.android.user.entity.CommunityPostList;
import com.velvirex.android.user.entity.ObriBexList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import kotlin.jvm.functions.Function2;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Called with the entity's id and its item type when a row's tbf view is tapped. The Integer
     * result is ignored, and while the listener is null the tap does nothing.
     */
    public Function2<String, Integer, Integer> onItemClickListener;

    /**
     * Sent as a string with pageSize in openVideoDetail's params. Nothing in this adapter changes
     * either value.
     */
    public int pageNum = 1;

    public int pageSize = 10;
    /**
     * 图片最大宽度
     */
    private int imageWidth;

    /**
     * 视频列表封面占位图（本地随机）
     */
    private final int[] placeholderResIds = new int[]{
            R.drawable.uq,
            R.drawable.ut,
            R.drawable.uw,
            R.drawable.us,
            R.drawable.uk,
    };

    /**
     * Types 1 and 4 share one layout, and types 2 and 5 share another. The only difference within
     * each pair is that convert hides the tbf view on types 4 and 5.
     */
    public CollectionAdapter(List<MultiItemEntity> data, Activity activity) {
        super(data);
        addItemType(0, R.layout.eqt);
        addItemType(1, R.layout.eqk);
        addItemType(2, R.layout.eqq);
        addItemType(3, R.layout.eqw);
        addItemType(4, R.layout.eqk);
        addItemType(5, R.layout.eqq);
        addItemType(11, R.layout.eqp);
        addItemType(12, R.layout.eqs);
        // Fixed cover width for video rows: half the screen width minus dp_17. For example, a 1080
        // px screen with dp_17 at 51 px gives 540 - 51 = 489 px.
        imageWidth = (int) (ScreenUtils.getScreenWidth(activity) *1f/2 - activity.getResources().getDimension(R.dimen.dp_17));
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Types 11 and 12 take no data from the item, so returning early leaves their layouts as
        // inflated.
        if(item.getItemType() == 11 ||item.getItemType() == 12)
            return;
        if(item instanceof CollectionNewsList){
            CollectionNewsList news = (CollectionNewsList) item;
            if(item.getItemType() == 0){
                // Header rows use footprintDate and fall back to createdDate when it is null or
                // empty. The return that follows keeps header rows out of the content binding
                // below.
                if(!TextUtils.isEmpty(news.getFootprintDate())) {
                    ((TextView) helper.getView(R.id.tbe)).setText(formatDateWithWeekday(news.getFootprintDate()));
                }else ((TextView) helper.getView(R.id.tbe)).setText(formatDateWithWeekday(news.getCreatedDate()));
                return;
            }
            ((TextView) helper.getView(R.id.tby)).setText(news.getTitle());
            // The listener is set again on each bind because holders are recycled; the captured
            // news and type belong to the row now shown.
            helper.getView(R.id.tbf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener !=null){
                        onItemClickListener.invoke(news.getId(), item.getItemType());
                    }
                }
            });
            // Types 4 and 5 hide tbf, so their rows never call onItemClickListener.
            if(item.getItemType() == 4 || item.getItemType() == 5){
                helper.getView(R.id.tbf).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.tbd)).setText(news.getCommentCount()+"");
            // The cover comes from coverPicture, or from imgUrl when coverPicture is null or
            // empty.
            ImgLoadUtil.loadImageNoFade(mContext, TextUtils.isEmpty(news.getCoverPicture())?news.getImgUrl():news.getCoverPicture(), (ImageView) helper.getView(R.id.tbj));
            helper.getView(R.id.tby).setOnClickListener(v -> openNewsDetail(news, v));

        }
        if(item instanceof CommunityPostList){
            CommunityPostList post = (CommunityPostList) item;
            if(item.getItemType() == 0){
                ((TextView) helper.getView(R.id.tbe)).setText(formatDateWithWeekday(post.getCreatedDate()));
                return;
            }
            // Post rows put the author's avatar in the tbj slot, where news rows put the cover.
            ImgLoadUtil.loadImageNoFade(mContext, post.getHeadImgUrl(), (ImageView) helper.getView(R.id.tbj));
            ((TextView) helper.getView(R.id.tby)).setText(post.getContent());
            helper.getView(R.id.tbf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener !=null){
                        onItemClickListener.invoke(post.getId(), item.getItemType());
                    }
                }
            });
            if(item.getItemType() == 4 || item.getItemType() == 5){
                helper.getView(R.id.tbf).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.twu)).setText(post.getNickname()+"");
            ((TextView) helper.getView(R.id.s)).setText(TimeUtil.formatTime(post.getCreatedDate()));
            ((TextView) helper.getView(R.id.tbd)).setText(post.getSonNum()+"");
            ((TextView) helper.getView(R.id.tbb)).setText(post.getLikeCount()+"");
            // In the media area a video URL wins over images. Each branch sets both the card and
            // the grid, so a recycled row does not keep the previous post's media on screen.
            ImageView ivThumb;
            CardView cardView = helper.getView(R.id.m1);
            NewsPrepareView prepareView =  helper.getView(R.id.m2);
            NineGridView nineGrid = helper.getView(R.id.m6);
            //视频
            if(!TextUtils.isEmpty(post.videoUrl)){
                // The thumbnail view inside the prepare view is loaded now, and again whenever the
                // prepare view asks through the callback, both times with the alternate
                // placeholder.
                ivThumb = prepareView.findViewById(com.velvirex.android.baselib.R.id.o8);
                prepareView.setThumbURL(post.getImgUrl());
                prepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                    @Override
                    public void onLoadThumb(ImageView thumb, String url) {
                        ImgLoadUtil.loadImageWithAltPlaceholder(mContext, url, thumb);
                    }
                });
                ImgLoadUtil.loadImageWithAltPlaceholder(mContext, post.getImgUrl(), ivThumb);
                // Only the block being shown gets the dp_5 top margin; hidden blocks get 0.
                setViewVisibility(cardView,View.VISIBLE,(int)mContext.getResources().getDimension(R.dimen.dp_5));
                setViewVisibility(nineGrid,View.GONE,0);
            }else if(post.getPostImgLists() != null && !post.getPostImgLists().isEmpty()){
                // Each image URL becomes an ImageInfo with only thumbnailUrl set.
                List<ImageInfo> imageInfo = new ArrayList<>();
                for (int i = 0; i < post.getPostImgLists().size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.thumbnailUrl =post.getPostImgLists().get(i);
                    imageInfo.add(info);
                }
                nineGrid.setAdapter(new NineGridViewClickAdapter(mContext,imageInfo));
                setViewVisibility(cardView,View.GONE,0);
                setViewVisibility(nineGrid,View.VISIBLE,(int)mContext.getResources().getDimension(R.dimen.dp_5));
            }else{
                setViewVisibility(nineGrid,View.GONE,0);
                setViewVisibility(cardView,View.GONE,0);
            }
            helper.getView(R.id.tby).setOnClickListener(v -> openPostDetail(post, v));

        }
        if (item instanceof ObriBexList) {
            ObriBexList obriBexList = (ObriBexList) item;

            ImageView imageView = (ImageView) helper.getView(R.id.r4q);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // The height follows the cover's aspect ratio at imageWidth. A 720 x 1280 cover gives
            // a ratio of about 1.778, and with imageWidth 489 the height is (int)(489 × 1.778) =
            // 869. A zero or negative width or height uses dp_217 instead.
            int coverPictureWidth = obriBexList.getWidth();
            int coverPictureHeight = obriBexList.getHigh();
            if (coverPictureWidth > 0 && coverPictureHeight > 0) {
                // 计算比例
                float ratio = (coverPictureHeight * 1f) / (coverPictureWidth * 1f);

                // 根据固定宽度，计算高度
                int imageHeight = (int) (imageWidth * ratio);

                layoutParams.height = imageHeight;

            } else {
                // 给定默认高度
                layoutParams.height = (int) (helper.itemView.getResources().getDimension(R.dimen.dp_217));
            }

            // 重新设置控件布局
            imageView.setLayoutParams(layoutParams);

            // 标题
            helper.setText(R.id.g, obriBexList.getTitle());

            // 设置点赞数量
            helper.setText(R.id.r4l, NumberFormat.formatCount(StringParser.parseNumber(obriBexList.getLikeCount())));

            // 设置观看数量
            helper.setText(R.id.r4w, NumberFormat.formatCount(StringParser.parseNumber(obriBexList.getPageViews())));
            // The image is requested at imageWidth by the height just computed, with one local
            // placeholder picked at random on each bind.
            ImgLoadUtil.loadResizedImageWithPlaceholder(mContext, obriBexList.getCoverPicture(), imageView, randomPlaceholderRes(), imageWidth, layoutParams.height);

            // position is the adapter position at bind time. It is passed on as the index the
            // video detail starts from.
            imageView.setOnClickListener( v -> openVideoDetail(obriBexList,position, v));
        }

    }

    /**
     *  将“yyyy-MM-dd”格式日期转为 “yyyy-MM-dd / 星期”
     */
    private String formatDateWithWeekday(String createdDate) {
        // A null date becomes an empty string before isToday and parsing run. A date equal to
        // today's yyyy-MM-dd gets the today label instead of a weekday. If parsing throws, weekday
        // stays empty and the result ends in " / ".
        String formattedDate = createdDate;
        if(formattedDate == null){
            formattedDate = "";
        }

        // 检查是否为今天
        if (isToday(formattedDate)) {
            return formattedDate + " / 今天";
        }

        String weekday = "";
        try {
            // 获取星期几
            int dayOfWeek = getWeekdayIndex(formattedDate);
            // Index 1 to 7 maps Monday to Sunday onto the Chinese weekday names.
            switch (dayOfWeek) {
                case 1: weekday = "星期一"; break;
                case 2: weekday = "星期二"; break;
                case 3: weekday = "星期三"; break;
                case 4: weekday = "星期四"; break;
                case 5: weekday = "星期五"; break;
                case 6: weekday = "星期六"; break;
                case 7: weekday = "星期日"; break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate + " / " + weekday;
    }

    /**
     * 随机获取一张本地占位图资源 id
     *
     * @return drawable 资源 id
     */
    private int randomPlaceholderRes() {
        try {
            // A new Random on each call picks one of the five drawables with equal chance. If that
            // throws, the catch returns the baselib uw drawable.
            int index = new Random().nextInt(placeholderResIds.length);
            return placeholderResIds[index];
        } catch (Exception e) {
            e.printStackTrace();
            return com.velvirex.android.baselib.R.drawable.uw;
        }
    }


    /** 检查是否为今天 */
    private boolean isToday(String inputDate) {
        if(inputDate == null){
            inputDate = "";
        }
        // The whole input string is compared with today formatted in the device's default time
        // zone. Any extra text, such as a time part, means it never counts as today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        String todayStr = sdf.format(today);
        return inputDate.equals(todayStr);
    }

    /** 返回星期序号，星期一为 1，星期日为 7 */
    public int getWeekdayIndex(String dateString) throws Exception {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        // parse throws a ParseException when the text does not begin with a yyyy-MM-dd date, and
        // formatDateWithWeekday catches it.
        calendar.setTime(sdf.parse(dateString));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7. This shifts to Monday 1 through
        // Sunday 7, e.g. MONDAY (2) → 1, SATURDAY (7) → 6, SUNDAY (1) → 7.
        int weekdayIndex = (dayOfWeek == Calendar.SUNDAY) ? 7 : dayOfWeek - 1;
        return weekdayIndex;
    }
    /**
     * 打开资讯详情
     */
    private void openNewsDetail(CollectionNewsList list, View v) {
        // Every call from this list sends the same NEWS_TYPE and IS_REVIEW values; only NEWS_ID
        // varies.
        ARouter.getInstance().build("/INFORMATION/SystemNotificationActivity")
                .withString("NEWS_ID", list.getId())
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", "2")
                .navigation(mContext);
    }

    /**
     * 打开帖子详情
     */
    private void openPostDetail(CommunityPostList list, View v) {
        ARouter.getInstance().build("/INFORMATION/FriendRequestActivity")
                .withString("topicId", list.getId())
                .navigation(mContext);

    }

    /**
     * 微视频列表点击事件
     */
    private void openVideoDetail(ObriBexList obriBexList,int position, View v) {

        // 打开微视频详情
        HashMap<String, String> params = new HashMap<>();
        // All values go as strings in one serializable map under the key "params".
        params.put("frome", "2");
        params.put("authorId", obriBexList.getUserId());
        params.put("type", "3");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // 还需要告诉系统是否开启分页加载，如果不开启分页加载，是否需要从新请求数据
        params.put("isEnableLoadMore", "true");
        params.put("isReset", "false");
        // 然后，告诉视频详情，要从那个位置开始播放
        params.put("position", position + "");

        ARouter
                .getInstance()
                .build("/INFORMATION/UserVedioDetail")
                .withSerializable("params", params)
                .navigation(mContext);

    }

    /**
     * Visibility is set first, then the top margin. The cast assumes the parent is a LinearLayout;
     * if the cast fails, the exception is caught and only the visibility change applies.
     */
    private void setViewVisibility(View view, int visibility,int topMargin){
        view.setVisibility(visibility);
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
