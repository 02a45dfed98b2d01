#!/usr/bin/env python3
"""Recomputes the files left out of the build: compiles everything (app, stubs/libs, R from the current
res/) and drops files with errors until the rest compiles; then rewrites pom.xml's <excludes> and the
README's "Left out of the build" list with the first reasons javac gave. Run from the project root
after one `mvn -q compile` (for target/aar and the class path)."""
import collections, os, re, subprocess, sys

OUT = '/tmp/divvy-excludes'
ROOTS = ['src/main/java', 'stubs/libs/java']
FOREVER = {'com/google/firebase/crashlytics/internal/common/q.java', 'com/google/firebase/crashlytics/internal/common/r.java',
           'com/google/firebase/encoders/json/a_2.java', 'com/squareup/picasso/a_2.java'}
RTYPES = 'layout|id|string|drawable|color|dimen|style|array|menu|anim|raw|xml|font|mipmap|styleable|plurals|integer|bool|attr'

def sh(cmd, **kw):
    return subprocess.run(cmd, shell=True, text=True, capture_output=True, **kw)

def main():
    sh(f'rm -rf {OUT}; mkdir -p {OUT}/r')
    res = ' '.join(f'-S {d}' for d in sorted(os.popen('ls -d target/aar/main/*/res 2>/dev/null').read().split()) if os.listdir(d))
    r = sh(f'aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res {res} '
           f'-I /usr/share/android-framework-res/framework-res.apk -J {OUT}/r')
    if r.returncode: sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    if not os.path.exists('/tmp/divvy-cp.txt'):
        sh('mvn -q -B dependency:build-classpath -Dmdep.outputFile=/tmp/divvy-cp.txt')
    cp = 'target/classes:' + open('/tmp/divvy-cp.txt').read().strip()
    files = []
    for root in ROOTS:
        for d, _, fs in os.walk(root):
            files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    files.sort()
    gen = os.popen(f"find {OUT}/r -name '*.java'; find target/generated-sources/r -name R.java -not -path '*/miralix/*'").read().split()
    inc = [f for f in files if rel(f) not in FOREVER]
    first_log = None
    while True:
        open(f'{OUT}/files.txt', 'w').write('\n'.join(inc + gen))
        r = sh(f'rm -rf {OUT}/c; mkdir {OUT}/c; javac -nowarn -proc:none -implicit:none -Xmaxerrs 100000 -encoding UTF-8 '
               f'-d {OUT}/c -cp "{cp}" @{OUT}/files.txt')
        log = r.stdout + r.stderr
        if first_log is None: first_log = log
        bad = set(re.findall(r'^((?:src|stubs)/\S+?\.java):\d+: error', log, re.M))
        print(f'included {len(inc)}, with errors {len(bad)}', file=sys.stderr)
        if r.returncode == 0: break
        if not bad: sys.exit('javac failed without file errors:\n' + log[-3000:])
        inc = [f for f in inc if f not in bad]
    out = [f for f in files if f not in inc]
    reasons = parse(first_log)
    pom = open('pom.xml').read()
    block = ''.join(f'            <exclude>{rel(f)}</exclude>\n' for f in out)
    pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, count=1, flags=re.S)
    open('pom.xml', 'w').write(pom)
    lines = []
    for f in out:
        if rel(f) in FOREVER: continue
        lines.append(f'- `{rel(f)}`: {reasons.get(f, "uses files left out above")}')
    readme = open('README.md').read()
    head, sep, tail = readme.partition('<!-- left-out -->\n')
    if not sep: sys.exit('README lacks the <!-- left-out --> marker')
    rest = tail.partition('<!-- /left-out -->')
    open('README.md', 'w').write(head + sep + '\n'.join(lines) + ('\n' if lines else '') + '<!-- /left-out -->' + rest[2])
    print(f'left out: {len(out)} ({len(out) - len(FOREVER & set(map(rel, out)))} besides the library fragments)')

def rel(f):
    for root in ROOTS:
        if f.startswith(root + '/'): return f[len(root) + 1:]
    return f

def parse(log):
    R = collections.defaultdict(dict)
    lines = log.split('\n')
    for i, l in enumerate(lines):
        m = re.match(r'^((?:src|stubs)/\S+\.java):\d+: error: (.*)', l)
        if not m: continue
        f, msg = m.groups()
        sym = loc = None
        for j in range(i + 1, min(i + 6, len(lines))):
            if re.match(r'^(src|stubs)/\S+\.java:\d+: error', lines[j]): break
            s = re.match(r'\s+symbol:\s+(\w+) (.*)', lines[j]); sym = s.groups() if s else sym
            lo = re.match(r'\s+location:\s+(.*)', lines[j]); loc = lo.group(1) if lo else loc
        if msg.startswith('package ') and msg.endswith('does not exist'):
            key = 'package ' + msg.split()[1]
        elif sym and loc and re.search(rf'class (R\.)?({RTYPES})$', loc.strip()):
            key = 'R.' + loc.split()[-1].split('.')[-1]
        elif sym and sym[0] == 'class':
            key = 'class ' + sym[1]
        elif sym:
            key = '%s %s' % (sym[0], sym[1].split('(')[0])
        else:
            key = msg[:70]
        R[f][key] = 1
    out = {}
    for f, d in R.items():
        ks = list(d)
        res = sorted(k for k in ks if k.startswith('R.'))
        other = [k for k in ks if not k.startswith('R.')]
        parts = []
        if other: parts.append('missing ' + ', '.join(other[:5]) + (' ...' if len(other) > 5 else ''))
        if res: parts.append('missing resources ' + ', '.join(res))
        out[f] = '; '.join(parts)
    return out

if __name__ == '__main__':
    main()
