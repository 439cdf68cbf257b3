#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), and links the app's resources with theirs through Debian's aapt into R.java and a resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$extra"
# Tests talk to stubs/localserver (a stand-in for the receipt and company services) over TLS: one self-signed
# certificate for all their host names, a keystore for the server and a trust store for the JVM (password changeit).
L=$T/localserver
if [ ! -f $L/truststore.p12 ]; then
  rm -rf $L && mkdir -p $L
  keytool -genkeypair -keystore $L/local.p12 -storetype PKCS12 -storepass changeit -alias local -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=localserver \
    -ext SAN=dns:check.ofd.ru,dns:consumer.1-ofd.ru,dns:receipt.taxcom.ru,dns:proverkacheka.com,dns:proverkacheka.nalog.ru,dns:suggestions.dadata.ru
  keytool -exportcert -rfc -keystore $L/local.p12 -storepass changeit -alias local -file $L/local.cer
  keytool -importcert -noprompt -keystore $L/truststore.p12 -storetype PKCS12 -storepass changeit -alias local -file $L/local.cer
fi
# Under test the app's pinned CA files (assets) are the local certificate, in a second resource APK.
rm -rf $T/test-assets && mkdir -p $T/test-assets
[ -d src/main/assets ] && cp -r src/main/assets/. $T/test-assets/
for c in digicert.cer globalsign.cer globalsign-r1.cer; do cp $L/local.cer $T/test-assets/$c; done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/test-assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources-test.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources-test.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=matrix.rparse
android_merged_assets=$PWD/$T/test-assets
P
