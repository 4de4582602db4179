#!/usr/bin/env bash
# Builds the PrivacyLib stand-in (privacy_lib.c) into target/native/libPrivacyLib.so,
# where the tests' java.library.path (pom.xml) looks for it.
set -euo pipefail
cd "$(dirname "$0")/../.."
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
    -o target/native/libPrivacyLib.so stubs/privacy/privacy_lib.c -lpthread
