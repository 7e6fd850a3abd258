#!/usr/bin/env bash
# Unpacks the AARs that maven copied to target/aars: their classes go to target/classes, their
# resources (patched for Debian's aapt, API 29) beside the app's; then aapt makes R for the app,
# each library and the packages the code imports R from, and the resource package Robolectric reads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
packages="common.res.library:com.ralleria.courier.sdk:com.ralleria.component.selector.api"
res=()
for aar in "$t"/aars/*.aar; do
    dir="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    done
    # SmartRefreshLayout 2.x is built against the old support library
    case "$aar" in *refresh-*) python3 build/jetify.py "$t/classes/com/scwang" ;; esac
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
done
# AARs only the tests use (Robolectric's): their classes go to target/test-classes
mkdir -p "$t/test-classes"
for aar in "$t"/test-aars/*.aar; do
    [ ! -e "$aar" ] || [ -e "$t/aars/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > "$t/test-aar.jar" && unzip -qo "$t/test-aar.jar" -d "$t/test-classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
done
rm -f "$t/test-aar.jar"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" --extra-packages "$packages" \
    -F "$t/resources.ap_"
