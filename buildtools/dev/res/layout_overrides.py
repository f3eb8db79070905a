# Hand-kept facts the code states elsewhere than at the inflate site.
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
}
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
