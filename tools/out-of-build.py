#!/usr/bin/env python3
"""Keeps out-of-build.txt honest: compiles the build's sources (kotlinc, then javac, as the pom does)
and adds every file that fails to the list, until the rest compiles (a fixpoint).

Usage (from the module directory, after `mvn -q generate-sources` has made target/classes and the R sources):
  tools/out-of-build.py                 add what fails
  tools/out-of-build.py --retry [GLOB]  first take the entries matching GLOB (all if none) off the list,
                                        then add back what still fails: files that now compile join the build
"""
import fnmatch, os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, 'out-of-build.txt')
TGT = os.path.join(BASE, 'target')
WORK = os.path.join(TGT, 'out-of-build')
SRC = os.path.join(TGT, 'srcset')
M2 = os.path.expanduser('~/.m2/repository')
J = M2 + '/org/jetbrains'
KV = '2.2.10'
KOTLINC = ':'.join([
    f'{J}/kotlin/kotlin-compiler-embeddable/{KV}/kotlin-compiler-embeddable-{KV}.jar',
    f'{J}/kotlin/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar',
    f'{J}/kotlin/kotlin-script-runtime/{KV}/kotlin-script-runtime-{KV}.jar',
    f'{J}/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
    f'{J}/kotlin/kotlin-daemon-embeddable/{KV}/kotlin-daemon-embeddable-{KV}.jar',
    f'{J}/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
    f'{J}/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar',
    f'{J}/annotations/13.0/annotations-13.0.jar'])
PARCELIZE = f'{J}/kotlin/kotlin-parcelize-compiler/{KV}/kotlin-parcelize-compiler-{KV}.jar'
ANDROID = M2 + '/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
ROOTS = [SRC, os.path.join(TGT, 'generated-sources/r'), os.path.join(BASE, 'stubs/java')]


def entries():
    return [l.split('#')[0].strip() for l in open(LIST)] if os.path.exists(LIST) else []


def write(items):
    with open(LIST, 'w') as f:
        f.writelines(x + '\n' for x in sorted(set(i for i in items if i)))


def classpath():
    cp = os.path.join(WORK, 'cp.txt')
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                    '-Dmdep.outputFile=' + cp], cwd=BASE, check=True, stdout=subprocess.DEVNULL)
    return ':'.join([os.path.join(TGT, 'classes'), open(cp).read().strip(), ANDROID])


def failing(log, pattern):
    out = set()
    for p in re.findall(pattern, log, re.M):
        p = os.path.join(BASE, p.replace('file://', ''))
        if p.startswith(SRC + '/'):
            out.add('src/main/java/' + p[len(SRC) + 1:])
    return out


def kotlin(cp, n):
    out = os.path.join(WORK, 'kotlin')
    subprocess.run(['rm', '-rf', out])
    r = subprocess.run(['java', '-Xmx4g', '-cp', KOTLINC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                        '-no-reflect', '-nowarn', '-jvm-target', '1.8', '-Xnullability-annotations=@android.annotation:warn',
                        '-Xplugin=' + PARCELIZE, '-cp', cp, '-d', out] + ROOTS, cwd=BASE, capture_output=True, text=True)
    open(os.path.join(WORK, f'kotlin.{n}.log'), 'w').write(r.stderr)
    return r.returncode, failing(r.stderr, r'^(\S+?\.(?:kt|java)):\d+:\d+: error')


def javac(cp, n):
    out = os.path.join(WORK, 'java')
    subprocess.run(['rm', '-rf', out])
    os.makedirs(out)
    files = subprocess.run(['find', '-L'] + ROOTS + ['-name', '*.java'], capture_output=True, text=True).stdout.split()
    open(os.path.join(WORK, 'java-files'), 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-J-Xmx4g', '-encoding', 'UTF-8', '--release', '8', '-nowarn', '-proc:none',
                        '-Xmaxerrs', '1000000', '--should-stop=ifError=FLOW', '-cp', os.path.join(WORK, 'kotlin') + ':' + cp,
                        '-d', out, '@' + os.path.join(WORK, 'java-files')], cwd=BASE, capture_output=True, text=True)
    open(os.path.join(WORK, f'javac.{n}.log'), 'w').write(r.stderr)
    return r.returncode, failing(r.stderr, r'^(\S+?\.java):\d+: error')


def main():
    os.makedirs(WORK, exist_ok=True)
    items = entries()
    if len(sys.argv) > 1 and sys.argv[1] == '--retry':
        globs = sys.argv[2:] or ['*']
        items = [i for i in items if not any(fnmatch.fnmatch(i, g) for g in globs)]
        write(items)
    cp = classpath()
    subprocess.run('rm -f ' + os.path.join(WORK, '*.log'), shell=True)
    n = 0
    while True:
        n += 1
        subprocess.run(['bash', os.path.join(BASE, 'tools/srcset.sh'), BASE, TGT], check=True)
        for name, step in (('kotlinc', kotlin), ('javac', javac)):
            rc, bad = step(cp, n)
            if rc < 0:  # killed (out of memory when several builds share the machine): run it again
                print(f'{name}: killed by signal {-rc}, running it again', flush=True)
                rc, bad = step(cp, n)
            if rc == 0:
                continue
            if not bad:
                sys.exit(f'{name} failed outside src/main/java: see {WORK}/{name}.{n}.log')
            print(f'{name}: {len(bad)} files fail, added to the list', flush=True)
            write(entries() + sorted(bad))
            break
        else:
            print(f'compiles; {len(entries())} files stay out of the build')
            return


if __name__ == '__main__':
    main()
