#!/usr/bin/env bash
# usage: app/list-tools/errors.sh REPO_DIR [OUT]
# Compiles ALL sources (ignoring app/not-yet-built.txt except its R.java lines) and writes every Kotlin/Java
# error, one per line "path:line:col message", to OUT (default /tmp/errors-<name>.txt); prints counts per file.
W=$(cd "${1:?repo dir}" && pwd); OUT=${2:-/tmp/errors-$(basename $W).txt}
cd "$W" || exit 1
L=app/not-yet-built.txt; cp $L /tmp/errors.keep.$$
grep -E '^#|R\.java$|second copy' /tmp/errors.keep.$$ > $L
rm -rf app/target/classes; mvn -q -o compile > /tmp/errors.log.$$ 2>&1
cp /tmp/errors.keep.$$ $L
grep -oE "staged/[^ ]+\.(kt|java):[0-9]+:[0-9]+ .*" /tmp/errors.log.$$ | sed 's#^staged/##' > $OUT
grep -oE "staged/[^:]+\.java:\[[0-9]+,[0-9]+\] .*" /tmp/errors.log.$$ | sed 's#^staged/##' >> $OUT
echo "$(wc -l < $OUT) errors in $(cut -d: -f1 $OUT | sort -u | wc -l) files (kotlin stops before javac: java errors show only once kotlin passes)"
