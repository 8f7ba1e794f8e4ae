#!/usr/bin/env bash
# Usage: build.sh <java.home> <output folder>
# Builds the native stand-ins in this folder into shared libraries for the machine's own architecture,
# with its gcc: libzzlog.so, libpng-fix.so, and libc++_shared.so and libzztcp_shared.so (empty).
set -euo pipefail
SRC=$(cd "$(dirname "$0")" && pwd)
JH=$1
OUT=$2
INC=$JH/include
[ -f "$INC/jni.h" ] || INC=$(dirname "$JH")/include
mkdir -p "$OUT"
cc() { gcc -shared -fPIC -O2 -Wall -I"$INC" -I"$INC/linux" -o "$OUT/$1" "$SRC/$2" -lpthread; }
cc libzzlog.so zzlog.c
cc libpng-fix.so png-fix.c
cc libc++_shared.so empty.c
cc libzztcp_shared.so empty.c
