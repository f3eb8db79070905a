#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiles (those listed in sources.txt).
cd "$(dirname "$0")/.." || exit 1
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
all=$(git ls-tree -r --name-only "$first" -- src/main/java | sed 's#^src/main/java/##' | sort)
n=$(comm -12 <(echo "$all") <(sort -u sources.txt) | wc -l)
echo "first-commit source files in the build: $n of $(echo "$all" | wc -l)"
