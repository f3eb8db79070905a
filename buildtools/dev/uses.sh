#!/usr/bin/env bash
# uses.sh SimpleClassName : lines in files importing/using the class that call getters/setters
cls=$1; shift
cd "$(dirname "$0")/../../src/main/java"
files=$(grep -rlw "$cls" --include=*.java --include=*.kt .)
for m in "$@"; do
  echo "== $m"; grep -h "\.$m(" $files | sed 's/^ *//' | sort | uniq -c | sort -rn | head -${N:-4}
done
