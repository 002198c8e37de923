#!/usr/bin/env bash
# Developer aid: compiles every Java file of src/main/java + stubs/ (no Kotlin) in one javac run against
# the build's class path, and lists the files that report errors. Needs one `mvn -o generate-sources` first.
# Usage: tools/census.sh [outdir]   -> outdir/errors.txt (javac output), outdir/bad-files.txt
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-/tmp/census}; rm -rf "$OUT"; mkdir -p "$OUT/classes"
[ -f target/deps.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/deps.txt -Dmdep.includeScope=compile >/dev/null
CP="$(cat target/deps.txt):target/classes:$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar)"
{ find src/main/java stubs -name '*.java' 2>/dev/null; find target/generated-sources/r -name '*.java'; } > "$OUT/files.txt"
javac -nowarn -encoding UTF-8 -proc:full -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -cp "$CP" -d "$OUT/classes" @"$OUT/files.txt" > "$OUT/errors.txt" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$OUT/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$OUT/bad-files.txt"
echo "$(wc -l < "$OUT/files.txt") files, $(grep -c ': error' "$OUT/errors.txt") errors in $(wc -l < "$OUT/bad-files.txt") files"
