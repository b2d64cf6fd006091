#!/bin/bash
# The pom runs this before compiling. It unpacks the AARs that Maven copied to target/aar and
# target/test-aar, puts their classes on the class paths (target/classes, target/test-classes),
# and makes with aapt R for the app, the stand-ins in stubs/ and each library that has res/, and
# the binary resources (target/resources.ap_) that Robolectric reads.
set -e
cd "$(dirname "$0")"
top=$PWD
res=(-S src/main/res -S stubs/res)
packages=io.github.yavski.fabspeeddial
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        lib=${aar%.aar}
        mkdir -p "$lib"
        (cd "$lib" && jar xf "$top/$aar")
        if [ -f "$lib/classes.jar" ]; then (cd "$2" && jar xf "$top/$lib/classes.jar"); fi
        if [ -d "$lib/res" ]; then
            res+=(-S "$lib/res")
            packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml")
        fi
    done
}
unpack target/aar target/classes
unpack target/test-aar target/test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J target/generated-sources/r \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
