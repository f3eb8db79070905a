#!/usr/bin/env python3
"""Find the largest set of src/main/java files (.java and .kt) that compiles together (with stubs/ and
aapt's R), dropping every file that kotlinc or javac reports an error in, until none is left; write
/work/main/sources.txt.  usage: grow.py [--dry] [--nokt]
(run `mvn -q -DskipTests generate-sources` first so that R and target/classes are fresh)"""
import os, re, subprocess, sys, tempfile, shutil, time
ROOT = '/work/main'
os.chdir(ROOT)
TEST_JARS = ('/org/robolectric/robolectric/', '/org/robolectric/annotations/', '/org/robolectric/junit/', '/org/robolectric/pluginapi/', '/org/robolectric/resources/', '/org/robolectric/sandbox/', '/org/robolectric/shadow', '/org/robolectric/utils', '/org/robolectric/plugins', '/org/robolectric/nativeruntime', '/androidx/test/', 'testparameterinjector', '/junit/', '/hamcrest/', 'mockwebserver')
CP = ':'.join(e for e in open('/work/tools/cp.txt').read().strip().split(':')
              if not e.endswith('.aar') and not any(t in e for t in TEST_JARS))
import glob
# the AARs' classes, not target/classes (which also holds the app's classes of earlier builds)
CP += ':' + ':'.join(sorted(glob.glob(ROOT + '/target/aar/*/classes.jar') + glob.glob(ROOT + '/target/aar/*/libs/*.jar')))
KCP = open('/work/tools/kc-cp.txt').read().strip()
LOMBOK = next(e for e in open('/work/tools/cp.txt').read().strip().split(':') if '/lombok/' in e)
SKIP = {'androidx/cardview/R.java', 'androidx/lifecycle/runtime/R.java',
        'androidx/lifecycle/viewmodel/savedstate/R.java'}
skipfile = '/work/tools/skip.txt'
if os.path.exists(skipfile):
    SKIP |= {l.strip() for l in open(skipfile) if l.strip() and not l.startswith('#')}

def files(base, exts=('.java',)):
    out = []
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(exts):
                out.append(os.path.relpath(os.path.join(d, f), base))
    return sorted(out)

allsrc = {f for f in files('src/main/java', ('.java', '.kt')) if not re.search(r'\$\d+\.java$', f) and f not in SKIP}
# an X$N.java that code elsewhere names (`new X$N(`) holds no copy: X itself does not declare it
for f in files('src/main/java'):
    m = re.search(r'([^/]+\$\d+)\.java$', f)
    if m and subprocess.run(['grep', '-rqF', '--include=*.java', '--include=*.kt', 'new %s(' % m.group(1),
                             'src/main/java']).returncode == 0:
        allsrc.add(f)
jc = {f for f in allsrc if f.endswith('.java')}
kc = set() if '--nokt' in sys.argv else {f for f in allsrc if f.endswith('.kt')}
fixed = ['stubs/' + f for f in files('stubs')] + ['target/generated-sources/r/' + f for f in files('target/generated-sources/r')]
fixed_kt = ['stubs/' + f for f in files('stubs', ('.kt',))]
jerr = re.compile(r'^(\S+\.java):\d+: error:')
kerr = re.compile(r'^(?:(?:error|e): (?:file://)?)?(\S+?\.(?:kt|java)):\d+:\d+:? (?:error)?')

def run_kotlinc(kout):
    argf = kout + '.args'
    with open(argf, 'w') as a:
        a.write('-d\n%s\n-cp\n%s\n-jvm-target\n17\n-no-stdlib\n-no-reflect\n-Xjvm-default=all\n-Xnullability-annotations=@android.annotation:ignore\n-nowarn\n' % (kout, CP + ':' + KCP.split(':')[1]))
        for f in fixed + fixed_kt:
            a.write(ROOT + '/' + f + '\n')
        for f in sorted(kc | jc):
            a.write(ROOT + '/src/main/java/' + f + '\n')
    r = subprocess.run(['java', '-Xmx6g', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argf],
                       capture_output=True, text=True)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = kerr.match(line)
        if m:
            p = os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)
            if p.startswith('src/main/java/') and p.endswith('.kt'):
                bad.add(p[len('src/main/java/'):])
                if '-v' in sys.argv:
                    print('  ' + line[:300])
    if r.returncode != 0 and not bad:
        print('kotlinc failed without a file error:\n' + (r.stdout + r.stderr)[-3000:])
        sys.exit(1)
    return bad

it = 0
tmp = tempfile.mkdtemp()
while True:
    it += 1
    kout = os.path.join(tmp, 'k%d' % it)
    t = time.time()
    kbad = run_kotlinc(kout) if kc else set()
    if kbad:
        kc -= kbad
        print(f'pass {it}: kotlin {len(kc) + len(kbad)} files, {len(kbad)} with errors ({time.time()-t:.0f}s)', flush=True)
        continue
    out = os.path.join(tmp, 'j%d' % it)
    argf = out + '.args'
    with open(argf, 'w') as a:
        a.write('-processorpath\n%s\n-processor\nlombok.launch.AnnotationProcessorHider$AnnotationProcessor\n' % LOMBOK)
        for f in fixed:
            a.write(f + '\n')
        for f in sorted(jc):
            a.write('src/main/java/' + f + '\n')
    cp = CP + ((':' + kout) if kc else '')
    r = subprocess.run(['javac', '-d', out, '-cp', cp, '-sourcepath', '', '-implicit:none',
                        '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '17',
                        '-XDshould-stop.ifError=FLOW', '@' + argf], capture_output=True, text=True)
    bad, fixed_bad = set(), []
    for line in r.stdout.splitlines() + r.stderr.splitlines():
        m = jerr.match(line)
        if m:
            p = m.group(1)
            if p.startswith('src/main/java/'):
                bad.add(p[len('src/main/java/'):])
                if '-v' in sys.argv:
                    print('  ' + line[:300])
            else:
                fixed_bad.append(line)
    print(f'pass {it}: kotlin {len(kc)}, java {len(jc)} files, {len(bad)} with errors ({time.time()-t:.0f}s)', flush=True)
    if fixed_bad:
        print('errors in stubs/ or R:\n' + '\n'.join(fixed_bad[:50]))
        sys.exit(1)
    if not bad:
        if r.returncode != 0:
            print(r.stderr[-3000:]); sys.exit(1)
        break
    jc -= bad
if kc:  # the Kotlin classes, for /work/tools/jc
    shutil.rmtree('/work/tools/kt-classes', ignore_errors=True)
    shutil.copytree(kout, '/work/tools/kt-classes')
shutil.rmtree(tmp)
cands = jc | kc
root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
first = {p[len('src/main/java/'):] for p in subprocess.run(['git', 'ls-tree', '-r', '--name-only', root, '--', 'src/main/java'], capture_output=True, text=True).stdout.split()}
print(f'compiles: {len(cands)} files ({len(kc)} kotlin), of which first-commit: {len(cands & first)}')
if '--dry' not in sys.argv:
    with open('sources.txt', 'w') as s:
        s.write(''.join(f + '\n' for f in sorted(cands)))
