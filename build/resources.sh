#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs that Maven copied to target/aars, puts their classes on the class
# path (target/classes; androidx.test:monitor into target/test-classes), and compiles the app's resources
# with Debian's aapt into R.java (app and every AAR package) and the resource package Robolectric loads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

res_dirs=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    rm -rf "$dir/res/values-v31"   # API 31 attributes: framework-res.apk here is API 29
  fi
  out=$target/classes; [ "$name" = monitor ] && out=$target/test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_dirs[@]}" --auto-add-overlay -I "$framework" -F "$target/unit.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/unit.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=kr.teltevex.unit
PROPS
