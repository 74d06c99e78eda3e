#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar onto the class path and makes R with aapt for
# the app and for each library package; writes Robolectric's test_config.properties.
# Arguments: the build directory (target) and the folder for the generated R sources.
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
packages=()
resdirs=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Robolectric's own AARs (androidx.test) belong to the tests only.
    case "$name" in
        monitor-*|espresso-*) out="$target/test-classes" ;;
        *) out="$target/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    if [ "$out" = "$target/classes" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
        [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra" \
    -S "$base/src/main/res" "${resdirs[@]}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.f1005468593.hxs
PROPS
