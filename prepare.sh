#!/bin/sh
# Build step run by Maven (process-resources): unpacks the AARs' classes (main ones into the compiled
# classes, test-only ones beside them for surefire), builds the engine's native stand-in libraries
# (stubs/native) and packages the resources with Debian's aapt.
set -e
target=$1
java_home=$2
cd "$(dirname "$0")"
for scope in main test; do
  out=$target/classes
  [ $scope = test ] && out=$target/aar-test-classes
  mkdir -p "$out"
  for aar in "$target"/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > "$target/aar-classes.jar"
    unzip -qo "$target/aar-classes.jar" -d "$out"
  done
done
mkdir -p "$target/native"
for lib in cocosdenshion lua game; do
  gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/lib$lib.so" stubs/native/$lib.c
done
# the assets are the test run's (src/test/assets): the game's own are not part of this code
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A src/test/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
