#!/bin/bash
# Starts the app locally: builds it, runs the backend stand-in (stubs/backend) as its own process
# on a free loopback port, then launches the app's launcher activity under Robolectric against it
# (AppStart) and reports the screen it lands on, with a picture in target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" stubs.StubBackendKt > target/stub.log 2>&1 &
STUB=$!
trap 'kill $STUB 2>/dev/null' EXIT
for _ in $(seq 100); do
  ADDRESS=$(grep -m1 -o 'http://127.0.0.1:[0-9]*' target/stub.log 2>/dev/null || true)
  [ -n "$ADDRESS" ] && break
  sleep 0.2
done
[ -n "$ADDRESS" ] || { cat target/stub.log; exit 1; }
echo "Backend stand-in running at $ADDRESS"
# A failed start shows Maven's output and exits non-zero.
mvn -B -q surefire:test -Dtest=AppStart -Dbackend.url="$ADDRESS" > target/start.log 2>&1 || { cat target/start.log; exit 1; }
grep -o 'start: .*' target/start.log
