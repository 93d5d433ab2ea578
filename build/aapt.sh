#!/usr/bin/env bash
# Joins the AARs that Maven copied (each under its group and name) to the app: their classes go to
# target/classes (the test-only ones to target/test-classes), and one aapt run over the app's and
# their resources makes R and the resource APK that Robolectric reads (test_config.properties).
set -euo pipefail
aar=$1 target=$2 base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for f in "$aar"/*.aar "$aar-test"/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  out="$target/classes"; [[ $f == "$aar-test"/* ]] && out="$target/test-classes"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ] # 11: only META-INF in it
  done
done
res=() pkgs=()
for d in "$aar"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.galdalio.travel
PROPS
