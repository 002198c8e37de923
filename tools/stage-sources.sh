#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: links src/main/java and stubs/ into target/staged/main,
# leaving out the paths that the pom's <compile.excludes> lists (globs relative to either root,
# one a line), so that neither kotlinc nor javac sees a file that does not compile yet.
set -euo pipefail
: "${BUILD_DIR:?}" "${BASE_DIR:?}"
OUT=$BUILD_DIR/staged/main
rm -rf "$OUT"; mkdir -p "$OUT"
for root in "$BASE_DIR/src/main/java" "$BASE_DIR/stubs"; do
  [ -d "$root" ] && cp -al "$root/." "$OUT/"
done
cd "$OUT"
shopt -s globstar nullglob
while IFS= read -r pat; do
  pat=$(echo "$pat" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//')
  [ -z "$pat" ] || [ "${pat:0:1}" = "#" ] && continue
  for f in $pat; do rm -rf -- "$f"; done
done <<< "${EXCLUDES:-}"
echo "[stage] $(find . -name '*.java' | wc -l) java, $(find . -name '*.kt' | wc -l) kotlin files staged"
