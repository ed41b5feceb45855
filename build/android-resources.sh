#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources beside them), then compiles
# src/main/res with Debian's aapt into R classes for the app and each library and a resource package
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aar_dir=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aar_dir" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aar_dir/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    # AndroidX test libraries come with Robolectric and serve the tests alone
    classes=$target/classes
    case $name in androidx.*) classes=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip answers 11 when a jar holds nothing outside META-INF
        [ ! -f "$jar" ] || unzip -qqo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    done
    [ "$classes" = "$target/classes" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# Resources of the stand-ins in stubs/, with R classes in their libraries' packages
if [ -d "$base/stubs/res" ]; then
    res_args+=(-S "$base/stubs/res")
    packages+=(com.androidadvance.topsnackbar)
fi
extra=$(IFS=:; echo "${packages[*]}")
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && app_res+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
    -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
# aapt writes Manifest.java for a declared <permission>; the first commit holds that class itself.
rm -f "$gen/au/com/velrevia/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=au.com.velrevia
PROPS
