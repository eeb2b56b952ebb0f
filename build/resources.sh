#!/bin/bash
# Puts the AARs' classes on the class path (target/classes), links the app's and the AARs'
# resources with aapt into target/velotv.ap_ and R.java, and tells Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-config/com/android/tools
RES_ARGS=()
PACKAGES=app
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" 'res/*' AndroidManifest.xml classes.jar -d "$dir" 2>/dev/null || true
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
        if [ -d "$dir/res" ]; then
            # aapt 1 reads neither <id name=""/> nor the attribute android:lStar
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
                -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                -e '/android:lStar/d' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    "${ASSETS[@]}" --extra-packages "$PACKAGES" -I $FRAMEWORK -J $T/generated-sources/r -F $T/velotv.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/velotv.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=io.github.teltaro.velotv
PROPS
