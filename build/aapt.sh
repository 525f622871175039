#!/usr/bin/env bash
# Runs before compile: puts each AAR's classes on the class path, makes R for the app and for every
# library in one aapt run, and writes the resource package and the config that Robolectric reads.
# Usage: build/aapt.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/nosrc" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=(com.xyz.dom com.orange.apple com.shoveller.wxclean com.boost.yidianclean.ydql com.lib.puller com.qq.e com.milavia.ad.sdk.channel.mm)
for file in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$file" .aar)/"
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
  fi
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    # exit 1 is only a warning (an empty classes.jar)
    [ -f "$jar" ] && { unzip -qqo "$jar" -d "$out/classes" || [ $? -eq 1 ]; }
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # aapt 1 refuses <id name=.../> (lifecycle, savedstate): those ids are declared in the app's values
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && ! grep -rqs '<id name=' "$aar/res"; then
    res+=(-S "$aar/res")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -F "$out/app.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app.booster
CONF
