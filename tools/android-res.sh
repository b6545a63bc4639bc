#!/usr/bin/env bash
# Build step (Maven, generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path (target/classes) and runs Debian's aapt over
# the resources of the app, the AARs and the stand-ins in stubs/ to make the R classes and
# target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
    n=$(basename "$a" .aar) d="$t/aar-x/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    fi
    # The androidx resources clash with the support library's; their classes still go in.
    case "$n" in androidx.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# A stand-in library in stubs/ with resources has a manifest naming its package, as an AAR does.
for m in stubs/*/AndroidManifest.xml; do
    [ -f "$m" ] || continue
    res+=(-S "$(dirname "$m")/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$m" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F "$t/resources.ap_"
