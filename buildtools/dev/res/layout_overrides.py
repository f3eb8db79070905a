# Hand-kept facts the code states elsewhere than at the inflate site.
# layout -> {'root': FQN of the root view, 'types': {id: FQN}, 'wrap': True for an item layout}
OVERRIDES = {
    # Selector.setItems(layoutId, names...): one inflated item per name, each showing its name
    'e26': {'root': 'android.widget.TextView', 'wrap': True},
    'e2o': {'root': 'android.widget.TextView', 'wrap': True},
    'e2k': {'root': 'android.widget.TextView', 'wrap': True},
    # MainTabAdapter inflates d or x (by skin) and reads ex of either as a GifImageView in setSelected
    'x': {'types': {'ex': 'pl.droidsonroids.gif.GifImageView'}},
    # MatchHomeFragment.initTopViews: the tracking bar inflated from ezo holds the "more" button wf
    'ezo': {'types': {'wf': 'android.widget.TextView', 'reo': 'android.widget.TextView', 'rel': 'android.widget.TextView',
                      'ret': 'android.widget.ImageView', 'reg': 'android.widget.ImageView',
                      're6': 'android.widget.FrameLayout', 'res': 'android.widget.FrameLayout'}},
}

# ---- platform area
OVERRIDES.update({
    # DailyRankActivity.getPlaceholderView (Kotlin): findViewById(R.id.r5) returned as a PlaceholderView
    'eps': {'types': {'r5': 'com.velvirex.android.baselib.widget.placeholder.PlaceholderView'}},
    # AnchorDynamicPostAdapter binds its item layout zi through PostReleaseAdapter.convert, which reads
    # the content view ept (a CommunityContentView, holding ly itself) and the action views of layout mj
    'zi': {'types': {'ept': 'com.velvirex.android.ltty1.widget.CommunityContentView', 'wz': 'android.view.View',
                     'pz': 'android.view.View', 'my': 'android.view.View', 'mv': 'android.view.View',
                     'mj': 'android.view.View'}},
    # WebNewNavFragment (et) / BaseScrollWebFragment (eo): getRefreshLayout, getWebView, getProgressBar
    # return findView(r8/ts/tp) as a SmartRefreshLayout, a WebView and a ProgressBar
    'et': {'types': {'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout', 'ts': 'android.webkit.WebView',
                     'tp': 'android.widget.ProgressBar'}},
    'eo': {'types': {'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout', 'ts': 'android.webkit.WebView',
                     'tp': 'android.widget.ProgressBar'}},
})
