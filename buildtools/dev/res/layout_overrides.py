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
    # library area: Football/BasketballPlayerGernalFragment look up ck (the second team logo, a click to the team page)
    # in their header layouts by a chained call, ent.findViewById(R.id.ck).setOnClickListener
    'ent': {'types': {'ck': 'android.widget.ImageView'}},
    'ezi': {'types': {'ck': 'android.widget.ImageView'}},
    # library area: adapters that cast their item view itself: MatchSearchHotAdapter (e2z, a TextView),
    # MaterialTrendAdapter (wr, an ImageView), MaterialFilterAdapter (its three item layouts, TextViews)
    'e2z': {'root': 'android.widget.TextView', 'wrap': True},
    'wr': {'root': 'android.widget.ImageView', 'wrap': True},
    'item_base_filter': {'root': 'android.widget.TextView', 'wrap': True},
    'wz': {'root': 'android.widget.TextView', 'wrap': True},
    'item_common_filter': {'root': 'android.widget.TextView', 'wrap': True},
}
