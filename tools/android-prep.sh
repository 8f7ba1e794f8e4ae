#!/usr/bin/env bash
# Usage: android-prep.sh <module basedir> <build directory>
# Needs: aapt and android-framework-res (Debian), unzip.
# Input: target/aar/*.aar copied there by maven-dependency-plugin copy-dependencies.
# Output: AAR classes in target/classes, R.java for every package in
#         target/generated-sources/r, target/resources.ap_ (resource apk: resources.arsc, compiled XML, assets)
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars
rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$OUT"/aar/*.aar; do
  n=$(basename "$f" .aar); unzip -qo "$f" -d "$AARS/$n"
done
# aapt v1 does not know some things aapt2-era libraries write in res/values*:
#  <id name="x"/> (short form)               -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> inside a declare-styleable (a format for a framework attr) -> no format
find "$AARS" -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
'
#  "@id/x" used above the view that declares "@+id/x" (aapt2 allows it) -> "@+id/x"
find "$AARS" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
GEN=$OUT/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
# packages of the app code that refer to an R class of their own
APP_PACKAGES=${APP_PACKAGES:-com.ralrelio.xiaodupi:com.ralrelio.zzq:com.ralrelio.common_watch:unnamed}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN"; mkdir -p "$OUT/classes" "$GEN"

# 1. classes of each AAR (and jars it bundles under libs/) into target/classes
res_args=()
libs=()        # "<package> <R.txt>" of each AAR that has resource symbols
pkgs=$APP_PACKAGES
shopt -s nullglob
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT/classes"
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$OUT/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] || continue
  if [ ! -f "$d/R.txt" ]; then pkgs="$pkgs:$p"            # no symbol list: give it a full R
  elif [ -s "$d/R.txt" ]; then libs+=("$p $d/R.txt"); fi  # empty R.txt: the library uses no R
done

# 2. the resource apk; a full R.java for the manifest's package and each app package in $APP_PACKAGES
#    (all with the same ids); R.txt listing every symbol with its final id
app_res=(); assets_args=()
[ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && assets_args=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${app_res[@]}" "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$pkgs" \
  -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"

# 3. a small R per library package: the symbols of the library's own R.txt, with the app's ids
#    (a full R per package, as --extra-packages gives, is ~2 MB of source each and slows javac)
for lib in "${libs[@]}"; do
  p=${lib%% *}; txt=${lib#* }
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$OUT/R.txt" "$txt" > "$GEN/${p//.//}/R.java"
done

# 4. R2 (ButterKnife's copy of R, for @BindView(R2.id.x)) for the packages whose code uses it
for p in com.ralrelio.xiaodupi com.ralrelio.zzq unnamed; do
  d="$GEN/${p//.//}"
  sed -e 's/^public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
