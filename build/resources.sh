#!/usr/bin/env bash
# Build step: puts each AAR's classes on the class path and makes R and the resource APK with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $t/test-aars/*.aar; do unzip -qo "$a" classes.jar -d $t/test-aar && unzip -qo $t/test-aar/classes.jar -d $t/test-classes; done
res=() pkgs=() assets=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)/
  if [ ! "$d" -nt "$a" ]; then
    rm -rf "$d"; mkdir -p $t/aar; unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  fi
  [ -d "$d"assets ] && [ -n "$(ls -A "$d"assets)" ] && assets+=(-A "$d"assets)
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    res+=(-S "$d"res)
    pkgs+=("$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf $t/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.redwalltechnologies.MyPreBOO
P
