/*
 * Binds DetailsIndexItem rows into list cells that show odds for one match. convert looks up each
 * row's views, fills the home, away and draw cells through bindFinishedOdds and bindEuropeOdds,
 * and then tags those cells for betting through bindClickTags. The match set by setMatchItem is
 * state shared by every bind. Its matchStatus decides which of the two odds rows gets values, and
 * its sportId decides whether the draw cells show. A changed odd briefly recolors its cell until a
 * delayed ResetOdsUiAction, kept in a view tag, restores it; tapping a tagged cell either opens
 * login or posts a BtingRequest built from that cell's tags.
 */
package com.velvirex.android.main.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.live.data.entity.BtingRequest;
import com.velvirex.android.baselib.data.live.data.entity.DetailsIndexItem;
import com.velvirex.android.baselib.helper.span.TextSpanHelper;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.main.R;
import com.velvirex.android.main.manager.GsBtManager;
import com.velvirex.android.widget.PowerImageLoader;
import com.velvirex.android.widget.PowerTextView;
import com.velvirex.android.widget.TwoTextView;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Rows of type 0 and 1 share layout y9 and type 2 uses y5, so a bound row may lack some views;
 * europeDraw and finishedDraw are null-checked wherever they are used.
 */
public class GsIndexAdapter extends BaseMultiItemQuickAdapter<DetailsIndexItem, BaseViewHolder> {
    /**
     * Shared by all rows and null until setMatchItem is called. While it is null, team names,
     * sport-based draw visibility, odds text2 values and the bet's sport and match ids are all
     * skipped.
     */
    private MatchItemBean matchItem;

    /**
     * Starts with no rows. Item types 0 to 2 each map to a layout, so the base adapter picks the
     * row view by the item's type.
     */
    public GsIndexAdapter() {
        super(Collections.emptyList());
        addItemType(0, R.layout.y9);
        addItemType(1, R.layout.y9);
        addItemType(2, R.layout.y5);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsIndexItem item, int position) {
        // Views are looked up again on every bind because holders are recycled, so a holder may
        // still carry another item's text, listeners and tags.
        ImageView imgTrend = helper.getView(R.id.es1);
        PowerTextView tvHostName = helper.getView(R.id.ep8);
        PowerTextView tvGuestName = helper.getView(R.id.epx);
        TextView h = helper.getView(R.id.esv);
        TextView hr = helper.getView(R.id.es2);
        TwoTextView europeHome = helper.getView(R.id.es6);
        TwoTextView europeAway = helper.getView(R.id.est);
        TwoTextView europeDraw = helper.getView(R.id.eso);
        TextView consider = helper.getView(R.id.esk);
        TwoTextView finishedHome = helper.getView(R.id.esp);
        TwoTextView finishedAway = helper.getView(R.id.esq);
        TwoTextView finishedDraw = helper.getView(R.id.ess);

        View llAll = helper.getView(R.id.evm);

        // Both name views share one factory, so their logos load with the same placeholder.
        tvGuestName.setImageLoaderFactory(imageLoaderFactory);
        tvHostName.setImageLoaderFactory(imageLoaderFactory);

        // sportId is compared as a string. Only "1" shows and "2" hides europeDraw and finishedDraw;
        // any other value leaves their visibility as the recycled view had it.
        if (matchItem != null) {
            if (String.valueOf(matchItem.sportId).equals("1")) {
                if (null != europeDraw) {
                    europeDraw.setVisibility(View.VISIBLE);
                }
                if (null != finishedDraw) {
                    finishedDraw.setVisibility(View.VISIBLE);
                }
            } else if (String.valueOf(matchItem.sportId).equals("2")) {
                if (null != europeDraw) {
                    europeDraw.setVisibility(View.GONE);
                }
                if (null != finishedDraw) {
                    finishedDraw.setVisibility(View.GONE);
                }
            }
        }

        h.setTypeface(TextSpanHelper.getTypeface());
        helper.setText(R.id.ep0, item.playName);
        // The finishedHome/finishedAway/finishedDraw row shows finished odds (matchStatus 2) and the
        // europeHome/europeAway/europeDraw row shows Europe odds (matchStatus 1).
        bindFinishedOdds(finishedHome, finishedAway, finishedDraw, item);
        // Odds text is bound before the click tags. submitBet reads text2 only at tap time, so the
        // price sent is whatever these two calls last displayed.
        bindEuropeOdds(europeHome, europeAway, europeDraw, item);

        if (item.data != null) {
            // Hyphens are stripped for display, so "-0.5" shows as "0.5". A null or empty ovalue
            // shows "-".
            if (!TextUtils.isEmpty(item.data.ovalue)) {
                h.setText(item.data.ovalue.replace("-", ""));
            } else {
                h.setText("-");
            }
            // Each typeId pair links a europe code to a finished code. Whether the item is "2" or
            // "128", the europe cells get fourth tag "2" and the finished cells get "128";
            // "1"/"121" and "3"/"122" work the same way. Any other typeId clears every listener,
            // so a recycled cell cannot submit a bet built from an earlier row's tags.
            switch (item.data.getTypeId()) {
                case "2":
                case "128":
                    // The fifth tag is the raw ovalue with its hyphen kept; submitBet later sends
                    // it as odIndex.
                    bindClickTags(europeHome, "\u80dc", GsBtManager.secondIndexName, "2", item.data.getOvalue());
                    bindClickTags(europeAway, "\u8d1f", GsBtManager.secondIndexName, "2", item.data.getOvalue());
                    bindClickTags(europeDraw, "\u5e73", GsBtManager.secondIndexName, "2", item.data.getOvalue());
                    bindClickTags(finishedHome, "\u80dc", GsBtManager.secondIndexName, "128", item.data.getOvalue());
                    bindClickTags(finishedAway, "\u8d1f", GsBtManager.secondIndexName, "128", item.data.getOvalue());
                    bindClickTags(finishedDraw, "\u5e73", GsBtManager.secondIndexName, "128", item.data.getOvalue());
                    break;
                case "1":
                case "121":
                    bindClickTags(europeHome, "\u4e3b\u961f", StringChartConstant.PLAY_TYPE_HANDICAP, "1", item.data.getOvalue());
                    bindClickTags(europeAway, "\u5ba2\u961f", StringChartConstant.PLAY_TYPE_HANDICAP, "1", item.data.getOvalue());
                    // A null second tag removes the draw listener, because only home and away are
                    // tagged for this type.
                    bindClickTags(europeDraw, null, null, null, null);
                    bindClickTags(finishedHome, "\u4e3b\u961f", StringChartConstant.PLAY_TYPE_HANDICAP, "121", item.data.getOvalue());
                    bindClickTags(finishedAway, "\u5ba2\u961f", StringChartConstant.PLAY_TYPE_HANDICAP, "121", item.data.getOvalue());
                    bindClickTags(finishedDraw, null, null, null, null);
                    break;
                case "3":
                case "122":
                    bindClickTags(europeHome, "\u5927", StringChartConstant.PLAY_TYPE_TOTAL, "3", item.data.getOvalue());
                    bindClickTags(europeAway, "\u5c0f", StringChartConstant.PLAY_TYPE_TOTAL, "3", item.data.getOvalue());
                    bindClickTags(europeDraw, null, null, null, null);
                    bindClickTags(finishedHome, "\u5927", StringChartConstant.PLAY_TYPE_TOTAL, "122", item.data.getOvalue());
                    bindClickTags(finishedAway, "\u5c0f", StringChartConstant.PLAY_TYPE_TOTAL, "122", item.data.getOvalue());
                    bindClickTags(finishedDraw, null, null, null, null);
                    break;
                default:
                    bindClickTags(europeHome, null, null, null, null);
                    bindClickTags(europeAway, null, null, null, null);
                    bindClickTags(europeDraw, null, null, null, null);
                    bindClickTags(finishedHome, null, null, null, null);
                    bindClickTags(finishedAway, null, null, null, null);
                    bindClickTags(finishedDraw, null, null, null, null);
                    break;
            }
        }

        // Without a match, the names and logos keep whatever the recycled views last showed.
        if (matchItem != null) {
            tvHostName.setDrawableRight(matchItem.hostTeamLogo);
            tvHostName.setText(matchItem.getHostTeamFullName());
            tvGuestName.setDrawableLeft(matchItem.guestTeamLogo);
            tvGuestName.setText(matchItem.getGuestTeamFullName());
        }

        // A new listener is set on each bind and captures this holder's views, so the toggle acts
        // on the row now bound.
        imgTrend.setOnClickListener((v) -> {
            toggleDetailsVisibility(tvHostName, imgTrend, tvGuestName, h, hr, europeHome, europeAway, europeDraw, consider, finishedHome, finishedAway, finishedDraw, llAll, v);
        });
    }

    /**
     * Collapses or expands a row, using tvHostName's visibility as the state. Visible means hide
     * every view and switch imgTrend to e2m; any other visibility shows them all and uses e23.
     * convert never resets tvHostName, so a recycled holder starts in whatever state its previous
     * row was left in.
     */
    private static void toggleDetailsVisibility(PowerTextView tvHostName, ImageView imgTrend, PowerTextView tvGuestName, TextView h, TextView hr, TwoTextView europeHome, TwoTextView europeAway, TwoTextView europeDraw, TextView consider, TwoTextView finishedHome, TwoTextView finishedAway, TwoTextView finishedDraw, View llAll, View v) {
        int visibility = tvHostName.getVisibility();
        if (visibility == View.VISIBLE) {
            imgTrend.setImageDrawable(SkinCompatResources.getDrawable(imgTrend.getContext(), R.drawable.e2m));
            tvHostName.setVisibility(View.GONE);
            tvGuestName.setVisibility(View.GONE);
            h.setVisibility(View.GONE);
            hr.setVisibility(View.GONE);
            europeHome.setVisibility(View.GONE);
            europeAway.setVisibility(View.GONE);
            if (null != europeDraw) {
                europeDraw.setVisibility(View.GONE);
            }
            consider.setVisibility(View.GONE);
            finishedHome.setVisibility(View.GONE);
            finishedAway.setVisibility(View.GONE);
            if (null != finishedDraw) {
                finishedDraw.setVisibility(View.GONE);
            }

            llAll.setVisibility(View.GONE);
        } else {
            imgTrend.setImageDrawable(SkinCompatResources.getDrawable(imgTrend.getContext(), R.drawable.e23));
            tvHostName.setVisibility(View.VISIBLE);
            tvGuestName.setVisibility(View.VISIBLE);
            h.setVisibility(View.VISIBLE);
            hr.setVisibility(View.VISIBLE);
            europeHome.setVisibility(View.VISIBLE);
            europeAway.setVisibility(View.VISIBLE);
            if (null != europeDraw) {
                europeDraw.setVisibility(View.VISIBLE);
            }
            consider.setVisibility(View.VISIBLE);
            finishedHome.setVisibility(View.VISIBLE);
            finishedAway.setVisibility(View.VISIBLE);
            if (null != finishedDraw) {
                finishedDraw.setVisibility(View.VISIBLE);
            }
            llAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read only at bind and tap time. Rows already bound keep showing the old match until they are
     * bound again.
     */
    public void setMatchItem(MatchItemBean matchItem) {
        this.matchItem = matchItem;
    }

    /**
     * Field initializers run before the constructor body, so this factory is set before any
     * convert call. Each createImageLoader call returns a new loader with placeholder er1.
     */
    private PowerTextView.ImageLoaderFactory imageLoaderFactory = new PowerTextView.ImageLoaderFactory() {
        @Override
        public PowerTextView.ImageLoader createImageLoader() {
            PowerImageLoader imageLoader = new PowerImageLoader();
            imageLoader.setPlaceholder(com.velvirex.android.baselib.R.drawable.er1);
            return imageLoader;
        }
    };

    /**
     * Stores bet data on the cell under four tag ids that submitBet reads back: second is the bet
     * item label, third the play type, fourth the typeId and fifth the ovalue. A null secondTag
     * only clears the listener; older tags stay on the view, but without a listener nothing reads
     * them.
     */
    private void bindClickTags(TwoTextView tv, String secondTag, String thirdTag, String fourthTag, String fifthTag) {
        if (null == tv) return;
        if (null == secondTag) {
            tv.setOnClickListener(null);
            return;
        }
        tv.setTag(R.id.tag_second, secondTag);
        tv.setTag(R.id.tag_third, thirdTag);
        tv.setTag(R.id.tag_fourth, fourthTag);
        tv.setTag(R.id.tag_fifth, fifthTag);
        tv.setOnClickListener((v) -> {
            submitBet(v);
        });
    }

    /**
     * Fills the europe cells. text1 gets a label or a signed line, and text2 gets the odds only
     * when matchStatus is 1 and the value exists; otherwise text2 is hidden. When data is null,
     * every text2 is hidden and text1 keeps what the recycled view showed.
     */
    private void bindEuropeOdds(TwoTextView home, TwoTextView away, TwoTextView draw, DetailsIndexItem item) {
        if (item.data == null) {
            home.hideText2();
            away.hideText2();
            if (null != draw) draw.hideText2();
        } else {
            String typeId = item.data.getTypeId();
            // draw's text1 is set only in the "2" branch. In every other branch it keeps whatever it
            // showed before.
            if ("3".equals(typeId)) {
                home.setText1("\u5927");
                away.setText1("\u5c0f");
            } else if (!TextUtils.isEmpty(item.data.getValue2())) {
                String ovalue = item.data.getOvalue();
                home.setText1(ovalue.contains("-") || ovalue.equals("0") ? ovalue : "+" + ovalue);
                String value2 = item.data.getValue2();
                away.setText1(value2.contains("-") || value2.equals("0") ? value2 : "+" + value2);
            } else if ("2".equals(item.data.getTypeId())) {
                home.setText1("\u4e3b\u80dc");
                away.setText1("\u5ba2\u80dc");
                if (null != draw) draw.setText1("\u5e73");
            } else {
                home.setText1(null);
                away.setText1(null);
            }

            //home
            if ((matchItem != null && matchItem.matchStatus == 1) && item.data.valueForType1 != null) {
                home.showText2();
                home.setText2(item.data.getValueForType1ForEurope());
                // An up or down change flashes the cell. Any other mode leaves the current colors
                // as they are, including a reset still pending from an earlier bind.
                applyOdsChange(home, item.data.getHomeOdsChange());
            } else {
                home.hideText2();
            }
            // away
            if ((matchItem != null && matchItem.matchStatus == 1) && item.data.valueForType2 != null) {
                away.showText2();
                away.setText2(item.data.getValueForType2ForEurope());
                applyOdsChange(away, item.data.getAwayOdsChange());
            } else {
                away.hideText2();
            }
            // draw
            if (null != draw) {
                if ((matchItem != null && matchItem.matchStatus == 1) && item.data.valueForTypeX != null) {
                    draw.showText2();
                    draw.setText2(item.data.getValueForTypeX());
                    applyOdsChange(draw, item.data.getDrawOdsChange());
                } else {
                    draw.hideText2();
                }
            }
        }
    }

    /**
     * Follows the same steps as bindEuropeOdds for the finished cells. "122" takes the OVER/UNDER
     * labels, "128" takes fixed labels, and text2 shows only when matchStatus is 2. A match has
     * one status, so at most one of the two rows shows odds values.
     */
    private void bindFinishedOdds(TwoTextView home, TwoTextView away, TwoTextView draw, DetailsIndexItem item) {
        if (item.data == null) {
            home.hideText2();
            away.hideText2();
            if (null != draw) draw.hideText2();
        } else {
            String typeId = item.data.getTypeId();
            if ("122".equals(typeId)) {
                home.setText1(StringChartConstant.OVER);
                away.setText1(StringChartConstant.UNDER);
            } else if (!TextUtils.isEmpty(item.data.getValue2())) {
                String ovalue = item.data.getOvalue();
                home.setText1(ovalue.contains("-") || ovalue.equals("0") ? ovalue : "+" + ovalue);
                String value2 = item.data.getValue2();
                away.setText1(value2.contains("-") || value2.equals("0") ? value2 : "+" + value2);
            } else if ("128".equals(item.data.getTypeId())) {
                home.setText1("\u4e3b\u80dc");
                away.setText1("\u5ba2\u80dc");
                if (null != draw) draw.setText1("\u5e73");
            } else {
                home.setText1(null);
                away.setText1(null);
            }

            //home
            if ((matchItem != null && matchItem.matchStatus == 2) && item.data.valueForType1 != null) {
                home.showText2();
                home.setText2(item.data.getValueForType1ForEurope());
                applyOdsChange(home, item.data.getHomeOdsChange());
            } else {
                home.hideText2();
            }
            // away
            if ((matchItem != null && matchItem.matchStatus == 2) && item.data.valueForType2 != null) {
                away.showText2();
                away.setText2(item.data.getValueForType2ForEurope());
                applyOdsChange(away, item.data.getAwayOdsChange());
            } else {
                away.hideText2();
            }
            // draw
            if (null != draw) {
                if ((matchItem != null && matchItem.matchStatus == 2) && item.data.valueForTypeX != null) {
                    draw.showText2();
                    draw.setText2(item.data.getValueForTypeX());
                    applyOdsChange(draw, item.data.getDrawOdsChange());
                } else {
                    draw.hideText2();
                }
            }
        }
    }

    /**
     * changeMode -1 means down and 1 means up; every other value changes nothing.
     */
    private void applyOdsChange(TwoTextView tx, int changeMode) {
        switch (changeMode) {
            case -1:
                applyOdsDown(tx);
                break;
            case 1:
                applyOdsUp(tx);
                break;
            default:
        }
    }

    /**
     * 显示下跌状态
     *
     * @param tx 显示容器
     */
    private void applyOdsDown(TwoTextView tx) {
        // tag_first holds the pending reset. Removing it first means a second change within 3000
        // ms restarts the timer, instead of the earlier reset ending the new highlight early.
        int tagId_uiRunnable = R.id.tag_first;
        Object task = tx.getTag(tagId_uiRunnable);
        if (task instanceof ResetOdsUiAction) {
            tx.removeCallbacks((ResetOdsUiAction) task);
        }
        tx.setTextColorRes(R.color.ods_down, false);
        tx.setIndicatorRes(R.drawable.ede, false);
        tx.setBackgroundResource(R.drawable.eb);
        ResetOdsUiAction resetUiAction = new ResetOdsUiAction(tx);
        // The reset is posted to run after 3000 ms and is stored in the tag, so the next change on
        // this cell can cancel it.
        tx.postDelayed(resetUiAction, 3000);
        tx.setTag(tagId_uiRunnable, resetUiAction);
    }

    /**
     * 显示上涨状态
     *
     * @param tx 显示容器
     */
    private void applyOdsUp(TwoTextView tx) {
        int tagId_uiRunnable = R.id.tag_first;
        Object task = tx.getTag(tagId_uiRunnable);
        // The same tag is shared with applyOdsDown. A down change followed by an up change within
        // 3000 ms cancels the down reset, so the up colors last a full 3000 ms.
        if (task instanceof ResetOdsUiAction) {
            tx.removeCallbacks((ResetOdsUiAction) task);
        }
        tx.setTextColorRes(R.color.ods_up, false);
        tx.setIndicatorRes(R.drawable.edy, false);
        tx.setBackgroundResource(R.drawable.rc);
        ResetOdsUiAction resetUiAction = new ResetOdsUiAction(tx);
        tx.postDelayed(resetUiAction, 3000);
        tx.setTag(tagId_uiRunnable, resetUiAction);
    }

    /**
     * Restores a cell's neutral color, indicator and background after a highlight. It holds the
     * view weakly, so a queued reset does not keep a discarded view alive, and it does nothing
     * once the view is gone.
     */
    private static class ResetOdsUiAction implements Runnable {
        private WeakReference<TwoTextView> viewRef;

        public ResetOdsUiAction(TwoTextView tx) {
            viewRef = new WeakReference<>(tx);
        }

        @Override
        public void run() {
            try {
                if (viewRef == null || viewRef.get() == null) return;
                TwoTextView tx = viewRef.get();
                tx.setTextColorRes(R.color.skin_74829B_99ffffff, false);
                tx.setIndicatorRes(0, false);
                tx.setBackgroundResource(R.drawable.rn);
            } catch (Exception ex) {
                // Errors are logged instead of thrown, because the reset runs from the view's
                // message queue, where an uncaught exception would stop the app.
                Log.e("ResetOdsUiAction", "run() error ", ex);
            }
        }
    }

    /**
     * Any non-null user info counts as logged in.
     */
    private boolean isLoggedIn() {
        return LoginManager.getUserInfo() != null;
    }

    /**
     * Runs when a tagged cell is tapped. A logged-out user is sent to login and no bet is posted.
     * Otherwise a BtingRequest is built from the cell's tags and its current text2 and posted
     * under "KEY_GS_BT" to whatever observes that key.
     */
    private void submitBet(View v) {
        if (!isLoggedIn()) {
            gotoLoginActivity(v);
            return;
        }
        if (v instanceof TwoTextView) {
            TwoTextView tx = (TwoTextView) v;
            BtingRequest btingRequest = new BtingRequest();
            btingRequest.setBttingItem((String) tx.getTag(R.id.tag_second));
            btingRequest.setOdIndex((String) tx.getTag(R.id.tag_fifth));
            // The price is read from the cell at tap time, so it reflects the latest bind and not
            // the value present when the tags were set.
            btingRequest.setOd(tx.getText2());
            btingRequest.setPlayType((String) tx.getTag(R.id.tag_third));
            btingRequest.setTypeId((String) tx.getTag(R.id.tag_fourth));
            // Without a match, sportId and matchId stay unset on the request.
            if (null != matchItem) {
                btingRequest.setSportId(matchItem.getSportId());
                btingRequest.setMatchId(matchItem.getMatchId());
            }
            LiveEventBus.get("KEY_GS_BT", BtingRequest.class).post(btingRequest);
        }
    }

    /**
     * Opens the login route for a result with request code 3000. The cast requires the cell's
     * context to be an Activity.
     */
    private void gotoLoginActivity(View v) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
            .navigation((Activity) v.getContext(), 3000);
    }
}
