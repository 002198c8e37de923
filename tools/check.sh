#!/usr/bin/env bash
# Developer aid: compiles ALL of src/main/java + stubs/ as the build would if nothing were excluded:
# Kotlin first (kotlinc from ~/.m2, with the lombok plugin), then javac against its classes.
# Files listed in tools/never-compiles.txt are left out. Needs one `mvn -o generate-sources` first.
# Usage: tools/check.sh [outdir]  -> outdir/kotlin.txt, outdir/java.txt, outdir/bad-files.txt
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-/tmp/check}; rm -rf "$OUT"; mkdir -p "$OUT/src" "$OUT/kcls" "$OUT/jcls"
M2=~/.m2/repository; KV=2.4.21
[ -f target/deps.txt ] || mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/deps.txt -Dmdep.includeScope=compile >/dev/null
CP="$(cat target/deps.txt):target/classes:$(ls $M2/org/robolectric/android-all/15-robolectric-14663667-2/*.jar)"
KCP=$(ls $M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/*.jar $M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar \
  $M2/org/jetbrains/kotlin/kotlin-script-runtime/$KV/*.jar $M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV/*.jar \
  $M2/org/jetbrains/intellij/deps/trove4j/*/*.jar $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar \
  $M2/org/jetbrains/annotations/13.0/*.jar | tr '\n' ':')
cp -al src/main/java/. "$OUT/src/"; [ -d stubs ] && cp -al stubs/. "$OUT/src/"
[ -f tools/never-compiles.txt ] && grep -v '^#' tools/never-compiles.txt | while read -r f; do [ -n "$f" ] && rm -f "$OUT/src/$f"; done
java -Xmx6g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
  -Xplugin=$M2/org/jetbrains/kotlin/kotlin-lombok-compiler-plugin-embeddable/$KV/kotlin-lombok-compiler-plugin-embeddable-$KV.jar \
  -cp "$CP:$M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar" -d "$OUT/kcls" "$OUT/src" target/generated-sources/r > "$OUT/kotlin.txt" 2>&1
{ find "$OUT/src" -name '*.java'; find target/generated-sources/r -name '*.java'; } > "$OUT/files.txt"
javac -nowarn -encoding UTF-8 -proc:full -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -cp "$CP:$OUT/kcls" -d "$OUT/jcls" @"$OUT/files.txt" > "$OUT/java.txt" 2>&1
rm -f javac.*.args
{ grep -oE '^[^ ]+\.kt:[0-9]+:[0-9]+: error' "$OUT/kotlin.txt" | sed -E 's/:[0-9]+:[0-9]+: error//'
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$OUT/java.txt" | cut -d: -f1; } | sed "s#^$OUT/src/##" | sort | uniq -c | sort -rn > "$OUT/bad-files.txt"
echo "kotlin errors: $(grep -c 'error:' "$OUT/kotlin.txt"), java errors: $(grep -c ': error' "$OUT/java.txt") in $(wc -l < "$OUT/bad-files.txt") files"
[ -s "$OUT/kcls/META-INF/main.kotlin_module" ] || ls "$OUT/kcls" | grep -q . || echo "NOTE: Kotlin failed, so Java errors include every use of a Kotlin class"
