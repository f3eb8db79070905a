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
    # live: UserProfileActivity.setupFragments puts its fragments (replaceFragment) into en9, en0, enu and enh of xd
    'xd': {'types': {'en9': 'android.widget.FrameLayout', 'en0': 'android.widget.FrameLayout',
                     'enu': 'android.widget.FrameLayout', 'enh': 'android.widget.FrameLayout'}},
    # live: AnchorReservationAdapter reads the booking button fp of its row yz as a TextView (the generator wrote View$$$)
    'yz': {'types': {'fp': 'android.widget.TextView'}},
    # live: BaseScrollWebFragment's getters return eo's views through findView's generic type: r8 the
    # refresh layout, ts the web view, tq the placeholder, tp the progress bar
    'eo': {'types': {'tp': 'android.widget.ProgressBar', 'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout',
                     'ts': 'android.webkit.WebView', 'tq': 'com.velvirex.android.baselib.widget.placeholder.PlaceholderView'}},
}
