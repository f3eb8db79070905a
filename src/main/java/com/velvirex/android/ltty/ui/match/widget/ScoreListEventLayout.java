/*
 * Shows one match event between the two team logos, passing the event and team id to the inner
 * event view and loading each logo into its image view. Logo URLs come from the caller or, when
 * both are empty, from the stored static info for the match, fetched through a callback that fills
 * the fields and then loads the images.
 */
package com.velvirex.android.ltty.ui.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.github.skin.supportappcompat.widget.SkinCompatLinearLayout;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchEventBean;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.baselib.repository.StaticInfoRepository;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;

public class ScoreListEventLayout extends SkinCompatLinearLayout {
    private ImageView hostLogoView;
    private ImageView guestLogoView;
    private ScoreListEventView eventView;
    /**
     * Logo URLs last used for this row; bindData overwrites them on each call, and the lookup
     * callback replaces them when it finds stored info.
     */
    private String hostLogo;
    private String guestLogo;

    public ScoreListEventLayout(Context context) {
        super(context);
        initViews();
    }

    public ScoreListEventLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScoreListEventLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.etn, this);
        hostLogoView = view.findViewById(R.id.t3f);
        guestLogoView = view.findViewById(R.id.pa);
        eventView = view.findViewById(R.id.t3d);
    }

    public void bindData(String hostLogo, String guestLogo, long matchId, long teamId, MatchEventBean matchEventBean) {
        this.hostLogo = hostLogo;
        this.guestLogo = guestLogo;
        eventView.setEvent(teamId, matchEventBean);
        // The lookup runs only when both logos are empty; if just one is given, the else branch
        // loads both as passed, including the empty one.
        if (TextUtils.isEmpty(hostLogo) && TextUtils.isEmpty(guestLogo)) {
            // No logos passed in: look them up from the stored match info
            StaticInfoRepository.getStaticInfo(matchId, new DatabaseManager.DatabaseCallback<MatchStaticInfoEntity>() {
                @Override
                public void onSuccess(MatchStaticInfoEntity result) {
                    // A null result skips loading and leaves the fields holding the empty values
                    // passed in.
                    if (result != null) {
                        ScoreListEventLayout.this.hostLogo = result.hostTeamLogo;
                        ScoreListEventLayout.this.guestLogo = result.guestTeamLogo;
                        ImgLoadUtil.loadImage(
                                getContext(),
                                ScoreListEventLayout.this.hostLogo,
                                hostLogoView
                        );

                        ImgLoadUtil.loadImage(
                                getContext(),
                                ScoreListEventLayout.this.guestLogo,
                                guestLogoView
                        );
                    }
                }

                // A failed lookup is ignored, so the logo views keep whatever images they already
                // showed.
                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            ImgLoadUtil.loadImage(
                    getContext(),
                    this.hostLogo,
                    hostLogoView
            );

            ImgLoadUtil.loadImage(
                    getContext(),
                    this.guestLogo,
                    guestLogoView
            );
        }
    }
}
