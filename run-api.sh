#!/bin/bash
# Builds and starts the API stand-in (stubs/api) on 127.0.0.1:8089 in the foreground.
set -e
cd "$(dirname "$0")"
mvn -q -B ${MVN_FLAGS:-} -f stubs/api/pom.xml package
exec java -Dapi.files=stubs/api/target/api-files -cp "stubs/api/target/classes:stubs/api/target/lib/*" api.ApiServer
