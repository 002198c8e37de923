#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# copied every resolved AAR to target/aars/{main,test}/<artifactId>-<version>.aar ; this unzips each
# to target/aars/{main,test}/<artifactId>-<version>/ and then:
#  1. classes.jar (+ libs/*.jar) of main AARs  -> target/classes       (on every class path)
#     classes.jar (+ libs/*.jar) of test AARs  -> target/test-classes  (test class path only)
#  2. aapt (v1, Debian) links src/main/res + all AAR res/ against framework-res.apk (API 29):
#     R.java for the app package and for every AAR package -> target/generated-sources/r
#     resource APK for Robolectric                          -> target/android/resources.ap_
set -euo pipefail
: "${BUILD_DIR:?}" "${SRC_MAIN:?}" "${APP_PACKAGE:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "ERROR: need '$AAPT' and $FRAMEWORK_RES - run tools/install-android-tools.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }

AARS=$BUILD_DIR/aars
OUT=$BUILD_DIR/android
GEN=$BUILD_DIR/generated-sources/r
mkdir -p "$OUT" "$GEN" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

# ---- 0. unzip AARs (once) --------------------------------------------------------------------
for a in "$AARS"/main/*.aar "$AARS"/test/*.aar; do
  [ -f "$a" ] || continue
  case $a in "$AARS"/test/*) [ -e "$AARS/main/${a##*/}" ] && continue;; esac
  d=${a%.aar}
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qo "$a" -d "$d"
done

# ---- 1. AAR classes --------------------------------------------------------------------------
extract() {   # $1 = unpacked AAR dir, $2 = class dir; a stamp in the class dir skips it on warm builds
  local aar=$1 dest=$2 stamp="$2/.aar-stamps/$(basename "$1")" j
  [ -f "$stamp" ] && [ "$stamp" -nt "$aar/classes.jar" ] && return 0
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
  done
  mkdir -p "$dest/.aar-stamps"; touch "$stamp"
}
for d in "$AARS"/main/*/; do [ -d "$d" ] && extract "${d%/}" "$BUILD_DIR/classes"; done
# test dir = all scopes (dependency plugin's excludeScope can't subtract compile): only test-only AARs here
for d in "$AARS"/test/*/; do d=${d%/}; [ -d "$d" ] && [ ! -e "$AARS/main/${d##*/}" ] && extract "$d" "$BUILD_DIR/test-classes"; done
rm -rf "$BUILD_DIR/classes/module-info.class" "$BUILD_DIR/classes/META-INF/versions"

# ---- 2. resources ----------------------------------------------------------------------------
# AARs are built with aapt2; rewrite the few aapt2-only constructs that aapt v1 rejects:
#  <id name="x"/>                               -> <item type="id" name="x"/>
#  <attr name="android:foo" format="..."/> (in declare-styleable) -> <attr name="android:foo"/>
#  res/*-v30 ... res/*-v99 dirs                  -> dropped (need API 30+ framework resources)
#  <dimen name="x">30%</dimen>                  -> <item type="dimen" format="fraction" name="x">30%</item>
#  android:x="@id/y" (forward reference, non-values XML)         -> android:x="@+id/y"
sanitize() {
  local d=$1
  [ -d "$d/res-aapt1" ] && [ "$d/res-aapt1" -nt "$d/res" ] && return 0
  rm -rf "$d/res-aapt1"; cp -r "$d/res" "$d/res-aapt1"
  # framework-res is API 29: drop qualifier dirs for API 30+ (values-v31 etc. reference @android:color/system_*)
  find "$d/res-aapt1" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$d/res-aapt1" -path '*/values*/*.xml' -exec perl -0pi -e '
      s{<id(\s+name=)}{<item type="id"$1}g; s{</id>}{</item>}g;
      s{<dimen(\s+name="[^"]*")>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item type="dimen" format="fraction"$1>$2</item>}g;
      s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]*"[^>]*)/>}{<attr$1$2/>}g;
      s{<attr\b([^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"([^>]*)/>}{<attr$1$2/>}g;
    ' {} +
  # aapt v1 resolves ids in file order: forward references @id/x need to be @+id/x
  find "$d/res-aapt1" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +
}
res_args=(-S "$SRC_MAIN/res")      # app first = highest priority, AARs are overlays
pkgs=()        # AAR packages without R.txt: aapt writes a full R.java for them (--extra-packages)
lib_r=()       # "package|R.txt": trimmed R.java generated from the app's full R.txt
for d in "$AARS"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sanitize "$d"; res_args+=(-S "$d/res-aapt1"); fi
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] || continue
  if [ -f "$d/R.txt" ]; then lib_r+=("$p|$d/R.txt"); else pkgs+=("$p"); fi
done
pkgs+=(${EXTRA_APP_PACKAGES:-})   # the app's own second R package(s)
extra=$(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | sort -u | paste -sd: -)

stamp=$OUT/.aapt-stamp
if [ -f "$stamp" ] && [ -f "$OUT/resources.ap_" ] && [ "$(cat "$stamp")" = "${res_args[*]} $extra" ] \
   && [ -z "$(find "$SRC_MAIN/res" "$SRC_MAIN/AndroidManifest.xml" "$AARS/main" -newer "$stamp" -print -quit)" ]; then
  echo "[android] resources up to date"; exit 0
fi
rm -rf "$GEN" "$OUT/resources.ap_"; mkdir -p "$GEN"
echo "[android] aapt: $((${#res_args[@]}/2)) res dirs; trimmed R for ${#lib_r[@]} AAR packages; full R for: ${extra:-none}"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$SRC_MAIN/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  $( [ -d "$SRC_MAIN/assets" ] && echo -A "$SRC_MAIN/assets" ) \
  ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT" \
  -J "$GEN" -F "$OUT/resources.ap_"
for e in "${lib_r[@]}"; do
  perl "$(dirname "$0")/gen-lib-r.pl" "$OUT/R.txt" "$GEN" "${e%%|*}" "${e#*|}"
done
cp "$SRC_MAIN/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "${res_args[*]} $extra" > "$stamp"
