#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths and packages the
# app's and the AARs' resources with Debian's aapt, keeping the ids of the committed R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/app-res $T/generated-sources/aapt
mkdir -p $T/tmp $T/aar $T/classes $T/test-classes $T/app-res $T/generated-sources/aapt $T/robolectric/com/android/tools
tr ':' '\n' < $T/aar.list | sort -u > $T/aar-main.txt
tr ':' '\n' < $T/aar-test.list | sort -u | comm -23 - $T/aar-main.txt > $T/aar-testonly.txt
unpack() { # aar, dir for its classes
    local d=$T/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    # aapt v1 reads <id name=".."/> only as <item type="id" name=".."/>.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    return 0
}
while read -r a; do [ -n "$a" ] && unpack "$a" $T/classes; done < $T/aar-main.txt
while read -r a; do [ -n "$a" ] && unpack "$a" $T/test-classes; done < $T/aar-testonly.txt

cp -r src/main/res/. $T/app-res/
python3 build/public_xml.py src/main/java/com/landenia/joynow2023/R.java $T/app-res > $T/app-res/values/public.xml
args=(); pkgs=()
while read -r a; do
    d=$T/aar/$(basename "$a" .aar)
    [ -d "$d/res" ] && args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < $T/aar-main.txt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S $T/app-res "${args[@]}" \
    --extra-packages "$extra" -J $T/generated-sources/aapt -F $T/resources.ap_
# The app's own R.java is committed and keeps its ids.
rm -f $T/generated-sources/aapt/com/landenia/joynow2023/R.java
python3 build/swap_types.py $T/resources.ap_ $(find $T/generated-sources/aapt -name R.java)
cat > $T/robolectric/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.landenia.joynow2023
P
