#!/usr/bin/env python3
"""Prints why each file of out-of-build.txt is out: its first compiler error in the logs of the last
`tools/out-of-build.py --retry` (target/out-of-build/{kotlin,javac}.N.log). A file that fails only in a later
round fails because a file it needs was put back in an earlier one.

Usage: tools/out-of-build-why.py > target/out-of-build/why.txt
"""
import glob, os, re

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
WORK = os.path.join(BASE, 'target', 'out-of-build')
SRC = os.path.join(BASE, 'target', 'srcset') + '/'
ERROR = re.compile(r'^(?:file://)?(\S+?\.(?:kt|java)):\d+(?::\d+)?: error:? (.*)$')


def logs():
    def key(path):
        name = os.path.basename(path)
        return int(name.split('.')[1]), name.startswith('javac')
    return sorted(glob.glob(os.path.join(WORK, '*.*.log')), key=key)


def main():
    why = {}
    for log in logs():
        lines = open(log).read().splitlines()
        for i, line in enumerate(lines):
            m = ERROR.match(line)
            file = m and os.path.join(BASE, m.group(1))
            if not m or not file.startswith(SRC):
                continue
            path = 'src/main/java/' + file[len(SRC):]
            if path in why:
                continue
            text = m.group(2).strip()
            for extra in lines[i + 1:i + 5]:
                if extra.strip().startswith('symbol:'):
                    text += ' ' + ' '.join(extra.split()[1:])
                    break
            why[path] = text
    for entry in open(os.path.join(BASE, 'out-of-build.txt')):
        path = entry.split('#')[0].strip()
        if path:
            print(f'{path}: {why.get(path, "not compiled in the last run")}')


if __name__ == '__main__':
    main()
