#!/usr/bin/env python3
"""Lists every WordsRepository key that the built code reads (sources.txt and stubs/), the files that
read it, the job area those files serve (from ../shared/analysis/jobs.md, else by package), and which
sample words file (menu.json "words" or words-*.json) gives it. Markdown on stdout.
usage: python3 buildtools/dev/words_keys.py [DATA_DIR]"""
import json, os, re, sys
from collections import defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
DATA = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'src/test/resources/server-data/sample')
JOBS = os.path.join(ROOT, '..', 'shared', 'analysis', 'jobs.md')
AREAS = [(1, 12, 'platform'), (13, 26, 'score'), (27, 45, 'detail'), (46, 54, 'library'), (55, 66, 'news'),
         (67, 72, 'library'), (73, 87, 'live'), (88, 106, 'user'), (107, 111, 'platform')]
PACKAGES = [('ltty/ui/detail', 'detail'), ('ltty3/', 'detail'), ('ltty/ui/s/', 'library'), ('ltty2/', 'library'),
            ('ltty/', 'score'), ('ltty1/', 'news'), ('main/liveroom', 'live'), ('main/anchor', 'live'),
            ('main/', 'live'), ('user/', 'user')]
CLASSES = {'MatchHttpApi': 'score', 'LiveHttpApi': 'live', 'LiveConstant': 'live', 'LuckyPkgType': 'live',
           'MatchDataParamsUtils': 'detail'}
KEYS = {'MATCH_INDEX_LIST_PATH': 'detail', 'MATCH_INDEX_MAP_PATH': 'detail', 'OPENAI_MATCH_PATH': 'detail'}

files = [os.path.join('src/main/java', l.strip()) for l in open(os.path.join(ROOT, 'sources.txt')) if l.strip()]
for d, _, names in os.walk(os.path.join(ROOT, 'stubs')):
    files += [os.path.relpath(os.path.join(d, n), ROOT) for n in names if n.endswith(('.java', '.kt'))]
text = {f: open(os.path.join(ROOT, f), encoding='utf-8', errors='replace').read() for f in files}

job_area = {}
for line in open(JOBS, encoding='utf-8') if os.path.exists(JOBS) else []:
    m = re.match(r'\|\s*(\d+)\s*\|', line)
    if m:
        n = int(m.group(1))
        area = next((a for lo, hi, a in AREAS if lo <= n <= hi), None)
        cells = line.split('|')
        for cls in re.findall(r'\b([A-Z]\w+)(?:\.kt)?\b', ' '.join(cells[3:5])):
            job_area.setdefault(cls, area)


def area_of(f):
    cls = os.path.splitext(os.path.basename(f))[0]
    if cls in CLASSES:
        return CLASSES[cls]
    pkg = next((a for p, a in PACKAGES if p in f and p != 'main/'), None)
    return pkg or job_area.get(cls) or ('live' if '/android/main/' in f else 'platform')


# field -> key (StringChartConstant's and UserHttpApi's words); keys read at a call site directly
decl = re.compile(r'(\w+)\s*=\s*WordsRepository\.getWord\("(\w+)"\)')
direct = re.compile(r'WordsRepository\.getWord\("(\w+)"\)')
readers = defaultdict(set)
for f, t in text.items():
    if f.endswith('StringChartConstant.java'):
        continue
    for k in direct.findall(t):
        readers[k].add(f)
sc = next((f for f in text if f.endswith('common/api/StringChartConstant.java')), None)
fields = defaultdict(list)
for m in decl.finditer(text.get(sc, '')):
    fields[m.group(1)].append(m.group(2))
uses = re.compile(r'\bStringChartConstant\.(\w+)')
for f, t in text.items():
    if f != sc:
        for name in set(uses.findall(t)):
            for k in fields.get(name, []):
                readers[k].add(f)

given = {}
menu = json.load(open(os.path.join(DATA, 'menu.json'), encoding='utf-8'))
for k in menu.get('words', {}):
    given.setdefault(k, []).append('menu.json')
for n in sorted(os.listdir(DATA)):
    if n.startswith('words-') and n.endswith('.json'):
        for k in json.load(open(os.path.join(DATA, n), encoding='utf-8')):
            given.setdefault(k, []).append(n)

rows = []
for k in sorted(readers, key=lambda k: (k.lower(), k)):
    areas = sorted(set(area_of(f) for f in readers[k]))
    owner = KEYS.get(k) or (areas[0] if len(areas) == 1 else 'platform')
    where = ', '.join(sorted(os.path.splitext(os.path.basename(f))[0] for f in readers[k])[:4])
    rows.append((k, owner, '/'.join(areas), where, ', '.join(given.get(k, [])) or 'MISSING'))

missing = defaultdict(list)
for k, owner, _, _, g in rows:
    if g == 'MISSING':
        missing[owner].append(k)
print('# WordsRepository keys the built code reads\n')
print('Made by `python3 buildtools/dev/words_keys.py` (platform area). Owner: the area whose files read the key '
      '(jobs.md rows, else package); keys read by several areas are platform\'s (shared words-platform.json).\n')
print('%d keys read; %d given; missing by owner: %s\n' % (len(rows), len(rows) - sum(map(len, missing.values())),
      ', '.join('%s %d' % (a, len(v)) for a, v in sorted(missing.items())) or 'none'))
print('| key | owner | read by areas | read in | given by |\n|---|---|---|---|---|')
for r in rows:
    print('| %s |' % ' | '.join(r))
