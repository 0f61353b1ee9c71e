#!/usr/bin/env bash
# Starts the app: the server stand-in (stubs/app-server) on a free loopback port with the answers
# in stubs/app-server/answers, then the launcher activity under Robolectric (AppStart) with the
# app.server setting pointed at it. Prints each screen the app shows, then the requests the
# server stand-in got.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java stubs/app-server/appserver/AppServer.java "$port" stubs/app-server/answers > target/app-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q test-compile exec:exec@run -Drun.class=com.elneren.xiaoheihe.AppStart \
  -Dapp.server="http://127.0.0.1:$port/" 2>&1 | grep -v -e '^WARNING' -e 'Robolectric\] WARN'
echo "== requests the server stand-in got:"
cat target/app-server.log
