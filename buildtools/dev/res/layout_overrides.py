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
    # detail: FBProAnaFragment.initView reads the pie chart r77 and its texts rg0/r7h inside each of rjs and rjq
    'env': {'types': {'rjs': 'android.widget.LinearLayout', 'rjq': 'android.widget.LinearLayout'}},
    # detail: ScoreFootHostStartView.setRank (base of the four football row views, also the league popup's rows) reads t6s/t6q, setTeamName r9q/r94 and the card counts t28/t25/t2x/t29 as TextViews
    'score_foot_had_start_item': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 't28', 't25', 't2x', 't29')}},
    'score_foot_hot_item': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 'r9q', 'r94')}},
    'score_foot_hot_not_start': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 'r9q', 'r94')}},
    'score_foot_not_start': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 'r9q', 'r94')}},
    # MatchAdapterHelper.bindCardCount sets the card counts of the football row as texts
    'er5': {'types': {i: 'android.widget.TextView' for i in ('t28', 't25', 't2x', 't29')}},
}
