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

# news area: CommunityHotAdapter binds its best-post row (type 1, ma) through rw1 and its hot-circle
# row (type 0, mc) through rsh, besides the post row (type 2, mh)
OVERRIDES.update({
    'ma': {'types': {'rw1': 'com.velvirex.android.ltty1.widget.BestPostsItemView', 'mv': 'android.widget.FrameLayout'}},
    # the H5 label page (H5WebFragment over BaseScrollWebFragment / WebNewNavFragment): getProgressBar and
    # getPlaceholderView return findView(tp) / findView(tq) as a ProgressBar and a PlaceholderView
    # (and getRefreshLayout / getWebView findView(r8) / findView(ts))
    'eo': {'types': {'tp': 'android.widget.ProgressBar', 'tq': 'com.velvirex.android.baselib.widget.placeholder.PlaceholderView',
                     'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout', 'ts': 'android.webkit.WebView'}},
    'et': {'types': {'tp': 'android.widget.ProgressBar', 'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout', 'ts': 'android.webkit.WebView'}},
    # the post rows: AutoPlayPresenter reads a row's mv (the player slot) as a FrameLayout
    'mh': {'types': {'mv': 'android.widget.FrameLayout'}},
    'mj': {'types': {'mv': 'android.widget.FrameLayout'}},
    # TopicDetailAdapter.bindTopicItem: the post header row (type 0, wa) looks its views up through holder.itemView
    'wa': {'types': {'rm8': 'android.widget.ImageView', 'eoe': 'android.widget.TextView', 's': 'android.widget.TextView',
                     'zy': 'com.velvirex.android.common.widget.FollowLayout1', 'rok': 'android.widget.ImageView',
                     'rmx': 'android.widget.TextView', 'rm5': 'android.widget.TextView',
                     'mt': 'com.velvirex.android.ltty1.widget.CircleTag'}},
    'mc': {'types': {'mv': 'android.widget.FrameLayout', 'rsh': 'androidx.recyclerview.widget.RecyclerView', 'sk': 'android.view.View', 'ss': 'android.view.View'}},
})
