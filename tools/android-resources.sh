#!/usr/bin/env bash
# Does what the Android build would, since Maven puts no AAR on a class path: unzips each AAR's
# classes into target/classes, runs Debian's aapt over the app's and the AARs' resources, compiles
# the R classes and writes the config from which Robolectric reads the manifest and resources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/android
rm -rf "$work"
mkdir -p "$work/r" "$target/classes/com/android/tools"
resDirs=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$work/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt 1 does not know the <id name=".."/> form of newer AARs.
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
        resDirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resDirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$work/r" -F "$work/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d "$target/classes" $(find "$work/r" -name R.java)
cat > "$target/classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
CONFIG
