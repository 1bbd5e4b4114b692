#!/bin/sh
# Runs at generate-sources (pom.xml). Unpacks the AARs that the dependency plugin copied to target/aar and
# target/test-aar; runs Debian's aapt over the app's res/ and every AAR's res/, which writes R for the app and
# for each library package, and the resource APK; puts the AARs' classes into target/classes, which is on the
# classpath of the compile and of the tests (Maven puts no AAR there itself); and tells Robolectric where the
# resources and the manifest are.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
if [ -f "$t/resources.ap_" ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml src/main/res -newer "$t/resources.ap_" | head -n 1)" ]; then
    exit 0    # nothing changed since the last run
fi
res="-S src/main/res"
pkgs=""
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    case "$aar" in "$t"/test-aar/*) continue ;; esac
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "${pkgs#:}"
mkdir -p "$t/classes"
for jar in "$t"/aar/*/classes.jar; do (cd "$t/classes" && jar xf "$jar"); done
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.bellevan.matkagamesapp\n' \
    "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
