#!/usr/bin/env bash
# Called by exec-maven-plugin in initialize:  stage-sources.sh <basedir> <target dir> "<excluded paths>"
# Lays out target/main-src, the one source root of the main compile (Kotlin and javac), as links to
#  - every file under src/main/java except the paths of the pom's exclusion list (relative to src/main/java)
#  - every file of the stand-ins under stubs/<library>/ (all folders but stubs/server, which is test code)
set -euo pipefail
BASE=$1; T=$2; EXCLUDED=${3:-}
OUT=$T/main-src
rm -rf "$OUT"; mkdir -p "$OUT"
declare -A skip=()
for f in $EXCLUDED; do skip[$f]=1; done
link() { # <root> <relative path>
  mkdir -p "$OUT/$(dirname "$2")"
  ln -sf "$1/$2" "$OUT/$2"
}
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do
  [ -n "${skip[$f]:-}" ] || link "$BASE/src/main/java" "$f"
done
for d in "$BASE"/stubs/*/; do
  [ -d "$d" ] || continue
  [ "$(basename "$d")" = server ] && continue
  (cd "$d" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do link "${d%/}" "$f"; done
done
for f in $EXCLUDED; do [ -f "$BASE/src/main/java/$f" ] || { echo "excluded file not found: $f" >&2; exit 1; }; done
