#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into TARGET/aar, puts their classes on the
# class paths (TARGET/classes, TARGET/test-classes) and links the app's and the libraries'
# resources with Debian's aapt into TARGET/huafei.ap_, with the libraries' R classes in
# TARGET/generated-sources/r. The app keeps its own hand-written R.java.
# Usage: build/android-res.sh TARGET FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes"

res_args=(-S src/main/res)
packages=()
unpack() { # $1 = folder of AARs, $2 = where their classes go
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 does not know aapt2's <id name="..."/> shorthand.
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g'
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
gen=$target/aapt-r
rm -rf "$gen" "$target/generated-sources/r"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" "${assets[@]}" -J "$gen" --extra-packages "$extra" -F "$target/huafei.ap_"
# Only the libraries' R classes compile; the app's R is src/main/java/.../R.java.
rm -f "$gen/com/zalbelio/huafei/R.java"
mkdir -p "$target/generated-sources"
mv "$gen" "$target/generated-sources/r"
