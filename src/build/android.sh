#!/usr/bin/env bash
# Android step of the Maven build (maven-antrun-plugin, phase generate-sources). Needs Debian's aapt and
# android-framework-res (apt-get install -y aapt android-framework-res unzip) and perl.
#  1. unpack every AAR that maven-dependency-plugin:copy put in target/aars; their classes.jar (and libs/*.jar)
#     are unzipped into target/classes, which Maven puts on the compile, Kotlin and test class paths;
#     dagger-android's classes are relocated to androidx first (jarjar);
#  2. make library res/ digestible for aapt v1 (aar-res-fix.pl);
#  3. aapt: R.java for the app package (+ second name), R.txt, and the binary resources apk for Robolectric;
#  4. library R classes from each AAR's R.txt with the app's final ids (lib-r.pl);
#  5. com/android/tools/test_config.properties, which Robolectric reads from the test class path.
set -euo pipefail
T=${1:-target}
B=$(cd "$(dirname "$0")" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_EXTRA_R_PACKAGES=com.newday.mobile.android
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

rm -rf "$T/aar" "$T/android" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/android" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
printf '%s\n' 'rule android.support.v4.app.** androidx.fragment.app.@1' 'rule android.support.v7.app.** androidx.appcompat.app.@1' \
  'rule android.support.annotation.** androidx.annotation.@1' > "$T/android/jarjar-rules.txt"
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  case "$d" in *dagger-android*)  # compiled against the old support library: relocate as Jetifier does
    java -jar "$T/kotlin-plugins/jarjar.jar" process "$T/android/jarjar-rules.txt" "$d/classes.jar" "$d/classes-x.jar"
    mv "$d/classes-x.jar" "$d/classes.jar";; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then perl "$B/aar-res-fix.pl" "$d/res"; fi
done

aapt package -f -x -M "$B/android-ext/AndroidManifest.xml" -S "$B/android-ext/res" -F "$T/android/android-ext.apk"

ARGS=(-S src/main/res)
for d in "$T"/aar/*/res; do [ -n "$(ls -A "$d")" ] && ARGS+=(-S "$d"); done
[ -d src/main/assets ] && ARGS+=(-A src/main/assets)
for d in "$T"/aar/*/assets; do [ -d "$d" ] && ARGS+=(-A "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${ARGS[@]}" \
  -I "$FW" -I "$T/android/android-ext.apk" \
  -J "$T/generated-sources/r" --extra-packages "$APP_EXTRA_R_PACKAGES" \
  --output-text-symbols "$T/android" -F "$T/android/resources.ap_" \
  2>&1 | { grep -v -e "^$" -e "nothing matches overlay file" -e "ResourceType W" || true; }

perl "$B/lib-r.pl" "$T/android/R.txt" "$T/generated-sources/r" "$T"/aar/*

PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_resource_apk=$(cd "$T/android" && pwd)/resources.ap_
android_custom_package=$PKG
PROPS
