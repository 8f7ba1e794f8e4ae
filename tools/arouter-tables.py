#!/usr/bin/env python3
"""Writes ARouter's route tables for the @Route classes of src/main/java, as an app's build would
(the arouter-compiler does it for Java sources; this one reads Java and Kotlin alike).

Usage (from the module directory): tools/arouter-tables.py <output source directory>

For every group (the first segment of a route path) it writes
com.alibaba.android.arouter.routes.ARouter$$Group$$<group>, an IRouteGroup putting each route's
RouteMeta (type, class, path, group, the types of its @Autowired extras), and
ARouter$$Root$$app, the IRouteRoot naming the groups. Classes listed in out-of-build.txt are left
out, since they are not compiled. RouteTables registers the tables at ARouter's init.
"""
import os
import re
import sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src/main/java')
PKG = 'com.alibaba.android.arouter.routes'

# com.alibaba.android.arouter.facade.enums.TypeKind, by ordinal
KINDS = {'boolean': 0, 'Boolean': 0, 'byte': 1, 'Byte': 1, 'short': 2, 'Short': 2, 'int': 3, 'Int': 3,
         'Integer': 3, 'long': 4, 'Long': 4, 'char': 5, 'Char': 5, 'Character': 5, 'float': 6, 'Float': 6,
         'double': 7, 'Double': 7, 'String': 8}
OBJECT = 11

ROUTE = re.compile(r'@Route\s*\(\s*path\s*=\s*"([^"]+)"[^)]*\)')
JAVA_FIELD = re.compile(r'@Autowired(?:\s*\(([^)]*)\))?\s+(?:(?:public|protected|private|final|static|transient|volatile)\s+)*([\w.<>\[\]]+)\s+(\w+)')
KT_FIELD = re.compile(r'@(?:JvmField\s+)?(?:field:)?Autowired(?:\s*\(([^)]*)\))?\s+(?:@JvmField\s+)?(?:(?:lateinit|public|private|internal|protected)\s+)*va[rl]\s+(\w+)\s*:\s*([\w.<>?]+)')


def out_of_build():
    path = os.path.join(BASE, 'out-of-build.txt')
    if not os.path.exists(path):
        return set()
    return {l.split('#')[0].strip() for l in open(path) if l.split('#')[0].strip()}


def kind(type_name):
    return KINDS.get(type_name.rstrip('?').split('.')[-1], OBJECT)


def extras(text, kotlin):
    params = {}
    if kotlin:
        for m in KT_FIELD.finditer(text):
            name = re.search(r'name\s*=\s*"([^"]+)"', m.group(1) or '')
            params[name.group(1) if name else m.group(2)] = kind(m.group(3))
    else:
        for m in JAVA_FIELD.finditer(text):
            name = re.search(r'name\s*=\s*"([^"]+)"', m.group(1) or '')
            params[name.group(1) if name else m.group(3)] = kind(m.group(2))
    return params


def route_type(text, start, cls):
    """ACTIVITY or FRAGMENT by what the class extends; anything else is a provider."""
    decl = text[start:].split('{', 1)[0]
    supers = decl.split(cls, 1)[1]
    if 'Activity' in supers or cls.endswith('Activity'):
        return 'ACTIVITY'
    if 'Fragment' in supers:
        return 'FRAGMENT'
    return 'PROVIDER'


def routes():
    skip = out_of_build()
    found = []
    for d, _, files in os.walk(SRC):
        for f in sorted(files):
            if not f.endswith(('.java', '.kt')):
                continue
            path = os.path.join(d, f)
            if os.path.relpath(path, BASE) in skip:
                continue
            text = open(path, encoding='utf-8').read()
            m = ROUTE.search(text)
            if not m:
                continue
            pkg = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
            decl = re.search(r'(?:class|object)\s+(\w+)', text[m.end():])
            cls = decl.group(1)
            route = m.group(1)
            group = route.split('/')[1]
            found.append((group, route, pkg + '.' + cls, route_type(text, m.end() + decl.start(), cls),
                          extras(text, f.endswith('.kt'))))
    return found


def java_string(s):
    return '"' + s.replace('\\', '\\\\').replace('"', '\\"') + '"'


def write(out_dir):
    target = os.path.join(out_dir, *PKG.split('.'))
    os.makedirs(target, exist_ok=True)
    for old in os.listdir(target):
        if old.startswith('ARouter$$'):
            os.remove(os.path.join(target, old))
    groups = {}
    for group, route, cls, rtype, params in routes():
        groups.setdefault(group, []).append((route, cls, rtype, params))
    head = ('package %s;\n\n/* Written by tools/arouter-tables.py from the @Route classes; do not edit. */\n\n'
            'import com.alibaba.android.arouter.facade.enums.RouteType;\n'
            'import com.alibaba.android.arouter.facade.model.RouteMeta;\n'
            'import com.alibaba.android.arouter.facade.template.IRouteGroup;\n'
            'import com.alibaba.android.arouter.facade.template.IRouteRoot;\n\n'
            'import java.util.HashMap;\nimport java.util.Map;\n\n') % PKG
    for group, items in sorted(groups.items()):
        lines = []
        for route, cls, rtype, params in sorted(items):
            extra = 'null'
            if params:
                extra = 'new HashMap<String, Integer>() {{ %s}}' % ''.join(
                    'put(%s, %d); ' % (java_string(k), v) for k, v in sorted(params.items()))
            lines.append('        atlas.put(%s, RouteMeta.build(RouteType.%s, %s.class, %s, %s, %s, -1, -2147483648));'
                         % (java_string(route), rtype, cls, java_string(route), java_string(group), extra))
        name = 'ARouter$$Group$$' + group
        with open(os.path.join(target, name + '.java'), 'w') as f:
            f.write(head + 'public class %s implements IRouteGroup {\n    @Override\n'
                    '    public void loadInto(Map<String, RouteMeta> atlas) {\n%s\n    }\n}\n' % (name, '\n'.join(lines)))
    with open(os.path.join(target, 'ARouter$$Root$$app.java'), 'w') as f:
        puts = '\n'.join('        routes.put(%s, ARouter$$Group$$%s.class);' % (java_string(g), g) for g in sorted(groups))
        f.write(head + 'public class ARouter$$Root$$app implements IRouteRoot {\n    @Override\n'
                '    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {\n%s\n    }\n}\n' % puts)
    print('arouter-tables: %d routes in %d groups' % (sum(len(v) for v in groups.values()), len(groups)))


if __name__ == '__main__':
    write(sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, 'target/generated-sources/arouter'))
