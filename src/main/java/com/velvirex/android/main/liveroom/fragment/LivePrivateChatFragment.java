/*
 * Shows the private-chat web page in a web fragment with no header and no left icon. initData
 * always loads AnchorDetailConfig.getPrivateLink(), even though newInstance also puts a URL in the
 * arguments along with disabled back and swipe-back flags. loadUrl falls back to that configured
 * link when given an empty URL.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.newWeb.WebNewNavFragment;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.config.anchor.AnchorDetailConfig;
import com.velvirex.android.main.R;

public class LivePrivateChatFragment extends WebNewNavFragment {
   private PlaceholderView placeholderView4;
    public static LivePrivateChatFragment newInstance(String link) {
        LivePrivateChatFragment fragment = new LivePrivateChatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_WEB_BACK",false);
        bundle.putBoolean("KEY_WEB_SWIPE_BACK", false);
        bundle.putString("KEY_WEB_URL", link);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Returns null until initData has looked up the view.
        return placeholderView4;
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData, so the placeholder is only available once the base class has
        // finished its own data setup.
        placeholderView4 = (PlaceholderView) findViewById(R.id.tq);
        String link = AnchorDetailConfig.getPrivateLink();
        setUrl(link);
        loadUrl(link);
    }

    @Override
    protected void initView() {
        super.initView();
        ViewGroup content = getHostActivity().getWindow().findViewById(android.R.id.content);
        // Paints the activity's content root with the skin colour, so the area behind the web view
        // follows the current theme.
        content.setBackgroundColor(SkinCompatResources.getColor(content.getContext(), R.color.skin_ffffff_181920));
    }

    @Override
    protected boolean isHeaderHidden() {
        return true;
    }

    @Override
    protected boolean hasLeftIcon() {
        return false;
    }

    @Override
    public void loadUrl(@Nullable String url) {
        // An empty or null url is replaced with the configured private link. If that is empty too,
        // nothing loads.
        if (TextUtils.isEmpty(url)) {
            url = AnchorDetailConfig.getPrivateLink();
            if (TextUtils.isEmpty(url)) return;
        }

        if (checkLoadable()) {
            getWebView().loadUrl(url);
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
