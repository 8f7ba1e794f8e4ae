#!/usr/bin/env python3
"""Flat, Gradle-like (highest version wins) closure of AndroidX/Material roots.

Usage: tools/aar-closure.py ROOTS_FILE LOCAL_REPO   (ROOTS_FILE: one group:artifact:version a line)
Fetches POMs with mvn (type pom, no transitives) into LOCAL_REPO, reads
their compile/runtime dependencies, and prints <dependency> lines for the pom: AARs with <type>aar</type>,
every entry excluding its transitive dependencies (many of these POMs name AARs as jars)."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

ROOTS = [l.split()[0] for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
REPO = sys.argv[2]  # the local Maven repository to fetch POMs into
NS = '{http://maven.apache.org/POM/4.0.0}'
SKIP = {('org.jetbrains.kotlin', 'kotlin-stdlib'), ('org.jetbrains.kotlin', 'kotlin-stdlib-common'),
        ('org.jetbrains', 'annotations'), ('androidx.annotation', 'annotation')}  # declared by hand

def vkey(v):
    m = re.match(r'([0-9.]+)(.*)', v)
    return ([int(x) for x in m.group(1).strip('.').split('.')], 0 if m.group(2) else 1, m.group(2))

def pom(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(gavs):
    need = [x for x in gavs if not os.path.exists(pom(*x))]
    if not need:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   '<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   '</exclusion></exclusions></dependency>' for g, a, v in need)
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}'
            '</dependencies></project>')
        subprocess.run(['mvn', '-q', '-B', f'-Dmaven.repo.local={REPO}', '-f', os.path.join(d, 'pom.xml'),
                        'dependency:resolve'], check=True, stdout=sys.stderr)

best, packaging, todo = {}, {}, []
for r in ROOTS:
    g, a, v = r.split(':')
    best[(g, a)] = v
    todo.append((g, a, v))
while todo:
    fetch(todo)
    nxt = []
    for g, a, v in todo:
        if best[(g, a)] != v:
            continue
        root = ET.parse(pom(g, a, v)).getroot()
        p = root.find(NS + 'packaging')
        packaging[(g, a)] = p.text if p is not None else 'jar'
        for d in root.findall(f'{NS}dependencies/{NS}dependency'):
            s = d.find(NS + 'scope')
            if s is not None and s.text in ('test', 'provided'):
                continue
            dg, da = d.find(NS + 'groupId').text, d.find(NS + 'artifactId').text
            dv = d.find(NS + 'version').text.strip('[]')
            if (dg, da) not in best or vkey(dv) > vkey(best[(dg, da)]):
                best[(dg, da)] = dv
                nxt.append((dg, da, dv))
    todo = nxt

EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
for (g, a), v in sorted(best.items()):
    if (g, a) in SKIP:
        continue
    t = '<type>aar</type>' if packaging.get((g, a)) == 'aar' else ''
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{EXCL}</dependency>')
