#!/usr/bin/env bash
# Called by the pom at generate-sources: puts the unpacked AARs' classes on the class path,
# makes R and target/resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2; framework=$3
aars="$target/aar"
unpack_aar() { # $1 = the .aar file, $2 = the folder it is unpacked into
  rm -rf "$2"; mkdir -p "$2"; (cd "$2" && jar xf "$1")
}
for f in "$aars"/*.aar; do unpack_aar "$f" "${f%.aar}"; done
unpack_aar "$target/test-aar/monitor.aar" "$target/test-aar/monitor"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack_jars() { # $1 = unpacked AAR, $2 = where its classes go
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$2" && jar xf "$jar" && rm -rf META-INF)
  done
}
for aar in "$aars"/*/; do unpack_jars "$aar" "$target/classes"; done
unpack_jars "$target/test-aar/monitor" "$target/test-classes"

res=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res+=(-S "$base/stubs/res")
for aar in "$aars"/*/; do [ -d "$aar/res" ] && res+=(-S "$aar/res"); done
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.mediacompat:android.support.transition:android.support.graphics.drawable:android.support.v4
# The first commit holds its own com.tj.yy.Manifest.
rm -f "$target/generated-sources/r/com/tj/yy/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.tj.yy
PROPS
