#!/usr/bin/env bash
# Run by the Maven build in generate-sources, with the build folder (target) as $1.
# Unzips each AAR's classes.jar onto the class path (main AARs into classes, test-only ones
# into test-classes), runs aapt over our resources and the AARs' res/ to make R and
# resources.ap_, and points Robolectric at that resource package.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt" "$target/aar/unpacked"
res_args=()
for aar in "$target"/aar/all/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$target/aar/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  classes="$target/test-classes"
  if [ -e "$target/aar/main/$name.aar" ]; then
    classes="$target/classes"
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J "$target/generated-sources/aapt" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
