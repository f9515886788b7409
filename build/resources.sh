#!/usr/bin/env bash
# Build step run by Maven at generate-sources (maven-antrun-plugin): unpacks the AARs that
# dependency:copy-dependencies put in target/aar, puts their classes in target/classes, runs
# Debian's aapt over the app's and the AARs' resources (one R per package, same ids) and writes
# the test_config.properties through which Robolectric finds the binary resources.
set -eu
base=$1
target=$2
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$classes" "$rdir"
res=()
pkgs=(net.galtenex.ptaxi.carrental net.galtenex.ptaxi.expressbus net.galtenex.ptaxi.ridesharing)
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    # An empty classes.jar makes unzip exit 11.
    unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
manifest=$base/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -J "$rdir" -M "$manifest" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p "$classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" "$manifest" \
    > "$classes/com/android/tools/test_config.properties"
