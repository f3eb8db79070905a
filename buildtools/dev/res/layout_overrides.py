# Hand-kept facts the code states elsewhere than at the inflate site.
# layout -> {'root': FQN of the root view, 'types': {id: FQN}, 'wrap': True for an item layout}
T = 'android.widget.TextView'
# layout -> {'root': FQN of the root view, 'types': {id: FQN}, 'wrap': True for an item layout,
#            'parents': {id: parent id}, 'gravity': {id: layout_gravity}, 'rightText': {title bar id: text},
#            'children': {id: how many TextViews it holds}, 'texts': {id: text}, 'hints': {id: hint}}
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
    # score: BaseScoreListFragment.initView looks up ez7's views through the fully named ltty R
    'ez7': {'types': {'ri5': 'android.widget.LinearLayout', 'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout',
                      'r5': 'com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView',
                      'xc': 'androidx.recyclerview.widget.RecyclerView', 'ri0': 'android.widget.ImageView',
                      'ria': 'com.velvirex.android.ltty.ui.match.widget.MatchBasketFootBallTab',
                      # the followed lists' empty-view holders (Collection{Football,Basketball}Fragment.initView)
                      'attention_container': 'android.widget.RelativeLayout', 'ruo': 'android.widget.RelativeLayout'}},
    # score: ScoreFootHostStartView binds names and ranks, MatchAdapterHelper card counts, by ids passed in
    'score_foot_had_start_item': {'types': {'t6s': T, 't6q': T, 't28': T, 't25': T, 't2x': T, 't29': T}},
    'score_foot_hot_item': {'types': {'r9q': T, 'r94': T, 't6s': T, 't6q': T}},
    'score_foot_hot_not_start': {'types': {'r9q': T, 'r94': T, 't6s': T, 't6q': T}},
    'score_foot_not_start': {'types': {'r9q': T, 'r94': T, 't6s': T, 't6q': T}},
    # score: ScoreTennisballAdapter reads these through local id variables (int R_x = R.id.x)
    # and bindOdds reads the odds views of item types 1 (e1c) and 2 (erb) alike
    'e1c': {'types': {'t2q': 'android.widget.FrameLayout', 'tos': T, 'toq': T, 'tow': T, 'r9t': T, 'r9k': T, 't68': T, 't6g': T, 'too': T, 'tot': T, 't6s': T, 't6q': T,
                      'rn4': 'com.velvirex.android.common.widget.shinebutton.ShineButton'}},
    'erb': {'types': {'r9t': T, 'r9k': T, 't68': T, 't6g': T, 'too': T, 'tot': T, 't6s': T, 't6q': T,
                      'rn4': 'com.velvirex.android.common.widget.shinebutton.ShineButton'}},
    'ek1': {'types': {'t68': T, 't6g': T, 'too': T, 'tot': T, 't6s': T, 't6q': T}},
    'lh': {'types': {'t68': T, 't6g': T, 'too': T, 'tot': T, 't6s': T, 't6q': T}},
    # score: MatchSearchHotAdapter casts the item view of e2z itself to a TextView
    'e2z': {'root': 'android.widget.TextView', 'wrap': True},
    # score: the hot-match row handlers bind card counts and 竞彩 rounds through MatchAdapterHelper (ids passed in)
    'er5': {'types': {'t28': T, 't2x': T, 't25': T, 't29': T, 'r8c': T}},
    'er9': {'types': {'r8c': T}},
    'erx': {'types': {'r8c': T}},
    'er8': {'types': {'r8c': T}},
    'er0': {'types': {'r8c': T}},
    # score: settings screens look these up through getViewById(<T>) for bindClick only (the generator wrote View$$$)
    'enk': {'types': {'rb7': 'android.view.View', 'ry3': 'android.view.View', 'eub': 'android.view.View', 'rbd': 'android.view.View', 'e7d': 'android.view.View', 'e7y': 'android.view.View', 'e7u': 'android.view.View', 'rbb': 'android.widget.LinearLayout'}},
    'enp': {'types': {'q5': 'android.view.View'}},
    'ens': {'types': {'q5': 'android.view.View', 'tct': 'android.view.View', 'tcp': 'android.view.View', 'tcq': 'android.view.View', 'tcl': 'android.view.View', 'tc4': 'android.view.View', 'tc3': 'android.view.View'}},
    'er1': {'types': {'e7d': 'android.view.View', 'e7y': 'android.view.View', 't1h': 'android.view.View'}},
    'erv': {'types': {'q5': 'android.view.View'}},
    'ezd': {'types': {'eub': 'android.view.View', 'e7d': 'android.view.View', 'e7y': 'android.view.View', 'ryx': 'android.view.View'}},
    # score: ScoreAnimationHelperFoot binds the goal and event cards it takes from its pool of ekm views
    'ekm': {'types': {'tax': T, 'tai': T, 'taj': T, 't50': T, 'ta7': 'android.widget.ImageView', 't57': T, 't5a': T, 'tah': 'android.widget.ImageView', 't5h': T,
                      'tau': 'android.widget.ImageView', 'tay': T, 'taa': 'android.widget.RelativeLayout', 'tab': 'android.widget.RelativeLayout', 'tuc': 'com.velvirex.android.common.widget.Selector',
                      'tuz': 'android.view.View', 'e82': 'android.view.View', 'tae': 'android.widget.RelativeLayout', 'taf': 'android.widget.RelativeLayout'}},
    # detail: FBProAnaFragment.initView reads the pie chart r77 and its texts rg0/r7h inside each of rjs and rjq
    'env': {'types': {'rjs': 'android.widget.LinearLayout', 'rjq': 'android.widget.LinearLayout'}},
    # library area: Football/BasketballPlayerGernalFragment look up ck (the second team logo, a click to the team page)
    # in their header layouts by a chained call, ent.findViewById(R.id.ck).setOnClickListener
    'ent': {'types': {'ck': 'android.widget.ImageView'}},
    'ezi': {'types': {'ck': 'android.widget.ImageView'}},
    # library area: MatchLibIntegralFragment's promotion rows (e1t, an anonymous adapter's layout) tint tto, name in ttt
    'e1t': {'types': {'tto': 'android.widget.ImageView', 'ttt': T}},
    # library area: adapters that cast their item view itself: MatchSearchHotAdapter (e2z, a TextView),
    # MaterialTrendAdapter (wr, an ImageView), MaterialFilterAdapter (its three item layouts, TextViews)
    'e2z': {'root': 'android.widget.TextView', 'wrap': True},
    'wr': {'root': 'android.widget.ImageView', 'wrap': True},
    'item_base_filter': {'root': 'android.widget.TextView', 'wrap': True},
    'wz': {'root': 'android.widget.TextView', 'wrap': True},
    'item_common_filter': {'root': 'android.widget.TextView', 'wrap': True},
    # live: UserProfileActivity.setupFragments puts its fragments (replaceFragment) into en9, en0, enu and enh of xd,
    # layers over the player's box enw (sized to the video by initVideoView), not rows above the tabs
    'xd': {'parents': {'en9': 'enw', 'en0': 'enw', 'enu': 'enw', 'enh': 'enw'}, 'types': {'en9': 'android.widget.FrameLayout', 'en0': 'android.widget.FrameLayout',
                     'enu': 'android.widget.FrameLayout', 'enh': 'android.widget.FrameLayout'}},
    # live: AnchorReservationAdapter reads the booking button fp of its row yz as a TextView (the generator wrote View$$$)
    'yz': {'types': {'fp': 'android.widget.TextView'}},
    # user area: MaterialSubscribeFragment.initView inflates wk into the placeholder's t3, then finds its entry button r48 there
    'wk': {'types': {'r48': 'android.widget.Button'}},
    # live: BaseScrollWebFragment's getters return eo's views through findView's generic type: r8 the
    # refresh layout, ts the web view, tq the placeholder, tp the progress bar
    'eo': {'types': {'tp': 'android.widget.ProgressBar', 'r8': 'com.scwang.smart.refresh.layout.SmartRefreshLayout',
                     'ts': 'android.webkit.WebView', 'tq': 'com.velvirex.android.baselib.widget.placeholder.PlaceholderView'}},
    # user area: MemChQActivity.initView puts MyMemberTaskFragment into member_task_container of its bound layout
    'activity_mem_ch_q': {'types': {'member_task_container': 'android.widget.FrameLayout'}},
    # detail: ScoreFootHostStartView.setRank (base of the four football row views, also the league popup's rows) reads t6s/t6q, setTeamName r9q/r94 and the card counts t28/t25/t2x/t29 as TextViews
    'score_foot_had_start_item': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 't28', 't25', 't2x', 't29')}},
    'score_foot_hot_item': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 'r9q', 'r94')}},
    'score_foot_hot_not_start': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 'r9q', 'r94')}},
    'score_foot_not_start': {'types': {i: 'android.widget.TextView' for i in ('t6s', 't6q', 'r9q', 'r94')}},
    # MatchAdapterHelper.bindCardCount sets the card counts of the football row as texts (and bindJcRound
    # its 竞彩 round): one entry with the score block's above, as a later key would replace it
    'er5': {'types': {i: 'android.widget.TextView' for i in ('t28', 't25', 't2x', 't29', 'r8c')}},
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
# --- layouts (issue 18): drawers whose content the code names apart from the DrawerLayout
# EventDetailActivity: the fragment container, as wide as the screen, is the drawer opened from the right
OVERRIDES['xj'] = {'parents': {'enf': 'eny'}, 'gravity': {'enf': 'right'}}
# CaptureInfoActivity: a fling opens the list of UI groups from the start; their content is the page
OVERRIDES['activity_capture_info'] = {'parents': {'rv_ui': 'drawer_layout', 'rv_content': 'drawer_layout'},
                                      'gravity': {'rv_ui': 'start'}}
# MaterialOddView: the option container r4 holds the win, draw and lose options (TextViews read by index)
OVERRIDES['o6'] = {'children': {'r4': 3}}
# TopicChatRoomFragment: the more-rooms fragment r67 is the drawer the title bar's right button opens at the
# end (choosing a room closes it); the room's chat container e2a is the page under it
OVERRIDES['gg'] = {'parents': {'r67': 'ecm', 'e2a': 'ecm'}, 'gravity': {'r67': 'end'}}
# LiveSeResActivity (library's request): the pick-author review form's inputs and buttons say what they take
OVERRIDES['activity_material_auth'] = {
    'hints': {'et_auth_name': '请输入真实姓名', 'et_auth_id_card': '请输入身份证号', 'et_auth_phone': '请输入手机号',
              'et_auth_code': '请输入验证码', 'et_auth_bank_card': '请输入银行卡号', 'et_auth_bank_name': '请输入开户银行'},
    'texts': {'tv_auth_get_code': '获取验证码', 'tv_auth_id_photo': '上传证件照', 'tv_auth_extra_photo': '上传其他资料照片',
              'tv_auth_submit': '提交认证'}}
# live: CommonBannerView.BannerViewHolder.createView finds dg (the page's image) in whichever page it
# inflates ("Every layout used here must contain R.id.dg"): the lucky-box page rb and the plain page tx too
OVERRIDES['rb'] = {'types': {'dg': 'android.widget.ImageView'}}
OVERRIDES['tx'] = {'types': {'dg': 'android.widget.ImageView'}}
# user: the wallet's title bar opens the wallet records on its right text (MaintenanceActivity.bindEvent, action 3)
OVERRIDES['ep5'] = dict(OVERRIDES.get('ep5', {}), rightText={'rm': '明细'})
# --- detail (issue 21): the e-sport ranking tables (Competition{Team,Player}RankingAdapter, HeroRankingAdapter,
# CompetionTeamHeroRankingAdapter) read their title (vh), team/player (va) and cell (v7) views in holder constructors
OVERRIDES['vh'] = {'types': {'i9': 'android.widget.FrameLayout', 'exe': T}, 'parents': {'exe': 'i9'}, 'wrap': True}
OVERRIDES['va'] = {'types': {'kp': 'android.widget.ImageView', 'e5v': 'android.widget.ImageView', 'e52': T, 'e1d': T}, 'wrap': True}
OVERRIDES['v7'] = {'types': {'e56': 'android.widget.FrameLayout', 'ezm': T, 'e5o': 'android.widget.LinearLayout', 'e5t': T,
                             'e5k': T, 'e5p': 'android.widget.LinearLayout', 'ie': T,
                             'e5s': 'com.velvirex.android.common.widget.RateProgress'},
                   'parents': {'ezm': 'e56', 'e5o': 'e56', 'e5p': 'e56', 'e5t': 'e5o', 'e5k': 'e5o', 'ie': 'e5p', 'e5s': 'e5p'},
                   'wrap': True}
# detail: the e-sport match rows hand these logos to ImgLoadUtil through holder.getView (no cast at the call)
OVERRIDES['ltty3_item_cs_map'] = {'types': {'ltty3_cs_map_logo': 'android.widget.ImageView'}}
OVERRIDES['ltty3_item_moba_outs_player'] = {'types': {'ltty3_outs_player_hero': 'android.widget.ImageView'}}
OVERRIDES['ltty3_item_moba_banpick'] = {'types': {'ltty3_banpick_hero': 'android.widget.ImageView'}}
OVERRIDES['ltty3_item_moba_position'] = {'types': {'ltty3_position_host_logo': 'android.widget.ImageView',
                                                   'ltty3_position_away_logo': 'android.widget.ImageView'}}
