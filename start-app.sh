#!/bin/bash
# Starts the app in its host (Robolectric) against the running API stand-in (run-api.sh), logs in
# as the given sample user and saves screenshots of the login and home screens under target/.
# Usage: bash start-app.sh [user] [password]
cd "$(dirname "$0")"
mvn -q -B ${MVN_FLAGS:-} test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.args="-Duser=${1:-admin} -Dpassword=${2:-admin123}"
