#!/usr/bin/env bash
# usage: app/list-tools/shrink.sh REPO_DIR [grep-regex]   (maintains app/not-yet-built.txt)
# Takes the files matching the regex (default: all) off WORKTREE/app/not-yet-built.txt, compiles,
# and puts back each file that fails (repeating until the build compiles). Prints what came off for good.
set -u
W=$(cd "${1:?repo dir}" && pwd); RE=${2:-.}
cd "$W" || exit 1
L=app/not-yet-built.txt
cp $L /tmp/shrink.before.$$
# keep header/comment lines and non-matching lines
awk -v re="$RE" '/^#/ || $0=="" || $0 !~ re' /tmp/shrink.before.$$ > $L
for i in $(seq 1 40); do
  rm -rf app/target/classes; mvn -q -o compile > /tmp/shrink.log.$$ 2>&1 && { echo "compiled after $i passes"; break; }
  new=$( (grep -oE "file://$W/app/target/staged/[^:]+\.kt" /tmp/shrink.log.$$ | sed "s#file://$W/app/target/staged/##";
          grep -oE "$W/app/target/staged/[^:]+\.java" /tmp/shrink.log.$$ | sed "s#$W/app/target/staged/##") | sort -u)
  if [ -z "$new" ]; then echo "build failed with no file errors:"; grep -E 'ERROR|error:' /tmp/shrink.log.$$ | head -20; break; fi
  echo "pass $i: $(echo "$new" | wc -l) files put back"
  echo "$new" >> $L
done
echo "--- files now off the list:"; comm -23 <(grep -v '^#' /tmp/shrink.before.$$ | sort -u) <(grep -v '^#' $L | sort -u)
echo "--- files newly on the list (were building before; check these!):"; comm -13 <(grep -v '^#' /tmp/shrink.before.$$ | sort -u) <(grep -v '^#' $L | sort -u)
