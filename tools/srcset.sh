#!/usr/bin/env bash
# Usage: srcset.sh <module basedir> <build directory>
# Mirrors src/main/java into <build directory>/srcset as symlinks, leaving out the files named in
# out-of-build.txt (one path a line, relative to the module; '#' starts a comment). The build compiles
# the mirror, so a file joins the build by leaving the list.
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2/srcset
rm -rf "$OUT"; mkdir -p "$OUT"
cp -rs "$BASE/src/main/java/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^src/main/java/||' "$BASE/out-of-build.txt" |
  (cd "$OUT" && xargs -r -d '\n' rm -f --)
