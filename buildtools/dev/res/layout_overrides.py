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
    # user area: MaterialSubscribeFragment.initView inflates wk into the placeholder's t3, then finds its entry button r48 there
    'wk': {'types': {'r48': 'android.widget.Button'}},
    # user area: MemChQActivity.initView puts MyMemberTaskFragment into member_task_container of its bound layout
    'activity_mem_ch_q': {'types': {'member_task_container': 'android.widget.FrameLayout'}},
}
