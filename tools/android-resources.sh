#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the support library's .aar files,
# puts their classes in target/classes, and has aapt make R and the resource apk that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
packages+=(valdano.modulemenu)
# the test libraries' .aar classes (androidx.test), for the tests alone
mkdir -p "$target/test-classes"
for aar in "$target"/aar-test/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$target/aar-unpacked/test.jar"
    unzip -q -o "$target/aar-unpacked/test.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/flavorFrame.apk"
