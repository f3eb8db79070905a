"""Works out, from the code, which views (id, type) each layout must hold and its root type."""
import os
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
QUAL_R_ID = re.compile(r'(?:[\w]+\.)*R\.id\.\w+')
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


def block_end(f, pos):
    """End of the innermost brace block around pos (a local variable's scope)."""
    b, depth = f.blank, 0
    for i in range(pos, -1, -1):
        if b[i] == '}':
            depth += 1
        elif b[i] == '{':
            if depth == 0:
                return f.match_brace(i)
            depth -= 1
    return len(b)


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
                 'stmt', 'attach')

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
        self.binding_fields = {}                           # layout -> binding field -> id
        self.parent_req = defaultdict(dict)                # layout -> id -> the parent type the code casts
        self.grand_req = defaultdict(dict)                 # layout -> id -> the grandparent type the code casts
        self.drawers = defaultdict(dict)                   # layout -> DrawerLayout id -> gravities opened
 
        self.type_parent = defaultdict(dict)               # layout -> id -> type of the view it is found in
        self.own_parent = defaultdict(set)                 # layout -> ids whose parent the code shows/hides
        self.min_kids = defaultdict(dict)                  # layout -> id -> children the code takes by index
        self.needs = defaultdict(list)                     # layout -> view types a base class finds by type
        self.self_ids = {}                                 # view class -> ids it gives its own children
        self.var_names = defaultdict(dict)                 # layout -> id -> names of the variables holding it
        self.file_targets = {}                             # (file, id) -> layouts its uses there went to
        self.titlebars = defaultdict(dict)                 # layout -> CommonTitleBar id -> part -> kids, root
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

    def id_param_type(self, f, name, nargs, idx):
        """The view type a method of this file gives the view it looks up by its int parameter idx."""
        for m in re.finditer(r'\b' + re.escape(name) + r'\s*\(\s*((?:final\s+)?(?:@\w+\s+)?int\s+\w+[^()]*|[^()]*,\s*int\s+\w+[^()]*)\)\s*\{',
                             f.blank):
            ps_ = [x.strip().split()[-1] for x in m.group(1).split(',') if x.strip()]
            if len(ps_) != nargs or idx >= len(ps_):
                continue
            body = f.blank[m.end():f.match_brace(m.end() - 1)]
            p_ = re.escape(ps_[idx])
            tm = re.search(r'(?<![\w.])([A-Z][\w.]*)(?:<[^<>]*>)?\s+\w+\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:\w+\.)?'
                           r'(?:findViewById|findView|getView)\s*\(\s*' + p_ + r'\s*\)', body) or \
                re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:\w+\.)?(?:findViewById|findView|getView)\s*\(\s*' + p_ + r'\s*\)', body)
            if tm and tm.group(1) != 'View':
                return self.bin(tm.group(1), f, m.start())
        return None

    def method_return_type(self, f, pos):
        """Declared return type (a class name) of the method enclosing pos, Java or Kotlin."""
        s, _ = self.method_range(f, pos)
        head = f.blank[s:pos]
        head = head[:head.find('{')] if '{' in head else head[:head.rfind('=')]
        m = re.search(r'\bfun\s+(?:<[^>]*>\s*)?\w+\s*\([^)]*\)\s*:\s*([A-Z][\w.]*)', head) or \
            re.search(r'(?<![\w.])([A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+\w+\s*\(', head)
        return m.group(1) if m and m.group(1) not in ('View', 'T', 'V', 'E') else None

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
            attach = False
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
                am = re.match(r'(?:[\w.]*R\.layout\.|[\w.]*\.)?\w+\s*,\s*(?:this\.)?(\w+)\s*(?:,\s*true\s*)?\)', b[pos:e])
                if var is None and am and am.group(1) not in ('this', 'null', 'false', 'true'):
                    # inflated into a view (attached): lookups on that view after it find this layout's views
                    var, var_local, attach = am.group(1), True, True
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
            out.append(LayoutRef(file=f, pos=pos, name=name, role=role, var=var, var_local=var_local, attach=attach,
                                 scope_end=block_end(f, pos) if var_local else len(b), root_type=root_type, cls=cls,
                                 stmt=stmt))
            if root_type:
                rb = self.bin(root_type, f, pos)
                if rb:
                    self.root_types[name].append(rb)
            # item layouts: adapters/holders get wrap_content height
            cname = ''
            c = cls
            while c is not None:
                cname += c.name + ' ' + ' '.join(x for x in c.supers if not re.search(r'Listener|Callback', x)) + ' '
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
            # a qualified R (pkg.R.id.x): pos is at the qualifier
            end = QUAL_R_ID.match(b, pos).end()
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
                    lz = re.search(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z][\w.]*)\??\s+by\s+lazy\s*\{\s*$', head)
                    if lz and not chained:
                        # Kotlin `val x: T by lazy { findView(R.id.y) }`
                        types.append(self.bin(lz.group(2), f, pos))
                        assigned = lz.group(1)
                    rm_ = re.search(r'(?:\breturn|\)\s*:\s*[A-Z][\w.]*\??\s*=)\s*$', rest)
                    if chained:
                        pass
                    elif rm_:
                        # returned: the enclosing method's declared return type
                        t = self.method_return_type(f, pos)
                        if t:
                            types.append(self.bin(t, f, pos))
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
                    if not types and not assigned and not chained:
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
                                elif not t or t == 'int':
                                    t = self.id_param_type(f, fm.group(1), nargs, commas)
                                    if t:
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
                    # the first argument of a method of this file that looks the view up by it
                    op = qs - len(before) + before.rfind('(')
                    cp_ = close_paren(b, op)
                    if cp_ > 0 and meth not in KEYWORDS:
                        t = self.id_param_type(f, meth, len(split_top(b[op + 1:cp_])), 0)
                        if t:
                            types.append(t)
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
BUTTON_WORDS = [(r'(?i)(?:sure|confirm|positive|ok)(?:Button|Btn|View|Text|Tv)\b', '确定'),
                (r'(?i)(?:cancel|negative)(?:Button|Btn|View|Text|Tv)\b', '取消')]
SCROLL_BASES = ('android.widget.ScrollView', 'androidx.core.widget.NestedScrollView', 'android.widget.HorizontalScrollView')
DRAWER = 'androidx.drawerlayout.widget.DrawerLayout'
COLLAPSING = 'com.google.android.material.appbar.CollapsingToolbarLayout'
APPBAR = 'com.google.android.material.appbar.AppBarLayout'
COORDINATOR = 'androidx.coordinatorlayout.widget.CoordinatorLayout'
TOOLBARS = ('androidx.appcompat.widget.Toolbar', 'android.widget.Toolbar')
ROOT_KINDS = ('android.widget.FrameLayout', 'android.widget.RelativeLayout',
              'androidx.constraintlayout.widget.ConstraintLayout', COORDINATOR)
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
    # a class that inflates a view binding (XBinding.inflate) shows the binding's layout
    binding_layout = {}
    for layout, rel in bindings.items():
        binding_layout[os.path.basename(rel).rsplit('.', 1)[0]] = layout
    for f in tree.files:
        if f.path not in lrefs:
            continue
        for m in re.finditer(r'(?<![\w.])(\w+Binding)\s*\.\s*inflate\s*\(', f.blank):
            layout = binding_layout.get(m.group(1))
            c = f.class_at(m.start())
            if layout and c is not None:
                s_, e_, _ = stmt_bounds(f.blank, m.start())
                class_refs[c.binary].append(LayoutRef(file=f, pos=m.start(), name=layout, role='main', cls=c,
                                                      stmt=f.blank[s_:e_], scope_end=len(f.blank)))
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

    deferred = []
    all_bars = []
    for f in tree.files:
        if f.path not in lrefs:
            continue
        rs = lrefs[f.path]
        # a variable given an inflated view (`view = matchLayout;`) holds that layout's views, each branch's
        aliases = defaultdict(list)
        inflated = {r.var: r.name for r in rs if r.var and r.role == 'inflate'}
        for am in re.finditer(r'(?<![\w.])(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(\w+)\s*;', f.blank):
            if am.group(2) in inflated and am.group(1) not in inflated:
                aliases[am.group(1)].append(inflated[am.group(2)])
        uses = an.id_uses(f)
        bars, skip = titlebar_parts(an, f, uses)
        file_targets = defaultdict(list)
        for u in uses:
            if u.pos in skip:
                continue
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
                elif u.parent and file_targets.get(u.parent):
                    # looked up in a view looked up before: where that view is
                    targets = list(dict.fromkeys(file_targets[u.parent]))
                    how = 'recv'
                elif seg in aliases:
                    targets = aliases[seg]
                    how = 'recv'
                elif re.fullmatch(r'\w+', u.recv) and f.class_at(u.pos) is not None:
                    # a view the constructor is given: looked up in the view its creators pass
                    c0 = f.class_at(u.pos)
                    for cm in re.finditer(r'(?<![\w.])' + re.escape(c0.name) + r'\s*\(([^()]*)\)\s*\{', f.blank[c0.start:c0.end]):
                        ps_ = [re.sub(r'@\w+\s*', '', x).strip().split()[-1] for x in cm.group(1).split(',') if x.strip()]
                        if u.recv in ps_:
                            deferred.append((u, c0, ps_.index(u.recv), len(ps_)))
                            targets, how = None, 'ctor'
                            break
                    if targets is None:
                        continue
            # a lookup in the page right after a layout was inflated into one of its views: that layout's
            if not targets and not u.recv and not [r for r in class_refs.get(getattr(f.class_at(u.pos), 'binary', ''), [])
                                                   if r.role in ('main', 'self')]:
                att = [r for r in rs if r.attach and r.pos < u.pos < r.scope_end]
                if att:
                    targets, how = [att[-1].name], 'recv'
            # 2. the class (and its outer classes)
            c = f.class_at(u.pos)
            if not targets and c is not None:
                cc = c
                while cc is not None and not targets:
                    m = main_of(cc)
                    if m and all(getattr(r, 'role', 'main') == 'inflate' for r in m):
                        # only views inflated here: the page itself is a base class's layout
                        for a in tree.ancestry(cc.binary)[1:]:
                            ac = tree.by_binary.get(a)
                            am_ = [r for r in main_of(ac, False) if r.role in ('main', 'self')] if ac is not None else []
                            if am_:
                                m = am_
                                break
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
                                    # only inside that switch's block
                                    ob = f.blank.find('{', max(cc.start, p_ - 6000) + sw)
                                    if ob < 0 or f.match_brace(ob) < p_:
                                        return None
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
                                targets += [r.name for r in main_of(sc, False) if r.role in ('main', 'self')]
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
                    targets += [r.name for r in main_of(sc, False) if r.role in ('main', 'self')]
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
            file_targets[u.name] += targets
            gm = re.fullmatch(r'(?:this\.)?(get\w+)\(\)', u.recv or '')
            if gm and not u.parent and f.classes:
                # looked up in the view a getter returns: inside the layout's view of the getter's type
                gt = getter_type(an, f, gm.group(1))
                for t in targets:
                    if gt:
                        an.type_parent[t][u.name] = gt
            for t in targets:
                if u.var:
                    an.var_names[t].setdefault(u.name, set()).add(u.var)
            an.file_targets[(f.path, u.name)] = file_targets[u.name]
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
        parent_facts(an, f, uses, file_targets, bindings)
        all_bars.append((f, bars, file_targets))
    for f, bars, file_targets in all_bars:
        for tb, part, kids, root, g in bars:
            # the layouts the bar was looked up in: here, else in the base class that looked it up
            ls = file_targets.get(tb) or an.file_targets.get((g.path, tb))
            if not ls:
                c = f.classes[0] if f.classes else None
                ls = [r.name for r in (main_of(c, False) if c else []) if tb in an.views.get(r.name, {})] or \
                    [l for sc in (tree.all_subclasses(c.binary) if c else []) for l in
                     [r.name for r in main_of(sc, False)] if tb in an.views.get(l, {})]
            for l in dict.fromkeys(ls):
                d = an.titlebars[l].setdefault(tb, {}).setdefault(part, {'kids': OrderedDict(), 'root': None})
                for k, ts in kids.items():
                    d['kids'].setdefault(k, []).extend(ts)
                d['root'] = d['root'] or root
    for u, c0, idx, n in deferred:
        for f in tree.files:
            if c0.name not in f.blank:
                continue
            for nm in re.finditer(r'\bnew\s+' + re.escape(c0.name) + r'\s*\(', f.blank):
                cp = close_paren(f.blank, nm.end() - 1)
                args = split_top(f.blank[nm.end():cp]) if cp > 0 else []
                if len(args) != n:
                    continue
                am = re.search(r'R\.id\.(\w+)', args[idx])
                pid = am.group(1) if am else None
                if not pid and re.fullmatch(r'\s*(?:this\.)?\w+\s*', args[idx]):
                    vm = re.search(r'(?<![\w.])(?:this\.)?' + re.escape(args[idx].strip().split('.')[-1]) +
                                   r'\s*=\s*[^;]*?R\.id\.(\w+)', f.blank)
                    pid = vm.group(1) if vm else None
                for l in dict.fromkeys(an.file_targets.get((f.path, pid), [])):
                    an.views[l].setdefault(u.name, []).extend(u.types)
                    an.strong.setdefault(l, {}).setdefault(u.name, []).extend(u.types)
                    an.kinds[l][u.name] = u.kind
                    an.parents[l].setdefault(u.name, []).append(pid)
                    an.how_stats['ctor'] = an.how_stats.get('ctor', 0) + 1
    # views a base class finds by type (findFirst(root, X.class)) are in its subclasses' layouts;
    # ids a view class gives its own children (setId(R.id.x)) are not the layout's to declare
    for f in tree.files:
        for m in re.finditer(r'findFirst\s*\(\s*\w+\s*,\s*([\w.]+)\.class\s*\)', f.blank):
            c = f.class_at(m.start())
            t = an.bin(m.group(1), f, m.start())
            if c is None or not t:
                continue
            for sc in tree.all_subclasses(c.binary):
                for r in main_of(sc, False):
                    an.needs[r.name].append(t)
        for m in re.finditer(r'\bsetId\s*\(\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*\)', f.blank):
            c = f.top_class_at(m.start())
            if c is not None:
                an.self_ids.setdefault(c.binary, set()).add(m.group(1))
    # the custom views' own layouts: <layout>__<titlebar id>_<left|right|center>
    for l, tbs in list(an.titlebars.items()):
        for tb, parts in tbs.items():
            for part, d in parts.items():
                if not part.endswith('CustomView'):
                    continue
                name = '%s__%s_%s' % (l, tb, part[:-len('CustomView')].lower())
                d['layout'] = name
                an.all_layouts.add(name)
                an.wrap[name] += 1
                for k, ts in d['kids'].items():
                    an.views[name].setdefault(k, []).extend(ts)
                    an.strong.setdefault(name, {}).setdefault(k, []).extend(ts)
                    an.kinds[name][k] = 'view'
                if not d['kids']:
                    an.root_types[name].append(d['root'] or IMAGEVIEW)
    return bindings


def getter_type(an, f, name):
    """The view type a getter of the file's class (or its base classes) declares it returns."""
    c = f.classes[0]
    for a in an.tree.ancestry(c.binary):
        ac = an.tree.by_binary.get(a)
        if ac is None:
            continue
        m = re.search(r'(?<![\w.])([A-Z][\w.]*)\s+' + re.escape(name) + r'\s*\(\s*\)\s*\{', ac.file.blank) or \
            re.search(r'\bfun\s+' + re.escape(name) + r'\s*\(\s*\)\s*:\s*([A-Z][\w.]*)', ac.file.blank)
        if m:
            t = an.bin(m.group(1), ac.file, m.start())
            return t if t and VIEW in an.tree.ancestry(t) else None
    return None


VIEW_EXPR = r'((?:this\.)?(?:binding\.)?\w+|\w+\s*(?:<[\w.]+>)?\(\s*[\w.]*R\.id\.\w+\s*\))'


def parent_facts(an, f, uses, file_targets, bindings):
    """What the code demands of a view's parents: `(X.LayoutParams) v.getLayoutParams()` (Kotlin
    `v.layoutParams as X.LayoutParams`) and `(X) v.getParent()` put v in an X; `(X) v.getParent().getParent()`
    two levels inside an X; `drawer.openDrawer(Gravity.G)` gives the DrawerLayout a drawer at G."""
    b = f.blank
    if not re.search(r'LayoutParams|getParent|Drawer|getChildAt', b):
        return
    var_ids = {}
    for u in uses:
        if u.var and u.var not in var_ids:
            var_ids[u.var] = u.name
    used_bindings = [l for l, rel in bindings.items()
                     if re.search(r'\b' + re.escape(os.path.basename(rel).rsplit('.', 1)[0]) + r'\b', b)]

    def param_id(name, pos):
        """The id of the view a method parameter is given at the method's calls in this file."""
        s_, _ = an.method_range(f, pos)
        dm = re.search(r'(\w+)\s*\(([^()]*)\)', b[s_:pos])
        if not dm:
            return None
        ps_ = [x.strip().split()[-1] for x in dm.group(2).split(',') if x.strip()]
        if name not in ps_:
            return None
        for cm in re.finditer(r'(?<![\w.])' + re.escape(dm.group(1)) + r'\s*\(', b):
            if s_ <= cm.start() < pos:
                continue
            cp = close_paren(b, cm.end() - 1)
            args = split_top(b[cm.end():cp]) if cp > 0 else []
            if len(args) == len(ps_):
                a = args[ps_.index(name)].strip()
                am = re.search(r'R\.id\.(\w+)', a)
                if am:
                    return am.group(1)
                if a in var_ids:
                    return var_ids[a]
        return None

    def places(expr, pos=0):
        """(layout, id) pairs the view expression names in this file."""
        expr = re.sub(r'\s+', '', expr)
        m = re.search(r'R\.id\.(\w+)', expr)
        if m:
            return [(l, m.group(1)) for l in dict.fromkeys(file_targets.get(m.group(1), []))]
        name = expr.split('.')[-1]
        if expr.startswith(('binding.', 'this.binding.')):
            return [(l, an.binding_fields[l][name]) for l in used_bindings if name in an.binding_fields.get(l, {})]
        vid = var_ids.get(name) or param_id(name, pos)
        return [(l, vid) for l in dict.fromkeys(file_targets.get(vid, []))] if vid else []

    def group_type(x, pos):
        t = an.bin(x, f, pos)
        anc = an.tree.ancestry(t) if t else []
        if not t or t in (VIEWGROUP, 'android.view.ViewParent') or VIEWGROUP not in anc or \
                any(x in anc for x in NO_CHILD_BASES):
            # (an adapter's item sits in its list, not in the layout)
            return None
        return t
    facts = []
    for m in re.finditer(r'\(\s*([A-Z][\w.]*)\.LayoutParams\s*\)\s*' + VIEW_EXPR + r'\s*\.\s*getLayoutParams\s*\(', b):
        facts.append((m.group(2), group_type(m.group(1), m.start()), 1, m.start()))
    for m in re.finditer(VIEW_EXPR + r'\s*\??\.\s*layoutParams\s+as\??\s+([A-Z][\w.]*)\.LayoutParams', b):
        facts.append((m.group(1), group_type(m.group(2), m.start()), 1, m.start()))
    for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*' + VIEW_EXPR + r'\s*\.\s*getParent\s*\(\s*\)'
                         r'(\s*\.\s*getParent\s*\(\s*\))?(?!\s*\.\s*getParent)', b):
        facts.append((m.group(2), group_type(m.group(1), m.start()), 2 if m.group(3) else 1, m.start()))
        if m.group(1) in ('View', 'ViewGroup') and not m.group(3):
            # the code shows or hides the view's parent: the view has one of its own
            for l, vid in places(m.group(2), m.start()):
                an.own_parent[l].add(vid)
    for expr, t, depth, pos in facts:
        if not t:
            continue
        for l, vid in places(expr, pos):
            (an.parent_req if depth == 1 else an.grand_req)[l][vid] = t
    # children the code takes by index: getChildAt(2) needs three; getChildAt(abs(i - 1)) two
    for m in re.finditer(VIEW_EXPR + r'\s*\??\.\s*getChildAt\s*\(\s*(?:(\d+)|Math\.abs\s*\(\s*\w+\s*-\s*(\d+))\s*\)', b):
        n = int(m.group(2) or m.group(3)) + 1
        for l, vid in places(m.group(1), m.start()):
            an.min_kids[l][vid] = max(n, an.min_kids[l].get(vid, 0))
    for m in re.finditer(VIEW_EXPR + r'\s*\??\.\s*(?:openDrawer|closeDrawer|isDrawerOpen|isDrawerVisible)\s*\(\s*'
                         r'(?:Gravity|GravityCompat)\.(START|LEFT|RIGHT|END)\b', b):
        for l, vid in places(m.group(1), m.start()):
            an.drawers[l].setdefault(vid, set()).add(m.group(2).lower())


TITLEBAR = 'com.velvirex.android.common.widget.CommonTitleBar'
TB_PARTS = re.compile(r'\.\s*get(LeftCustomView|RightCustomView|CenterCustomView|RightImageButton|RightTextView)\s*\(\s*\)')
TB_LISTENER = re.compile(r'(?<![\w.])(?:this\.)?(\w+)\s*\.\s*setListener\s*\(\s*new\s+(?:CommonTitleBar\.)?OnTitleBarListener\s*\(\s*\)\s*\{'
                         r'\s*(?:@Override\s*)?public\s+void\s+onClicked\s*\(\s*View\s+\w+\s*,\s*int\s+(\w+)')
FIND_IN = r'\s*(?:!!|\?)?\.\s*(?:findViewById|findView|getView)\s*(?:<[^<>]*>)?\(\s*[\w.]*R\.id\.(\w+)'


def titlebar_parts(an, f, uses):
    """CommonTitleBar parts the code takes from a title bar: [(titlebar id, part, {kid id: types}, root type)],
    and the positions of the kids' lookups (found in the custom view, not in the screen's layout)."""
    b = f.blank
    out, skip = [], set()
    # a listener that acts on action 3 (the right text) or 4 (the right button) needs that part
    for m in TB_LISTENER.finditer(b):
        i = b.find('{', m.end())
        depth, j = 0, i
        while 0 <= j < len(b):
            depth += {'{': 1, '}': -1}.get(b[j], 0)
            if depth == 0:
                break
            j += 1
        body = b[i:j]
        acts = set(re.findall(r'\b' + re.escape(m.group(2)) + r'\s*==\s*([34])\b|\bcase\s+([34])\s*:', body))
        acts = {x or y for x, y in acts}
        tb, g = titlebar_id(an, f, m.group(1), False)
        if tb and acts:
            out.append((tb, 'RightTextView' if '3' in acts else 'RightImageButton', OrderedDict(), None, g))
    if not TB_PARTS.search(b):
        return out, skip
    types_of = defaultdict(list)
    for u in uses:
        types_of[u.name].extend(u.types)
    for m in TB_PARTS.finditer(b):
        part = m.group(1)
        head = b[max(0, m.start() - 200):m.start()]
        tb = None
        mm = re.search(r'\(\s*CommonTitleBar\s*\)\s*\w+\s*\(\s*[\w.]*R\.id\.(\w+)\s*\)\s*\)\s*$', head)
        g = f
        if mm:
            tb = mm.group(1)
        else:
            mm = re.search(r'(?<![\w.])(?:this\.)?(binding\.)?(\w+)\s*(?:!!|\?)?\s*$', head)
            if not mm:
                continue
            tb, g = titlebar_id(an, f, mm.group(2), bool(mm.group(1)))
        if not tb:
            continue
        kids, root = OrderedDict(), None
        if part.endswith('CustomView'):
            km = re.match(FIND_IN, b[m.end():])
            if km:
                kids[km.group(1)] = types_of[km.group(1)]
            am = re.search(r'(?:(?<![\w.])([A-Z]\w*)\s+)?(?:this\.)?(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[^;=]*$', head)
            if am and not km:
                var = am.group(2)
                t = am.group(1) or an.var_decl_type(f, var, None)
                if t and t != 'View':
                    root = an.bin(t, f, m.start())
                for km2 in re.finditer(r'(?<![\w.])' + re.escape(var) + FIND_IN, b):
                    kids[km2.group(1)] = types_of[km2.group(1)]
            for u in uses:
                if u.name in kids and u.recv and (re.search(r'CustomView\(\)', u.recv) or
                                                  (am and u.recv == am.group(2))):
                    skip.add(u.pos)
        out.append((tb, part, kids, root, g))
    return out, skip


def titlebar_id(an, f, var, binding):
    """The id of the CommonTitleBar that var (or binding.var) holds, from this file or its base classes."""
    files = [f]
    if f.classes:
        for a in an.tree.ancestry(f.classes[0].binary)[1:]:
            c = an.tree.by_binary.get(a)
            if c is not None:
                files.append(c.file)
    if binding:
        for l, fields in an.binding_fields.items():
            if var in fields and any(TITLEBAR in an.tree.ancestry(t) for t in an.views[l].get(fields[var], []) if t):
                return fields[var], f
        return None, f
    for g in files:
        t = an.var_decl_type(g, var, None)
        tb = t and an.bin(t, g, 0)
        if not tb or TITLEBAR not in an.tree.ancestry(tb):
            continue
        mm = re.search(r'(?<![\w.])(?:this\.)?' + re.escape(var) + r'\s*=\s*(?:\([\w.]+\)\s*)?[\w.]*?'
                       r'(?:findViewById|findView|getView)\s*(?:<[^<>]*>)?\(\s*[\w.]*R\.id\.(\w+)', g.blank)
        if mm:
            return mm.group(1), g
    return None, f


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
        an.binding_fields.setdefault(layout, {})[bm.group(3)] = bm.group(1)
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

    def fills(self, b):
        return self.attrs_for(b, 'view', '')[2] is not None or b.startswith(FRAGMENT_PREFIX)

    def est(self, b, kind, vid):
        """Rough height (dp) a view takes in a vertical list."""
        if b.startswith(FRAGMENT_PREFIX):
            return 0
        h = self.attrs_for(b, kind, vid)[1]
        if h.endswith('dp'):
            return int(h[:-2])
        return 20 if self.has(b, TEXTVIEW) or not self.complete(b) else 0

    def strip_ok(self, it, kids, req, layout):
        """A small leaf view of a page that may sit in the page's row of small views."""
        v, b, k = it
        an = self.an
        if v.startswith('__') or kids.get(v) or b.startswith(FRAGMENT_PREFIX) or self.fills(b) or v in req \
                or v in an.grand_req.get(layout, {}) or v in an.own_parent.get(layout, ()) \
                or v in an.drawers.get(layout, {}) or v in an.min_kids.get(layout, {}) \
                or v in an.titlebars.get(layout, {}):
            return False
        sn = b.rsplit('.', 1)[-1]
        if re.search(r'Tab|Bar|Refresh|Drawer|Placeholder|Banner|Layout$', sn):
            return False
        return self.est(b, k, v) > 0

    def lib_attrs(self, b):
        """Attributes a view needs before the code touches it."""
        if self.has(b, 'androidx.recyclerview.widget.RecyclerView'):
            # a list the code never gives a LayoutManager (or inflates its header against first) has one
            # from its layout
            return ['app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"']
        return []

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
        auto_parent = {}
        for n, t in enumerate(dict.fromkeys(an.needs.get(layout, []))):
            if not any(self.has(t2, t) for _, t2, _ in items):
                items.append(('__need%d' % n, t, 'view'))
        for v, t, k in items:
            if v.startswith('__need') and self.has(t, 'androidx.recyclerview.widget.RecyclerView'):
                refresh = [x for x, t2, _ in items if 'RefreshLayout' in t2.rsplit('.', 1)[-1]
                           and not any(x in ps for ps in an.parents.get(layout, {}).values())]
                if refresh:
                    auto_parent[v] = refresh[0]
        rts = [r for r in an.root_types.get(layout, []) if r]
        root = ov.get('root') or (an.binding_root.get(layout) or (rts[0] if rts else None))
        if root:
            root = self.concrete(root, layout, '(root)')
        # a view whose LayoutParams the code casts to X.LayoutParams sits in an X
        req = an.parent_req.get(layout, {})
        top_req = {req[v] for v, t, k in items if v in req and not [p for p in an.parents.get(layout, {}).get(v, [])
                                                                   if p != v and p in {x for x, _, _ in items}]}
        if len(top_req) == 1 and next(iter(top_req)) in ROOT_KINDS and \
                (root is None or root in ('android.widget.LinearLayout', 'android.widget.FrameLayout')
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
                 '<!-- generated by buildtools/dev/res/gen.py: the views the code looks up in this layout -->']

        def open_tag(b, attrs, indent, close=False, nsattr=False):
            tg, cls = self.tag(b)
            a = ([ns] if nsattr else []) + (['class="%s"' % cls] if cls else []) + \
                [x for x in attrs if not x.startswith('android:id="@+id/__')]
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
        # a child the parent's class makes itself (setId in its own code) is not declared again
        for v, ps in list(pmap.items()):
            ptypes = [t for p in ps for x, t, _ in items if x == p]
            if any(v in ids for cls, ids in an.self_ids.items() for t in ptypes if self.has(t, cls)):
                items = [it for it in items if it[0] != v]
                present.discard(v)
                del pmap[v]
        for v in list(pmap):
            pmap[v] = [p for p in pmap[v] if p in present]
            if not pmap[v]:
                del pmap[v]
        # radio buttons go into the layout's radio group, so checking one unchecks the others
        groups = [v for v, t, k in items if v not in pmap and self.has(t, 'android.widget.RadioGroup')]
        if groups:
            for v, t, k in items:
                if v not in pmap and self.has(t, 'android.widget.RadioButton'):
                    pmap[v] = [groups[0]]
        for v, gt in an.type_parent.get(layout, {}).items():
            hold = [x for x, t2, _ in items if x != v and self.has(t2, gt)]
            if v in present and v not in pmap and len(hold) == 1:
                pmap[v] = hold
        for v, p in list(auto_parent.items()) + list(ov.get('parents', {}).items()):
            if v in present and p in present:
                pmap[v] = [p]
        # a refresh layout holds a list (or scroll view) of the layout, else an empty content
        taken = set()
        for v, t, k in list(items):
            if 'RefreshLayout' in t.rsplit('.', 1)[-1] and not any(v in ps for ps in pmap.values()):
                cand = [x for x, t2, _ in items if x not in pmap and x != v and x not in taken and
                        not x.startswith('__') and any(self.has(t2, y) for y in FILL_BASES[:2] + FILL_BASES[5:7])]
                if not cand:
                    cand = ['__content%d' % len(items)]
                    items.append((cand[0], 'android.widget.FrameLayout', 'view'))
                    present.add(cand[0])
                pmap[cand[0]] = [v]
                taken.add(cand[0])
        # a view whose parent (or grandparent) the code casts sits in one of that type: wrappers without id
        types = {v: t for v, t, k in items}
        scroll_root = bool(root) and any(self.has(root, x) for x in SCROLL_BASES)

        def parent_type(v):
            if v in pmap:
                return types.get(pmap[v][0], VIEW)
            if root and root != 'android.widget.LinearLayout' and self.accepts_children(root) and \
                    req.get(v) == root and not scroll_root:
                return root
            return 'android.widget.LinearLayout'

        def wrapper(t, parent):
            w = '__wrap%d' % len(types)
            items.append((w, t, 'wrap'))
            types[w] = t
            if parent:
                pmap[w] = [parent]
            return w
        shared = {}
        # a collapsing toolbar collapses inside the app bar, the app bar scrolls in a coordinator
        for inner, outer in ((COLLAPSING, APPBAR), (APPBAR, COORDINATOR)):
            outs = [a for a, ta, _ in items if self.has(ta, outer)]
            if len(outs) == 1 and outer != root:
                for v, t, k in items:
                    if v not in pmap and v != outs[0] and self.has(t, inner):
                        pmap[v] = [outs[0]]
        for v, t, k in list(items):
            x = req.get(v)
            if v in an.own_parent.get(layout, ()) and v not in pmap and not x:
                x = 'android.widget.FrameLayout'
                shared[(v, x)] = wrapper(x, None)
                pmap[v] = [shared[(v, x)]]
                continue
            if x and not self.has(parent_type(v), x):
                old = pmap.get(v, [None])[0]
                have = [a for a, ta, _ in items if ta == x and a != v and not a.startswith('__')]
                if old is None and len(have) == 1:
                    # the one view of that type in the layout holds it
                    pmap[v] = [have[0]]
                    continue
                if (old, x) not in shared:
                    par = old
                    if par is None and self.has(x, COLLAPSING):
                        # a collapsing toolbar collapses inside the app bar
                        bars_ = [a for a, ta, _ in items if self.has(ta, APPBAR)]
                        par = bars_[0] if bars_ else None
                    shared[(old, x)] = wrapper(x, par)
                pmap[v] = [shared[(old, x)]]
            g = an.grand_req.get(layout, {}).get(v)
            if g:
                pmap[v] = [wrapper('android.widget.FrameLayout', wrapper(g, pmap.get(v, [None])[0]))]
        gravity_of = dict(ov.get('gravity', {}))
        kids = defaultdict(list)
        for v, ps in pmap.items():
            for p in ps:
                kids[p].append(v)
        by_id = {v: (v, t, k) for v, t, k in items}

        def render_item(vid, t, kind, indent, out, used, path=(), ptype='android.widget.LinearLayout', pwrap=None,
                        narrow=False):
            if t.startswith(FRAGMENT_PREFIX):
                used.add(vid)
                in_linear = self.has(ptype, 'android.widget.LinearLayout') and not (pwrap if pwrap is not None else wrap)
                s0, _ = open_tag(FRAGMENT_CONTAINER, ['android:id="@+id/%s"' % vid,
                                                      'android:name="%s"' % t[len(FRAGMENT_PREFIX):],
                                                      'android:layout_width="match_parent"']
                                 + (['android:layout_height="0dp"', 'android:layout_weight="1"'] if in_linear
                                    else ['android:layout_height="match_parent"'])
                                 + (['android:layout_gravity="%s"' % gravity_of[vid]] if vid in gravity_of else []),
                                 indent, close=True)
                out.append(s0)
                return
            bar = an.titlebars.get(layout, {}).get(vid)
            if bar and not self.has(t, TITLEBAR):
                t = TITLEBAR
            w, h, wt, extra = self.attrs_for(t, kind, vid)
            if wt and not self.has(ptype, 'android.widget.LinearLayout'):
                # a weight means nothing outside a LinearLayout: fill the parent instead
                h, wt = 'match_parent', None
            if wt and (pwrap if pwrap is not None else wrap):
                # nothing to share in a parent as high as its content: the list is as high as its rows
                h, wt = 'wrap_content', None
            if self.has(ptype, COLLAPSING) and any(self.has(t, x) for x in TOOLBARS):
                # the collapsing toolbar puts a view as high as its parent into the toolbar: a bar's height
                h = '56dp'
            if h == 'wrap_content' and t == 'androidx.constraintlayout.widget.ConstraintLayout' and \
                    not kids.get(vid):
                # an empty ConstraintLayout as high as its content takes all the height it is offered
                h = '48dp'
            if narrow:
                w = 'wrap_content'
            attrs = ['android:id="@+id/%s"' % vid, 'android:layout_width="%s"' % w,
                     'android:layout_height="%s"' % h]
            if wt:
                attrs.append('android:layout_weight="%s"' % wt)
            attrs += extra + self.lib_attrs(t)
            if vid in gravity_of:
                attrs.append('android:layout_gravity="%s"' % gravity_of[vid])
            if vid in ov.get('hints', {}):
                attrs.append('android:hint="%s"' % ov['hints'][vid])
            if vid in ov.get('texts', {}):
                attrs.append('android:text="%s"' % ov['texts'][vid])
            elif self.has(t, TEXTVIEW) and not self.has(t, 'android.widget.EditText'):
                # a dialog's buttons say what they do, unless the code sets their word
                names = ' '.join(an.var_names.get(layout, {}).get(vid, ()))
                for rx, word in BUTTON_WORDS:
                    if re.search(rx, names):
                        attrs.append('android:text="%s"' % word)
                        break
            for part, d in sorted((bar or {}).items()):
                # CommonTitleBar builds its parts from these attributes (its constructor reads them)
                if part.endswith('CustomView'):
                    attrs.append('app:%sCustomView="@layout/%s"' % (part[:-len('CustomView')].lower(), d['layout']))
                elif part == 'RightImageButton' and 'RightCustomView' not in bar:
                    attrs.append('app:rightImageResource="@android:drawable/ic_menu_more"')
                elif part == 'RightTextView' and 'RightCustomView' not in bar and 'RightImageButton' not in bar:
                    attrs.append('app:rightText="%s"' % ov.get('rightText', {}).get(vid, '更多'))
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
            drawer_lines = []
            if self.has(t, DRAWER):
                # the drawers the code opens: the content first, then a drawer at each gravity
                free = [c for c in ch[1:] if c not in gravity_of]
                for g in sorted(an.drawers.get(layout, {}).get(vid, ())):
                    if any(gravity_of.get(c) == g for c in ch):
                        continue
                    if free:
                        gravity_of[free.pop()] = g
                    else:
                        drawer_lines.append(open_tag('android.widget.FrameLayout', [
                            'android:layout_width="280dp"', 'android:layout_height="match_parent"',
                            'android:layout_gravity="%s"' % g], indent + 4, close=True)[0])
            for i in range(len(ch), max(an.min_kids.get(layout, {}).get(vid, 0), ov.get('children', {}).get(vid, 0)) if t == VIEW or self.accepts_children(t) else 0):
                drawer_lines.append(open_tag(TEXTVIEW, ['android:layout_width="wrap_content"',
                                                        'android:layout_height="wrap_content"'], indent + 4, close=True)[0])
                if t == VIEW:
                    t = 'android.widget.LinearLayout'
            if ch or drawer_lines:
                s0, tg = open_tag(t, attrs, indent)
                out.append(s0)
                for c in ch:
                    cv, ct, ck = by_id[c]
                    if c == inner:
                        used.add(c)
                        s2, _ = open_tag(ct, ['android:id="@+id/%s"' % c, 'android:layout_width="match_parent"',
                                              'android:layout_height="match_parent"'] + self.lib_attrs(ct),
                                         indent + 4, close=True)
                        out.append(s2)
                    else:
                        render_item(cv, ct, ck, indent + 4, out, used, path + (vid,), t,
                                    dict((a.split('=')[0], a) for a in attrs).get('android:layout_height', '')
                                    .endswith('"wrap_content"'))
                out.extend(drawer_lines)
                out.append(' ' * indent + '</%s>' % tg)
            else:
                s0, _ = open_tag(t, attrs, indent, close=True)
                out.append(s0)

        def child_lines(indent, skip=(), used=None):
            out = []
            used = set(skip) if used is None else used
            used.update(skip)
            # a page's title bar is at its top
            order = sorted(items, key=lambda it: not (self.has(it[1], TITLEBAR) or
                                                      self.has(it[1], 'androidx.appcompat.widget.Toolbar')))
            top = [it for it in order if it[0] not in used and it[0] not in pmap]
            # a page with a list or pager under many small views: those views side by side in one
            # scrolling row, so that the list keeps its height
            strip = []
            if not wrap and any(self.fills(t) for _, t, _ in top):
                small = [it for it in top if self.strip_ok(it, kids, req, layout)]
                if sum(self.est(t, k, v) for v, t, k in top if not self.fills(t)) > 200 and len(small) > 1:
                    strip = [it[0] for it in small]
            for vid, t, kind in order:
                if vid in used or vid in pmap:
                    continue
                if vid in strip:
                    if vid == strip[0]:
                        out.append(' ' * indent + '<HorizontalScrollView')
                        out.append(' ' * indent + '    android:layout_width="match_parent"')
                        out.append(' ' * indent + '    android:layout_height="wrap_content">')
                        out.append(' ' * indent + '    <LinearLayout')
                        out.append(' ' * indent + '        android:layout_width="wrap_content"')
                        out.append(' ' * indent + '        android:layout_height="wrap_content"')
                        out.append(' ' * indent + '        android:orientation="horizontal">')
                        for it in [x for x in order if x[0] in strip]:
                            render_item(*it, indent + 8, out, used, (), 'android.widget.LinearLayout', True, True)
                        out.append(' ' * indent + '    </LinearLayout>')
                        out.append(' ' * indent + '</HorizontalScrollView>')
                    continue
                render_item(vid, t, kind, indent, out, used)
            for vid, t, kind in items:
                if vid not in used:
                    render_item(vid, t, kind, indent, out, used)
            return out

        if root is None or root == 'android.widget.LinearLayout':
            # a title bar's custom view lies in the bar: its views side by side
            bar_part = re.search(r'__\w+_(?:left|right|center)$', layout)
            s, tg = open_tag('android.widget.LinearLayout', [
                'android:layout_width="%s"' % ('wrap_content' if bar_part else 'match_parent'),
                'android:layout_height="%s"' % root_h,
                'android:orientation="%s"' % ('horizontal' if bar_part else 'vertical')]
                + (['android:gravity="center_vertical"'] if bar_part else []), 0, nsattr=True)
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
                             + extra + self.lib_attrs(root), 0, close=True, nsattr=True)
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
            # in a RelativeLayout, a tab bar placed by the root's params lies across the bottom, the views
            # placed with it (its background) under it, and the rest of the page above it
            tabs = [v for v in direct if re.search(r'Tab', types[v].rsplit('.', 1)[-1])] \
                if self.has(root, 'android.widget.RelativeLayout') else []
            if tabs:
                direct = [v for v in direct if v not in tabs] + tabs
            below = ['android:layout_above="@id/%s"' % tabs[0]] if tabs else []
            used_all = set()
            if [v for v, t, k in items if v not in direct] or scroll:
                s2, tg2 = open_tag('android.widget.LinearLayout',
                                   ['android:layout_width="match_parent"',
                                    'android:layout_height="%s"' % ('wrap_content' if scroll or wrap else 'match_parent'),
                                    'android:orientation="vertical"'] + below, 4)
                lines.append(s2)
                lines += child_lines(8, direct, used_all)
                lines.append('    </%s>' % tg2)
            for v in direct:
                out = []
                render_item(*by_id[v], 4, out, used_all, (), root)
                if tabs:
                    out[0] = out[0].replace('android:id="@+id/%s"' % v, 'android:id="@+id/%s"\n        '
                                            'android:layout_alignParentBottom="true"' % v, 1)
                lines += out
            lines.append('</%s>' % tg)
        text = '\n'.join(lines) + '\n'
        if '\n' + ' ' * 8 + 'app:' in text or re.search(r'\n\s+app:', text):
            text = text.replace(ns, ns + '\n    xmlns:app="http://schemas.android.com/apk/res-auto"', 1)
        return text
