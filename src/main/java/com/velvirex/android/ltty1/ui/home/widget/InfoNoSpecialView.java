/*
 * A news list row that inflates its own layout once and is then filled by setDetailData from an
 * InfoNews item. Each bind sets the video and top tags, the title style, a fixed-size thumbnail
 * and a comment counter. The bind also replaces the item click handler, so a reused row always
 * navigates for the item it was last bound to. Thumbnail taps go only to the listener set through
 * setOnFaceClickListener. Item-layout taps pass the item's id, and whether its media type is 1, to
 * NavigateToDetailUtil.
 */
package com.velvirex.android.ltty1.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.github.skin.support.widget.SkinCompatSupportable;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.data.InfoNewsImags;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class InfoNoSpecialView extends RelativeLayout implements SkinCompatSupportable {
    private Context context;
    private View videoTagView;
    private TextView titleView;
    private TextView topTagView;
    private ImageView thumbImage;
    private View itemLayout;
    private ImageView commentIcon;
    private TextView commentText;
    private InfoNews news;

    public InfoNoSpecialView(Context context) {
        this(context,null);
    }

    public InfoNoSpecialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InfoNoSpecialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Clears any existing children so the row holds exactly one inflated layout.
        this.removeAllViews();
        // Inflating with attachToRoot false returns the layout's root so it can be added
        // explicitly. Its layout params are still generated against this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pg, this, false);
        this.addView(view);
        videoTagView = view.findViewById(R.id.epn);
        titleView = view.findViewById(R.id.ekb);
        topTagView = view.findViewById(R.id.epr);
        thumbImage = view.findViewById(R.id.epz);
        itemLayout = view.findViewById(R.id.ekj);
        commentIcon = view.findViewById(R.id.ep1);
        commentText = view.findViewById(R.id.epv);
        thumbImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is read at click time, so one set after construction still takes
                // effect. Until then, thumbnail taps do nothing.
                if(faceClickListener!=null){
                    faceClickListener.onFaceClick();
                }

            }
        });
    }

    private String nonNullText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public void setDetailData(InfoNews data) {
        // A null item returns early and leaves the previous content and click handler in place.
        if (data == null) return;
        news = data;
        int mediaType = data.getMediaType();
        // Media type 1 counts as video here and again in the detail navigation below. Every other
        // value hides the tag.
        if(mediaType==1){
            videoTagView.setVisibility(VISIBLE);
        }else {
            videoTagView.setVisibility(GONE);
        }

        topTagView.setVisibility(data.isTop()?VISIBLE:GONE);
        String thumbUrl = data.getImgUrl();
        String thumbUrl2=thumbUrl;
        // For media type 1 the item's own image URL is used. Otherwise the first thumbnail's URL
        // wins when the list is non-empty and that URL is non-empty. For example, type 0 with
        // thumbnails [""] falls back to getImgUrl().
        if (mediaType==1){
            thumbUrl2=data.getImgUrl();
            thumbUrl=thumbUrl2;
        }
        else {
            List<InfoNewsImags> list = data.getThumbnails();
            if(list!=null&&list.size()>0){
                thumbUrl = list.get(0).getImgUrl();
                if(TextUtils.isEmpty(thumbUrl)){
                    thumbUrl = thumbUrl2;
                }
            }
        }
        String title = data.getTitle();
        titleView.setText(nonNullText(title));
        // Gray items get a muted title style. Each skin style carries separate day and night
        // colors.
        if (data.isGray()) {
            SkinCompatResources.setTextAppearance(titleView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
        } else {
            SkinCompatResources.setTextAppearance(titleView, R.style.skin_20242D_ccFFFFFF, R.color.skin_20242D_ccFFFFFF);
        }
        // The requested image size is in pixels, truncated from the dimension resources.
        int covertW = (int) AppUtils.getDimension(R.dimen.dp_116);
        int covertH = (int) AppUtils.getDimension(R.dimen.dp_65);
        // The placeholder drawable is picked from the night-mode state at bind time.
        if(SkinUpdateManager.getInstance().isNightMode()){
            ImgLoadUtil.loadImageWithSize(context,thumbUrl,thumbImage, R.drawable.r2d,covertW,covertH);
        }else {
            ImgLoadUtil.loadImageWithSize(context,thumbUrl,thumbImage, R.drawable.r2f,covertW,covertH);
        }
        // The listener captures the data parameter, not the news field. Each bind installs a new
        // listener.
        itemLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String id = data.getId();
                int mediaType = data.getMediaType();
                NavigateToDetailUtil.navigateToDetail(context,id,mediaType==1);
            }
        });

        int commentCount = data.getCommentCount();
        // Counts of 999 or more switch to the highlighted icon and a fixed color resource instead
        // of a skin style.
        if (commentCount >= 999) {
            commentIcon.setImageResource(R.drawable.ege);
            commentText.setTextColor(context.getResources().getColor(R.color.color_ef4d4d));
        } else {
            commentIcon.setImageResource(R.drawable.eoi);
            SkinCompatResources.setTextAppearance(commentText, R.style.skin_text_color_74829B_66FFFFFF, R.color.skin_74829B_66FFFFFF);
        }
        // Zero or negative counts show the label alone. A count of 12 shows "评论12".
        String commentFullCount = commentCount > 0 ? "评论" + commentCount : "评论";
        commentText.setText(commentFullCount);
    }

    @Override
    public void applySkin() {

    }

    private OnFaceClickListener faceClickListener;
    public void setOnFaceClickListener(OnFaceClickListener listener){
        faceClickListener = listener;
    }

    public interface OnFaceClickListener {
        void onFaceClick();
    }
}
