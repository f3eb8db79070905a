"""Source scanning for the resource generator: reads the Java/Kotlin tree, strips comments, finds
classes (with brace regions), imports, R references, and resolves type names through the tree and
the class path (class files read directly for their super class)."""
import os
import re
import struct
import zipfile

APP_R_PACKAGES = {
    'com.velvirex.android1', 'com.velvirex.android.baselib', 'com.velvirex.android.ltty',
    'com.velvirex.android.ltty1', 'com.velvirex.android.ltty3', 'com.velvirex.android.main',
    'com.velvirex.android.user', 'com.velvirex.android7', 'com.rxhttp',
}


def strip_comments(text):
    """Replaces comments by spaces (keeping newlines and offsets); string/char literals are kept."""
    out = []
    i, n = 0, len(text)
    while i < n:
        c = text[i]
        if c == '/' and i + 1 < n and text[i + 1] == '/':
            j = text.find('\n', i)
            if j < 0:
                j = n
            out.append(' ' * (j - i))
            i = j
        elif c == '/' and i + 1 < n and text[i + 1] == '*':
            j = text.find('*/', i + 2)
            j = n if j < 0 else j + 2
            out.append(re.sub(r'[^\n]', ' ', text[i:j]))
            i = j
        elif c == '"':
            if text.startswith('"""', i):
                j = text.find('"""', i + 3)
                j = n if j < 0 else j + 3
            else:
                j = i + 1
                while j < n and text[j] != '"' and text[j] != '\n':
                    j += 2 if text[j] == '\\' else 1
                j += 1
            out.append(text[i:j])
            i = j
        elif c == "'":
            j = i + 1
            while j < n and text[j] != "'" and text[j] != '\n' and j - i < 8:
                j += 2 if text[j] == '\\' else 1
            j += 1
            out.append(text[i:j])
            i = j
        else:
            out.append(c)
            i += 1
    return ''.join(out)


def blank_strings(code):
    """Same text with string literal contents blanked (for brace matching)."""
    def rep(m):
        s = m.group(0)
        return s[0] + ' ' * (len(s) - 2) + s[-1]
    return re.sub(r'"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n]){1,6}\'', rep, code)


CLASS_RE = re.compile(
    r'(?P<mods>(?:(?:public|private|protected|static|final|abstract|open|internal|inner|data|sealed|'
    r'enum|annotation)\s+)*)(?P<kind>class|interface|object|enum\s+class|enum)\s+(?P<name>[A-Za-z_][\w$]*)'
    r'(?P<head>[^{;]*?)\{')


class SrcClass:
    def __init__(self, file, name, fqn, kind, mods, head, start, end, outer):
        self.file = file
        self.name = name
        self.fqn = fqn          # dotted, nested classes Outer.Inner
        self.kind = kind
        self.abstract = 'abstract' in mods or kind == 'interface'
        self.interface = kind == 'interface'
        self.start, self.end = start, end
        self.outer = outer
        self.supers = []        # raw names
        self.kotlin = file.path.endswith('.kt')
        self.parse_head(head)

    @property
    def binary(self):
        parts = []
        c = self
        while c is not None:
            parts.append(c.name)
            c = c.outer
        parts.reverse()
        return (self.file.package + '.' if self.file.package else '') + '$'.join(parts)

    def parse_head(self, head):
        h = re.sub(r'<[^<>]*(?:<[^<>]*>[^<>]*)*>', '', head)
        if self.kotlin:
            # class X(...) : Base(...), Iface
            h2 = re.sub(r'\([^()]*(?:\([^()]*\)[^()]*)*\)', '', h)
            m = re.search(r':\s*(.*)$', h2, re.S)
            if m:
                for part in m.group(1).split(','):
                    part = part.strip().split(' ')[0].strip()
                    if part:
                        self.supers.append(part)
        else:
            m = re.search(r'\bextends\s+([\w.,\s]+?)(?:\bimplements\b|$)', h, re.S)
            if m:
                self.supers += [p.strip() for p in m.group(1).split(',') if p.strip()]
            m = re.search(r'\bimplements\s+([\w.,\s]+)$', h, re.S)
            if m:
                self.supers += [p.strip() for p in m.group(1).split(',') if p.strip()]


class SrcFile:
    def __init__(self, path, rel):
        self.path = path
        self.rel = rel
        with open(path, encoding='utf-8', errors='replace') as f:
            self.raw = f.read()
        self.code = strip_comments(self.raw)
        self.blank = blank_strings(self.code)
        m = re.search(r'^\s*package\s+([\w.]+)', self.code, re.M)
        self.package = m.group(1) if m else ''
        self.imports = {}
        self.wild = []
        for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+(\w+))?\s*;?\s*$',
                             self.code, re.M):
            if m.group(1):
                continue
            if m.group(3):
                self.wild.append(m.group(2))
            else:
                name = m.group(4) or m.group(2).rsplit('.', 1)[-1]
                self.imports[name] = m.group(2)
        self.classes = []
        self._line_starts = None
        self.find_classes()
        self.r_import = self.imports.get('R')

    def lineno(self, pos):
        if self._line_starts is None:
            self._line_starts = [0] + [m.end() for m in re.finditer('\n', self.code)]
        import bisect
        return bisect.bisect_right(self._line_starts, pos)

    def match_brace(self, open_pos):
        depth = 0
        b = self.blank
        for i in range(open_pos, len(b)):
            ch = b[i]
            if ch == '{':
                depth += 1
            elif ch == '}':
                depth -= 1
                if depth == 0:
                    return i
        return len(b)

    def find_classes(self):
        b = self.blank
        stack = []
        for m in CLASS_RE.finditer(b):
            # skip "x.class" and words inside identifiers
            pre = b[max(0, m.start('kind') - 1):m.start('kind')]
            if pre in ('.', '_') or pre.isalnum():
                continue
            if m.group('kind') == 'object' and not re.match(r'\s*[A-Z]', b[m.end('kind'):]):
                continue
            start = m.end() - 1
            end = self.match_brace(start)
            while stack and stack[-1].end < start:
                stack.pop()
            outer = stack[-1] if stack else None
            fqn = (outer.fqn + '.' if outer else (self.package + '.' if self.package else '')) + m.group('name')
            c = SrcClass(self, m.group('name'), fqn, m.group('kind').split()[-1] if 'enum' in m.group('kind')
                         else m.group('kind'), m.group('mods'), m.group('head'), start, end, outer)
            self.classes.append(c)
            stack.append(c)

    def class_at(self, pos):
        best = None
        for c in self.classes:
            if c.start <= pos <= c.end and (best is None or c.start > best.start):
                best = c
        return best

    def top_class_at(self, pos):
        c = self.class_at(pos)
        while c is not None and c.outer is not None:
            c = c.outer
        return c


class ClassPath:
    """Finds library classes in jars / class folders and reads their super class and flags."""

    def __init__(self, entries):
        self.zips = []
        self.dirs = []
        for e in entries:
            if os.path.isdir(e):
                self.dirs.append(e)
            elif os.path.isfile(e) and e.endswith('.jar'):
                try:
                    self.zips.append(zipfile.ZipFile(e))
                except Exception:
                    pass
        self.cache = {}
        self.names = None

    def _read(self, binary):
        path = binary.replace('.', '/') + '.class'
        for d in self.dirs:
            p = os.path.join(d, path)
            if os.path.isfile(p):
                with open(p, 'rb') as f:
                    return f.read()
        for z in self.zips:
            try:
                return z.read(path)
            except KeyError:
                continue
        return None

    def info(self, binary):
        """(super binary name or None, is_interface, is_abstract, interfaces) or None if absent."""
        if binary in self.cache:
            return self.cache[binary]
        data = self._read(binary)
        res = None
        if data:
            try:
                res = parse_classfile(data)
            except Exception:
                res = None
        self.cache[binary] = res
        return res

    def exists(self, binary):
        return self.info(binary) is not None


def parse_classfile(data):
    i = 8
    n = struct.unpack('>H', data[i:i + 2])[0]
    i += 2
    cp = [None] * n
    k = 1
    while k < n:
        tag = data[i]
        i += 1
        if tag == 1:
            ln = struct.unpack('>H', data[i:i + 2])[0]
            cp[k] = data[i + 2:i + 2 + ln].decode('utf-8', 'replace')
            i += 2 + ln
        elif tag in (3, 4):
            i += 4
        elif tag in (5, 6):
            i += 8
            k += 1
        elif tag == 7:
            cp[k] = ('C', struct.unpack('>H', data[i:i + 2])[0])
            i += 2
        elif tag in (8, 16, 19, 20):
            i += 2
        elif tag in (9, 10, 11, 12, 17, 18):
            i += 4
        elif tag == 15:
            i += 3
        else:
            raise ValueError('bad tag %d' % tag)
        k += 1
    acc, this, sup = struct.unpack('>HHH', data[i:i + 6])
    i += 6
    ic = struct.unpack('>H', data[i:i + 2])[0]
    i += 2

    def cname(idx):
        return cp[cp[idx][1]].replace('/', '.') if idx else None
    ifs = [cname(struct.unpack('>H', data[i + 2 * j:i + 2 * j + 2])[0]) for j in range(ic)]
    return (cname(sup), bool(acc & 0x0200), bool(acc & 0x0400), ifs)


class Tree:
    def __init__(self, roots, cp_entries):
        self.files = []
        for root, rel_base in roots:
            for dp, dn, fn in sorted(os.walk(root)):
                dn.sort()
                for f in sorted(fn):
                    if f.endswith('.java') or f.endswith('.kt'):
                        p = os.path.join(dp, f)
                        self.files.append(SrcFile(p, os.path.relpath(p, rel_base)))
        self.by_fqn = {}
        self.by_binary = {}
        self.packages = {}
        for f in self.files:
            for c in f.classes:
                self.by_fqn.setdefault(c.fqn, c)
                self.by_binary.setdefault(c.binary, c)
        self.cp = ClassPath(cp_entries)
        self._resolve_cache = {}
        self.subclasses = {}
        for f in self.files:
            for c in f.classes:
                for s in c.supers:
                    b = self.resolve(s, f, c)
                    if b:
                        self.subclasses.setdefault(b, []).append(c)

    # ---- names
    def resolve(self, name, f, ctx_class=None):
        """Resolves a (possibly generic, dotted) type name used in file f to a binary class name."""
        if not name:
            return None
        name = re.sub(r'<.*$', '', name).strip().rstrip('?').strip()
        name = re.sub(r'(?:\[\]|\.\.\.)$', '', name)
        if not name or not re.match(r'^[A-Za-z_][\w.$]*$', name):
            return None
        key = (name, f.path, ctx_class.fqn if ctx_class else None)
        if key in self._resolve_cache:
            return self._resolve_cache[key]
        res = self._resolve(name, f, ctx_class)
        self._resolve_cache[key] = res
        return res

    def _class_binary(self, dotted):
        """dotted FQN with nested parts -> binary name if known."""
        c = self.by_fqn.get(dotted)
        if c:
            return c.binary
        parts = dotted.split('.')
        # try splitting nested parts from the end
        for k in range(len(parts), 0, -1):
            b = '.'.join(parts[:k]) + ('$' + '$'.join(parts[k:]) if k < len(parts) else '')
            if b in self.by_binary or self.cp.exists(b):
                return b
        return None

    def _resolve(self, name, f, ctx):
        first, _, rest = name.partition('.')
        # nested classes visible from context
        c = ctx
        while c is not None:
            for cand in f.classes:
                if cand.outer is c and cand.name == first:
                    return self._class_binary(cand.fqn + ('.' + rest if rest else ''))
            c = c.outer
        for cand in f.classes:
            if cand.outer is None and cand.name == first:
                return self._class_binary(cand.fqn + ('.' + rest if rest else ''))
        if first in f.imports:
            return self._class_binary(f.imports[first] + ('.' + rest if rest else '')) or \
                (f.imports[first] + ('$' + rest.replace('.', '$') if rest else ''))
        if f.package:
            b = self._class_binary(f.package + '.' + name)
            if b:
                return b
        for w in f.wild:
            b = self._class_binary(w + '.' + name)
            if b:
                return b
        for pkg in ('android.widget', 'android.view', 'android.webkit', 'java.lang'):
            b = self._class_binary(pkg + '.' + name)
            if b:
                return b
        if '.' in name and name[0].islower():
            return self._class_binary(name) or name
        return None

    # ---- hierarchy
    def supers_of(self, binary):
        """Direct supers (binary names) of a class, from the tree or the class path."""
        c = self.by_binary.get(binary)
        if c is not None:
            out = []
            for s in c.supers:
                b = self.resolve(s, c.file, c)
                # an unresolved name stays in the ancestry (as written), marking it incomplete
                out.append(b or re.sub(r'<.*$', '', s).strip())
            return out
        info = self.cp.info(binary)
        if info:
            return ([info[0]] if info[0] else []) + list(info[3])
        return []

    def ancestry(self, binary, limit=40):
        seen = []
        todo = [binary]
        while todo and len(seen) < 200:
            b = todo.pop(0)
            if b in seen:
                continue
            seen.append(b)
            todo.extend(self.supers_of(b))
        return seen

    def is_sub(self, binary, base):
        return base in self.ancestry(binary)

    def known_all(self, bins):
        return all(self.known(b) for b in bins)

    def known(self, binary):
        if binary.startswith(('java.', 'javax.', 'kotlin.')):
            return True
        return binary in self.by_binary or self.cp.exists(binary)

    def is_interface(self, binary):
        c = self.by_binary.get(binary)
        if c is not None:
            return c.interface
        info = self.cp.info(binary)
        return bool(info and info[1])

    def is_abstract(self, binary):
        c = self.by_binary.get(binary)
        if c is not None:
            return c.abstract
        info = self.cp.info(binary)
        return bool(info and (info[2] or info[1]))

    def all_subclasses(self, binary):
        out = []
        todo = [binary]
        seen = set()
        while todo:
            b = todo.pop()
            for c in self.subclasses.get(b, []):
                if c.binary not in seen:
                    seen.add(c.binary)
                    out.append(c)
                    todo.append(c.binary)
        return out


R_REF = re.compile(r'(?<![\w$])((?:[a-z_][\w]*\.)+)?R\.(\w+)\.(\w+)')


def app_r_refs(f):
    """Yields (pos, type, name) of the references to an app R class in file f."""
    own_r = f.r_import
    for m in R_REF.finditer(f.code):
        qual = m.group(1)
        if qual:
            pkg = qual[:-1]
            if pkg not in APP_R_PACKAGES:
                continue
        else:
            # the R class the file sees: its import, else its own package's
            pkg = own_r.rsplit('.', 1)[0] if own_r else f.package
            if pkg not in APP_R_PACKAGES and own_r:
                continue
            if pkg == 'android':
                continue
        # skip a string literal position
        yield m.start(), m.group(2), m.group(3)
