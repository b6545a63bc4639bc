#!/usr/bin/env bash
# Starts the app here: builds it, then runs AppHost, which starts the stub server (port
# LYKA_STUB_PORT, 8089 by default) and MainActivity under Robolectric and prints the screen.
# A user's steps follow on standard input (see AppHost).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt \
    -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dlyka.stub.port="${LYKA_STUB_PORT:-8089}" \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.example.com.lyka.AppHost
