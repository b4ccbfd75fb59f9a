#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AndroidX AARs that Maven copied to target/aar,
# puts their classes on the class path (target/classes), and has Debian's aapt make R for the app
# and each library package, plus the resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
res_args=(-S src/main/res)
packages=()
mkdir -p "$out/classes/com/android/tools" "$out/generated-sources/r"
for aar in "$out"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt does not know aapt2's shorthand <id name="..."/>
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=zensaren.girls_face_emoji_remover_body_photo_editor
EOF
