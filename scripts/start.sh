#!/usr/bin/env bash
# Starts the app: the backend stand-in on this machine, then the manifest's launcher under Robolectric
# (runner: src/test/java/com/app/jiaoji/StartApp.java). Prints the screen it ends on and saves
# target/screen.png.
# Usage: bash scripts/start.sh [--later] [--at LAT,LNG] [-Dname=value ...]
#   --later   play a first run (guide), then launch again: a later run goes straight to the main screen
#   --at      the device location (default 30.2745,120.1555: Hangzhou, near site 1)
set -euo pipefail
cd "$(dirname "$0")/.."
later=false
loc=30.2745,120.1555
props=()
while [ $# -gt 0 ]; do
    case "$1" in
        --later) later=true ;;
        --at) loc="$2"; shift ;;
        -D*) props+=("$1") ;;
        *) echo "usage: bash scripts/start.sh [--later] [--at LAT,LNG]" >&2; exit 2 ;;
    esac
    shift
done
mvn -B -q -o test-compile

# The app's setting (base_url) names port 18080; when that is taken (e.g. by a test run), the next free
# port is used and the runner points the app at it.
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.5 -name 'gson-2.8.5.jar' | head -1)
server=
trap '[ -z "$server" ] || kill $server 2>/dev/null || true' EXIT
for port in $(seq 18080 18179); do
    (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && continue
    java -cp "target/classes:$gson" server.JiaojiServer $port > target/server.log 2>&1 &
    server=$!
    until grep -q 'listening on' target/server.log || ! kill -0 $server 2>/dev/null; do sleep 0.2; done
    grep -q 'listening on' target/server.log && break
    server=
done
[ -n "$server" ] || { cat target/server.log >&2; exit 1; }
echo "backend stand-in: pid $server, http://127.0.0.1:$port/ (log: target/server.log)"

rm -f target/screen.txt target/screen.png
mvn -B -q -o surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.loc="$loc" -Dstart.later=$later -Dstart.port=$port ${props[@]+"${props[@]}"}
cat target/screen.txt
