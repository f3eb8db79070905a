#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiles (those listed in sources.txt),
# a file renamed since then counted under its new name.
cd "$(dirname "$0")/.." || exit 1
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
renamed=$(git -c diff.renameLimit=100000 diff -M30% --name-status --diff-filter=R "$first" HEAD -- src/main/java \
    | awk -F'\t' '{ sub("^src/main/java/", "", $2); sub("^src/main/java/", "", $3); print $2 "\t" $3 }')
all=$(git ls-tree -r --name-only "$first" -- src/main/java | sed 's#^src/main/java/##' \
    | awk -F'\t' 'NR == FNR { if ($0 != "") to[$1] = $2; next } { print ($0 in to) ? to[$0] : $0 }' <(echo "$renamed") - | sort)
n=$(comm -12 <(echo "$all") <(sort -u sources.txt) | wc -l)
echo "first-commit source files in the build: $n of $(echo "$all" | wc -l)"
