#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs on the class paths (test-only AARs
# on the test class path), makes R for the app and every library package with Debian's aapt, tells
# Robolectric where the resources are, and makes the stand-in server's key store ($1).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/x/$name
  unzip -qo "$aar" -d "$dir"
  out=$t/classes
  [ -e $t/aar/main/$name.aar ] || out=$t/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -e "$jar" ]; then unzip -qo "$jar" -d $out; fi
  done
  if [ $out = $t/classes ] && [ -d "$dir/res" ]; then
    # aapt v1 reads neither form of aapt2: a format on android: attrs, and <id name=".."/>
    sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/<id name="([^"]*)" *\/>/<item name="\1" type="id"\/>/g' \
      "$dir"/res/values*/*.xml
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.bravedex.bsnlbroadband
END
if [ ! -f "$1" ]; then
  hosts=redirect1.bbportal.bsnl.co.in,fuptopup.bsnl.co.in,redirect2.bbportal.bsnl.co.in,fupredirect2.bsnl.co.in,fupredirect1.bsnl.co.in,api.example
  keytool -genkeypair -keyalg RSA -alias standin -dname CN=standin -validity 3650 -storetype PKCS12 \
    -keystore "$1" -storepass standin -ext "SAN=dns:${hosts//,/,dns:}" >/dev/null
fi
