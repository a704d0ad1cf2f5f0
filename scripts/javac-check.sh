#!/usr/bin/env bash
# Developer aid: compile the given sources (default: all of src/main/java) with javac against
# the Maven class path, the exploded AAR classes and the generated R, into a scratch directory,
# and print javac's errors. Run `mvn -q generate-sources dependency:build-classpath
# -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test` once first.
set -uo pipefail
cd "$(dirname "$0")/.."
out=$(mktemp -d)
if [ $# -eq 0 ]; then set -- $(find src/main/java stubs/sdk -name '*.java'); fi
javac -d "$out" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 \
  -cp "$(cat target/cp.txt):target/classes" \
  -sourcepath src/main/java:stubs/sdk:target/generated-sources/r "$@" 2>&1
rc=$?
rm -rf "$out"
exit $rc
