#!/usr/bin/env bash
# Trial compile of every source (app, stubs/libs, and R from the current res/) into a private folder,
# without touching target/ (needs one `mvn -q compile` first for target/aar and the class path).
# Usage: tools/trial.sh OUTDIR [pattern]   -> OUTDIR/javac.log, OUTDIR/bad.txt (files with errors)
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:?outdir}; PAT=${2:-}
rm -rf "$OUT"; mkdir -p "$OUT/r" "$OUT/classes"
RES=(); for d in target/aar/main/*/res; do [ -n "$(ls -A "$d" 2>/dev/null)" ] && RES+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/r" > "$OUT/aapt.log" 2>&1 \
  || { echo "aapt failed:"; cat "$OUT/aapt.log"; exit 1; }
[ -f /tmp/divvy-cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=/tmp/divvy-cp.txt >/dev/null
{ find src/main/java -name '*.java'; [ -d stubs/libs/java ] && find stubs/libs/java -name '*.java';
  find "$OUT/r" -name '*.java'; find target/generated-sources/r -name R.java -not -path '*/miralix/*'; } > "$OUT/files.txt"
javac -nowarn -proc:none -implicit:none -Xmaxerrs 100000 -encoding UTF-8 -d "$OUT/classes" \
  -cp "target/classes:$(cat /tmp/divvy-cp.txt)" @"$OUT/files.txt" > "$OUT/javac.log" 2>&1
grep -oE '^(src|stubs)/[^:]+\.java' "$OUT/javac.log" | sort | uniq -c | sort -rn > "$OUT/bad.txt"
echo "files with errors: $(wc -l < "$OUT/bad.txt") (list: $OUT/bad.txt, log: $OUT/javac.log)"
[ -n "$PAT" ] && grep -A4 -E "^[^ ]*($PAT)[^ ]*:[0-9]+: error" "$OUT/javac.log" | head -200
exit 0
