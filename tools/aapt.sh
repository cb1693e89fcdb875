#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and runs aapt1 for R and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() pkgs=()
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
for aar in target/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  x "$top/$aar" "$d"
  if [ -f "$d/classes.jar" ]; then x "$top/$d/classes.jar" target/classes; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1))
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/berate.ap_ --extra-packages "$extra"
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$top/target/berate.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.pottery.straighten.berate
P
