#!/usr/bin/env bash
# Starts the app here: the stand-in server (stubs/server) on 127.0.0.1:8765, then ActivitySplash
# in Robolectric with stubs/firebase.json as the Firebase database (stubs/launch/LaunchSplash.java).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
java stubs/server/StubServer.java 8765 stubs/videos &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (: <>/dev/tcp/127.0.0.1/8765) 2>/dev/null && break; sleep 0.2; done
mvn -q -B surefire:test -Dtest=LaunchSplash -Dfirebase.database.file=stubs/firebase.json
