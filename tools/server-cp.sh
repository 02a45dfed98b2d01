#!/usr/bin/env bash
# Prints the class path that compiles and runs the stand-in server (stubs/das-server) on its own:
#   javac -d /tmp/srv -cp "$(tools/server-cp.sh)" $(find stubs/das-server/src/main/java -name '*.java')
#   java -cp "/tmp/srv:$(tools/server-cp.sh)" -Ddas.home=stubs/das-server dasserver.DasServer [port] [dataFolder]
R=${MAVEN_REPO:-$HOME/.m2/repository}
echo "$R/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar:$R/com/squareup/okhttp3/mockwebserver/3.14.9/mockwebserver-3.14.9.jar:$R/com/squareup/okhttp3/okhttp/3.14.9/okhttp-3.14.9.jar:$R/com/squareup/okio/okio/1.17.2/okio-1.17.2.jar:$R/junit/junit/4.13.2/junit-4.13.2.jar"
