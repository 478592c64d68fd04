#!/usr/bin/env bash
# Copies the sources of ../src/main/java into target/staged, less those listed in not-yet-built.txt
# (paths relative to src/main/java; '#' starts a comment). The list only shrinks.
set -euo pipefail
rm -rf target/staged; mkdir -p target/staged
(cd ../src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > target/all-sources.txt
sed -e 's/#.*//' -e 's/[[:space:]]*$//' not-yet-built.txt ../room/sources.txt | grep -v '^$' | sort -u > target/excluded.txt || true
comm -23 target/all-sources.txt target/excluded.txt > target/built-sources.txt
(cd ../src/main/java && tar cf - -T ../../../app/target/built-sources.txt) | (cd target/staged && tar xf -)
