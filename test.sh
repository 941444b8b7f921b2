#!/bin/bash
# Builds the app and runs all its tests against a freshly started API stand-in; extra arguments
# go to Maven (e.g. -Dtest=LoginTest).
cd "$(dirname "$0")"
mkdir -p target
bash run-api.sh > target/api.log 2>&1 &
API=$!
trap 'kill $API 2>/dev/null' EXIT
for i in $(seq 1 120); do
  curl -s -o /dev/null http://127.0.0.1:8089/ && break
  kill -0 $API 2>/dev/null || { cat target/api.log; exit 1; }
  sleep 1
done
mvn -B ${MVN_FLAGS:-} test "$@"
