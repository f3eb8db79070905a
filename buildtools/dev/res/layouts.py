"""Works out, from the code, which views (id, type) each layout must hold and its root type."""
import re
from collections import defaultdict, OrderedDict

VIEW = 'android.view.View'
VIEWGROUP = 'android.view.ViewGroup'
TEXTVIEW = 'android.widget.TextView'
IMAGEVIEW = 'android.widget.ImageView'

# BaseViewHolder-style helpers: first argument an id, the method tells the view type
HELPER_TYPES = {
    'setText': TEXTVIEW, 'setTextColor': TEXTVIEW, 'setTextSize': TEXTVIEW, 'setTypeface': TEXTVIEW,
    'setHint': TEXTVIEW, 'setTextColorRes': TEXTVIEW, 'setTitleTextSize': TEXTVIEW,
    'setImageResource': IMAGEVIEW, 'setImageDrawable': IMAGEVIEW, 'setImageBitmap': IMAGEVIEW,
    'setImageUrl': IMAGEVIEW,
    'setChecked': 'android.widget.CheckBox', 'setProgress': 'android.widget.ProgressBar',
    'setMax': 'android.widget.ProgressBar', 'setRating': 'android.widget.RatingBar',
    'setAdapter': 'android.widget.ListView',
}
HELPER_VIEW = {'setGone', 'setVisible', 'setVisibleGone', 'setBackgroundRes', 'setBackgroundColor',
               'addOnClickListener', 'addOnLongClickListener', 'setOnClickListener', 'setAlpha',
               'setViewSelected', 'setEnabled', 'setBackgroundResource', 'setSelected', 'setInVisible',
               'setInvisible', 'j', 'bindClick', 'setOnLongClickListener', 'setOnTouchListener'}
NON_VIEW_CALLS = {'setTag', 'getTag', 'obtainStyledAttributes', 'getString', 'getColor', 'getDimension'}
CONTAINER_CALLS = {'add', 'replace'}
CHAIN_TYPES = [
    (r'\.\s*(?:setText|getText|setTextColor|setTextSize|setHint|setTypeface|setGravity|append|setMaxLines|setCompoundDrawables\w*|setLines|setTextAppearance|setSingleLine|setEllipsize|getPaint)\s*\(', TEXTVIEW),
    (r'\.\s*(?:setImageResource|setImageDrawable|setImageBitmap|setImageURI|setScaleType|setImageTintList)\s*\(', IMAGEVIEW),
    (r'\.\s*(?:setChecked|isChecked|toggle|setOnCheckedChangeListener)\s*\(', 'android.widget.CheckBox'),
    (r'\.\s*(?:addView|removeAllViews|getChildCount|getChildAt|removeView)\s*\(', 'android.widget.LinearLayout'),
    (r'\.\s*(?:setLayoutManager|addItemDecoration)\s*\(', 'androidx.recyclerview.widget.RecyclerView'),
]
KOTLIN_CHAIN = [(r'^\s*\.\s*text\s*=', TEXTVIEW)]
KEYWORDS = {'return', 'new', 'else', 'final', 'case', 'throw', 'if', 'while', 'for', 'val', 'var', 'in',
            'is', 'as', 'this', 'super', 'public', 'private', 'protected', 'static', 'lateinit'}


def split_top(s):
    out, depth, cur = [], 0, ''
    for ch in s:
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur)
            cur = ''
        else:
            cur += ch
    if cur.strip():
        out.append(cur)
    return out


def stmt_bounds(b, pos):
    """Statement around pos in blanked code: from after the previous ; { } to the next ;."""
    s = max(b.rfind(';', 0, pos), b.rfind('{', 0, pos), b.rfind('}', 0, pos)) + 1
    e = b.find(';', pos)
    nl = b.find('\n', pos)
    if e < 0:
        e = len(b)
    return s, e, nl


def close_paren(b, open_pos):
    depth = 0
    for i in range(open_pos, min(len(b), open_pos + 4000)):
        if b[i] == '(':
            depth += 1
        elif b[i] == ')':
            depth -= 1
            if depth == 0:
                return i
    return -1


METHOD_DECL = re.compile(
    r'^[ \t]*(?:@\w+(?:\([^)]*\))?\s+)*(?:(?:public|private|protected|static|final|synchronized|abstract|'
    r'override|open|internal|suspend|native)\s+)*(?:fun\s+(?:<[^>]*>\s*)?[\w.]+|(?:<[^>]*>\s*)?[\w.<>\[\], ?]+\s+\w+)'
    r'\s*\([^;{}]*\)\s*(?::\s*[\w.<>?, ]+)?\s*(?:throws\s+[\w., ]+)?\s*\{', re.M)


class Usage:
    """One R.id use: the file, position, id name, kind (view/click/container/other) and type (binary)."""
    __slots__ = ('file', 'pos', 'name', 'kind', 'types', 'recv', 'var', 'parent', 'recv_parent')

    def __init__(self, file, pos, name, kind, types, recv):
        self.file, self.pos, self.name, self.kind, self.types, self.recv = file, pos, name, kind, types, recv
        self.var = None
        self.parent = None
        self.recv_parent = None


class LayoutRef:
    __slots__ = ('file', 'pos', 'name', 'role', 'var', 'var_local', 'scope_end', 'root_type', 'cls',
                 'stmt')

    def __init__(self, **kw):
        for k in self.__slots__:
            setattr(self, k, kw.get(k))


class Analyzer:
    def __init__(self, tree, refs_by_file, log):
        self.tree = tree
        self.refs = refs_by_file       # file -> [(pos, type, name)]
        self.log = log
        self.views = defaultdict(lambda: OrderedDict())   # layout -> id -> list of type evidence
        self.kinds = defaultdict(dict)                     # layout -> id -> kind
        self.root_types = defaultdict(list)
        self.wrap = defaultdict(int)                       # layout -> votes for wrap_content height
        self.all_layouts = set()
        self.unplaced = {}
        self.method_starts = {}
        self._mindex = None
        self.binding_root = {}
        self.strong = {}                                   # layout -> id -> types from precise placements
        self.how_stats = {}
        self.how_notes = []
        self.clicky = set()                                # ids the code sets click listeners on
        self.ctor_layouts = {}                             # class binary -> layouts given to its constructor
        self.parents = defaultdict(dict)                   # layout -> child id -> parent id
        self.binding_ids = {}
        self.all_layouts_named = set()
        for refs in refs_by_file.values():
            for pos, typ, name in refs:
                if typ == 'layout':
                    self.all_layouts_named.add(name)

    # ------------------------------------------------------------------ helpers
    def method_params(self, name, nargs, idx):
        """View-ish parameter type (binary) at idx of tree methods called name with nargs params."""
        if self._mindex is None:
            self._mindex = defaultdict(list)
            decl = re.compile(r'^\s*(?:@\w+\s+)*(?:(?:public|private|protected|static|final|synchronized)\s+)*'
                              r'(?:<[^<>]*>\s*)?[\w.<>\[\]]+\s+(\w+)\s*\(([^()]*)\)\s*(?:throws\s+[\w., ]+)?\s*\{?\s*$')
            ctrl = re.compile(r'^\s*(?:if|for|while|switch|catch|else|return|new|throw|case)\b')
            for f in self.tree.files:
                if f.path.endswith('.kt'):
                    continue
                pos = 0
                for line in f.blank.split('\n'):
                    if '(' in line and ')' in line and not line.rstrip().endswith(';') and not ctrl.match(line):
                        m = decl.match(line)
                        if m:
                            ps = [p.strip() for p in m.group(2).split(',') if p.strip()]
                            types = []
                            for p in ps:
                                p = re.sub(r'@\w+\s*', '', p).replace('final ', '').strip()
                                types.append(p.rsplit(' ', 1)[0].strip() if ' ' in p else '')
                            self._mindex[m.group(1)].append((f, pos, types))
                    pos += len(line) + 1
        cands = set()
        for f, pos, types in self._mindex.get(name, []):
            if len(types) == nargs and idx < len(types) and types[idx]:
                b = self.bin(types[idx], f, pos)
                if b:
                    cands.add(b)
        return cands.pop() if len(cands) == 1 else None

    def methods(self, f):
        if f.path not in self.method_starts:
            starts = []
            pos = 0
            for line in f.blank.split('\n'):
                st = line.strip()
                if '(' in st and not st.endswith(';') and not re.match(
                        r'(?:if|for|while|switch|catch|else|try|do|synchronized|return|new|throw|case|super|this)\b', st) \
                        and '=' not in st.split('(')[0] and '.' not in st.split('(')[0] \
                        and re.match(r'(?:@\w+\s+)*(?:(?:public|private|protected|static|final|synchronized|abstract|'
                                     r'override|open|internal|suspend|native)\s+)*(?:fun\s+[\w.<>]*|[\w<>\[\], ?]+\s+\w+)\s*\(',
                                     st) and (st.endswith('{') or st.endswith(')') or st.endswith(',')
                                              or re.search(r'\)\s*(?::\s*[\w.<>?, ]+)?\s*(?:throws [\w., ]+)?\s*\{?$', st)):
                    starts.append(pos)
                pos += len(line) + 1
            self.method_starts[f.path] = starts
        return self.method_starts[f.path]

    def method_range(self, f, pos):
        import bisect
        ms = self.methods(f)
        i = bisect.bisect_right(ms, pos)
        start = ms[i - 1] if i > 0 else 0
        end = ms[i] if i < len(ms) else len(f.blank)
        return start, end

    def method_name_at(self, f, pos):
        s, _ = self.method_range(f, pos)
        mm = re.search(r'(\w+)\s*\(', f.blank[s:s + 400])
        return mm.group(1) if mm else None

    def var_decl_type(self, f, var, cls):
        """Declared type of a field/local named var in file f (Java or Kotlin)."""
        code = f.blank
        cands = []
        for m in re.finditer(r'(?<![\w.])([A-Z][\w.]*(?:<[^;=(){}]*?>)?)(?:\[\])?\s+' + re.escape(var) + r'\s*[;=,)]',
                             code):
            cands.append(m.group(1))
        for m in re.finditer(r'\b(?:val|var)\s+' + re.escape(var) + r'\s*:\s*([A-Z][\w.]*(?:<[^=;]*?>)?)\??', code):
            cands.append(m.group(1))
        # one declaration of several names: `TextView a, b, var;`
        for m in re.finditer(r'(?<![\w.])([A-Z][\w.]*)\s+\w+(?:\s*,\s*\w+)*\s*,\s*' + re.escape(var) + r'\s*[;,]', code):
            cands.append(m.group(1))
        for t in cands:
            if t.split('<')[0] not in ('R', 'String', 'Integer', 'Object', 'List', 'Boolean'):
                return t
        return None

    def bin(self, name, f, pos):
        if not name:
            return None
        name = name.strip()
        if name in KEYWORDS:
            return None
        cls = f.class_at(pos)
        b = self.tree.resolve(name, f, cls)
        if b is None and re.match(r'^[A-Z]\w*$', name):
            # unresolved simple name: keep it in the file's package if nothing else is known
            b = (f.imports.get(name) or ((f.package + '.') if f.package else '') + name)
        return b

    # ------------------------------------------------------------------ layout refs
    def layout_refs(self, f):
        out = []
        b = f.blank
        for pos, typ, name in self.refs.get(f.path, []):
            if typ != 'layout':
                continue
            self.all_layouts.add(name)
            s, e, _ = stmt_bounds(b, pos)
            stmt = b[s:e]
            pre = b[s:pos]
            role = 'main'
            var = None
            var_local = False
            root_type = None
            if re.search(r'inflate\s*\(', pre) or re.search(r'inflate\s*\(', b[max(0, pos - 120):pos]):
                role = 'inflate'
                m = re.search(r'(?:^|[\s(])(?:(?:final\s+)?([A-Z][\w.<>]*)\s+|(?:val|var)\s+)?([\w.]+)\s*'
                              r'(?::\s*([A-Z][\w.<>]*)\??\s*)?=\s*(?:\(\s*([A-Z][\w.<>]*)\s*\)\s*)?[^=;]*inflate\s*\(',
                              pre)
                if m and not re.search(r'\breturn\b', pre[:m.start(2)]):
                    var = m.group(2)
                    if var.startswith('this.'):
                        var = var[5:]
                    dtype = m.group(1) or m.group(3)
                    var_local = bool(dtype) or bool(re.search(r'\b(?:val|var)\s+' + re.escape(var), pre))
                    if m.group(4):
                        root_type = m.group(4)
                    elif dtype and dtype not in ('View',):
                        root_type = dtype
                    if '.' in var:
                        var = var.rsplit('.', 1)[-1]
                m2 = re.search(r'\(\s*([A-Z][\w.<>]*)\s*\)\s*[\w.()]*inflate\s*\($', pre.rstrip()[:pre.rstrip().rfind('inflate') + 8] if 'inflate' in pre else '')
                if not root_type and m2:
                    root_type = m2.group(1)
                post = b[pos:e]
                if re.search(r'inflate\s*\(\s*(?:\w+\s*,\s*)?R\.layout\.\w+\s*,\s*this\b', b[max(0, pos - 80):e]):
                    role = 'self'
                if re.search(r'\bas\s+([A-Z][\w.]*)', post):
                    root_type = root_type or re.search(r'\bas\s+([A-Z][\w.]*)', post).group(1)
            elif re.search(r'\b(setContentView|return|super|this|setLayoutId|addItemType|setLayoutResId|'
                           r'getLayoutId|contentView|layoutId)\b', pre) or re.search(r'=\s*$', pre):
                role = 'main'
                if re.search(r'addItemType|super\s*\(|setMultiTypeDelegate|registerItemType', pre):
                    self.wrap[name] += 1
            else:
                # passed on to another object: the one inflating it is elsewhere
                role = 'passed'
                nm = re.search(r'\bnew\s+([\w.]+)\s*(?:<[^<>()]*>)?\s*\([^()]*$', pre)
                if nm:
                    cb = self.tree.resolve(nm.group(1), f, f.class_at(pos))
                    if cb:
                        self.ctor_layouts.setdefault(cb, []).append(name)
                        self.wrap[name] += 1
            # a layout inflated straight into a constructor call: new Holder(inflate(R.layout.x))
            for nm in re.finditer(r'\bnew\s+([\w.]+)\s*(?:<[^<>()]*>)?\s*\(', pre):
                seg = pre[nm.end():]
                if seg.count('(') - seg.count(')') >= 0 and role != 'passed':
                    cb = self.tree.resolve(nm.group(1), f, f.class_at(pos))
                    if cb and cb in self.tree.by_binary:
                        self.ctor_layouts.setdefault(cb, []).append(name)
            cls = f.class_at(pos)
            ms, me = self.method_range(f, pos)
            out.append(LayoutRef(file=f, pos=pos, name=name, role=role, var=var, var_local=var_local,
                                 scope_end=me if var_local else len(b), root_type=root_type, cls=cls,
                                 stmt=stmt))
            if root_type:
                rb = self.bin(root_type, f, pos)
                if rb:
                    self.root_types[name].append(rb)
            # item layouts: adapters/holders get wrap_content height
            cname = ''
            c = cls
            while c is not None:
                cname += c.name + ' ' + ' '.join(c.supers) + ' '
                c = c.outer
            if re.search(r'Adapter|Holder|ItemProvider|ItemView|Cell|Binder', cname) or \
                    re.search(r'onCreateViewHolder|getView\s*\(|createViewHolder|ViewHolder', stmt):
                self.wrap[name] += 1
        return out

    # ------------------------------------------------------------------ id uses
    def id_uses(self, f):
        b = f.blank
        out = []
        for pos, typ, name in self.refs.get(f.path, []):
            if typ != 'id':
                continue
            end = pos + len('R.id.') + len(name)
            # qualified R: move pos to the qualifier start
            qs = pos
            while qs > 0 and (b[qs - 1].isalnum() or b[qs - 1] in '._'):
                qs -= 1
            before = b[max(0, qs - 300):qs]
            after = b[end:end + 300]
            types = []
            kind = 'other'
            recv = None
            assigned = None
            recv_parent = None
            clicky = False
            m = re.search(r'([\w$]+)\s*(<\s*([\w.<>?]+)\s*>)?\s*\(\s*$', before)
            if m:
                meth = m.group(1)
                single = re.match(r'\s*\)', after) is not None
                if meth in NON_VIEW_CALLS:
                    continue
                if meth in CONTAINER_CALLS and not single:
                    kind = 'container'
                    types.append('android.widget.FrameLayout')
                elif single and meth not in ('if', 'while', 'switch', 'for', 'valueOf', 'println'):
                    kind = 'view'
                    if m.group(3):
                        types.append(self.bin(m.group(3), f, pos))
                    call_start = m.start(1)
                    head = before[:call_start]
                    rm = re.search(r'((?:[\w$]+(?:\(\))?\s*(?:!!|\?)?\s*\.\s*)+)$', head)
                    pm = re.search(r'[\w$]+\s*(?:<[^<>()]*>)?\s*\(\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*\)\s*\)?\s*\.\s*$', head)
                    rest = head
                    recv_parent = pm.group(1) if pm else None
                    if pm:
                        head2 = head[:pm.start()]
                        cm0 = re.search(r'\(\s*\(\s*[A-Z][\w.<>]*\s*\)\s*$', head2)
                        rest = head2[:cm0.start()] if cm0 else head2
                    if rm:
                        recv = re.sub(r'\s*(?:!!|\?)\s*\.', '.', rm.group(1)).rstrip().rstrip('.').strip()
                        rest = head[:rm.start(1)]
                    cut = max(rest.rfind(';'), rest.rfind('{'), rest.rfind('}'))
                    if f.path.endswith('.kt'):
                        for nl in re.finditer(r'\n', rest):
                            if not re.search(r'[=(,.+\-*/&|:]\s*$', rest[:nl.start()]):
                                cut = max(cut, nl.start())
                    rest = rest[cut + 1:]
                    close = after.find(')')
                    tail = after[close + 1:] if close >= 0 else ''
                    chained = re.match(r'\s*\??\.', tail) is not None
                    cm = re.search(r'(^|[^\w)\]>\s]|\b(?:return|=)\s*|[(=,:?!&|]\s*)\(\s*([A-Z][\w.]*(?:<[\w.<>?, ]*>)?)\s*\)\s*$', rest)
                    if cm:
                        pre_cast = rest[:cm.start(2) - 1].rstrip()
                        wrapped = pre_cast.endswith('(') and re.match(r'\s*\)', tail) is not None
                        if wrapped or not chained:
                            types.append(self.bin(cm.group(2), f, pos))
                        rest = rest[:cm.start(2) - 1]
                    rest = rest.rstrip()
                    while rest.endswith('('):
                        rest = rest[:-1].rstrip()
                    am = re.match(r'\s*as\??\s+([A-Z][\w.]*)', tail)
                    if am:
                        types.append(self.bin(am.group(1), f, pos))
                    dm = re.search(r'(?<![\w.])([A-Z][\w.]*(?:<[\w.<>?, ]*>)?)\s+(\w+)\s*=\s*$', rest)
                    km = re.search(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z][\w.]*)\??\s*=\s*$', rest)
                    vm = re.search(r'(?:^|[\s;{(])(?:this\.)?([a-zA-Z_]\w*)\s*=\s*$', rest)
                    if chained:
                        pass
                    elif dm and dm.group(1) not in KEYWORDS:
                        assigned = dm.group(2)
                        types.append(self.bin(dm.group(1), f, pos))
                    elif km:
                        assigned = km.group(1)
                        types.append(self.bin(km.group(2), f, pos))
                    elif vm and vm.group(1) not in KEYWORDS:
                        assigned = vm.group(1)
                        t = self.var_decl_type(f, vm.group(1), f.class_at(pos))
                        if t:
                            types.append(self.bin(t, f, pos))
                    tail = re.sub(r'^\s*\)+', '', tail)
                    if not types and not assigned:
                        # an argument of a tree method: the parameter's type (generic lookups cast to it)
                        depth, j, commas = 0, call_start - 1, 0
                        hb = before
                        if rm:
                            j = rm.start(1) - 1
                        while j >= 0:
                            ch = hb[j]
                            if ch == ')':
                                depth += 1
                            elif ch == '(':
                                if depth == 0:
                                    break
                                depth -= 1
                            elif ch == ',' and depth == 0:
                                commas += 1
                            elif ch in ';{}':
                                j = -1
                                break
                            j -= 1
                        if j > 0:
                            fm = re.search(r'(\w+)\s*$', hb[:j])
                            cp_ = close_paren(b, qs - (len(before) - j))
                            if fm and cp_ > 0 and fm.group(1) not in KEYWORDS:
                                nargs = len(split_top(b[qs - (len(before) - j) + 1:cp_]))
                                t = self.method_params(fm.group(1), nargs, commas)
                                if t and t not in ('int', 'java.lang.Object'):
                                    types.append(t)
                    for rx, t in CHAIN_TYPES:
                        if re.match(r'\s*' + rx, tail):
                            types.append(t)
                    if re.match(r'\s*\??\.\s*setOnClickListener', tail) or (assigned and re.search(
                            r'\b' + re.escape(assigned) + r'\s*\??\.\s*setOnClickListener', b)):
                        clicky = True
                    for rx, t in KOTLIN_CHAIN:
                        if re.match(rx, tail):
                            types.append(t)
                elif meth in HELPER_TYPES:
                    kind = 'view'
                    types.append(HELPER_TYPES[meth])
                elif meth in HELPER_VIEW:
                    kind = 'view'
                    if 'Click' in meth or meth in ('j', 'bindClick'):
                        clicky = True
                else:
                    kind = 'view'
            elif re.search(r'(==|!=)\s*$', before) or re.match(r'\s*(==|!=)', after) or re.search(r'\bcase\s+$', before):
                kind = 'click'
                line = b[b.rfind('\n', 0, pos):b.find('\n', pos)]
                if re.search(r'checkedId|CheckedRadioButtonId|i\s*==', line):
                    types.append('android.widget.RadioButton')
            elif re.search(r'\bid\s*=\s*$', before) and 'ViewBindings' in b:
                continue
            else:
                kind = 'other'
            types = [t for t in types if t]
            u = Usage(f, pos, name, kind, types, recv)
            if clicky or kind == 'click':
                self.clicky.add(name)
            if kind == 'view' and m and re.match(r'\s*\)', after):
                u.var = assigned
                u.recv_parent = recv_parent
            out.append(u)
        # parents: a lookup on a view that was itself looked up by id
        for u in out:
            if u.recv_parent:
                u.parent = u.recv_parent
            elif u.recv:
                seg = re.sub(r'\(\)', '', u.recv).split('.')[-1].strip()
                best = None
                for v in out:
                    if v.var == seg and v.pos < u.pos and v.name != u.name:
                        best = v
                if best is not None:
                    u.parent = best.name
        return out


FILL_BASES = ['androidx.recyclerview.widget.RecyclerView', 'android.widget.AbsListView',
              'androidx.viewpager.widget.ViewPager', 'androidx.viewpager2.widget.ViewPager2',
              'android.webkit.WebView', 'android.widget.ScrollView', 'androidx.core.widget.NestedScrollView',
              'android.view.SurfaceView', 'android.view.TextureView', 'android.widget.VideoView',
              'androidx.swiperefreshlayout.widget.SwipeRefreshLayout', 'androidx.drawerlayout.widget.DrawerLayout']
NO_CHILD_BASES = ['androidx.recyclerview.widget.RecyclerView', 'android.widget.AdapterView',
                  'androidx.viewpager.widget.ViewPager', 'androidx.viewpager2.widget.ViewPager2',
                  'android.webkit.WebView']
FRAGMENT_PREFIX = 'fragment:'
FRAGMENT_CONTAINER = 'androidx.fragment.app.FragmentContainerView'
ABSTRACT_MAP = {
    'android.view.ViewGroup': 'android.widget.FrameLayout',
    'android.widget.CompoundButton': 'android.widget.CheckBox',
    'android.widget.Checkable': 'android.widget.CheckBox',
    'android.widget.AbsListView': 'android.widget.ListView',
    'android.widget.AdapterView': 'android.widget.ListView',
    'android.widget.AbsSeekBar': 'android.widget.SeekBar',
    'android.widget.AbsSpinner': 'android.widget.Spinner',
    'android.view.ViewParent': 'android.widget.FrameLayout',
    'android.view.ViewManager': 'android.widget.FrameLayout',
}


def run_analysis(an):
    """Pass 1: layout refs of every file; pass 2: place every id use in layouts."""
    tree = an.tree
    lrefs = {}
    class_refs = defaultdict(list)      # class binary -> own layout refs (main/self/inflate)
    bindings = {}
    for f in tree.files:
        if 'ViewBindings.findChildViewById' in f.code or re.search(r'implements\s+ViewBinding\b', f.code):
            parse_binding(an, f, bindings)
            continue
        rs = an.layout_refs(f)
        lrefs[f.path] = rs
        for r in rs:
            if r.cls is not None and r.role != 'passed':
                class_refs[r.cls.binary].append(r)
    an.class_refs = class_refs

    class CtorRef:
        def __init__(self, name):
            self.name = name
            self.stmt = ''
            self.pos = -1

    def main_of(c, ctor=True):
        rs = [r for r in class_refs.get(c.binary, []) if r.cls is c]
        m = [r for r in rs if r.role in ('main', 'self')]
        if ctor and not (m or rs) and c.binary in an.ctor_layouts:
            return [CtorRef(n) for n in dict.fromkeys(an.ctor_layouts[c.binary])]
        return m or rs

    for f in tree.files:
        if f.path not in lrefs:
            continue
        rs = lrefs[f.path]
        for u in an.id_uses(f):
            targets = []
            how = ''
            # 1. receiver bound to an inflated layout
            if u.recv:
                seg = re.sub(r'\(\)', '', u.recv).split('.')[-1].strip()
                best = None
                for r in rs:
                    if r.var == seg and ((r.var_local and r.pos < u.pos < r.scope_end) or not r.var_local):
                        if best is None or (r.pos < u.pos and (best.pos > u.pos or r.pos > best.pos)):
                            best = r
                if best is not None:
                    targets = [best.name]
                    how = 'recv'
            # 2. the class (and its outer classes)
            c = f.class_at(u.pos)
            if not targets and c is not None:
                cc = c
                while cc is not None and not targets:
                    m = main_of(cc)
                    if m:
                        targets = [r.name for r in m]
                        how = 'class'
                        # getHeadLayoutId()/getItemLayoutId(): a lookup in bindHeadView goes to the head one
                        if len(m) > 1 and how == 'class':
                            words = {}
                            for r in m:
                                mn = an.method_name_at(f, r.pos) if r.pos >= 0 else None
                                wm = re.match(r'get(\w+?)(?:Layout|View)(?:Id|Res|ResId)?$', mn or '')
                                if wm:
                                    words.setdefault(wm.group(1), []).append(r.name)
                            if len(words) > 1:
                                un = an.method_name_at(f, u.pos) or ''
                                hit = [w for w in words if w.lower() in un.lower()]
                                if len(hit) == 1:
                                    targets = list(words[hit[0]])
                                else:
                                    rest_ = [w for w in words if not re.match(r'(?i)head|header|foot|footer|empty|title', w)]
                                    if rest_ and len(rest_) < len(words):
                                        targets = [l for w in rest_ for l in words[w]]
                        # multi-type adapters: addItemType(KEY, R.layout.x) and `case KEY:` in convert
                        types_map = {}
                        for r in m:
                            am = re.search(r'addItemType\s*\(\s*([\w.]+)\s*,\s*$', f.blank[max(0, r.pos - 120):r.pos])
                            if am:
                                types_map.setdefault(am.group(1).split('.')[-1], []).append(r.name)
                        if types_map:
                            def case_key(p_):
                                win = f.blank[max(cc.start, p_ - 6000):p_]
                                sw = win.rfind('switch')
                                cases = list(re.finditer(r'\b(?:case\s+([\w.]+)\s*:|default\s*:)', win))
                                if cases and cases[-1].start() > sw >= 0 and cases[-1].group(1):
                                    return cases[-1].group(1).split('.')[-1]
                                return None
                            key = case_key(u.pos)
                            if key in types_map:
                                targets = list(types_map[key])
                                how = 'case'
                            else:
                                # a helper method called from `case KEY:` branches only
                                mname = an.method_name_at(f, u.pos)
                                ms_, me_ = an.method_range(f, u.pos)
                                keys = []
                                if mname:
                                    for cm in re.finditer(r'(?<![\w.])' + re.escape(mname) + r'\s*\(', f.blank[cc.start:cc.end]):
                                        cpos = cc.start + cm.start()
                                        if ms_ <= cpos < me_:
                                            continue
                                        keys.append(case_key(cpos))
                                if keys and all(k in types_map for k in keys):
                                    targets = [l for k in dict.fromkeys(keys) for l in types_map[k]]
                                    how = 'case'
                        # getLayoutId-style layouts are overridden by subclasses
                        if how == 'class' and any(re.search(r'\breturn\b', r.stmt) for r in m):
                            for sc in tree.all_subclasses(cc.binary):
                                targets += [r.name for r in main_of(sc, False)]
                        break
                    # 3. an inner class: the layouts given where it is created
                    if cc.outer is not None:
                        for nm in re.finditer(r'(?:\bnew\s+|(?<![\w.]))' + re.escape(cc.name) + r'\s*(?:<[^<>()]*>)?\s*\(',
                                              f.blank):
                            if re.search(r'class\s+$', f.blank[max(0, nm.start() - 20):nm.start()]):
                                continue
                            cp = close_paren(f.blank, nm.end() - 1)
                            args = f.blank[nm.end():cp] if cp > 0 else ''
                            targets += re.findall(r'R\.layout\.(\w+)', args)
                            for r in rs:
                                if r.var and re.search(r'\b' + re.escape(r.var) + r'\b', args):
                                    targets.append(r.name)
                        if targets:
                            how = 'new'
                            break
                    cc = cc.outer
            # 4. the class hierarchy
            if not targets and c is not None:
                top = c
                for sc in tree.all_subclasses(top.binary):
                    targets += [r.name for r in main_of(sc, False)]
                anc = tree.ancestry(top.binary)[1:]
                for a in anc:
                    ac = tree.by_binary.get(a)
                    if ac is not None and main_of(ac, False):
                        targets += [r.name for r in main_of(ac, False)]
                        break
                how = 'hier'
            # 5. nothing else: layouts of the file that are passed to others
            if not targets:
                targets = [r.name for r in rs]
                how = 'file'
            if not targets:
                an.unplaced.setdefault(u.name, []).append('%s:%d' % (f.rel, f.lineno(u.pos)))
                continue
            an.how_stats[how] = an.how_stats.get(how, 0) + 1
            if how in ('hier', 'file'):
                an.how_notes.append('%s %s:%d -> %s' % (how, f.rel, f.lineno(u.pos), ' '.join(dict.fromkeys(targets))))
            for t in dict.fromkeys(targets):
                if how in ('case', 'recv', 'new') and u.types:
                    an.strong.setdefault(t, {}).setdefault(u.name, []).extend(u.types)
                ev = an.views[t].setdefault(u.name, [])
                ev.extend(u.types)
                if u.parent and u.parent != u.name:
                    ps = an.parents[t].setdefault(u.name, [])
                    if u.parent not in ps:
                        ps.append(u.parent)
                k = an.kinds[t].get(u.name)
                if k in (None, 'other', 'click') or u.kind == 'container':
                    an.kinds[t][u.name] = u.kind
    return bindings


def parse_binding(an, f, bindings):
    m = re.search(r'R\.layout\.(\w+)', f.code)
    layout = m.group(1) if m else None
    if layout is None:
        # a binding without inflate: its layout from the class name (EzpBinding -> ezp)
        cm = re.search(r'class\s+(\w+)Binding\b', f.code)
        if not cm:
            return
        name = re.sub(r'(?<!^)([A-Z])', r'_\1', cm.group(1)).lower()
        if name not in an.all_layouts_named:
            return
        layout = name
    an.all_layouts.add(layout)
    rm = re.search(r'public\s+([\w.]+)\s+getRoot\s*\(', f.code)
    if rm and rm.group(1) not in ('View',):
        an.root_types[layout].insert(0, an.bin(rm.group(1), f, rm.start()))
        an.binding_root[layout] = an.bin(rm.group(1), f, rm.start())
    for bm in re.finditer(r'id\s*=\s*R\.id\.(\w+)\s*;\s*(?:final\s+)?([\w.<>]+)\s+(\w+)\s*=\s*'
                          r'(?:\(\s*[\w.<>]+\s*\)\s*)?(?:ViewBindings\.findChildViewById|rootView\.findViewById)',
                          f.code):
        t = an.bin(bm.group(2), f, bm.start())
        an.views[layout].setdefault(bm.group(1), []).insert(0, t)
        an.strong.setdefault(layout, {}).setdefault(bm.group(1), []).insert(0, t)
        an.kinds[layout][bm.group(1)] = 'view'
        an.binding_ids.setdefault(layout, set()).add(bm.group(1))
    bindings[layout] = f.rel


class Emitter:
    def __init__(self, an, log):
        self.an = an
        self.tree = an.tree
        self.log = log
        self._anc = {}
        self.unknown_tags = {}
        self.current = None

    def anc(self, b):
        if b not in self._anc:
            self._anc[b] = self.tree.ancestry(b)
        return self._anc[b]

    def is_view(self, b):
        return VIEW in self.anc(b)

    def complete(self, b):
        """True when every class in the ancestry is known (tree or class path)."""
        return all(self.tree.known(a) for a in self.anc(b))

    def has(self, b, base):
        return base in self.anc(b)

    def concrete(self, b, layout, vid):
        if b in ABSTRACT_MAP:
            return ABSTRACT_MAP[b]
        if not self.tree.known(b):
            return b
        if self.tree.is_interface(b) or self.tree.is_abstract(b):
            for c in self.tree.all_subclasses(b):
                if not c.abstract and self.is_view(c.binary) and c.outer is None:
                    return c.binary
            for base, rep in ABSTRACT_MAP.items():
                if self.has(b, base) or (self.tree.is_interface(b) and b.startswith('android.')):
                    pass
            if self.is_view(b):
                for base in ('android.widget.FrameLayout',):
                    if self.has(b, VIEWGROUP):
                        self.log('abstract view type %s for %s/%s: FrameLayout used' % (b, layout, vid))
                        return base
                self.log('abstract view type %s for %s/%s: View used' % (b, layout, vid))
                return VIEW
            self.log('interface %s for %s/%s has no view implementation: View used' % (b, layout, vid))
            return VIEW
        if not self.is_view(b) and any(self.has(b, x) for x in ('androidx.fragment.app.Fragment', 'android.app.Fragment')):
            # findFragmentById: the layout declares the fragment
            return FRAGMENT_PREFIX + b
        if not self.is_view(b) and self.complete(b):
            self.log('type %s for %s/%s is not a view: View used' % (b, layout, vid))
            return VIEW
        return b

    def choose(self, types, kind, layout, vid):
        ts = [t for t in types if t and t != 'java.lang.Object']
        if not ts:
            if kind == 'container':
                return 'android.widget.FrameLayout'
            # a descriptive id name says what it is
            for rx, t in ((r'^(tv|txt|text)_', TEXTVIEW), (r'^(iv|img|image)_', IMAGEVIEW),
                          (r'^(et|edit)_', 'android.widget.EditText'), (r'^(btn|button)_', 'android.widget.Button'),
                          (r'^(rv|recycler)_', 'androidx.recyclerview.widget.RecyclerView'),
                          (r'^(ll|layout)_', 'android.widget.LinearLayout'), (r'(_container|_layout)$', 'android.widget.FrameLayout'),
                          (r'^(cb|check)_', 'android.widget.CheckBox'), (r'^rb_', 'android.widget.RadioButton'),
                          (r'^rg_', 'android.widget.RadioGroup')):
                if re.search(rx, vid):
                    return t
            return VIEW
        uniq = list(dict.fromkeys(ts))
        if len(uniq) == 1:
            best = uniq[0]
        else:
            def score(c):
                a = self.anc(c)
                s = sum(1 for o in uniq if o != c and o in a)
                if not self.complete(c):
                    # a class whose ancestry is not all known yet (missing own class): taken as the
                    # more specific one
                    s += len(uniq)
                return (s, c in self.tree.by_binary, ts.count(c))
            best = max(uniq, key=score)
            others = [o for o in uniq if o != best and o not in self.anc(best) and self.complete(best)]
            # an unknown (missing) class is taken as the more specific one
            if others:
                self.log('type conflict %s/%s: %s chosen over %s' % (layout, vid, best, ', '.join(others)))
        return self.concrete(best, layout, vid)

    def tag(self, b):
        if not self.tree.known(b):
            self.unknown_tags.setdefault(b, set()).add(self.current)
        return self._tag(b)

    @staticmethod
    def _tag(b):
        for p in ('android.widget.', 'android.view.', 'android.webkit.'):
            if b.startswith(p) and '.' not in b[len(p):] and '$' not in b:
                return b[len(p):], None
        if '$' in b:
            return 'view', b
        return b, None

    def attrs_for(self, b, kind, vid):
        """(width, height, weight, extra attrs) of a child in the vertical list."""
        extra = []
        if not self.complete(b):
            # a class not (all) in the tree yet: size by its name
            sn = re.split(r'[.$]', b)[-1]
            anc = ' '.join(re.split(r'[.$]', a)[-1] for a in self.anc(b))
            if re.search(r'(ViewPager|Pager|RecyclerView|ListView|WebView|RefreshLayout|ScrollView|VideoView|PlayerView)\b', anc):
                return 'match_parent', '0dp', '1', extra
            if re.search(r'(ImageView|Image|Avatar|Icon)\b', anc):
                return '40dp', '40dp', None, extra
            if re.search(r'(TextView|EditText|Text|Button|Label)\b', anc):
                return 'match_parent', 'wrap_content', None, ['android:textSize="14sp"']
            return 'match_parent', 'wrap_content', None, extra
        if any(self.has(b, x) for x in FILL_BASES) or (kind == 'container' and self.has(b, VIEWGROUP)):
            return 'match_parent', '0dp', '1', extra
        if 'SmartRefreshLayout' in b or 'RefreshLayout' in b.rsplit('.', 1)[-1]:
            return 'match_parent', '0dp', '1', extra
        if self.has(b, IMAGEVIEW):
            return '40dp', '40dp', None, extra
        if self.has(b, 'android.widget.Button') or self.has(b, 'android.widget.CompoundButton'):
            return 'wrap_content', 'wrap_content', None, ['android:textSize="14sp"']
        if self.has(b, TEXTVIEW):
            return 'match_parent', 'wrap_content', None, ['android:textSize="14sp"']
        if self.has(b, 'android.widget.ProgressBar'):
            return 'wrap_content', 'wrap_content', None, extra
        if self.has(b, VIEWGROUP):
            return 'match_parent', 'wrap_content', None, extra
        if b == VIEW:
            return 'match_parent', ('24dp' if kind == 'click' or vid in self.an.clicky else '1dp'), None, extra
        if self.is_view(b):
            # a view that draws itself: give it room
            return 'match_parent', '120dp', None, extra
        return 'match_parent', 'wrap_content', None, extra

    def accepts_children(self, b):
        if not self.tree.known(b):
            return bool(re.search(r'(Layout|Group|Container|ScrollView|Bar|Banner)$', b))
        return self.has(b, VIEWGROUP) and not any(self.has(b, x) for x in NO_CHILD_BASES)

    def render(self, layout, overrides):
        an = self.an
        self.current = layout
        ov = overrides.get(layout, {})
        items = []
        for vid, ev in an.views.get(layout, {}).items():
            kind = an.kinds[layout].get(vid, 'view')
            if vid in ov.get('types', {}):
                t = ov['types'][vid]
            else:
                st = an.strong.get(layout, {}).get(vid)
                t = self.choose(st if st else ev, kind, layout, vid)
            items.append((vid, t, kind))
        for vid, t in ov.get('types', {}).items():
            if vid not in an.views.get(layout, {}):
                items.append((vid, t, 'view'))
        rts = [r for r in an.root_types.get(layout, []) if r]
        root = ov.get('root') or (an.binding_root.get(layout) or (rts[0] if rts else None))
        if root:
            root = self.concrete(root, layout, '(root)')
        # a view whose LayoutParams the code casts to X.LayoutParams sits in an X
        req = getattr(self, 'parent_req', {})
        top_req = {req[v] for v, t, k in items if v in req and not [p for p in an.parents.get(layout, {}).get(v, [])
                                                                   if p != v and p in {x for x, _, _ in items}]}
        if len(top_req) == 1 and (root is None or root in ('android.widget.LinearLayout', 'android.widget.FrameLayout')
                                  and not ov.get('root') and not an.binding_root.get(layout)):
            root = top_req.pop()
        for n, (v, t, k) in enumerate(items):
            kids_req = {req[c] for c, ps in an.parents.get(layout, {}).items() if c in req and v in ps and c != v}
            if len(kids_req) == 1 and t in (VIEW, 'android.view.ViewGroup', 'android.widget.LinearLayout',
                                            'android.widget.FrameLayout'):
                items[n] = (v, kids_req.pop(), k)
        wrap = an.wrap.get(layout, 0) > 0 or ov.get('wrap')
        root_h = 'wrap_content' if wrap else 'match_parent'
        ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
        lines = ['<?xml version="1.0" encoding="utf-8"?>',
                 '<!-- generated by /work/tools/res/gen.py: the views the code looks up in this layout -->']

        def open_tag(b, attrs, indent, close=False, nsattr=False):
            tg, cls = self.tag(b)
            a = ([ns] if nsattr else []) + (['class="%s"' % cls] if cls else []) + attrs
            pad = ' ' * indent
            s = pad + '<' + tg
            for x in a:
                s += '\n' + pad + '    ' + x
            s += ' />' if close else '>'
            return s, tg

        present = {v for v, _, _ in items}
        pmap = {}
        for v, ps in an.parents.get(layout, {}).items():
            ps = [p for p in ps if p in present and p != v]
            if v in present and ps:
                pmap[v] = ps
        # radio buttons go into the layout's radio group, so checking one unchecks the others
        groups = [v for v, t, k in items if v not in pmap and self.has(t, 'android.widget.RadioGroup')]
        if groups:
            for v, t, k in items:
                if v not in pmap and self.has(t, 'android.widget.RadioButton'):
                    pmap[v] = [groups[0]]
        kids = defaultdict(list)
        for v, ps in pmap.items():
            for p in ps:
                kids[p].append(v)
        by_id = {v: (v, t, k) for v, t, k in items}

        def render_item(vid, t, kind, indent, out, used, path=()):
            if t.startswith(FRAGMENT_PREFIX):
                used.add(vid)
                s0, _ = open_tag(FRAGMENT_CONTAINER, ['android:id="@+id/%s"' % vid,
                                                      'android:name="%s"' % t[len(FRAGMENT_PREFIX):],
                                                      'android:layout_width="match_parent"',
                                                      'android:layout_height="0dp"', 'android:layout_weight="1"'],
                                 indent, close=True)
                out.append(s0)
                return
            w, h, wt, extra = self.attrs_for(t, kind, vid)
            attrs = ['android:id="@+id/%s"' % vid, 'android:layout_width="%s"' % w,
                     'android:layout_height="%s"' % h]
            if wt:
                attrs.append('android:layout_weight="%s"' % wt)
            attrs += extra
            ch = [c for c in kids.get(vid, []) if c not in path and c != vid]
            if ch:
                if not self.accepts_children(t):
                    if t == VIEW or not self.complete(t):
                        t = 'android.widget.LinearLayout'
                        attrs = attrs[:3] + ['android:orientation="vertical"']
                        attrs[2] = 'android:layout_height="wrap_content"'
                    else:
                        self.log('layout %s: %s (%s) holds looked-up views %s but takes no children'
                                 % (layout, vid, t, ' '.join(ch)))
                        ch = []
                elif t == 'android.widget.LinearLayout':
                    attrs.append('android:orientation="vertical"')
            inner = None
            if not ch and 'RefreshLayout' in t.rsplit('.', 1)[-1]:
                for vid2, t2, k2 in items:
                    if vid2 not in used and vid2 != vid and vid2 not in pmap and \
                            any(self.has(t2, x) for x in FILL_BASES[:2] + FILL_BASES[5:7]):
                        inner = vid2
                        break
                if inner:
                    ch = [inner]
            used.add(vid)
            if ch:
                s0, tg = open_tag(t, attrs, indent)
                out.append(s0)
                for c in ch:
                    cv, ct, ck = by_id[c]
                    if c == inner:
                        used.add(c)
                        s2, _ = open_tag(ct, ['android:id="@+id/%s"' % c, 'android:layout_width="match_parent"',
                                              'android:layout_height="match_parent"'], indent + 4, close=True)
                        out.append(s2)
                    else:
                        render_item(cv, ct, ck, indent + 4, out, used, path + (vid,))
                out.append(' ' * indent + '</%s>' % tg)
            else:
                s0, _ = open_tag(t, attrs, indent, close=True)
                out.append(s0)

        def child_lines(indent, skip=()):
            out = []
            used = set(skip)
            for vid, t, kind in items:
                if vid in used or vid in pmap:
                    continue
                render_item(vid, t, kind, indent, out, used)
            for vid, t, kind in items:
                if vid not in used:
                    render_item(vid, t, kind, indent, out, used)
            return out

        if root is None or root == 'android.widget.LinearLayout':
            s, tg = open_tag('android.widget.LinearLayout', ['android:layout_width="match_parent"',
                                                             'android:layout_height="%s"' % root_h,
                                                             'android:orientation="vertical"'], 0, nsattr=True)
            lines.append(s)
            lines += child_lines(4)
            lines.append('</%s>' % tg)
        elif not self.accepts_children(root):
            if items:
                self.log('layout %s: root %s takes no children; dropped ids %s' %
                         (layout, root, ' '.join(v for v, _, _ in items)))
            w, h, wt, extra = self.attrs_for(root, 'view', '')
            s, tg = open_tag(root, ['android:layout_width="match_parent"',
                                    'android:layout_height="%s"' % (root_h if h in ('0dp', 'wrap_content') else h)]
                             + extra, 0, close=True, nsattr=True)
            lines.append(s)
        else:
            s, tg = open_tag(root, ['android:layout_width="match_parent"',
                                    'android:layout_height="%s"' % root_h], 0, nsattr=True)
            lines.append(s)
            scroll = any(self.has(root, x) for x in ('android.widget.ScrollView',
                                                       'androidx.core.widget.NestedScrollView',
                                                       'android.widget.HorizontalScrollView'))
            # views the code places by the root's own LayoutParams are the root's children, over the rest
            direct = [v for v, t, k in items if req.get(v) == root and v not in pmap] if not scroll else []
            if [v for v, t, k in items if v not in direct] or scroll:
                s2, tg2 = open_tag('android.widget.LinearLayout',
                                   ['android:layout_width="match_parent"',
                                    'android:layout_height="%s"' % ('wrap_content' if scroll or wrap else 'match_parent'),
                                    'android:orientation="vertical"'], 4)
                lines.append(s2)
                lines += child_lines(8, direct)
                lines.append('    </%s>' % tg2)
            for v in direct:
                out = []
                render_item(*by_id[v], 4, out, set())
                lines += out
            lines.append('</%s>' % tg)
        return '\n'.join(lines) + '\n'
